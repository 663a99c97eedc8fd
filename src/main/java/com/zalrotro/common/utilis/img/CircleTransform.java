/*
 * Glide transformation that circle-crops the bitmap to the requested size. It has no parameters,
 * so every instance is equal, shares one hashCode and writes the same fixed disk cache key,
 * letting Glide reuse cached results across instances.
 */
package com.zalrotro.common.utilis.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a circle.
 */
public class CircleTransform extends BitmapTransformation {
    private static final byte[] ID = "com.zalrotro.common.utilis.img.CircleTransform".getBytes();

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any CircleTransform equals any other, matching the class-based hashCode below.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The same bytes for every instance, so the disk cache key agrees with equals.
        messageDigest.update(ID);
    }
}
