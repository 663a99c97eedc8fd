// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.github.mr5.icarus.entity.Options;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rich-text editor in a WebView. render() loads a page that includes the CSS and JS given to
 * loadCSS/loadJs (the app ships Simditor in its assets) and starts Simditor on a textarea with
 * the Options. Calls made before the page is ready wait until it is; answers come back to
 * Callbacks on the UI thread through a JavascriptInterface named IcarusBridge.
 */
public class Icarus {
    private static final String BASE_URL = "file:///android_asset/";
    private static final String PAGE_SCRIPT = ""
            + "function icarusCommand(name, value) {\n"
            + "  switch (name) {\n"
            + "    case 'ol': document.execCommand('insertOrderedList'); break;\n"
            + "    case 'ul': document.execCommand('insertUnorderedList'); break;\n"
            + "    case 'blockquote': document.execCommand('formatBlock', false, 'blockquote'); break;\n"
            + "    case 'code': document.execCommand('formatBlock', false, 'pre'); break;\n"
            + "    case 'hr': document.execCommand('insertHorizontalRule'); break;\n"
            + "    case 'alignLeft': document.execCommand('justifyLeft'); break;\n"
            + "    case 'alignCenter': document.execCommand('justifyCenter'); break;\n"
            + "    case 'alignRight': document.execCommand('justifyRight'); break;\n"
            + "    case 'fontScale':\n"
            + "      var selection = window.getSelection();\n"
            + "      if (selection.rangeCount && !selection.isCollapsed) {\n"
            + "        var range = selection.getRangeAt(0);\n"
            + "        var span = document.createElement('span');\n"
            + "        span.style.fontSize = value;\n"
            + "        span.appendChild(range.extractContents());\n"
            + "        range.insertNode(span);\n"
            + "      }\n"
            + "      break;\n"
            + "    default: document.execCommand(name);\n"
            + "  }\n"
            + "}\n"
            + "function icarusInsertHtml(html) {\n"
            + "  var active = document.activeElement;\n"
            + "  if (active && active.isContentEditable) {\n"
            + "    document.execCommand('insertHTML', false, html);\n"
            + "  } else {\n"
            + "    editor.setValue(editor.getValue() + html);\n"
            + "  }\n"
            + "}\n";

    private final Options options;
    private final WebView webView;
    private final List<String> cssUrls = new ArrayList<>();
    private final List<String> jsUrls = new ArrayList<>();
    private final Map<String, Callback> callbacks = new HashMap<>();
    private List<String> pendingScripts = new ArrayList<>();
    private int callbackSeq;

    public Icarus(TextViewToolbar toolbar, Options options, WebView webView) {
        this.options = options;
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsReceiver(), "IcarusBridge");
    }

    public void loadCSS(String url) {
        cssUrls.add(url);
    }

    public void loadJs(String url) {
        jsUrls.add(url);
    }

    public void render() {
        StringBuilder page = new StringBuilder();
        page.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">");
        for (String url : cssUrls) {
            page.append("<link rel=\"stylesheet\" href=\"").append(url).append("\">");
        }
        page.append("</head><body><textarea id=\"editor\"></textarea>");
        for (String url : jsUrls) {
            page.append("<script src=\"").append(url).append("\"></script>");
        }
        page.append("<script>\n")
                .append("var options = ").append(options.toJson()).append(";\n")
                .append("options.textarea = '#editor';\n")
                .append("options.toolbar = false;\n")
                .append("var editor = new Simditor(options);\n")
                .append(PAGE_SCRIPT)
                .append("IcarusBridge.ready();\n")
                .append("</script></body></html>");
        webView.loadDataWithBaseURL(BASE_URL, page.toString(), "text/html", "UTF-8", null);
    }

    public void setContent(String html) {
        run("editor.setValue(" + JSONObject.quote(html) + ");");
    }

    /**
     * Inserts at the caret while the editor is being edited, otherwise at the end.
     */
    public void insertHtml(String html) {
        run("icarusInsertHtml(" + JSONObject.quote(html) + ");");
    }

    /**
     * Answers the JSON {"content": "<the editor's HTML>"}.
     */
    public void getContent(Callback callback) {
        String id = String.valueOf(++callbackSeq);
        callbacks.put(id, callback);
        run("IcarusBridge.callback(" + JSONObject.quote(id) + ", JSON.stringify({content: editor.getValue()}));");
    }

    /**
     * Runs a toolbar command on the current selection; value is used by fontScale (a CSS size).
     */
    public void command(String name, String value) {
        run("icarusCommand(" + JSONObject.quote(name) + ", " + JSONObject.quote(value) + ");");
    }

    private void run(String script) {
        if (pendingScripts != null) {
            pendingScripts.add(script);
        } else {
            webView.evaluateJavascript(script, null);
        }
    }

    /**
     * Called by the page on a background thread; work moves to the UI thread. Public so that the
     * WebView may call its methods by reflection.
     */
    public class JsReceiver {

        @JavascriptInterface
        public void ready() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    List<String> scripts = pendingScripts;
                    pendingScripts = null;
                    for (String script : scripts) {
                        webView.evaluateJavascript(script, null);
                    }
                }
            });
        }

        @JavascriptInterface
        public void callback(final String id, final String params) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Callback callback = callbacks.remove(id);
                    if (callback != null) {
                        callback.run(params);
                    }
                }
            });
        }
    }
}
