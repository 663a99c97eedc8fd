package com.zalrotro.common.base;

/**
 * Marker for pages of the old framework.
 */
public interface PageCallback {
}
