/*
 * Receives the loader's result and copies it into the activity's existing songs list, which the
 * adapter shares, then refreshes the list and highlights row 0. currentIndex resets to 0, so next
 * and previous step from the top. Errors show as a short toast.
 */
package com.zenlarex.anivar;

import android.widget.Toast;

import com.zenlarex.anivar.model.Song;
import com.zenlarex.anivar.network.SongLoader;

import java.util.ArrayList;

class SongListCallback implements SongLoader.Callback {

    final MainActivity activity;

    SongListCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSongsLoaded(ArrayList<Song> songsArrayList) {
        activity.currentIndex = 0;
        activity.songs.clear();
        activity.songs.addAll(songsArrayList);
        activity.adapter.refresh();
        activity.adapter.setSelectedPosition(0);
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
