/*
 * Holds one time-tag entry parsed from the server list, plus its selection flag.
 */
package com.zalrotro.user.publishtopic.time;

import com.zalrotro.common.base.Basebean;

public class TimeTagModel extends Basebean {
    public String id;
    public String time;
    public String time_tag;
    public String time_description;
    public boolean select;
}
