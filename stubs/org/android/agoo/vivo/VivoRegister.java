package org.android.agoo.vivo;

import android.content.Context;

/**
 * Stand-in for Umeng's vendor push channel module, which no registry serves: there is no vendor
 * push service here, so registering does nothing.
 */
public class VivoRegister {

    public static void register(Context context) {
    }
}
