package com.evbelio.iscoding.spacetimetreasure.lib.http;

/**
 * 网络返回数据
 */

public interface OnNetResultListener {


    /**
     * 网络请求成功回调
     *
     * @param response 结果
     * @param code 服务器执行状态码200，404，304
     */
    void onSuccessListener(String response, int code);

    /**
     * 网络请求失败回调
     * @param response 结果
     */
    void onFailureListener(String response);
}
