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
        DataListWrapper<T> mWapper1;
        if (clazz != null) {
            Type objectType = type(DataListWrapper.class, clazz);
            mWapper1 = gson.fromJson(json, objectType);
        } else {
            mWapper1 = gson.fromJson(json, DataListWrapper.class);
        }

        return mWapper1;
    }

    public DataListWrapper<T> commonFromJson(String json, Class clazz) {
        Gson gson = new Gson();
        DataListWrapper<T> mWapper1;
        if (clazz != null) {
            Type objectType = type(DataListWrapper.class, clazz);
            mWapper1 = gson.fromJson(json, objectType);
        } else {
            mWapper1 = gson.fromJson(json, DataListWrapper.class);
        }
        return mWapper1;
    }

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
