/*
 * Holds the update library's settings as mutable static fields. The UpdateKey.BASE_URL system
 * property, read once when the class loads, can replace the default BASE_URL.
 */
package com.melrenia.myupdateapklibrary;

/**
 * 描述：常量
 */

public class UpdateKey {
    public static final String TAG = "UpdateKey";
    public static String BASE_URL = System.getProperty("UpdateKey.BASE_URL", "http://api.fir.im");
    public static String API_TOKEN = "";
    public static String APP_ID = "";
    public static boolean WITH_DIALOG = false;
    public static boolean WITH_NOTIFITION = false;
    /**
     * Takes WITH_NOTIFITION's value at class load, so later changes to WITH_NOTIFITION do not
     * carry over.
     */
    public static boolean DialogOrNotification = WITH_NOTIFITION;
    public static String DOWNLOAD_NAME = "";
    public static boolean DOWNLOAD_WIFI = false;
    public static String DOWNLOAD_APK_NAME = "";

}
