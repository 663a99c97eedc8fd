package com.welvivex.common;

/**
 * 监听Home key
 */
public interface OnHomePressedListener {

    /**
     * 按了Home key
     */
    void onHomePressed();

    /**
     * 长按了Home key
     */
    void onHomeLongPressed();

}
