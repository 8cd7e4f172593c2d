package com.share.pro.bean;

/**
 * One apprentice in the offline tab's list: the nickname and the coins the apprentice earned.
 */
public class OffLineListBean {
    String nickName;
    String earnCoin;

    public String getNickName() {
        return nickName;
    }

    public String getEarnCoin() {
        return earnCoin;
    }
}
