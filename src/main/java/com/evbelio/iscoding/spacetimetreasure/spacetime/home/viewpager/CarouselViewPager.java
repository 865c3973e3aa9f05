/*
 * Turns pages with a Runnable that reposts itself on a Handler. Each run moves one page forward
 * when allowed and then schedules the next run, so once started the timer keeps running even on
 * ticks that do not turn the page. startTimer removes the pending run before posting a new one, so
 * touch, attach and detach never leave two runs queued.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description: 自动轮播的ViewPager
 * 有数据(setHasData(true))且多于一页时, 每timeOut秒翻到下一页; 手指按住时暂停, 松开后继续
 * 添加到窗口时开始计时, 离开窗口时停止
 */
public class CarouselViewPager extends ViewPager {
    /**
     * 翻页间隔(秒)
     */
    private int timeOut = 5;
    private boolean hasData = false;
    /**
     * Created on the thread that builds the view, so the task runs on that thread as well.
     */
    private Handler handler = new Handler();

    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // The check is repeated on every tick, so data made available later through setHasData
            // starts the page turning without restarting the timer.
            if (hasData && getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, timeOut * 1000L);
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 翻页间隔(秒)
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * 开始计时(重新计时)
     */
    public void startTimer() {
        stopTimer();
        // A changed timeOut takes effect from this post on.
        handler.postDelayed(task, timeOut * 1000L);
    }

    private void stopTimer() {
        handler.removeCallbacks(task);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
        }
        // The timer calls above do not consume the event, so the pager still handles the drag
        // itself.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
