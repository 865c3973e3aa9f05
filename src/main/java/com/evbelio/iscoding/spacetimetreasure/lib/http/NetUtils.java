/*
 * Front door for HTTP calls. Each method of the single instance first reloads the login token from
 * the preference key "token" into a static field, then delegates to the matching BackNetUtils
 * method. That method reads the field through getToken for the x-token header. Because the reload
 * happens on every call, a token saved after login is used from the next request on.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.http;

import android.content.Context;

import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装okgo，具体功能：1.数据缓存，2.get请求，3.post 文件数据
 */

public class NetUtils {

    private static NetUtils instance = null;
    /**
     * 登录成功后的token
     */
    protected static String token = "";

    public static NetUtils getInstance() {
        // Creates the instance on the first call; later calls return the same object.
        if (instance == null) {
            synchronized (NetUtils.class) {
                instance = new NetUtils();
            }
        }
        return instance;
    }


    /**
     * 获取token
     *
     * @return token
     */
    public static String getToken() {
        // Returns the value loaded by the most recent request method, or cleared by clearCookie;
        // it is an empty string before any request.
        return token;
    }

    /**
     * 带token的post请求
     *
     * @param url               地址
     * @param onNetResultListener 结果监听
     */
    public void post(Context context, String url, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        Map<String, String> params = new HashMap<>();
        // Sends a POST with an empty parameter map.
        post(context, url,params, onNetResultListener);
    }



    /**
     * 带token的post请求
     *
     * @param url               地址
     * @param params            请求参数
     * @param onNetResultListener 结果监听
     */
    public void post(Context context, String url, Map<String, String> params, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        BackNetUtils.getNetDataByPost(context, url, params, onNetResultListener);
    }


    /**
     * 清除登录信息
     */
    public static void clearCookie() {
        // Clears only the in-memory copy; the preference stays, and the next request method
        // reloads it.
        token = "";
    }

    /**
     * 带token的上传带参的PostStr请求
     * @param url
     * @param params
     * @param onNetResultListener
     */
    public void postFile(Context context, List<File> files, String url, Map<String, String> params, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        BackNetUtils.getFilePost(context, url, files, params, onNetResultListener);
    }
    /**
     * get 请求，参数值拼接到地址后
     */
    public void get(Context context, Map<String, String> params,String url, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        // Map values become extra path segments here, while getParams sends the same kind of map
        // as a query string.
        BackNetUtils.getNetDataByGet(context,url,params, onNetResultListener);
    }
    public void get(Context context,String url, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        BackNetUtils.getNetDataByGetNoMap(context,url,  onNetResultListener);
    }

    /**
     * get 请求，参数作为查询参数
     */
    public void getParams(Context context, Map<String, String> params, String url, final OnNetResultListener onNetResultListener) {
        token = SharedPrefsUtil.getValue(context, "token", "");
        BackNetUtils.getNetDataByGetParams(context,params, url, onNetResultListener);
    }
}
