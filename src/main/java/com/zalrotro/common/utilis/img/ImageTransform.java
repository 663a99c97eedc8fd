/*
 * Glide bitmap transformation whose identity depends on the radius: equals, hashCode and the disk
 * cache key all include radiusDp, so images rounded with different radii are cached separately
 * while equal radii share entries.
 */
package com.zalrotro.common.utilis.img;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds an image's corners by the given radius in dp.
 */
public class ImageTransform extends BitmapTransformation {
    private final int radiusDp;

    public ImageTransform(int radiusDp) {
        this.radiusDp = radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Converted to pixels at transform time with the system density; e.g. 8 dp at density 2.75
        // gives (int) 22.0 = 22 px.
        int radius = (int) (radiusDp * Resources.getSystem().getDisplayMetrics().density);
        // Glide's roundedCorners requires a radius above zero, so 0 dp or a result that truncates
        // to 0 becomes 1 px.
        return TransformationUtils.roundedCorners(pool, toTransform, Math.max(radius, 1));
    }

    @Override
    public boolean equals(Object o) {
        // Equal radii make equal transformations, letting Glide match cached results; e.g. two
        // instances built with 8 are equal.
        return o instanceof ImageTransform && ((ImageTransform) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ImageTransform.class.hashCode() + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Class name plus the radius, e.g. the name followed by 8 for 8 dp, so the key differs per
        // radius.
        messageDigest.update(("com.zalrotro.common.utilis.img.ImageTransform" + radiusDp).getBytes());
    }
}
