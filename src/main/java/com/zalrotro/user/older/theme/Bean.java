/*
 * Booking type entry, kept in ThemeBean's booking_types list and filled by fastjson.
 */
package com.zalrotro.user.older.theme;

import com.zalrotro.common.base.Basebean;

/**
 * 预约类型
 */
public class Bean extends Basebean {
	private static final long serialVersionUID = 8345121512798564454L;
	public String id;
	public String title;
 	public String price;
 	public String time;
}
