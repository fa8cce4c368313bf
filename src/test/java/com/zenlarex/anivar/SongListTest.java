/*
 * Each test changes the setup from AppTestBase before calling startMain, so MainActivity meets the
 * failure while starting.
 */
package com.zenlarex.anivar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The song list's failures: the server has no list, and the phone is offline. */
public class SongListTest extends AppTestBase {

    @Test
    public void failedLoadShowsToastAndLeavesListEmpty() throws Exception {
        // Set after AppTestBase pointed at songs.json; the server has no handler for this path and
        // answers 404.
        AdManager.songListUrl = serverUrl + "/missing.json";
        MainActivity activity = startMain(null);
        assertEquals("Song list failed to load: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.songs.isEmpty());
        // Next, previous and play do nothing without a list.
        for (int id : new int[] {R.id.iv_next, R.id.iv_previous, R.id.iv_play}) {
            // Passes as long as none of these clicks throws on the empty list.
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void offlineShowsDialogWhoseOkEndsTheApp() throws Exception {
        // With no active network info the app sees itself offline at start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        startMain(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("No Internet Connection", title.getText().toString());
        assertExits(() -> {
            // Clicking OK, the neutral button, must end the app.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
    }
}
