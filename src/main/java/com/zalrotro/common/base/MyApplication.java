package com.zalrotro.common.base;

import android.content.res.Resources;

import com.welvivex.house.HouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state of the old framework: the search token, the chat login flag and the study areas.
 */
public class MyApplication {
    public static final MyApplication instance2 = new MyApplication();
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

    public String userToken;
    public boolean isLogin;
    public List<HouseBean> houseList = new ArrayList<>();
}
