// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.button;

import android.widget.TextView;

import com.github.mr5.icarus.Icarus;

/**
 * The font size button; its FontScalePopoverImpl picks the size.
 */
public class FontScaleButton extends TextViewButton {

    public FontScaleButton(TextView textView, Icarus icarus) {
        super(textView, icarus);
        setName("fontScale");
    }
}
