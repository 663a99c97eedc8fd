/*
 * Call information tied to an order, with every field, including the remaining time, held as a
 * string.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import com.zalrotro.common.base.Basebean;

/**
 *                      通话信息
 */
public class TonghuaBean extends Basebean {
    public  String user_id;
    public  String session_id; //通话ID
    public  String remaining_time;//剩余时间
    public  String order_id;
    public  String face;
    public  String name;
    public  String hxid;
}
