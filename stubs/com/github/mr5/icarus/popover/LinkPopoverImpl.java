// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.popover;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

/**
 * Asks for a link's text and address, then inserts the link into the editor.
 */
public class LinkPopoverImpl implements Popover {
    private final TextView textView;
    private final Icarus icarus;

    public LinkPopoverImpl(TextView textView, Icarus icarus) {
        this.textView = textView;
        this.icarus = icarus;
    }

    @Override
    public void show() {
        Context context = textView.getContext();
        final EditText textEdit = new EditText(context);
        textEdit.setHint("链接文字");
        final EditText urlEdit = new EditText(context);
        urlEdit.setHint("链接地址");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(textEdit);
        layout.addView(urlEdit);
        new AlertDialog.Builder(context)
                .setTitle("插入链接")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = urlEdit.getText().toString().trim();
                        if (url.isEmpty()) {
                            return;
                        }
                        String text = textEdit.getText().toString().trim();
                        if (text.isEmpty()) {
                            text = url;
                        }
                        icarus.insertHtml("<a href=\"" + TextUtils.htmlEncode(url) + "\">" + TextUtils.htmlEncode(text) + "</a>");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
