/*
 * Holds a single TalkColumnBean in data, not a list.
 */
package com.welvivex.bean;

public class TalkColumnListBean extends  BaseBean {

    public TalkColumnBean data;


}
