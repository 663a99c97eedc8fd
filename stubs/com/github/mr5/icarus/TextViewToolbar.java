// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus;

import android.view.View;

import com.github.mr5.icarus.button.TextViewButton;

/**
 * The editor's toolbar: each added button's TextView runs that button when tapped.
 */
public class TextViewToolbar {

    public void addButton(final TextViewButton button) {
        button.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button.onClick();
            }
        });
    }
}
