/*
 * Parses JSON into the given class with a fresh Gson; any parse exception is printed and null is
 * returned.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.gson;

import com.google.gson.Gson;

public class GsonUtils<T> {

    public T fromJson(String dataJson, Class cls) {
        T t = null;

        try {
            Gson gson = new Gson();
            t = (T) gson.fromJson(dataJson, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }
}
