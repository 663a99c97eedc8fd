// Stand-in for the ImageViewer library, which no registry serves: only the members this app calls.
package com.liyi.viewer;

/**
 * Screen position and size of the thumbnail an image is opened from.
 */
public class ViewData {
    private int targetX;
    private int targetY;
    private int targetWidth;
    private int targetHeight;

    public int getTargetX() {
        return targetX;
    }

    public void setTargetX(int targetX) {
        this.targetX = targetX;
    }

    public int getTargetY() {
        return targetY;
    }

    public void setTargetY(int targetY) {
        this.targetY = targetY;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }
}
