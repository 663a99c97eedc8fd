/*
 * Fields of the last-order reply that P2PMessageActivity parses; PtoporderStatusView reads
 * order_title and order_status.
 */
package com.zalrotro.yunxin.ui.chat.activity;

import com.zalrotro.common.base.Basebean;

/**
 *订单状态信息
 */
public class LastOrderBean extends Basebean {
    public String order_status;
    public String msg;
    public String order_title;//订单名称
    public String has_order;//是否有订单
    public String has_call;//是否通话
}
