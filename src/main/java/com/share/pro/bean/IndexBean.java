/*
 * Gathers the values of one index screen into a mutable bean built on BaseResponseBean. It holds
 * two kinds of list: one of IndexADBean, one of IndexPicBean. It also holds two lists of plain
 * strings, plus a number of single String values. Each field has a getter and setter that only
 * read or replace it, with no checks and no links between fields, so callers may set them in any
 * order.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class IndexBean extends BaseResponseBean {
    /**
     * Fields here have no access modifier, so code in the same package can read or write them
     * directly and skip the accessors.
     */
    List<IndexADBean> listShareType;
    /**
     * Money and count values are all Strings; a caller that needs arithmetic must parse them and
     * deal with null or non-numeric text itself.
     */
    String accountBalance;
    String dailyEarnCoin;
    String day30IpCount;
    List<String> listQqQun;
    List<String> listAbout;

    String serverHost;
    String todayIpCount;
    String consumeMarquee; //文字广告
    String fengchuanName;
    String fengchuanImg;

    /**
     * A String rather than a boolean, so a caller must compare its text to decide, and null is
     * possible when unset.
     */
    String isWxDirectShare;//是否直接分享到微信
    /**
     * A caller that needs it as a number has to parse it, for example "3" to 3, and handle null or
     * bad text.
     */
    String indexWeiTaskCnt;//首页分享个数
    String hideShareSp;
    List<IndexPicBean> listIndexPic; //首页展示图



    public List<IndexPicBean> getListIndexPic() {
        return listIndexPic;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public void setListIndexPic(List<IndexPicBean> listIndexPic) {
        this.listIndexPic = listIndexPic;
    }

    public String getIndexWeiTaskCnt() {
        return indexWeiTaskCnt;
    }

    public void setIndexWeiTaskCnt(String indexWeiTaskCnt) {
        this.indexWeiTaskCnt = indexWeiTaskCnt;
    }

    public String getIsWxDirectShare() {
        return isWxDirectShare;
    }

    public void setIsWxDirectShare(String isWxDirectShare) {
        this.isWxDirectShare = isWxDirectShare;
    }

    /**
     * Returns the live list held by the bean, or null if it was never set.
     */
    public List<String> getListAbout() {
        return listAbout;
    }

    public void setListAbout(List<String> listAbout) {
        this.listAbout = listAbout;
    }
    public String getHideShareSp() {
        return hideShareSp;
    }

    public void setHideShareSp(String hideShareSp) {
        this.hideShareSp = hideShareSp;
    }
    public String getConsumeMarquee() {
        return consumeMarquee;
    }

    public void setConsumeMarquee(String consumeMarquee) {
        this.consumeMarquee = consumeMarquee;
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
    public List<String> getListQqQun() {
        return listQqQun;
    }

    public void setListQqQun(List<String> listQqQun) {
        this.listQqQun = listQqQun;
    }


    public String getServerHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public String getTodayIpCount() {
        return todayIpCount;
    }

    public void setTodayIpCount(String todayIpCount) {
        this.todayIpCount = todayIpCount;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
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

    public List<IndexADBean> getListShareType() {
        return listShareType;
    }

    public void setListShareType(List<IndexADBean> listShareType) {
        this.listShareType = listShareType;
    }
}
