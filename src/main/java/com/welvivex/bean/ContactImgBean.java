/*
 * Adds one public String, data, to BaseBean; same shape as AdvertBean.
 */
package com.welvivex.bean;

public class ContactImgBean extends BaseBean {
    public String data;
}
