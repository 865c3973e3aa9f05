package com.melrenia.myupdateapklibrary.rxbus;

/**
 * 描述：rxjava 返回值
 */

public interface RxBusResult {
    /**
     * The object may be any type, so check it before casting.
     */
    String TAG = "RxBusResult";
    /**
     * rxbus 返回
     */
    void onRxBusResult(Object object);
}
