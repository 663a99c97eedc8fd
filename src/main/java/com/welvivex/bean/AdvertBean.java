/*
 * Adds one public String payload, data, to BaseBean's inherited fields.
 */
package com.welvivex.bean;

public class AdvertBean extends BaseBean {

    public String data;

}
