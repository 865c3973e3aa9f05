// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp.request), written from the app's calls:
// sends the built request on OkHttp's dispatcher and hands the reply to the callback on the main
// thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    /** The id handed to the callback; the app never sets one. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** A 2xx reply reaches onResponse with its body text; any other reply or an I/O error reaches onError. */
    public void execute(final StringCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, ID);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("request failed, response code " + response.code()));
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(body, ID);
                    }
                });
            }
        });
    }
}
