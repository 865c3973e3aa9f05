// Stand-in for OkGo 3's Response (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

public class Response<T> {

    private final int code;
    private final T body;

    /** code is -1 when no reply came. */
    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public T body() {
        return body;
    }
}
