/*
 * Serializable price option with a string id and a describe text, both set and read through plain
 * accessors with no checks.
 */
package com.welvivex.question.answer;

import java.io.Serializable;

/**
 * A price option of the old pricing screens.
 */
public class PriceBean implements Serializable {
    private String id;
    private String describe;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
