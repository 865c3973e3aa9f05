// Stand-in for OkGo 3's HttpHeaders (com.lzy.okgo.model), written from the app's calls.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Set;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public String get(String key) {
        return headersMap.get(key);
    }

    public Set<String> getNames() {
        return headersMap.keySet();
    }
}
