/*
 * Checks a version service for a newer build of this app and can download and install it. All
 * state is static: init stores the context, creates one shared OkHttpClient and starts a check
 * that calls onStart at once, so a listener set afterwards misses that call. OkHttp callbacks run
 * on background threads, and each result is posted through mHandler to the main thread before
 * dialogs or the listener are touched. A higher server versionCode goes to the listener. In manual
 * mode with WITH_DIALOG it also goes to a dialog whose button runs downloadApk, which streams the
 * file, shows percent progress and opens the installer.
 */
package com.melrenia.myupdateapklibrary;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melrenia.myupdateapklibrary.exception.CustomizeException;
import com.melrenia.myupdateapklibrary.listener.AppUpdateListener;
import com.melrenia.myupdateapklibrary.listener.ProgressResponseListener;
import com.melrenia.myupdateapklibrary.model.AppInfoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 描述：检查更新 下载安装apk
 * <p>
 * 使用：先设置 UpdateKey.API_TOKEN / UpdateKey.APP_ID, 再调用 init(context), 每次调用都检查一次
 * 检查：GET {BASE_URL}/apps/latest/{APP_ID}?api_token={API_TOKEN}, 返回的 version 与本应用的 versionCode 比较
 * 手动更新(setmManualUpdateFlg(true))且 WITH_DIALOG 时, 有新版本弹出对话框, 由用户选择下载;
 * 否则结果只交给 AppUpdateListener
 * 下载进度显示在对话框中, WITH_NOTIFITION 时同时显示在通知栏, 下载完成后打开安装界面
 */

public class UpdateApk {
    private static final String TAG = "UpdateApk";
    private static final String CHANNEL_ID = "update_apk";
    private static final int NOTIFICATION_ID = 1001;
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Kept until destory and used for the version lookup, the dialogs, the notifications and the
     * download folder.
     */
    private static Context mContext;
    private static boolean mManualUpdateFlg = false;
    private static AppUpdateListener mAppUpdateListener;
    private static OkHttpClient mOkHttpClient;
    /**
     * Identifies the newest check; callbacks of any other call compare unequal and are dropped,
     * which keeps cancelled or superseded checks silent.
     */
    private static Call mCheckCall;
    private static Call mDownloadCall;
    private static AlertDialog mUpdateDialog;
    private static ProgressDialog mProgressDialog;
    /**
     * Main-looper handler that the OkHttp callbacks post their results to, because dialogs and
     * views must be touched on the main thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 初始化并检查更新
     */
    public static void init(Context context) {
        mContext = context;
        // Created once and reused by later init calls and by downloads.
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        checkUpdate();
    }

    /**
     * 手动更新: 有新版本时弹出更新对话框
     */
    public static void setmManualUpdateFlg(boolean manualUpdateFlg) {
        mManualUpdateFlg = manualUpdateFlg;
    }

    /**
     * apk更新监听
     */
    public static void setAppUpdateListener(AppUpdateListener appUpdateListener) {
        mAppUpdateListener = appUpdateListener;
    }

    /**
     * 释放: 取消请求和下载, 关闭对话框
     */
    public static void destory() {
        if (mCheckCall != null) {
            mCheckCall.cancel();
            mCheckCall = null;
        }
        if (mDownloadCall != null) {
            mDownloadCall.cancel();
            mDownloadCall = null;
        }
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
        mUpdateDialog = null;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        mAppUpdateListener = null;
        // With the context cleared, showUpdateDialog returns early, and a new init is needed
        // before the next check.
        mContext = null;
    }

