// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.popover;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mr5.icarus.Callback;
import com.github.mr5.icarus.Icarus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the editor's HTML source for editing and puts the edited source back.
 */
public class HtmlPopoverImpl implements Popover {
    private final TextView textView;
    private final Icarus icarus;

    public HtmlPopoverImpl(TextView textView, Icarus icarus) {
        this.textView = textView;
        this.icarus = icarus;
    }

    @Override
    public void show() {
        icarus.getContent(new Callback() {
            @Override
            public void run(String params) {
                final EditText sourceEdit = new EditText(textView.getContext());
                try {
                    sourceEdit.setText(new JSONObject(params).optString("content"));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                new AlertDialog.Builder(textView.getContext())
                        .setTitle("HTML")
                        .setView(sourceEdit)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                icarus.setContent(sourceEdit.getText().toString());
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }
        });
    }
}
