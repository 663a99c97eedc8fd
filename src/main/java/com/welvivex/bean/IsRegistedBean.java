package com.welvivex.bean;

/**
 * Whether a phone number is registered: data is 1 when registered, 0 when not.
 */
public class IsRegistedBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
