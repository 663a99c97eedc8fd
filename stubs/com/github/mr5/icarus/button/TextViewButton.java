// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.button;

import android.widget.TextView;

import com.github.mr5.icarus.Icarus;
import com.github.mr5.icarus.popover.Popover;

/**
 * A toolbar button on a TextView: a tap opens its popover if it has one, otherwise runs the
 * editor command named by setName (bold, italic, ol, ul, blockquote, code, hr, alignLeft, ...).
 */
public class TextViewButton {
    private final TextView textView;
    private final Icarus icarus;
    private String name;
    private Popover popover;

    public TextViewButton(TextView textView, Icarus icarus) {
        this.textView = textView;
        this.icarus = icarus;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopover(Popover popover) {
        this.popover = popover;
    }

    public void onClick() {
        if (popover != null) {
            popover.show();
        } else {
            icarus.command(name, null);
        }
    }
}
