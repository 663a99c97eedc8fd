/*
 * Holds a theme's time-limited free offer as public strings, with start and deadline times kept
 * unparsed.
 */
package com.zalrotro.user.older.theme;

import com.zalrotro.common.base.Basebean;

/**
 * A theme's time-limited free offer (ThemeBean.discount).
 */
public class discount extends Basebean {
    public String type;
    public String title;
    public String description;
    public String rule;
    public String start_time;
    public String deadline_time;
}
