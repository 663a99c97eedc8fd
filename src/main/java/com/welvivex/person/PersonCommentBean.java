/*
 * Serializable holder for a comment on the person page: a string id and the text that
 * PersonCommentAdapter shows in its row.
 */
package com.welvivex.person;

import java.io.Serializable;

/**
 * A comment shown on the old person page.
 */
public class PersonCommentBean implements Serializable {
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
