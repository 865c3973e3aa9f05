/*
 * Produces a QR code Bitmap with ZXing: encode the content into a BitMatrix at the requested size,
 * copy it pixel by pixel into an ARGB_8888 bitmap, and, when a logo is given, draw it centred and
 * scaled by addLogo. Encoding failures return null instead of throwing.
 */
package com.evbelio.iscoding.spacetimetreasure.lib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码(ZXing)
 */
public class EncodingUtils {

    private EncodingUtils() {
    }

    /**
     * 生成二维码
     *
     * @param content   内容
     * @param widthPix  宽
     * @param heightPix 高
     * @param logoBm    中间的logo, 可为null
     * @return 二维码图片, 生成失败返回null
     */
    public static Bitmap createQRCode(String content, int widthPix, int heightPix, Bitmap logoBm) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 容错级别用H, 中间盖上logo也能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 module keeps the quiet zone around the code narrow.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix;
        try {
            bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Row-major buffer: pixel (x, y) sits at index y * widthPix + x, the layout setPixels
        // expects with stride widthPix.
        int[] pixels = new int[widthPix * heightPix];
        for (int y = 0; y < heightPix; y++) {
            for (int x = 0; x < widthPix; x++) {
                pixels[y * widthPix + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
        if (logoBm != null) {
            bitmap = addLogo(bitmap, logoBm);
        }
        return bitmap;
    }

    /**
     * 在二维码中间加上logo, logo缩放到二维码宽度的1/5
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        // Any zero dimension would break the scale below (a zero logo width divides by zero), so
        // src is returned unchanged.
        if (srcWidth == 0 || srcHeight == 0 || logoWidth == 0 || logoHeight == 0) {
            return src;
        }
        // Trace with src 500 px wide and logo 200 px: 500 / 5 / 200 gives 0.5.
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // Scaling about the centre keeps the centre fixed, so a logo drawn centred in unscaled
        // coordinates stays centred after scaling.
        canvas.scale(scaleFactor, scaleFactor, srcWidth / 2f, srcHeight / 2f);
        // With the numbers above the logo spans 150 to 350, which the scale maps to 200 to 300, a
        // width of 100 = 500 / 5; height scales by the same factor, keeping the aspect ratio.
        canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2f, (srcHeight - logoHeight) / 2f, null);
        return bitmap;
    }
}
