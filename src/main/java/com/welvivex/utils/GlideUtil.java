package com.welvivex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

public class GlideUtil {

    /**
     * Loads the image into the target, which gets the start, failure and ready callbacks.
     */
    public static void loadImage(Context context, Uri uri, SimpleTarget<Drawable> target) {
        Glide.with(context).load(uri).into(target);
    }
}
