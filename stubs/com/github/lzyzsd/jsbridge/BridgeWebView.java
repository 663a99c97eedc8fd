// Stand-in for the JsBridge library, which no registry serves: only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a message bridge to its page. The page gets window.WebViewJavascriptBridge
 * (init, registerHandler, send, callHandler) and a WebViewJavascriptBridgeReady event; the app
 * calls the page's handlers with callHandler, and messages the page sends go to the default
 * handler. The page reaches the app through a JavascriptInterface named AndroidJsBridge.
 */
public class BridgeWebView extends WebView {
    /**
     * The page's callHandler here ignores its handlerName and sends everything to the app's
     * default handler, whereas the JsBridge library routes it to the native handler registered
     * under that name.
     */
    private static final String BRIDGE_JS = "(function() {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var handlers = {};\n"
            + "  var callbacks = {};\n"
            + "  var seq = 0;\n"
            + "  var defaultHandler = null;\n"
            + "  function text(data) { return data == null ? '' : (typeof data === 'string' ? data : JSON.stringify(data)); }\n"
            + "  function send(data, callback) {\n"
            + "    var id = '';\n"
            + "    if (callback) { id = 'js_cb_' + (++seq); callbacks[id] = callback; }\n"
            + "    AndroidJsBridge.send(text(data), id);\n"
            + "  }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    init: function(handler) { defaultHandler = handler; },\n"
            + "    registerHandler: function(name, handler) { handlers[name] = handler; },\n"
            + "    send: send,\n"
            + "    callHandler: function(name, data, callback) { send(data, callback); },\n"
            + "    _handleMessageFromNative: function(message) {\n"
            + "      if (message.responseId) {\n"
            + "        var callback = callbacks[message.responseId];\n"
            + "        delete callbacks[message.responseId];\n"
            + "        if (callback) { callback(message.responseData); }\n"
            + "        return;\n"
            + "      }\n"
            + "      var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;\n"
            + "      if (handler) {\n"
            + "        handler(message.data, function(data) {\n"
            + "          if (message.callbackId) { AndroidJsBridge.response(message.callbackId, text(data)); }\n"
            + "        });\n"
            + "      }\n"
            + "    }\n"
            + "  };\n"
            + "  var event = document.createEvent('Events');\n"
            + "  event.initEvent('WebViewJavascriptBridgeReady');\n"
            + "  document.dispatchEvent(event);\n"
            + "})();";

    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<String> startupMessages = new ArrayList<>();
    /**
     * In this stub it stays null until setDefaultHandler, so page messages are dropped and their
     * callbacks never run; the JsBridge library starts with a DefaultHandler that answers them.
     */
    private BridgeHandler defaultHandler;
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // In this stub, messages pass through this JavascriptInterface; the JsBridge library
        // instead carries them over a custom URL scheme that its WebViewClient intercepts.
        addJavascriptInterface(new JsReceiver(), "AndroidJsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Calls the handler the page registered under handlerName; its answer goes to callBack.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "native_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, callBack);
        }
        String message = "{\"handlerName\":" + JSONObject.quote(handlerName)
                + ",\"data\":" + JSONObject.quote(data)
                + ",\"callbackId\":" + JSONObject.quote(callbackId) + "}";
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatch(message);
        }
    }

    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            for (String message : startupMessages) {
                dispatch(message);
            }
            startupMessages = null;
        }
    }

    private void dispatch(String message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
    }

    /**
     * Called by the page's script on a background thread; work moves to the UI thread. Public so
     * that the WebView may call its methods by reflection.
     */
    public class JsReceiver {

        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (defaultHandler == null) {
                        return;
                    }
                    defaultHandler.handle(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String response) {
                            if (!callbackId.isEmpty()) {
                                dispatch("{\"responseId\":" + JSONObject.quote(callbackId)
                                        + ",\"responseData\":" + JSONObject.quote(response) + "}");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void response(final String responseId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction function = responseCallbacks.remove(responseId);
                    if (function != null) {
                        function.onCallBack(data);
                    }
                }
            });
        }
    }
}
