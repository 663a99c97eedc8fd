/*
 * Plain holder of one top-up record, with id and createTime null and money 0.0 until set.
 * RechangeListAdapter prints createTime and money joined by two spaces.
 */
package com.welvivex.user.wallet.rechangelist;

import java.io.Serializable;

/**
 * One wallet top-up of the old wallet screen: when and how much.
 */
public class RechangeBean implements Serializable {
    private String id;
    private String createTime;
    /**
     * Money is a double, so the row shows its default Java text, for example 100.0 for a whole
     * amount.
     */
    private double money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
