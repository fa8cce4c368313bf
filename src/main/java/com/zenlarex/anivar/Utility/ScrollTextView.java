package com.zenlarex.anivar.Utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line TextView whose text runs sideways through the view, from the right edge out at the
 * left, over and over, driven by a Scroller.
 */
public class ScrollTextView extends TextView {
    // Milliseconds the text takes to move one pixel.
    private static final int MILLIS_PER_PIXEL = 15;

    private final Scroller scroller;
    private int pausedX;
    private boolean paused = true;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // With no ellipsis the whole line is drawn at full width, so the tail of a long title
        // scrolls into view instead of an ellipsis.
        setEllipsize(null);
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    // Starts the run from the right edge for the text just set.
    public void startScrolling() {
        // A scroll x of minus the view width puts the text's left edge on the view's right edge.
        pausedX = -getWidth();
        // This is set so that resumeScrolling does not return early when the text is already
        // running.
        paused = true;
        resumeScrolling();
    }

    // Holds the text where it is.
    public void pauseScrolling() {
        if (paused) {
            return;
        }
        paused = true;
        pausedX = scroller.getCurrX();
        scroller.forceFinished(true);
    }

    // Goes on from where the text was held.
    public void resumeScrolling() {
        if (!paused) {
            return;
        }
        paused = false;
        // The run ends when the text's right edge leaves the left edge. For example, 200 px of
        // text starting from x = -300 travels 500 px, which takes 7500 ms.
        int distance = (int) getPaint().measureText(getText().toString()) - pausedX;
        // The floor of 1 keeps the duration positive for empty text, or when the text is held past
        // its end.
        scroller.startScroll(pausedX, 0, distance, 0, Math.max(distance, 1) * MILLIS_PER_PIXEL);
        invalidate();
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // A finished scroller while not paused means a full pass ended, so the text starts again
        // from the right.
        if (!paused && scroller.isFinished()) {
            startScrolling();
        }
    }
}
