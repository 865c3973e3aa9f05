// Stand-in for the okhttputils library (com.zhy.http.okhttp), written from the app's calls: a
// multipart POST with headers and a file, and cancelling by tag, over the real OkHttp client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels the waiting and running calls whose request carries this tag. */
    public void cancelTag(Object tag) {
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
