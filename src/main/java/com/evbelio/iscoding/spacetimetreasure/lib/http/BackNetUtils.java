/*
 * Sends HTTP requests through OkGo and passes the raw response text to an OnNetResultListener.
 * Each method builds a GET or POST request, tags it with the caller's Context, adds the x-token
 * header from the static token in NetUtils when one is set, and runs it asynchronously. On success
 * the body and status code go to the listener after a 401 check, which can clear the stored login
 * and return the user to SplashActivity. On error the listener receives one fixed message.
 * NetUtils loads the token from preferences just before calling these methods, so they send
 * whatever token that call loaded.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evbelio.iscoding.spacetimetreasure.lib.gson.GsonSingle;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.SplashActivity;
import com.evbelio.iscoding.spacetimetreasure.spacetime.common.bean.ErrorBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BackNetUtils {

    /**
     * 执行网络请求 上传数据
     *
     * @param url               地址
     * @param params            请求参数
     * @param onNetResultListener 结果监听
     */

    static void getNetDataByPost(final Context context, String url, Map<String, String> params, final OnNetResultListener onNetResultListener) {
        PostRequest<String> request = OkGo.post(url);
        // The true flag asks OkGo to replace any value already held under the same key rather than
        // add a second one; the map is sent as form parameters of the POST.
        request.params(params, true);
        LogUtil.i("url = " + url);
        LogUtil.i("params = " + params);
        // Tagging with the Context lets every request started from that screen be cancelled
        // together through OkGo's tag cancellation.
        request.tag(context);
        // Here the header is added for any non-empty token; the GET and file methods additionally
        // skip the fixed placeholder string they compare against.
        if (!TextUtils.isEmpty(NetUtils.getToken())) {
            request.headers("x-token", NetUtils.getToken());
        }
        // Logs only the header names, so the token value itself does not reach the log.
        LogUtil.i("getHeaders = = = = = = = = " + request.getHeaders().getNames());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                // The 401 check runs before the listener, so on a rejected login the preferences
                // are already cleared and the Activity is finishing when the listener still
                // receives the body and code.
                goLogin(response.code(),context,s);
                LogUtil.i("结果：：：" + s);
                onNetResultListener.onSuccessListener(s, response.code());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("错误：：：" + response.body());
                // 处理错误的结果
                if (onNetResultListener != null) {
                    // Every failure reaches the caller as the same fixed message; the server's
                    // error body is only logged.
                    onNetResultListener.onFailureListener("网络异常，请检测网络，稍后再试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.e("=====================onFinish=================================");
            }
        });
    }


    /**
     * 执行网络请求 GET，参数值依次拼接到地址后
     *
     * @param url               地址
     * @param onNetResultListener 结果监听
     */
    static void getNetDataByGet(final Context context, String url, Map<String, String> fileParams, final OnNetResultListener onNetResultListener) {
        // Builds a path from the map values alone: each value is appended as "/value" in the map's
        // iteration order and the keys are ignored, so a HashMap gives no guaranteed segment
        // order. For example, ".../app/ctc/order/get" with {id=7} becomes
        // ".../app/ctc/order/get/7", and an empty map leaves the URL unchanged.
        for (Iterator it = fileParams.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String val = fileParams.get(key);
            url += "/"+val;
        }
        GetRequest<String> request = OkGo.get(url);
        LogUtil.i("url = " + url);
        LogUtil.i("params = " + fileParams);
        request.tag(context);

        // The header is added only when the token is non-null, non-empty and differs from the
        // fixed placeholder string.
        if (!TextUtils.isEmpty(NetUtils.getToken()) && !NetUtils.getToken().equals("") && !NetUtils.getToken().equals("没有toKen")) {
            request.headers("x-token", NetUtils.getToken());
        }
        LogUtil.i("getHeaders = = = = = = = = " + request.getHeaders().getNames());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtil.i("结果：：：" + s);
                goLogin(response.code(),context,s);
                onNetResultListener.onSuccessListener(s, response.code());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("错误：：：" + response.body());
                // 处理错误的结果
                if (onNetResultListener != null) {
                    onNetResultListener.onFailureListener("网络异常，请检测网络，稍后再试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.e("=====================onFinish=================================");
            }
        });
    }

    /**
     * 执行网络请求 GET
     *
     * @param url               地址
     * @param onNetResultListener 结果监听
     */
    static void getNetDataByGetNoMap(final Context context, String url, final OnNetResultListener onNetResultListener) {
        // Uses the URL exactly as given; callers build any path or query themselves.
        GetRequest<String> request = OkGo.get(url);
        LogUtil.i("url = " + url);
        request.tag(context);
        if (!TextUtils.isEmpty(NetUtils.getToken()) && !NetUtils.getToken().equals("") && !NetUtils.getToken().equals("没有toKen")) {
            request.headers("x-token", NetUtils.getToken());
            LogUtil.i("tokenzoul");
        }
        LogUtil.i("getHeaders = = = = = = = = " + request.getHeaders().getNames());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtil.i("结果：：：" + s);
                goLogin(response.code(),context,s);
                onNetResultListener.onSuccessListener(s, response.code());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("错误：：：" + response.body());
                // 处理错误的结果
                if (onNetResultListener != null) {
                    onNetResultListener.onFailureListener("网络异常，请检测网络，稍后再试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.e("=====================onFinish=================================");
            }
        });
    }

    static void getFilePost(final Context context, String url, List<File> files, Map<String, String> params, final OnNetResultListener onNetResultListener) {
        PostRequest<String> request = OkGo.post(url);
        // Asks OkGo to deliver any cached response for this request first and then run the network
        // request.
        request.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.params(params, true);
        // All files go under the single multipart field name "files", which makes this POST a
        // multipart upload alongside the form parameters.
        request.addFileParams("files", files);

        LogUtil.i("url = " + url);
        LogUtil.i("params = " + params);
        request.tag(context);
        if (!TextUtils.isEmpty(NetUtils.getToken()) && !NetUtils.getToken().equals("") && !NetUtils.getToken().equals("没有toKen")) {
            request.headers("x-token", NetUtils.getToken());
        }
        LogUtil.i("getHeaders = = = = = = = = " + request.getHeaders().getNames());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtil.i("结果：：：" + s);
                //没登录
                if (response.code() == 401) {
                    ErrorBean errorBean = GsonSingle.getGson().fromJson(s, ErrorBean.class);
                    errorBean.getDetail().contains("登录");
                    context.startActivity(new Intent(context,SplashActivity.class));
                    ((Activity)context).finish();
                }
                onNetResultListener.onSuccessListener(s, response.code());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("错误：：：" + response.body());
                // 处理错误的结果
                if (onNetResultListener != null) {
                    onNetResultListener.onFailureListener("网络异常，请检测网络，稍后再试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.e("=====================onFinish=================================");
            }
        });
    }
    static void getNetDataByGetParams(final Context context, Map<String, String> params, String url, final OnNetResultListener onNetResultListener) {
        GetRequest<String> request = OkGo.get(url);

        // Each entry becomes a query parameter, so {page_index=1} on ".../app/coin/currency" is
        // sent as ".../app/coin/currency?page_index=1"; unlike getNetDataByGet, the keys are kept.
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            String val = params.get(key);
            request.params(key, val);
        }
        LogUtil.i("url = " + url);
        LogUtil.i("params = " + params);
        request.tag(context);

        if (!TextUtils.isEmpty(NetUtils.getToken()) && !NetUtils.getToken().equals("") && !NetUtils.getToken().equals("没有toKen")) {
            request.headers("x-token", NetUtils.getToken());
        }
        LogUtil.i("getHeaders = = = = = = = = " + request.getHeaders().getNames());
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                LogUtil.i("结果：：：" + s);
                LogUtil.i("code()========" + response.code());
                goLogin(response.code(),context,s);
                onNetResultListener.onSuccessListener(s, response.code());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("错误：：：" + response.body());
                LogUtil.i("code()========" + response.code());
                // 处理错误的结果
                if (onNetResultListener != null) {
                    onNetResultListener.onFailureListener("网络异常，请检测网络，稍后再试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LogUtil.e("=====================onFinish=================================");
            }
        });
    }

    /**
     * Acts only on status 401; other codes return at once. The body is parsed as an ErrorBean, so
     * it must be JSON of that shape. Then the stored mobile and token preferences are set to null,
     * SplashActivity is started, and the Context is finished; it must be an Activity for that cast
     * to succeed.
     */
    public static void goLogin(int code,Context context,String s){
        //没登录
        if (code == 401) {
            ErrorBean errorBean = GsonSingle.getGson().fromJson(s, ErrorBean.class);
            errorBean.getDetail().contains("登录");
            SharedPrefsUtil.putValue(context, "mobile", null);
            SharedPrefsUtil.putValue(context, "token", null);
            context.startActivity(new Intent(context, SplashActivity.class));
            ((Activity) (context)).finish();
        }
    }

}
