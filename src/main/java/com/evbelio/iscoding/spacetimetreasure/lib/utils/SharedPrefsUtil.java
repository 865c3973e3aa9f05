/*
 * Reads and writes plain string values in the user_setting preferences file, separate from the
 * share_data file used by SPUtils.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储(登录信息、token等), 所有值都存在同一个文件中
 * putValue传null等同于删除该key
 */
public class SharedPrefsUtil {
    private static final String SETTING = "user_setting";

    private SharedPrefsUtil() {
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE).edit();
        sp.putString(key, value);
        // commit blocks until the write is on disk; its returned success flag is not checked.
        sp.commit();
    }

    public static String getValue(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
