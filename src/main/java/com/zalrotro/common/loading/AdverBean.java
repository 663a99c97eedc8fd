/*
 * Holds one advertisement: its target URL, image path, display duration and update flag.
 */
package com.zalrotro.common.loading;

import com.zalrotro.common.base.Basebean;

public class AdverBean extends Basebean{
public String url;//  	网址
public String image;//  	图片
public String duration;
public boolean update_flag;
	}
