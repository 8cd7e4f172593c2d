package com.share.pro.bean;

/**
 * One day's earning from a share in the profit tab's list.
 */
public class ProfitListBean {
    String name;
    String date;
    String earnCoin;
    String ipCount;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getEarnCoin() {
        return earnCoin;
    }

    public String getIpCount() {
        return ipCount;
    }
}
