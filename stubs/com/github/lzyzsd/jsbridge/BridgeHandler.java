// Stand-in for the JsBridge library, which no registry serves: only the members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Handles a message the page sends to the app; the answer goes back through function.
 */
public interface BridgeHandler {

    void handle(String data, CallBackFunction function);
}
