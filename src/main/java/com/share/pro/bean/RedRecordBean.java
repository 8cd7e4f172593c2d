/*
 * Read-only record of five text fields (state text, creation time, account, money, remark), with
 * getters only and no parsing.
 */
package com.share.pro.bean;

public class RedRecordBean {
    String stateTxt;
    String createTime;
    String withdrawalAccount;
    String money;
    String remark;

    public String getStateTxt() {
        return stateTxt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getWithdrawalAccount() {
        return withdrawalAccount;
    }

    public String getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }
}
