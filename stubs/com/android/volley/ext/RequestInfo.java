// Stand-in for Volley's `ext` package (com.android.volley.ext, not served by any registry): only the members the old code calls.
package com.android.volley.ext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The url and body parameters of an upload; a java.io.File value is sent as a file part.
 */
public class RequestInfo {
    public String url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void putAllParams(Map<String, ?> values) {
        params.putAll(values);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
