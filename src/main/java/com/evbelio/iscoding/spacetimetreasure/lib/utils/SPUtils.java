/*
 * Stores and reads values in the share_data preferences file, choosing the typed put or get from
 * the runtime class of the value given. put writes String, Integer, Boolean, Float and Long
 * natively and anything else as text; get picks its getter from the default's type, so the default
 * must match the type used when storing.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按值的类型存取SharedPreferences
 * 拍照选图时用 "type": "0" 相册, "1" 拍照 (见CustomHelper)
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    private static final String FILE_NAME = "share_data";

    private SPUtils() {
    }

    /**
     * 保存数据, 根据object的类型调用对应的put方法, 其它类型按toString保存
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Other types are stored as text, e.g. a Double 1.5 becomes "1.5", and a null object
            // becomes the string "null".
            editor.putString(key, String.valueOf(object));
        }
        // commit writes synchronously on the calling thread; its success flag is ignored.
        editor.commit();
    }

    /**
     * 取数据, 返回值的类型与defaultObject相同
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Reading a key stored with another type makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default reads as a string with null fallback, so a missing key returns null.
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
