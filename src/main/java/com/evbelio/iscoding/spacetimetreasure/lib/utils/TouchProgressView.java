/*
 * Draws a horizontal track with an orange fill proportional to progress from 0 to 100. Touch down
 * and move events map the finger's x position to progress, redraw, and notify the listener, but
 * only when the value actually changes.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可拖动的进度条(0-100), 手指按下或滑动时按x坐标改变进度并回调OnProgressChangedListener
 */
public class TouchProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;
    private OnProgressChangedListener onProgressChangedListener;

    public TouchProgressView(Context context) {
        super(context);
    }

    public TouchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        // Line thickness is a third of the view height, so the bar scales with the view.
        paint.setStrokeWidth(getHeight() / 3f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        paint.setColor(Color.parseColor("#F5A623"));
        // Fill end is width * progress / 100, e.g. 400 px wide at 37 ends at x = 148.
        canvas.drawLine(0, centerY, getWidth() * progress / 100f, centerY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0) {
                    // Example: width 400, x 150 gives (int) 37.5 = 37; touches left of 0 or past
                    // the right edge are clamped to 0 and 100.
                    int newProgress = (int) (event.getX() * 100 / getWidth());
                    newProgress = Math.max(0, Math.min(100, newProgress));
                    if (newProgress != progress) {
                        progress = newProgress;
                        invalidate();
                        if (onProgressChangedListener != null) {
                            onProgressChangedListener.onProgressChanged(this, progress);
                        }
                    }
                }
                // Returning true on ACTION_DOWN is what keeps the following MOVE events coming to
                // this view.
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 进度改变监听
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(View view, int progress);
    }
}
