/*
 * Application subclass that, when the process starts, stores the application context, starts the
 * X5 web engine setup and configures OkGo with one OkHttp client whose read, write and connect
 * timeouts are all 20 seconds, plus a retry count of 2. It also keeps process-wide static state,
 * the logged-in user bean and an image path, behind static getters and setters; clearUser resets
 * both and blanks the saved phone number.
 */
package com.evbelio.iscoding.spacetimetreasure.spacetime.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.evbelio.iscoding.spacetimetreasure.lib.utils.LogUtil;
import com.evbelio.iscoding.spacetimetreasure.lib.utils.SharedPrefsUtil;
import com.evbelio.iscoding.spacetimetreasure.spacetime.user.bean.LoginUserBean;
import com.lzy.okgo.OkGo;
import com.tencent.smtt.sdk.QbSdk;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class App extends Application {

    /**
     * Assigned in onCreate before initQbSdk runs, because that method passes it to the X5 setup;
     * it is null before onCreate.
     */
    private static Context mAppContext;
    private static App application;
    private static LoginUserBean user;
    private static String imgPath;

    public static String getImgPath() {
        return imgPath;
    }

    public static void setImgPath(String imgPath) {
        App.imgPath = imgPath;
    }
    public static LoginUserBean getLoginUser() {
        return user;
    }

    public static void setUser(LoginUserBean user) {
        App.user = user;
    }
    /**
     * Creates an App with new on the first call and caches it in the static field; synchronized so
     * concurrent first calls share one object.
     */
    public static synchronized App getInstance() {
        if (application == null) {
            application = new App();
        }
        return application;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        /**  X5内核在这里预初始化*/
        mAppContext=getApplicationContext();
        // Must stay after the mAppContext assignment above, or the X5 setup would receive a null
        // context.
        initQbSdk();
        LogUtil.e("==============onCreate=======================");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //全局的读取超时时间
        builder.readTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的写入超时时间
        builder.writeTimeout(20000, TimeUnit.MILLISECONDS);
        //全局的连接超时时间
        builder.connectTimeout(20000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(this).setOkHttpClient(builder.build()).setRetryCount(2);
    }

    /**
     * After this, getLoginUser returns null and getImgPath returns an empty string; the userPhone
     * preference is overwritten with an empty string rather than removed.
     */
    public static void clearUser(Context mContext){
        SharedPrefsUtil.putValue(mContext, "userPhone", "");
        setImgPath("");
        setUser(null);
    }

    /**
     * X5 webview
     */
    private void initQbSdk(){
        // Only the view callback does anything, and it just logs whether the X5 engine loaded.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功
                Log.d("app", " onViewInitFinished is " + arg0);
                LogUtil.i(arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        /** x5内核初始化接口*/
        QbSdk.initX5Environment(mAppContext,cb);

    }


}
