package com.zalrotro.common;

/**
 * One tab of a title tab bar: id, title and a tag.
 */
public class TabItem {
    private String id;
    private String title;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
