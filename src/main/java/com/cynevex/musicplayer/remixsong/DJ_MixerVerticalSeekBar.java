package com.cynevex.musicplayer.remixsong;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0 and the top is max. It is laid out and drawn as a
 * horizontal bar with width and height swapped, rotated by -90 degrees. Changes reach the
 * OnSeekBarChangeListener through setProgress, with fromUser false even for a drag.
 */
public class DJ_MixerVerticalSeekBar extends SeekBar {

    public DJ_MixerVerticalSeekBar(Context context) {
        super(context);
    }

    public DJ_MixerVerticalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public DJ_MixerVerticalSeekBar(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Sizes are passed swapped, since the base class lays out a horizontal bar.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measured with the specs swapped, then reported swapped back to the upright size.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // After the rotation the bar would sit above the view; the shift by the height brings it
        // back into view.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar takes no touches.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // A touch at the top gives max and one at the bottom gives 0; setProgress clamps
                // points dragged past either end.
                setProgress(getMax() - (int) ((getMax() * event.getY()) / getHeight()));
                break;
        }
        // Every event is consumed so the whole gesture keeps coming to this view.
        return true;
    }

    /**
     * The base class places the thumb by the unswapped width, so the swapped size is applied
     * again after every change to keep the thumb where the progress is.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Passing 0 as the old size makes each call look like a fresh layout.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
