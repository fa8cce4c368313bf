package com.zenlarex.anivar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenlarex.anivar.Utility.TimeFormatter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SongListTest extends AppTestBase {

    @Test
    public void showsEverySongInOrderWithTheFirstSelected() throws Exception {
        MainActivity activity = startMain(null);
        assertEquals(songList.length(), activity.songs.size());
        for (int position = 0; position < songList.length(); position++) {
            View row = row(activity, position);
            assertEquals(songList.getJSONObject(position).getString("title"), title(row));
            assertEquals(TimeFormatter.format(songList.getJSONObject(position).getLong("duration")),
                    ((TextView) row.findViewById(R.id.song_duration)).getText().toString());
            assertEquals(position == 0, isSelected(row));
        }
    }

    @Test
    public void failedLoadShowsToastAndLeavesListEmpty() throws Exception {
        AdManager.songListUrl = serverUrl + "/missing.json";
        MainActivity activity = startMain(null);
        assertEquals("Song list failed to load: HTTP 404", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.songs.isEmpty());
    }

    @Test
    public void offlineShowsDialogWhoseOkEndsTheApp() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startMain(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Internet Connection",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertExits(() -> {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertFalse(dialog.isShowing());
    }
}
