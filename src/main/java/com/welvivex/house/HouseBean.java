package com.welvivex.house;

import java.io.Serializable;

/**
 * One study area of the old home page: id and name.
 */
public class HouseBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
