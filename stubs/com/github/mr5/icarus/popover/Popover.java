// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.popover;

/**
 * What a toolbar button opens instead of running its command directly.
 */
public interface Popover {

    void show();
}
