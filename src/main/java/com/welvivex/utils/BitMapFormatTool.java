package com.welvivex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitMapFormatTool {
    private static final BitMapFormatTool instance = new BitMapFormatTool();

    public static BitMapFormatTool getInstance() {
        return instance;
    }

    /**
     * Decodes the stream as an image; null if it holds no decodable image.
     */
    public Bitmap InputStream2Bitmap(InputStream inputStream) {
        return BitmapFactory.decodeStream(inputStream);
    }
}
