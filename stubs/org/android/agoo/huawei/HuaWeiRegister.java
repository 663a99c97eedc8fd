package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for Umeng's vendor push channel module, which no registry serves: there is no vendor
 * push service here, so registering does nothing.
 */
public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
