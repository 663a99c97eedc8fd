package com.welvivex.comment;

import java.io.Serializable;

/**
 * A comment of an article or answer on the old comment pages.
 */
public class CommentBean implements Serializable {
    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
