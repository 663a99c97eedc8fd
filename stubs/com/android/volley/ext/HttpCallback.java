// Stand-in for Volley's `ext` package (com.android.volley.ext, not served by any registry): only the members the old code calls.
package com.android.volley.ext;

/**
 * Progress and outcome of an upload.
 */
public interface HttpCallback {
    void onStart();

    void onResult(String result);

    void onLoading(long count, long current);

    void onFinish();

    void onError(Exception e);

    void onCancelled();
}
