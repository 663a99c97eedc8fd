/*
 * Adds a public TalkDatumBean payload, data, to BaseBean's inherited fields.
 */
package com.welvivex.bean;

public class MaterialInfoBean extends BaseBean {

    public TalkDatumBean data;

}
