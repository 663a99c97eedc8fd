// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.entity;

/**
 * The editor's content as sent to Icarus.getContent callbacks, JSON {"content": "..."}.
 */
public class Html {
    private String content;

    public String getContent() {
        return content;
    }
}
