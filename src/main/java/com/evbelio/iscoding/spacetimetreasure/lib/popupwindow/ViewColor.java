/*
 * Static size helpers for popups: one measures a view without parent limits, the other derives a
 * centred popup width from the screen width.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.popupwindow;

import android.content.Context;
import android.view.View;

/**
 * 弹窗尺寸的辅助方法
 */
public class ViewColor {

    private ViewColor() {
    }

    /**
     * 测量View的宽高(不受父布局限制), 之后可用getMeasuredWidth/getMeasuredHeight
     */
    public static void measureWidthAndHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 居中弹窗的宽度: 屏幕宽度的85%
     */
    public static int popupWidth(Context context) {
        // The float product is truncated to int, e.g. a 1080 px wide screen gives (int) 918.0 =
        // 918.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
    }
}
