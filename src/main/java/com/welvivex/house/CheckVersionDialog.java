package com.welvivex.house;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welvivex.R;

/**
 * Offers a new app version. Updating reports R.id.check_ok to the listener; a required update
 * cannot be put off.
 */
public class CheckVersionDialog extends DialogFragment {
    public DialogClickListener listener;
    private final String title;
    private final boolean requireUpdate;
    private final String message;

    public CheckVersionDialog(String title, boolean requireUpdate, String message) {
        this.title = title;
        this.requireUpdate = requireUpdate;
        this.message = message;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.fClick1(R.id.check_ok);
                        }
                    }
                });
        if (!requireUpdate) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        setCancelable(!requireUpdate);
        return builder.create();
    }

    public interface DialogClickListener {
        void fClick1(int id);
    }
}
