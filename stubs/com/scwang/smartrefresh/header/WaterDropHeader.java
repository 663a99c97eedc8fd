package com.scwang.smartrefresh.header;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Stand-in for the SmartRefreshHeader 1.x WaterDropHeader, which no registry serves: handed on to
 * the served header of the current library (ClassicsHeader).
 */
public class WaterDropHeader extends ClassicsHeader implements RefreshHeader {

    public WaterDropHeader(Context context) {
        super(context);
    }
}
