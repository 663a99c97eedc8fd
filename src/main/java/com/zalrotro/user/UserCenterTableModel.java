package com.zalrotro.user;

/**
 * One entry of the old user centre grid: icon, title and the count of new items.
 */
public class UserCenterTableModel {
    private int resId;
    private String title;
    private int tip;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTip() {
        return tip;
    }

    public void setTip(int tip) {
        this.tip = tip;
    }
}
