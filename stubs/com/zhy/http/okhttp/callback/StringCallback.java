// Stand-in for okhttputils' StringCallback (com.zhy.http.okhttp.callback), written from the app's
// calls. Both methods run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    /** A reply other than 2xx, or an I/O error. */
    public abstract void onError(Call call, Exception e, int id);

    /** A 2xx reply's body text. */
    public abstract void onResponse(String response, int id);
}
