/*
 * Turns a JSON string into a DataListWrapper whose type argument is given as a Class at run time.
 * The constructor stores the JSON and class, and fromJsonList and fromJsonBean hand them to the
 * two parsing methods. Those methods differ only in name. Any exception thrown while parsing
 * becomes a printed stack trace and a null result.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.gson;

import com.evbelio.iscoding.spacetimetreasure.spacetime.base.DataListWrapper;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonParser<T> {
    private String json;
    private Class cls;


    public GsonParser(Class cls, String json) {
        this.cls=cls;
        this.json=json;
    }

    public DataListWrapper<T> commonListFromJson(String json, Class clazz) {

        Gson gson = new Gson();
        DataListWrapper<T> wrapper;
        if (clazz != null) {
            // Builds the runtime type DataListWrapper<clazz>, so Gson deserializes the wrapper's
            // generic contents as clazz instead of its untyped default form; with a null clazz the
            // raw class is used and the element type stays unknown to Gson.
            Type objectType = type(DataListWrapper.class, clazz);
            wrapper = gson.fromJson(json, objectType);
        } else {
            wrapper = gson.fromJson(json, DataListWrapper.class);
        }

        return wrapper;
    }

    public DataListWrapper<T> commonFromJson(String json, Class clazz) {
        Gson gson = new Gson();
        DataListWrapper<T> wrapper;
        if (clazz != null) {
            Type objectType = type(DataListWrapper.class, clazz);
            wrapper = gson.fromJson(json, objectType);
        } else {
            wrapper = gson.fromJson(json, DataListWrapper.class);
        }
        return wrapper;
    }

    /**
     * Returns a ParameterizedType with the given raw class and type arguments and a null owner,
     * which is all Gson needs to resolve the generic type.
     */
    public ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    public DataListWrapper<T> fromJsonList() {
        DataListWrapper<T> dataListWrapper = null;
        try {
            dataListWrapper = commonListFromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataListWrapper;
    }

    public DataListWrapper<T> fromJsonBean() {
        DataListWrapper<T> dataListWrapper = null;
        try {
            dataListWrapper = commonFromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataListWrapper;

    }

}
