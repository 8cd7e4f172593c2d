/*
 * Holds one user's profile and earnings summary as received from the server, on top of the common
 * response fields inherited from BaseResponseBean. Every amount and count is kept as a String, so
 * the text the server sent (for example "5.12" for bean) reaches the screen unchanged, and callers
 * that calculate with it must parse it first. Only sex is a primitive int.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.io.Serializable;

/**
 * Implements Serializable so a PersonBean can be written with Java serialization, for example to
 * pass it between screens. Each field has a plain getter and setter with no checks.
 */
public class PersonBean extends BaseResponseBean implements Serializable {

    
    /**
     * accountBalance : 0
     * bean : 5.12
     * dailyEarnCoin : 0.0
     * day30IpCount : 0
     * allEarning : 0
     * oneselfEarning : 0
     * shareCount : 0
     * todayIpCount : 0
     * traineeEarning : 0
     */

    /**
     * 累计收益
     */
    String allEarning;
    /**
     * 自己累计收益
     */
    String oneselfEarning;
    /**
     * 累计团队收益
     */
    String traineeEarning;
    /**
     * 代刷收益
     */
    String lotteryEarnCoin;
    /**
     * 红包金额
     */
    String accountBalance;
    /**
     * 节点个数
     */
    String shareCount;
    /**
     * 昨日贡献
     */
    String todayIpCount;
    /**
     * 昨日产生
     */
    String dailyEarnCoin;
    /**
     *  30天昨日产生
     */
    String day30IpCount;
    /**
     * nickName has no entry in the sample keys above, so a reply that leaves it out leaves it
     * null.
     */
    String nickName;
    /**
     * Being an int, sex reads as 0 rather than null when the reply does not set it, so 0 cannot be
     * told apart from a missing value.
     */
    int sex;
    // 别人进入seninfo页面时,是否显示区域和注册时间,1 可见,0 不可见
    String isShowUserInfo;
    // 是否可快速登陆,1 显示图标,0 不可快速登陆
    String quickEarnCoin;
    // 非代刷收益
    String bean;
    // 账号情况
    String account;

    /**
     * lotteryEarnCoin is also absent from the sample keys, so it stays null unless the server
     * sends it.
     */
    public String getLotteryEarnCoin() {
        return lotteryEarnCoin;
    }

    public void setLotteryEarnCoin(String lotteryEarnCoin) {
        this.lotteryEarnCoin = lotteryEarnCoin;
    }

    /**
     * bean is the one amount in the sample with a fractional value ("5.12"), so parse it as a
     * decimal, not an integer.
     */
    public String getBean() {
        return bean;
    }

    public void setBean(String bean) {
        this.bean = bean;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIsShowUserInfo() {
        return isShowUserInfo;
    }

    public void setIsShowUserInfo(String isShowUserInfo) {
        this.isShowUserInfo = isShowUserInfo;
    }

    public String getQuickEarnCoin() {
        return quickEarnCoin;
    }

    public void setQuickEarnCoin(String quickEarnCoin) {
        this.quickEarnCoin = quickEarnCoin;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * accountBalance is returned as text; the sample shows "0".
     */
    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAllEarning() {
        return allEarning;
    }

    public void setAllEarning(String allEarning) {
        this.allEarning = allEarning;
    }

    public String getDailyEarnCoin() {
        return dailyEarnCoin;
    }

    public void setDailyEarnCoin(String dailyEarnCoin) {
        this.dailyEarnCoin = dailyEarnCoin;
    }

    public String getDay30IpCount() {
        return day30IpCount;
    }

    public void setDay30IpCount(String day30IpCount) {
        this.day30IpCount = day30IpCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOneselfEarning() {
        return oneselfEarning;
    }

    public void setOneselfEarning(String oneselfEarning) {
        this.oneselfEarning = oneselfEarning;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getTodayIpCount() {
        return todayIpCount;
    }

    public void setTodayIpCount(String todayIpCount) {
        this.todayIpCount = todayIpCount;
    }

    public String getTraineeEarning() {
        return traineeEarning;
    }

    public void setTraineeEarning(String traineeEarning) {
        this.traineeEarning = traineeEarning;
    }

}
