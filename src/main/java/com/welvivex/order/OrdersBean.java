/*
 * A plain holder for one order between two users. It holds each side's id, name, photo and phone,
 * plus price, status, times, an IM account id and an attached nimlib IMMessage. Every field is
 * public and mutable.
 */
package com.welvivex.order;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zalrotro.common.base.Basebean;

public class OrdersBean extends Basebean {

    public String id;
    public String content;
    public String beginTime;
    public String text;


    public IMMessage emMessage;
    public String fromUserId;
    public String fromUserName;
    public String fromUserPhoto;
    public String toUserId;
    public String toUserName;
    public String toUserPhoto;
    public String createTime;
    public String yunxinID;
    public String price;
    public String toUserPhone;
    public String fromUserPhone;
    public String status;

    public long timeShow;


    public static final String TYPE1 = "TYPE1";
    public static final String TYPE2 = "TYPE2";
    public static final String TYPE3 = "TYPE3";
    /**
     * Starts as TYPE1 unless set. The three constants are the only values declared for it.
     */
    public String type = TYPE1;

}
