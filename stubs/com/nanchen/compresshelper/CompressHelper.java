// Stand-in for the CompressHelper library (com.nanchen.compresshelper), written from the app's
// calls: getDefault(context).compressToFile(file) gives a smaller JPEG copy in the app's cache dir.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CompressHelper {

    /** The longest side, in pixels, a compressed image keeps at most. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    private CompressHelper(Context context) {
        this.context = context;
    }

    public static CompressHelper getDefault(Context context) {
        return new CompressHelper(context);
    }

    /**
     * Decodes the image at a power-of-two sample size that brings its longest side to MAX_SIDE or
     * less, and writes it as a JPEG to the cache dir under the source's name with ".jpg". When the
     * file cannot be decoded or the copy cannot be written, the source file itself is returned.
     */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File outFile = new File(context.getCacheDir(), (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
        return outFile;
    }
}
