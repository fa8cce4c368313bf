/*
 * Seeks the activity's player when the user drags the seek bar. Progress is in seconds, so
 * position 90 seeks to 90000 ms. Changes made by code, such as ProgressUpdater's, arrive with
 * fromUser false and are ignored.
 */
package com.zenlarex.anivar;

import android.widget.SeekBar;

class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;
    SeekListener(MainActivity activity){

        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(activity.player != null && fromUser) {
            activity.player.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
