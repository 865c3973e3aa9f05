/*
 * Writes a Bitmap as a maximum-quality JPEG named by the current millis under the public
 * Pictures/spacetime folder, then broadcasts a media scan for that file.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到相册
 */
public class ImgUtils {

    private ImgUtils() {
    }

    /**
     * 保存到 Pictures/spacetime 目录并通知图库扫描
     *
     * @return 是否保存成功
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "spacetime");
        if (!appDir.exists()) {
            // If the folder cannot be created, opening the stream throws FileNotFoundException, an
            // IOException, and the method returns false.
            appDir.mkdirs();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            // The result is compress's own success flag; the scan broadcast is sent even when it
            // is false.
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
