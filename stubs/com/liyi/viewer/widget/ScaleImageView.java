// Stand-in for the ImageViewer library, which no registry serves: only the members this app calls.
package com.liyi.viewer.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One page of the ImageViewer: the ImageView given to the ImageLoader, with a progress spinner
 * shown over it while the loader works.
 */
public class ScaleImageView extends FrameLayout {
    private final ImageView imageView;
    private ProgressBar progressBar;

    public ScaleImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    ImageView getImageView() {
        return imageView;
    }

    public void showProgess() {
        if (progressBar == null) {
            progressBar = new ProgressBar(getContext());
            addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void removeProgressView() {
        if (progressBar != null) {
            removeView(progressBar);
            progressBar = null;
        }
    }
}
