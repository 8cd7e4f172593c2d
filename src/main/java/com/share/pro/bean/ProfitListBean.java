package com.share.pro.bean;

/**
 * One earning row of the earnings list: what it came from, the day, its valid IPs and its coins.
 */
public class ProfitListBean {
    String name;
    String earnDate;
    String ipCount;
    String earnCoin;

    public String getName() {
        return name;
    }

    public String getEarnDate() {
        return earnDate;
    }

    public String getIpCount() {
        return ipCount;
    }

    public String getEarnCoin() {
        return earnCoin;
    }
}
