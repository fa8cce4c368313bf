/*
 * Copies the player's position into the seek bar, in whole seconds, and into the time label. It
 * then posts itself again one second later on the activity's handler, so it repeats until that
 * handler's callbacks are removed.
 */
package com.zenlarex.anivar;

import com.zenlarex.anivar.Utility.TimeFormatter;

class ProgressUpdater implements Runnable {
   final MainActivity activity;

    ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentSeconds = activity.player.getCurrentPosition() / 1000;
        activity.seekBar.setProgress(currentSeconds);
        activity.timeView.setText(TimeFormatter.format(activity.player.getCurrentPosition()));
        activity.handler.postDelayed(this, 1000);
    }
}
