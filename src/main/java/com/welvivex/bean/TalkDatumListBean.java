/*
 * Holds a list of TalkDatumBean in its public data field.
 */
package com.welvivex.bean;

import java.util.List;

public class TalkDatumListBean extends BaseBean {



    public List<TalkDatumBean> data;


}
