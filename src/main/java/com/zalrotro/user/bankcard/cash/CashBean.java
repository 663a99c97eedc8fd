/*
 * Holds one record parsed by CashRecordFragment from the "records" array. fastjson fills these
 * public string fields by name.
 */
package com.zalrotro.user.bankcard.cash;

import com.zalrotro.common.base.Basebean;

public class CashBean extends Basebean{
	public String id;
    public String money;
    public String commission_fee;
    public String tax;
    public String income;
    public String start_time;
    public String end_time;
    public String status_text;
    public String bank_name;
    public String bank_account;
}
