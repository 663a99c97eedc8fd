/*
 * Holds the data for one promotion dialog: title, content, image path, button text, link and the
 * genre code that FirstFreeDialog branches on.
 */
package com.zalrotro.activites;

import com.zalrotro.common.base.Basebean;

public class FirstFreeBean extends Basebean {
    public String content;
    public String image;
    public String url;
    public String promotion_type;
    public String sure_string;
    public String title;
    public int second_number;
    public tag_hash tag_hash;
    public String genre;
    public String tag;
    public boolean update_flag;
}
