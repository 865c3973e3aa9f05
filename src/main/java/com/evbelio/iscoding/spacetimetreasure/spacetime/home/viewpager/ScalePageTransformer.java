/*
 * Scales carousel pages from 1.2 at the centre down to 0.8 one page away.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Description: 轮播动画
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1.2f;
    public static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        // Clamping keeps tempScale in 0..1. Position 0 gives 1.2, ±0.5 gives 0.8 + 0.5 × 0.4 =
        // 1.0, and anything at or beyond ±1 stays at 0.8.
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        float tempScale = position < 0 ? 1 + position : 1 - position;
        float scaleValue = MIN_SCALE + tempScale * (MAX_SCALE - MIN_SCALE);
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        if (Build.VERSION.SDK_INT < 19) {
            page.getParent().requestLayout();
        }
    }
}
