/*
 * Adds one public String field, data, to whatever BaseBean carries.
 */
package com.welvivex.bean;

public class PayOrderBean extends BaseBean {
     public String data;
}
