/*
 * Sets up TakePhoto compression and then starts either camera capture or gallery picking, chosen
 * by the "type" value stored through SPUtils; the of factory only keeps the context needed for
 * that lookup and for the cache directory.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CompressConfig;

import java.io.File;

/**
 * TakePhoto的调用: 先用SPUtils.put(context, "type", "0"相册/"1"拍照)选好方式, 再onClick
 * 图片都会压缩(最长边不超过传入的宽高), 结果在TakePhotoActivity.takeSuccess里取getCompressPath()
 */
public class CustomHelper {
    private Context context;

    private CustomHelper(Context context) {
        this.context = context;
    }

    /**
     * @param rootView 页面的布局, 这里不需要从中读取设置
     */
    public static CustomHelper of(View rootView, Context context) {
        return new CustomHelper(context);
    }

    /**
     * @param view      未使用(调用方传null)
     * @param takePhoto TakePhotoActivity.getTakePhoto()
     * @param h         图片最大高度(px)
     * @param w         图片最大宽度(px)
     */
    public void onClick(View view, TakePhoto takePhoto, int h, int w) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(Math.max(h, w))
                .create();
        // The second argument makes TakePhoto show its progress dialog while compressing.
        takePhoto.onEnableCompress(config, true);

        // With nothing stored, the default "0" selects the gallery; a non-String stored under
        // "type" would make getString throw a ClassCastException.
        String type = (String) SPUtils.get(context, "type", "0");
        if ("1".equals(type)) {
            // 拍照, 照片存到缓存目录
            File file = new File(context.getCacheDir(), "/temp/" + System.currentTimeMillis() + ".jpg");
            // The temp folder is created first because capture writes the photo straight to this
            // file's Uri.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            takePhoto.onPickFromCapture(Uri.fromFile(file));
        } else {
            // 从相册选择
            takePhoto.onPickFromGallery();
        }
    }
}
