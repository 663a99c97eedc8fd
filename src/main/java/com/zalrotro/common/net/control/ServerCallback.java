package com.zalrotro.common.net.control;

/**
 * Marker for classes that start server requests.
 */
public interface ServerCallback {
}
