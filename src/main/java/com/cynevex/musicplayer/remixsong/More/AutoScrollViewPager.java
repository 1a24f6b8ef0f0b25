package com.cynevex.musicplayer.remixsong.More;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval ms. With cycle on, the last page is
 * followed by the first; with it off, scrolling rests on the last page. With stopScrollWhenTouch
 * on, scrolling pauses while a finger is down and resumes when it lifts.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * Milliseconds between moves. A new value set through setInterval also reschedules a running
     * scroll.
     */
    public long interval = 1500;
    public boolean cycle = true;
    public boolean stopScrollWhenTouch = true;
    public boolean autoScroll;
    public boolean stoppedByTouch;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The task posts itself again after each run, so one startAutoScroll keeps it going until
     * stopAutoScroll or detach removes it.
     */
    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null) {
                int next = getCurrentItem() + 1;
                if (next < getAdapter().getCount()) {
                    setCurrentItem(next, true);
                } else if (cycle) {
                    setCurrentItem(0, true);
                }
            }
            // It reposts even with no adapter, or on the last page with cycle off, so the task
            // keeps running but moves nothing.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one task pending; starting twice would otherwise move pages
        // at twice the rate.
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * A new interval applies at once: a pending move is put off to the new interval.
     */
    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScroll) {
            startAutoScroll();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (stopScrollWhenTouch) {
            int action = event.getActionMasked();
            // Only a touch that stopped a running scroll sets stoppedByTouch, so lifting a finger
            // never starts a scroll that was off.
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        // The pager still gets every event, so a finger can swipe pages while scrolling is paused.
        return super.dispatchTouchEvent(event);
    }

    /**
     * The pending move is dropped with the view, so a closed screen leaves no task behind.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
