// Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request), written from the app's calls: the
// parameters go as form fields, or as a multipart body beside the files when files are added.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        List<File> list = fileParamsMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParamsMap.put(key, list);
        }
        list.addAll(files);
        return this;
    }

    @Override
    protected okhttp3.Request.Builder newRequestBuilder() {
        RequestBody body;
        if (hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : fileParamsMap.entrySet()) {
                for (File file : entry.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if (type == null) {
                        type = "application/octet-stream";
                    }
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type), file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }

    private boolean hasFiles() {
        for (List<File> files : fileParamsMap.values()) {
            if (!files.isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
