/*
 * Static helper that colours an activity's status bar on API 21 and later and does nothing on
 * older versions.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.views;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBarUtils {

    /**
     * Private constructor; the class is used only through its static method.
     */
    private StatusBarUtils() {
    }

    /**
     * 设置状态栏颜色(5.0以上)
     *
     * @param colorResId 颜色资源id
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
