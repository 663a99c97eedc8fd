// Stand-in for the ImageViewer library, which no registry serves: only the members this app calls.
package com.liyi.viewer;

import android.widget.ImageView;

/**
 * Loads one image of the viewer into the ImageView the viewer hands over.
 */
public interface ImageLoader<T> {

    void displayImage(int position, T src, ImageView imageView);
}
