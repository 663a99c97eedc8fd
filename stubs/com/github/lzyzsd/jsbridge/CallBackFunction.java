// Stand-in for the JsBridge library, which no registry serves: only the members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Receives the answer of the other side of the bridge.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
