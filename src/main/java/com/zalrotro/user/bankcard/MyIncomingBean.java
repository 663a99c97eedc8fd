package com.zalrotro.user.bankcard;

import com.zalrotro.common.base.Basebean;

/**
 * @Title:MyIncomingBean
 * @Package com.zalrotro.user.bankcard
 * @Description: 个人中心收入实体类
 */
public class MyIncomingBean extends Basebean {

    /**
     * Public fields named after the response keys, so fastjson fills them directly. Renaming one
     * stops that key from being read. Amounts and counts stay strings.
     */
    public String total;//总金额
    public String trading;//交易中（正在结算｜正在发钱）
    public String settling;//结算中
    public String settled;//已结算
    public String last_settled_time;//最新结算时间
    public String update_time;//收入更新时间
    public String settled_number;//已结算笔数
    public String settling_number;//正在结算笔数
    public String trading_number;//交易中的笔数
    public String receive;//已打款
    public String receive_count;//已打款笔数
    public String refund_count;//退款笔数
    public String refund;//退款
    public String id;//银行卡ID
    public String bank_name;//开户行
    public String bank_branch;//支行
    public String user_name;//开户人姓名
    public String card_number;//银行卡号
    public String identity_no;//身份证号

}
