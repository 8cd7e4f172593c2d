/*
 * Collects a group of String values about counts, earnings, texts, names, an invitation code and a
 * user id, plus one list of OffLineListBean entries. All of them sit on top of BaseResponseBean.
 * Every field is package-private with a getter and setter that only read or replace it, so nothing
 * is computed and no call order is needed. Since the earnings and counts are Strings, any total or
 * comparison must parse them first.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class OffLineBean extends BaseResponseBean {
    /**
     * Not derived from the list below, so this count and that list's size can differ unless the
     * filler keeps them equal.
     */
    String prenticeCount; //总数
    String yesterdayEarnCoin; //昨日收益
    String dailyEarnCoin;
    String day30EarnCoin; //30日收益
    String devRuleText; //教程文字
    String subordinateText; //门生说明文字
    String superNickName;
    List<OffLineListBean> listSubEarnings;
    String fengchuanName;
    String fengchuanImg;
    /**
     * A String rather than a boolean; decide on it by comparing text, and allow for null.
     */
    String isShowRecom;
    /**
     * Kept exactly as set, with no format or length check in this bean.
     */
    String invitationCode;
    String traineeEarning;
    /**
     * An id held as text, so leading zeros or non-digit characters survive as given.
     */
    String recommUserId;

    public String getRecommUserId() {
        return recommUserId;
    }

    public void setRecommUserId(String recommUserId) {
        this.recommUserId = recommUserId;
    }

    public String getTraineeEarning() {
        return traineeEarning;
    }

    public void setTraineeEarning(String traineeEarning) {
        this.traineeEarning = traineeEarning;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getIsShowRecom() {
        return isShowRecom;
    }

    public void setIsShowRecom(String isShowRecom) {
        this.isShowRecom = isShowRecom;
    }

    public String getFengchuanName() {
        return fengchuanName;
    }

    public void setFengchuanName(String fengchuanName) {
        this.fengchuanName = fengchuanName;
    }

    public String getFengchuanImg() {
        return fengchuanImg;
    }

    public void setFengchuanImg(String fengchuanImg) {
        this.fengchuanImg = fengchuanImg;
    }

    public String getPrenticeCount() {
        return prenticeCount;
    }

    public void setPrenticeCount(String prenticeCount) {
        this.prenticeCount = prenticeCount;
    }
    public String getSubordinateText() {
        return subordinateText;
    }

    public void setSubordinateText(String subordinateText) {
        this.subordinateText = subordinateText;
    }
    public String getSuperNickName() {
        return superNickName;
    }

    public void setSuperNickName(String superNickName) {
        this.superNickName = superNickName;
    }

    public String getYesterdayEarnCoin() {
        return yesterdayEarnCoin;
    }

    public void setYesterdayEarnCoin(String yesterdayEarnCoin) {
        this.yesterdayEarnCoin = yesterdayEarnCoin;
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

    public String getDevRuleText() {
        return devRuleText;
    }

    public void setDevRuleText(String devRuleText) {
        this.devRuleText = devRuleText;
    }

    public List<OffLineListBean> getListSubEarnings() {
        return listSubEarnings;
    }

    /**
     * The stored list is the caller's own reference, not a copy.
     */
    public void setListSubEarnings(List<OffLineListBean> listSubEarnings) {
        this.listSubEarnings = listSubEarnings;
    }
}
