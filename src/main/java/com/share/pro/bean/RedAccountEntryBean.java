/*
 * Describes the state of a red-packet account, with its money totals and withdrawal history. The
 * sample reply shows the amounts as two-decimal strings such as "0.00". The list of past
 * withdrawals holds RedRecordBean items.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * Describe:
 * {"withdrawalList":[],"applyWithdrawalCash":"50","totalMoney":"0.00","actualEarning":"0.00","canWithdrawalCash":"0.00","remark":"";"msg":";"status":"2","success":"true","complateWithdrawalMoney":"0.00","msg2":"";"remark2":;"depositMoney":"0.00"}
 */
public class RedAccountEntryBean extends BaseResponseBean {

    /**
     * actualEarning : 0
     * applyWithdrawalCash : 50
     * canWithdrawalCash : 0
     * complateWithdrawalMoney : 0
     * depositMoney : 0
     * totalMoney : 0
     */

    String actualEarning;
    /**
     * In the sample this is "50" while every other amount is "0.00"; it is read as text and never
     * compared to canWithdrawalCash here.
     */
    String applyWithdrawalCash;
    /**
     * Amount currently available to withdraw, as text.
     */
    String canWithdrawalCash;
    /**
     * The spelling complateWithdrawalMoney must match the JSON key exactly, so do not rename the
     * field without changing the server key.
     */
    String complateWithdrawalMoney;
    /**
     * 可以放入红包金额
     */
    String depositMoney;
    /**
     * Total money on the account, as text; "0.00" in the sample.
     */
    String totalMoney;

    /**
     * The sample returns an empty array, so an empty list is a normal result and needs no error
     * path.
     */
    List<RedRecordBean> withdrawalList;

    public String getActualEarning() {
        return actualEarning;
    }

    public void setActualEarning(String actualEarning) {
        this.actualEarning = actualEarning;
    }

    public String getApplyWithdrawalCash() {
        return applyWithdrawalCash;
    }

    public void setApplyWithdrawalCash(String applyWithdrawalCash) {
        this.applyWithdrawalCash = applyWithdrawalCash;
    }

    public String getCanWithdrawalCash() {
        return canWithdrawalCash;
    }

    public void setCanWithdrawalCash(String canWithdrawalCash) {
        this.canWithdrawalCash = canWithdrawalCash;
    }

    public String getComplateWithdrawalMoney() {
        return complateWithdrawalMoney;
    }

    public void setComplateWithdrawalMoney(String complateWithdrawalMoney) {
        this.complateWithdrawalMoney = complateWithdrawalMoney;
    }

    public String getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(String depositMoney) {
        this.depositMoney = depositMoney;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<RedRecordBean> getWithdrawalList() {
        return withdrawalList;
    }

    public void setWithdrawalList(List<RedRecordBean> withdrawalList) {
        this.withdrawalList = withdrawalList;
    }

}
