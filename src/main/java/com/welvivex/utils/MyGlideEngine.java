/*
 * Glide loads each picker image into its view.
 */
package com.welvivex.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Image engine handed to Matisse: loads the picker's images with Glide.
 */
public class MyGlideEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override sizes the load to resizeX by resizeY, and fitCenter scales the image to fit
        // that box while keeping its aspect ratio.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .fitCenter()
                .into(imageView);
    }
}
