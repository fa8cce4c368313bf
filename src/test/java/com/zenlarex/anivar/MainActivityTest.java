/*
 * Drives the main screen once its song list has loaded: list rows and selection, play and pause
 * with the seek bar and time text, next, previous and completion, share, the about dialog and the
 * exit prompt. Each test gets a fresh MainActivity from startMain and reads its package-visible
 * fields, such as the player and the current index. Time moves only when the main looper is idled,
 * so waitMillis is what lets preparation and playback progress happen.
 */
package com.zenlarex.anivar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlarex.anivar.Utility.ScrollTextView;
import com.zenlarex.anivar.Utility.TimeFormatter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class MainActivityTest extends AppTestBase {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = startMain(null);
    }

    void tap(int id) {
        activity.findViewById(id).performClick();
    }

    void waitMillis(long millis) {
        // idleFor advances the looper clock and runs the tasks that fall due in that span; the
        // shadow player's timing follows this clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    int icon() {
        // Gives the resource id the play button's drawable was loaded from, telling the play and
        // pause images apart.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    void assertPlaying(int position) throws Exception {
        // Idles first so work posted by the tap or by completion has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, activity.currentIndex);
        assertTrue(isSelected(row(activity, position)));
        assertEquals(DataSource.toDataSource(path(position)), shadowOf(activity.player).getDataSource());
    }

    @Test
    public void showsEverySongInOrderWithTheFirstSelected() throws Exception {
        assertEquals(songList.length(), activity.songs.size());
        for (int position = 0; position < songList.length(); position++) {
            View row = row(activity, position);
            assertEquals(songList.getJSONObject(position).getString("title"), title(row));
            assertEquals(TimeFormatter.format(songList.getJSONObject(position).getLong("duration")),
                    ((TextView) row.findViewById(R.id.song_duration)).getText().toString());
            // Selection starts on the first row, so only position 0 may be highlighted.
            assertEquals(position == 0, isSelected(row));
        }
    }

    @Test
    public void playPreparesThenPausesAndResumes() throws Exception {
        ScrollTextView title = activity.findViewById(R.id.tb_title);
        tap(R.id.iv_play);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_main_loader).getVisibility());
        // 100 ms is the preparation delay registered for every song, so the player is prepared and
        // playing after it.
        waitMillis(100);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_main_loader).getVisibility());
        assertTrue(activity.player.isPlaying());
        // The seek bar counts whole seconds, so its maximum is the duration in ms divided by 1000.
        assertEquals(songList.getJSONObject(0).getInt("duration") / 1000, activity.seekBar.getMax());
        assertEquals(R.drawable.button_pause, icon());
        assertFalse(title.isPaused());

        tap(R.id.iv_play);
        assertFalse(activity.player.isPlaying());
        assertEquals(R.drawable.button_play, icon());
        // Pausing blinks the time text and holds the scrolling title; resuming clears both.
        assertSame(activity.blinkAnimation, activity.timeView.getAnimation());
        assertTrue(title.isPaused());

        tap(R.id.iv_play);
        assertTrue(activity.player.isPlaying());
        assertEquals(R.drawable.button_pause, icon());
        assertNull(activity.timeView.getAnimation());
        assertFalse(title.isPaused());
    }

    @Test
    public void tappingARowPlaysThatSong() throws Exception {
        row(activity, 2).performClick();
        assertPlaying(2);
        assertFalse(isSelected(row(activity, 0)));
    }

    @Test
    public void nextAndPreviousWrapRound() throws Exception {
        // Previous from the first song wraps to index 2 and next from there wraps to 0, so the
        // list holds three songs.
        tap(R.id.iv_previous);
        assertPlaying(2);
        tap(R.id.iv_next);
        assertPlaying(0);
        tap(R.id.iv_next);
        assertPlaying(1);
    }

    @Test
    public void completionPlaysTheNextSong() throws Exception {
        tap(R.id.iv_play);
        waitMillis(100);
        // Jumps to 500 ms before the end; the 600 ms wait lets playback run out, so completion
        // moves on to song 1.
        activity.player.seekTo(activity.player.getDuration() - 500);
        waitMillis(600);
        assertPlaying(1);
    }

    @Test
    public void seekBarFollowsPlaybackAndUserDragsSeek() {
        tap(R.id.iv_play);
        waitMillis(2500);
        // 2500 ms of playback gives progress 2, as seconds are truncated, and time text 00:02.
        assertEquals(2, activity.seekBar.getProgress());
        assertEquals("00:02", activity.timeView.getText().toString());

        // Pausing first keeps the position still, so the seek checks can expect exactly 60000.
        tap(R.id.iv_play);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.seekBar).getOnSeekBarChangeListener();
        // A user drag to 60 seeks to 60 × 1000 ms; the later change with fromUser false must not
        // seek.
        listener.onProgressChanged(activity.seekBar, 60, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, activity.player.getCurrentPosition());
        listener.onProgressChanged(activity.seekBar, 90, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60000, activity.player.getCurrentPosition());
    }

    @Test
    public void shareOffersTextWithPackageName() {
        tap(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the share string, then the package name, then a space and a newline.
        assertEquals(activity.getString(R.string.share) + "com.zenlarex.anivar \n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutLinksOpenAndDismissCloses() {
        tap(R.id.about);
        shadowOf(Looper.getMainLooper()).idle();
        AboutFragment about = (AboutFragment) activity.getSupportFragmentManager().findFragmentByTag("about fragment");
        assertTrue(about.getDialog().isShowing());
        TextView title = about.getDialog().findViewById(android.R.id.title);
        assertTrue(title.isShown());
        assertEquals("Tentang Aplikasi", title.getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        about.getView().findViewById(R.id.privacyPolicy).performClick();
        // The privacy link opens as a view intent on the configured address; rating first targets
        // the store app's scheme.
        assertEquals(Uri.parse(activity.getString(R.string.privacy_link)), shadowOf(app).getNextStartedActivity().getData());
        about.getView().findViewById(R.id.rate_app).performClick();
        assertEquals(Uri.parse("market://details?id=com.zenlarex.anivar"), shadowOf(app).getNextStartedActivity().getData());

        // With no store app, rate falls back to the store's web page.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.zenlarex.anivar");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; only the web address has a resolver, so the store-app intent
        // fails and rating falls back to the page.
        shadowOf(app).checkActivities(true);
        about.getView().findViewById(R.id.rate_app).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());

        about.getView().findViewById(R.id.dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After dismiss the fragment holds no dialog.
        assertNull(about.getDialog());
    }

    @Test
    public void backAsksBeforeExitAndYesReleasesThePlayer() {
        tap(R.id.iv_play);
        waitMillis(100);
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit prompt can be closed only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.player.isPlaying());

        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Kept in a local so the state check reads the player that was playing when yes was
        // tapped.
        MediaPlayer player = activity.player;
        assertExits(() -> {
            exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // END is the state after release, so the player was released before the app exited.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
