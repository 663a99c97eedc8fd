// Stand-in for the Icarus rich-text editor library, which no registry serves: only the members this app calls.
package com.github.mr5.icarus.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Editor settings passed to Simditor when Icarus renders: placeholder text, clean paste, and the
 * attributes kept on each tag.
 */
public class Options {
    private String placeholder = "";
    private boolean cleanPaste;
    private final Map<String, List<String>> allowedAttributes = new LinkedHashMap<>();

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setCleanPaste(boolean cleanPaste) {
        this.cleanPaste = cleanPaste;
    }

    public void addAllowedAttributes(String tag, List<String> attributes) {
        allowedAttributes.put(tag, attributes);
    }

    /**
     * These settings as Simditor option JSON.
     */
    public String toJson() {
        try {
            JSONObject attributes = new JSONObject();
            for (Map.Entry<String, List<String>> entry : allowedAttributes.entrySet()) {
                attributes.put(entry.getKey(), new JSONArray(entry.getValue()));
            }
            JSONObject json = new JSONObject();
            json.put("placeholder", placeholder);
            json.put("cleanPaste", cleanPaste);
            json.put("allowedAttributes", attributes);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
