/*
 * A Serializable holder of icon, title, price and column id.
 */
package com.welvivex.bean;

import java.io.Serializable;

public class TalkCoumnOrderBean implements Serializable {

    public String icon;
    public String title;
    public double price;
    public int talkColumnId;

}
