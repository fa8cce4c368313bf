/*
 * Launches SplashActivity with the package's launcher intent, checks that it hands over to
 * MainActivity at 1500 ms, then starts that screen with the intent the splash sent and prints each
 * song title, marking the selected row with >.
 */
package com.zenlarex.anivar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The README's start: launches the app as the launcher does and prints the main screen. */
public class SplashTest extends AppTestBase {

    @Test
    public void splashOpensMainScreenAfter1500ms() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenlarex.anivar");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // At 1400 ms the splash is still open; 100 ms more reaches 1500 and it finishes.
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The splash's intent is passed on so MainActivity starts as it would from the splash.
        MainActivity main = startMain(next);
        System.out.println("Main screen, " + main.songs.size() + " songs:");
        for (int position = 0; position < main.songs.size(); position++) {
            View row = row(main, position);
            System.out.println((isSelected(row) ? " > " : "   ") + title(row));
        }
    }
}
