package com.share.pro.bean;

/**
 * One apprentice in the downline list, with the coins he earned.
 */
public class OffLineListBean {
    String userId;
    String nickName;
    String earnCoin;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEarnCoin() {
        return earnCoin;
    }
}
