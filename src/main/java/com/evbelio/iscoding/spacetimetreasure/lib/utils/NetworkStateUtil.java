/*
 * Answers connectivity questions from the active network only: any connection, or one whose type
 * is wifi or mobile, each read fresh from ConnectivityManager on every call.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetworkStateUtil {

    private NetworkStateUtil() {
    }

    /**
     * 是否有可用的网络连接(任意类型)
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network yields null, which counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * 当前连接的是否是wifi
     */
    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    /**
     * 当前连接的是否是移动网络
     */
    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network is checked, so with wifi active isMobileConnected returns false
        // even if mobile data is also up.
        return info != null && info.isConnected() && info.getType() == type;
    }
}
