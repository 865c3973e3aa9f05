// Stand-in for the TakePhoto library (com.jph.takephoto), written from the app's calls: takes a
// photo with the system camera or picks one with the system gallery for a TakePhotoActivity, then
// compresses it in-process and reports it through takeSuccess / takeFail / takeCancel.
// Camera and gallery are the device's: the work here is starting their intents for a result and
// turning the answer into files under the app's cache dir ("takephoto").
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * This stub makes TakePhoto a class; in the library it is an interface, implemented by
 * TakePhotoImpl.
 */
public class TakePhoto {
    static final int REQUEST_PICK = 0x7A01;
    static final int REQUEST_CAPTURE = 0x7A02;

    /** The lowest JPEG quality compression goes down to. */
    private static final int MIN_QUALITY = 10;

    private final TakePhotoActivity mActivity;
    private File mCaptureFile;
    private CompressConfig mCompressConfig;

    TakePhoto(TakePhotoActivity activity) {
        mActivity = activity;
    }

    /**
     * Compress every image from now on; showCompressDialog is not used (compression is quick).
     */
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        mCompressConfig = config;
    }

    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        mActivity.startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Takes a photo that the camera writes to outPutUri (a file Uri).
     */
    public void onPickFromCapture(Uri outPutUri) {
        mCaptureFile = new File(outPutUri.getPath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        mActivity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * Called by TakePhotoActivity with every activity result; only the camera's and the gallery's
     * are handled.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            mActivity.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            File original;
            if (requestCode == REQUEST_PICK) {
                original = newCacheFile("pick");
                copy(data.getData(), original);
            } else {
                original = mCaptureFile;
            }
            String compressPath = null;
            if (mCompressConfig != null) {
                File compressed = newCacheFile("compress");
                compress(original, compressed, mCompressConfig);
                compressPath = compressed.getPath();
            }
            images.add(new TImage(compressPath));
        } catch (IOException e) {
            mActivity.takeFail(new TResult(images), "图片处理失败：" + e.getMessage());
            return;
        }
        mActivity.takeSuccess(new TResult(images));
    }

    private File newCacheFile(String prefix) {
        File dir = new File(mActivity.getCacheDir(), "takephoto");
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = mActivity.getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("无法读取 " + from);
        }
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static Bitmap decode(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            throw new IOException("不是图片 " + file.getName());
        }
        return bitmap;
    }

    private static void compress(File from, File to, CompressConfig config) throws IOException {
        Bitmap bitmap = decode(from);
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (config.getMaxPixel() > 0 && longest > config.getMaxPixel()) {
            float scale = (float) config.getMaxPixel() / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = 90;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > config.getMaxSize() && quality > MIN_QUALITY) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        FileOutputStream out = new FileOutputStream(to);
        try {
            bytes.writeTo(out);
        } finally {
            out.close();
        }
    }
}
