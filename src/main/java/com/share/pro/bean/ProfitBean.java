/*
 * Holds the earnings and traffic figures for the profit screen: daily, yesterday, 30-day and
 * all-time counts and coin totals, each as a String. It also holds a list of per-share earnings
 * rows. Base response fields come from BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * No field has a default, so any key the server leaves out reads back as null from its getter.
 */
public class ProfitBean extends BaseResponseBean {

    /**
     * Lottery coin earned for the day, kept separate from dailyEarnCoin.
     */
    String dailyLotteryEarnCoin;
    /**
     * The capital S in oneSelfEarning differs from oneselfEarning in PersonBean, so the JSON key
     * must match this spelling exactly for the value to be filled.
     */
    String oneSelfEarning;
    String accountBalance;
    /**
     * All-time count, next to the 30-day, yesterday and today counts below.
     */
    String allIpCount;
    String dailyEarnCoin;  // 本日贡献
    String day30EarnCoin;
    String day30IpCount;  //个
    String todayIpCount;    // 今日产生
    String traineeEarning;
    /**
     * yesterdayEarnCoin and yesterdayIpCount pair with dailyEarnCoin and todayIpCount, so a screen
     * can show two days side by side.
     */
    String yesterdayEarnCoin;
    String yesterdayIpCount;
    /**
     * One ProfitListBean per row of share earnings; null when the key is missing, so check before
     * you iterate.
     */
    List<ProfitListBean> listShareEarnings;

    public String getDailyLotteryEarnCoin() {
        return dailyLotteryEarnCoin;
    }

    public void setDailyLotteryEarnCoin(String dailyLotteryEarnCoin) {
        this.dailyLotteryEarnCoin = dailyLotteryEarnCoin;
    }

    public String getOneSelfEarning() {
        return oneSelfEarning;
    }

    public void setOneSelfEarning(String oneSelfEarning) {
        this.oneSelfEarning = oneSelfEarning;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getAllIpCount() {
        return allIpCount;
    }

    public void setAllIpCount(String allIpCount) {
        this.allIpCount = allIpCount;
    }

    public String getDailyEarnCoin() {
        return dailyEarnCoin;
    }

    public void setDailyEarnCoin(String dailyEarnCoin) {
        this.dailyEarnCoin = dailyEarnCoin;
    }

    public String getDay30EarnCoin() {
        return day30EarnCoin;
    }

    public void setDay30EarnCoin(String day30EarnCoin) {
        this.day30EarnCoin = day30EarnCoin;
    }

    public String getDay30IpCount() {
        return day30IpCount;
    }

    public void setDay30IpCount(String day30IpCount) {
        this.day30IpCount = day30IpCount;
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

    public String getYesterdayEarnCoin() {
        return yesterdayEarnCoin;
    }

    public void setYesterdayEarnCoin(String yesterdayEarnCoin) {
        this.yesterdayEarnCoin = yesterdayEarnCoin;
    }

    public String getYesterdayIpCount() {
        return yesterdayIpCount;
    }

    public void setYesterdayIpCount(String yesterdayIpCount) {
        this.yesterdayIpCount = yesterdayIpCount;
    }

    public List<ProfitListBean> getListShareEarnings() {
        return listShareEarnings;
    }

    public void setListShareEarnings(List<ProfitListBean> listShareEarnings) {
        this.listShareEarnings = listShareEarnings;
    }

}
