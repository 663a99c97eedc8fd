/*
 * Holds string constants naming the app's custom permissions, read as Manifest.permission.NAME.
 */
package com.welvivex;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.welvivex.permission.C2D_MESSAGE";
        /**
         * Only this one sits under the com.welvivex.push prefix.
         */
        public static final String MESSAGE = "com.welvivex.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.welvivex.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG = "com.welvivex.permission.RECEIVE_MSG";
    }
}
