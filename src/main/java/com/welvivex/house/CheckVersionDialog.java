package com.welvivex.house;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welvivex.R;

/**
 * Offers a new app version. Updating reports R.id.check_ok to the listener; a required update
 * cannot be put off. The texts live in the arguments, and a dialog the system recreates reports to
 * its activity when that is a listener, so it survives rotation.
 */
public class CheckVersionDialog extends DialogFragment {
    public DialogClickListener listener;

    public CheckVersionDialog() {
    }

    public CheckVersionDialog(String title, boolean requireUpdate, String message) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putBoolean("requireUpdate", requireUpdate);
        args.putString("message", message);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        boolean requireUpdate = args.getBoolean("requireUpdate");
        if (listener == null && getActivity() instanceof DialogClickListener) {
            listener = (DialogClickListener) getActivity();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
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
