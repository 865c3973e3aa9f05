// Stand-in for OkGo 3's StringCallback (com.lzy.okgo.callback), written from the app's calls. Every
// method runs on the main thread: onSuccess or onError, then onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * The library's callbacks also have onStart; this stub does not.
 */
public abstract class StringCallback {

    /** Any HTTP reply but 404 and 5xx, with its code and body text. */
    public abstract void onSuccess(Response<String> response);

    /** A 404 or 5xx reply, or an I/O error (code -1, no body) once the retries are used up. */
    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }
}
