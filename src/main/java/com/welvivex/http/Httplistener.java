/*
 * Callback contract for parsed JSON replies: typed bean, server status and message, or error.
 */
package com.welvivex.http;

import com.welvivex.bean.BaseBean;

public interface Httplistener<B extends BaseBean> {

    void onSuccess(B bean);
    void onFail(int state, String content);
    void onError();
}