    /**
     * 检查最新版本
     */
    private static void checkUpdate() {
        if (mAppUpdateListener != null) {
            mAppUpdateListener.onStart();
        }
        String url = UpdateKey.BASE_URL + "/apps/latest/" + UpdateKey.APP_ID + "?api_token=" + UpdateKey.API_TOKEN;
        Request request = new Request.Builder().url(url).get().build();
        // 再次检查时取消上一次的请求
        if (mCheckCall != null) {
            mCheckCall.cancel();
        }
        final Call call = mOkHttpClient.newCall(request);
        // Stored before enqueue so that both callbacks can tell whether they still belong to the
        // current check.
        mCheckCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                // OkHttp also reports cancelled calls through onFailure; the identity test keeps
                // those from reaching onError.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCheckCall == call) {
                            mCheckCall = null;
                            onError(new CustomizeException("检查更新失败", e));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on the network thread, and the response is closed before
                // posting; a missing body becomes an empty string.
                final String body = response.body() == null ? "" : response.body().string();
                response.close();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCheckCall != call) {
                            return;
                        }
                        mCheckCall = null;
                        // Non-200 replies report the code and the body; onCompleted is not called
                        // on any error path.
                        if (code != 200) {
                            onError(new CustomizeException("检查更新失败: " + code + " " + body, null));
                            return;
                        }
                        AppInfoModel appInfoModel;
                        int state;
                        try {
                            // Bad JSON, a null or non-numeric version and a missing package all
                            // land in the catch below and are reported as a parse error.
                            appInfoModel = new Gson().fromJson(body, AppInfoModel.class);
                            state = compareVersion(appInfoModel);
                        } catch (Exception e) {
                            onError(new CustomizeException("版本信息解析失败", e));
                            return;
                        }
                        // Both onNext overloads are called, the second one with the compare
                        // result, before any dialog is shown.
                        if (mAppUpdateListener != null) {
                            mAppUpdateListener.onNext(appInfoModel);
                            mAppUpdateListener.onNext(appInfoModel, state);
                        }
                        // The dialog needs all three conditions: a newer server version, manual
                        // mode and WITH_DIALOG.
                        if (state == UpdateState.NEED_UPDATE_VERSION && mManualUpdateFlg && UpdateKey.WITH_DIALOG) {
                            showUpdateDialog(appInfoModel);
                        }
                        if (mAppUpdateListener != null) {
                            mAppUpdateListener.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /**
     * 服务器版本号与本应用 versionCode 比较
     */
    private static int compareVersion(AppInfoModel appInfoModel) throws PackageManager.NameNotFoundException {
        // A version of " 12" trims to 12. Against a local versionCode of 11 it gives
        // NEED_UPDATE_VERSION, against 12 it gives BEST_NEW_VSERSION, and against 13 it gives
        // BEST_HEIGHT_VERSION.
        int newVersion = Integer.parseInt(appInfoModel.getVersion().trim());
        int localVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        if (newVersion > localVersion) {
            return UpdateState.NEED_UPDATE_VERSION;
        } else if (newVersion == localVersion) {
            return UpdateState.BEST_NEW_VSERSION;
        } else {
            return UpdateState.BEST_HEIGHT_VERSION;
        }
    }

    private static void onError(Throwable e) {
        Log.e(TAG, "update error", e);
        if (mAppUpdateListener != null) {
            mAppUpdateListener.onError(e);
        }
    }

    /**
     * 新版本提示对话框
     */
    private static void showUpdateDialog(final AppInfoModel appInfoModel) {
        // After destory the context is null, so no dialog is built.
        if (mContext == null) {
            return;
        }
        // For versionShort 1.2.0 and changelog "Fixes", the message is the version line, a blank
        // line and "Fixes"; with an empty changelog, only the version line is shown.
        String message = "版本: " + appInfoModel.getVersionShort();
        if (!TextUtils.isEmpty(appInfoModel.getChangelog())) {
            message += "\n\n" + appInfoModel.getChangelog();
        }
        // The negative button has no listener, so it only closes the dialog; the positive button
        // starts the download with the same model.
        mUpdateDialog = new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage(message)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk(appInfoModel);
                    }
                })
                .setNegativeButton("以后再说", null)
                .create();
        mUpdateDialog.show();
    }

    /**
     * 下载apk 进度显示在对话框和通知栏
     */
    private static void downloadApk(AppInfoModel appInfoModel) {
        // installUrl is tried first, and install_url is used only when installUrl is null or
        // empty.
        String url = appInfoModel.getInstallUrl();
        if (TextUtils.isEmpty(url)) {
            url = appInfoModel.getInstall_url();
        }
        // Copied to a final local so that the callbacks still have a context for the installer
        // after destory clears mContext.
        final Context context = mContext;
        String apkName = TextUtils.isEmpty(UpdateKey.DOWNLOAD_APK_NAME) ? "update.apk" : UpdateKey.DOWNLOAD_APK_NAME;
        // getExternalFilesDir gives null when shared storage is unavailable, so the cache folder
        // is used then; an existing file with the same name is overwritten.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        final File apkFile = new File(dir, apkName);

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Not cancelable, so the dialog stays until downloadFinished closes it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The builder is created even without notifications because the progress callback captures
        // it; it is only posted when WITH_NOTIFITION is set.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("正在下载")
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        if (UpdateKey.WITH_NOTIFITION) {
            // Android 8 and later need a channel before a notification can be posted to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载更新", NotificationManager.IMPORTANCE_LOW));
            }
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }

        final ProgressResponseListener progressListener = new ProgressResponseListener() {
            private int lastPercent = -1;

            @Override
            public void onResponseProgress(long bytesRead, long contentLength, boolean done) {
                // With 3,500,000 of 7,000,000 bytes read, this is 350,000,000 / 7,000,000 = 50; an
                // unknown length (-1) gives 0 throughout.
                final int percent = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                // Posts only when the whole percent changes or on the final call, so at most about
                // 101 updates reach the main thread.
                if (percent == lastPercent && !done) {
                    return;
                }
                lastPercent = percent;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Null once downloadFinished or destory has run, since a late progress
                        // post can arrive after them.
                        if (mProgressDialog != null) {
                            mProgressDialog.setProgress(percent);
                        }
                        if (UpdateKey.WITH_NOTIFITION) {
                            builder.setProgress(100, percent, false).setContentText(percent + "%");
                            notificationManager.notify(NOTIFICATION_ID, builder.build());
                        }
                    }
                });
            }
        };

        Request request = new Request.Builder().url(url).get().build();
        final Call call = mOkHttpClient.newCall(request);
        mDownloadCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadFinished(notificationManager);
                        onError(new CustomizeException("下载失败", e));
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // A non-200 reply goes through the same catch as read and write errors.
                    if (response.code() != 200) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    long contentLength = body.contentLength();
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(apkFile);
                    // The streams close even if a write fails, and the catch below then reports
                    // the error.
                    try {
                        byte[] buffer = new byte[8192];
                        long bytesRead = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            bytesRead += len;
                            progressListener.onResponseProgress(bytesRead, contentLength, false);
                        }
                        // The done flag forces a final post even when the percent did not change.
                        progressListener.onResponseProgress(bytesRead, contentLength, true);
                    } finally {
                        out.close();
                        in.close();
                    }
                    // Posted after the file is closed, so the installer sees the complete file.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadFinished(notificationManager);
                            installApk(context, apkFile);
                        }
                    });
                } catch (final IOException e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadFinished(notificationManager);
                            onError(new CustomizeException("下载失败", e));
                        }
                    });
                } finally {
                    // Closes the response on every path, including the error paths.
                    response.close();
                }
            }
        });
    }

    /**
     * Runs on the main thread after success or failure: it clears the download call, closes the
     * progress dialog and removes the notification.
     */
    private static void downloadFinished(NotificationManager notificationManager) {
        mDownloadCall = null;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
        if (UpdateKey.WITH_NOTIFITION) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 打开安装界面 7.0以上通过 FileProvider ({packageName}.fileprovider) 提供文件
     */
    private static void installApk(Context context, File apkFile) {
        // Android 7 and later need a content URI from a FileProvider whose authority is the
        // package name plus ".fileprovider", declared in the manifest, with read access granted to
        // the installer; older versions take a file URI. NEW_TASK lets a context that is not an
        // activity start the installer.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
