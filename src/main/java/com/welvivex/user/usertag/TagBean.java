/*
 * Plain holder of a label's id and name, both null until set, of which TagAdapter shows only the
 * name. It is Serializable, so it can go through Java serialization.
 */
package com.welvivex.user.usertag;

import java.io.Serializable;

/**
 * One label of a user's profile.
 */
public class TagBean implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
