package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Stand-in for SmartRefreshLayout 1.x's BallPulseFooter, which no registry serves: handed on to the
 * served footer of the current library (ClassicsFooter).
 */
public class BallPulseFooter extends ClassicsFooter implements RefreshFooter {

    public BallPulseFooter(Context context) {
        super(context);
    }
}
