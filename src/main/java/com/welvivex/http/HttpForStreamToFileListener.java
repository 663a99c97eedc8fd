/*
 * Callback contract for a file download: outcome plus total size and running byte progress.
 */
package com.welvivex.http;

public interface HttpForStreamToFileListener {
    void onSuccess();
    void onFail(int state, String content);
    void onError();

    void setProgressMax(long bytecount);
    void setProgressLoading(int process);
}
