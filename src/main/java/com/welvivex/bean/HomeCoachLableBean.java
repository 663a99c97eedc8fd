/*
 * BaseBean whose private data field holds one nested DataBean with banner values and three loosely
 * typed entries, each reached through a getter and setter.
 */
package com.welvivex.bean;

public class HomeCoachLableBean extends BaseBean {

    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

public static class DataBean {
    private String banner;
    /**
     * An int, so it reads 0 when never assigned, unlike the String fields, which read null.
     */
    private int bannerType;
    private String bannerValue;
    /**
     * bought and hot are typed Object, so whatever value was assigned comes back unchanged and
     * callers must check its runtime type before casting.
     */
    private Object bought;
    private Object hot;
    /**
     * A single String rather than a collection; any splitting or parsing of it happens outside
     * this class.
     */
    private String list;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerValue() {
        return bannerValue;
    }

    public void setBannerValue(String bannerValue) {
        this.bannerValue = bannerValue;
    }

    public Object getBought() {
        return bought;
    }

    public void setBought(Object bought) {
        this.bought = bought;
    }

    public Object getHot() {
        return hot;
    }

    public void setHot(Object hot) {
        this.hot = hot;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
}
