package com.welvivex.bean;

/**
 * Extra fields of a push message: type picks the page to open and id the item shown there.
 */
public class PushBean {

    private int type;
    private int id;

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
