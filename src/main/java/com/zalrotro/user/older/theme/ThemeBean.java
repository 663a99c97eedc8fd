/*
 * Theme record parsed by fastjson from the "themes" array that ThemeListFragment loads; numeric
 * values such as price, score and counts are kept as strings.
 */
package com.zalrotro.user.older.theme;

import com.zalrotro.common.base.Basebean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 主题
 */
public class ThemeBean extends Basebean implements Serializable {
	private static final long serialVersionUID = 184968887151036788L;
	public String id;
	public String theme_other;
	public String title;
	public String description;// 简介
	public String content;// 目录
	public String theme_industry_id;
	public String type;
	public String create_time;
	public String price;

	public String score_count;
	public String score;

	public String call_count;
	public String themeContent;
	public String collect_count;
	public String cost;// 成本
	public String theme_time_id;
	public String time;
	public discount discount;// 限免
	public String theme_status;// 主题审核状态
	/**
	 * Starts as an empty list, so it is non-null when the JSON has no booking_types.
	 */
	public ArrayList<Bean> booking_types = new ArrayList<Bean>();

}
