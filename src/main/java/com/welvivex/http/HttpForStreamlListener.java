/*
 * Callback contract receiving a response body as an InputStream, or a failure.
 */
package com.welvivex.http;

import java.io.InputStream;

public interface HttpForStreamlListener {

    void onSuccess(InputStream inputStream);
    void onFail(int state, String content);
    void onError();
}
