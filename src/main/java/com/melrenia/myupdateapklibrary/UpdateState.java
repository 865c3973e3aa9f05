package com.melrenia.myupdateapklibrary;

/**
 * 描述：返回类型
 */

public class UpdateState {
    /**
     * These values arrive as the state argument of AppUpdateListener.onNext. "Needs update" is
     * the negative one.
     */
    private static final String TAG = "UpdateState";
    /**
     * 最新版本
     */
    public static final int BEST_NEW_VSERSION = 0;

    /**
     * 比最新还要厉害
     */
    public static final int BEST_HEIGHT_VERSION = 1;

    /**
     * 需要更新
     */
    public static final int NEED_UPDATE_VERSION = -1;
}
