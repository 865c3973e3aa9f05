/*
 * Shrinks and fades each carousel page by its distance from the centre, and lifts only the middle
 * page above the others.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.home.viewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float ANGLE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        float scale = 0.14f;
        // Position 0.5 gives 1 - 0.5 × 0.14 = 0.93 for both scale and alpha; pivotX is then (1 -
        // 0.5 - 0.75) × width × 0.14 = -0.035 × width.
        float scaleValue = 1 - Math.abs(position) * scale;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        view.setAlpha(scaleValue);
        view.setPivotX((1-position-ANGLE*(position>0?1:-1))*view.getWidth()*scale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation((position > -0.25 && position < 0.25) ? 1 : 0);
        }
    }
}
