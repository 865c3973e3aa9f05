// Stand-in for OkGo 3's request base class (com.lzy.okgo.request), written from the app's calls:
// tag, headers, params, cacheMode and an asynchronous execute over the OkHttp client OkGo holds.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class Request<T, R extends Request<T, R>> {

    protected final String url;
    protected Object tag;
    protected CacheMode cacheMode;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Parameters in the order they were added; a key may hold several values. */
    protected final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** Sets the key to this one value. A null value is not sent. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value == null) {
            return (R) this;
        }
        List<String> values = new ArrayList<>();
        values.add(value);
        urlParamsMap.put(key, values);
        return (R) this;
    }

    /**
     * isReplace: each key keeps only the new value; otherwise the value is added beside the old
     * ones. Null values are not sent.
     */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean isReplace) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            List<String> values = urlParamsMap.get(entry.getKey());
            if (values == null || isReplace) {
                values = new ArrayList<>();
                urlParamsMap.put(entry.getKey(), values);
            }
            values.add(entry.getValue());
        }
        return (R) this;
    }

    /** Accepted for the callers' sake; the stand-in keeps no cache. */
    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** The OkHttp request with the method, address and body of this kind of request. */
    protected abstract okhttp3.Request.Builder newRequestBuilder();

    /**
     * Sends the request on OkHttp's dispatcher, resending it after an I/O error up to OkGo's retry
     * count. The reply comes to the callback on the main thread.
     */
    public void execute(final StringCallback callback) {
        okhttp3.Request.Builder builder = newRequestBuilder().tag(tag);
        for (String name : headers.getNames()) {
            builder.header(name, headers.get(name));
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            private int currentRetryCount;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && currentRetryCount < retryCount) {
                    currentRetryCount++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(-1, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                deliver(response.code(), body);
            }

            private void deliver(final int code, final String body) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Response<String> response = new Response<>(code, body);
                        if (code == -1 || code == 404 || code >= 500) {
                            callback.onError(response);
                        } else {
                            callback.onSuccess(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }
}
