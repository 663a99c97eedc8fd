// Stand-in for Umeng's analytics SDK, which can't run here (see UMConfigure): only the members
// this app calls.
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsConfig {
    /** The app ships through no store channel here. */
    public static String getChannel(Context context) {
        return "default";
    }
}
