// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.popover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

/**
 * Lets the user pick a text size for the selected text.
 */
public class FontScalePopoverImpl implements Popover {
    private static final String[] LABELS = {"特大", "大", "正常", "小"};
    private static final String[] SIZES = {"1.5em", "1.25em", "1em", "0.75em"};

    private final TextView textView;
    private final Icarus icarus;

    public FontScalePopoverImpl(TextView textView, Icarus icarus) {
        this.textView = textView;
        this.icarus = icarus;
    }

    @Override
    public void show() {
        new AlertDialog.Builder(textView.getContext())
                .setItems(LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        icarus.command("fontScale", SIZES[which]);
                    }
                })
                .show();
    }
}
