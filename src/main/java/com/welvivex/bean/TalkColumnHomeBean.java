/*
 * Holds a list of TalkColumnBean in its public data field.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkColumnHomeBean extends BaseBean {


    public List<TalkColumnBean> data;


}
