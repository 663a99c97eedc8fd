/*
 * Data holder for an activity notice: its content text and a url.
 */
package com.zalrotro.yunxin.system.order;

import com.zalrotro.common.base.Basebean;

/**
 * 活动
 */
public class ActiviesBean extends Basebean {

    public String content;
    public String url;

}
