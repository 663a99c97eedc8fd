package com.welvivex.message;

/**
 * A notice of the old notification list.
 */
public class MessageBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
