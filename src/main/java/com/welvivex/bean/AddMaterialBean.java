package com.welvivex.bean;

/**
 * Reply of publishing a material; data is the new material's id.
 */
public class AddMaterialBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }
}
