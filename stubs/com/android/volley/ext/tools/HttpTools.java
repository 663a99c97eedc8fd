// Stand-in for Volley's `ext` package (com.android.volley.ext, not served by any registry): only the members the old code calls.
package com.android.volley.ext.tools;

import android.content.Context;

/**
 * Entry point of Volley's ext tools; the stand-in needs no setup.
 */
public class HttpTools {
    public static void init(Context context) {
    }
}
