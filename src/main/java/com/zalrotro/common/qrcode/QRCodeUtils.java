/*
 * Encodes a text with ZXing's QRCodeWriter into a 400 by 400 matrix and copies it cell by cell
 * into an ARGB_8888 bitmap of the same size, black for set cells and white for the rest.
 */
package com.zalrotro.common.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码: encodes a text as a black-on-white QR code bitmap.
 */
public class QRCodeUtils {
    private static final int SIZE = 400;

    public static Bitmap createQRCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
            int[] pixels = new int[SIZE * SIZE];
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // Row-major layout: pixel (x, y) goes to index y * SIZE + x, e.g. (3, 1) lands
                    // at 403, which is the order Bitmap.createBitmap expects for this width.
                    pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure returns null, so callers must check the result before showing
            // it.
            return null;
        }
    }
}
