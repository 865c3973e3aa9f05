/*
 * Rejects a repeat click on the same button id within DIFF ms, using one static last-click record
 * shared by all buttons.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {
    /**
     * 两次点击的最小间隔(毫秒)
     */
    private static final long DIFF = 1000;
    private static long lastClickTime = 0;
    private static int lastButtonId = -1;

    private ButtonUtils() {
    }

    /**
     * 同一个按钮在DIFF内再次点击返回true(应忽略这次点击)
     *
     * @param buttonId 按钮id
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A rejected click does not update lastClickTime, so the window counts from the last
        // accepted click: id 5 at 0 ms, again at 600 ms (rejected) and at 1100 ms (accepted).
        if (lastButtonId == buttonId && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
