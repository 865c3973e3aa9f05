// Stand-in for okhttputils' POST form builder (com.zhy.http.okhttp.builder), written from the app's
// calls: address, headers and file parts, sent as a multipart form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Request.Builder requestBuilder = new Request.Builder();
    private final MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        requestBuilder.addHeader(key, value);
        return this;
    }

    /** A file part under name, sent with filename and a content type guessed from filename. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        if (type == null) {
            type = "application/octet-stream";
        }
        bodyBuilder.addFormDataPart(name, filename, RequestBody.create(MediaType.parse(type), file));
        return this;
    }

    public RequestCall build() {
        // With no file added, OkHttp throws here; okhttputils would send a plain form.
        return new RequestCall(requestBuilder.url(url).post(bodyBuilder.build()).build());
    }
}
