/*
 * SeekBar turned upright by swapping width and height when measuring and sizing, then rotating the
 * canvas before the stock drawing; touches map the y coordinate to progress.
 */
package com.velravik.videocast.hdvideoplayer.widgets1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically: the bottom is 0 and the top is max.
 */
public class VerticalSeekBar1 extends SeekBar {

    public VerticalSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // super measured with the specs swapped, so its width is the bar's length; swapping again
        // makes the view tall and narrow.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree rotation the track lies above the view; shifting by the height
        // brings it back into sight.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress grows upward: with max 100 and height 200, a touch at y 50 gives 100 -
                // 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                refresh();
                break;
        }
        return true;
    }

    /**
     * Redraws the thumb after the progress was set from code.
     */
    public void refresh() {
        // Passing the current size through onSizeChanged makes super place the thumb again for the
        // new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
