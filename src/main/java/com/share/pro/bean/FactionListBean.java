package com.share.pro.bean;

/**
 * One entry of the downline log: who in the downline earned, what and when.
 */
public class FactionListBean {
    String userId;
    String nickName;
    String remark;
    String timeTxt;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getTimeTxt() {
        return timeTxt;
    }
}
