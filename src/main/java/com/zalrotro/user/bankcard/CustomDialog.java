/*
 * Thin wrapper around AlertDialog.Builder that sets positive and negative buttons from string
 * resources with chained calls and returns the built dialog from create().
 */
package com.zalrotro.user.bankcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Two-button confirmation dialog of the old wallet screens.
 */
public class CustomDialog {

    public static class AlertDialogBuilder {
        /**
         * Each setter forwards to this builder and returns the wrapper, so calls chain.
         */
        private final AlertDialog.Builder builder;

        public AlertDialogBuilder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public AlertDialogBuilder setPositiveButtonText(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public AlertDialogBuilder setNegativeButtonText(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public AlertDialog create() {
            // Builds the dialog without showing it; the caller must call show().
            return builder.create();
        }
    }
}
