package com.welvivex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.welvivex.R;

/**
 * Tells the user that the link was copied; the button closes it.
 */
public class CopySuccessDialog extends Dialog {

    public CopySuccessDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy_success);
        findViewById(R.id.dialog_copy_success_ok).setOnClickListener(v -> dismiss());
    }
}
