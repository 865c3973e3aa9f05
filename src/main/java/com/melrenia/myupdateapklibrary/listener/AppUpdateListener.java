/*
 * Callbacks for an update check: start, the fetched AppInfoModel with or without an UpdateState
 * value, an error, and completion.
 */
package com.melrenia.myupdateapklibrary.listener;

import com.melrenia.myupdateapklibrary.model.AppInfoModel;

/**
 * 描述：app更新监听器
 */

public interface AppUpdateListener {
    String TAG = "AppUpdateListener";

    /**
     * 开始
     */
    void onStart();

    /**
     * 返回bean
     */
    void onNext(AppInfoModel appInfoModel);

    /**
     * 带state的返回bean
     * <p>
     * 状态值
     * .BEST_NEW_VSERSION:最新版本
     * .BEST_HEIGHT_VERSION:比最新版本还要厉害
     * .NEED_UPDATE_VERSION:需要更新
     */
    void onNext(AppInfoModel appInfoModel, int state);


    /**
     * 错误
     */
    void onError(Throwable e);

    /**
     * 完成
     */
    void onCompleted();
}
