// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus;

/**
 * Receives an answer from the editor page, e.g. the JSON {"content": "..."} of getContent.
 */
public interface Callback {

    void run(String params);
}
