// Stand-in for the JsBridge library, which no registry serves: only the members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Handler for page messages the app has nothing for: it answers with an empty response so the
 * page's callback still runs.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(String data, CallBackFunction function) {
        function.onCallBack("");
    }
}
