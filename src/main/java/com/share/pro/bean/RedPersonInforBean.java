/*
 * Holds a user's identity, credit and withdrawal settings for the payout screens. That covers
 * real-name and verification status, money that can be used or returned, payout method and bank
 * details, a bank list and the wangwang ids. Status codes such as payKind and authStatus are
 * Strings, so compare them with equals("1"), not ==.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so an instance can be handed to another screen; its list fields must hold
 * serializable elements for that to work.
 */
public class RedPersonInforBean extends BaseResponseBean implements Serializable {

    /**
     * auth_status : 2
     * canUseMoney : 359.75
     * canReturnMoney : 359.75
     * accountMsg : 账户已审核
     * payKind : 1
     * bankAddress : 12345678
     */

    String trueName;
    String authTrueName;  // 用户平台实名认证姓名
    String creditLevel; // 信用等级
    String canUseMoney;  // 可用收益
    String canUseLimit;  // 可用额度
    String expectIncome; // 预计收益
    String actualIncome;  //实际收益
    /**
     * The sample shows canReturnMoney equal to canUseMoney ("359.75"), but nothing here keeps the
     * two in step.
     */
    String canReturnMoney;

    String payKind; // 提现方式,0 银行卡,1 支付宝
    /**
     * The sample shows a digit string; read it together with payKind, since the bank fields apply
     * to the card payout.
     */
    String bankAddress;
    /**
     * A message for display about the account's review state, e.g. "账户已审核" in the sample.
     */
    String accountMsg;
    String payBankKind; // 银行名称
    String payRemark;   // 开户行
    /**
     * Text that goes with authStatus for display; the code stores it as is.
     */
    String authMsg;
    String authStatus;  //  "未认证(实名认证之后才能使用提现功能)",0 "等待审核",1 审核通过,2 审核不通过,3
    String complateWithdrawalMoney; // 待审核收益

    /**
     * Used when payKind is "1", the Alipay payout, rather than the bank fields.
     */
    String alipayAccount;

    /**
     * Declared as ArrayList rather than List, so setBankList only accepts an ArrayList.
     */
    ArrayList<BeanBean> bankList;
    /**
     * beans is a single String, not a list, despite the plural name.
     */
    String beans;

    /**
     * One WangIdSBean per id; null when the key is missing.
     */
    List<WangIdSBean> wangwangIds;

    public String getComplateWithdrawalMoney() {
        return complateWithdrawalMoney;
    }

    public void setComplateWithdrawalMoney(String complateWithdrawalMoney) {
        this.complateWithdrawalMoney = complateWithdrawalMoney;
    }

    public String getAuthTrueName() {
        return authTrueName;
    }

    public void setAuthTrueName(String authTrueName) {
        this.authTrueName = authTrueName;
    }

    public String getCanReturnMoney() {
        return canReturnMoney;
    }

    public void setCanReturnMoney(String canReturnMoney) {
        this.canReturnMoney = canReturnMoney;
    }

    public String getCanUseMoney() {
        return canUseMoney;
    }

    public void setCanUseMoney(String canUseMoney) {
        this.canUseMoney = canUseMoney;
    }

    public String getCanUseLimit() {
        return canUseLimit;
    }

    public void setCanUseLimit(String canUseLimit) {
        this.canUseLimit = canUseLimit;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public void setAuthMsg(String authMsg) {
        this.authMsg = authMsg;
    }

    public String getAccountMsg() {
        return accountMsg;
    }

    public void setAccountMsg(String accountMsg) {
        this.accountMsg = accountMsg;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getPayKind() {
        return payKind;
    }

    public void setPayKind(String payKind) {
        this.payKind = payKind;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getPayBankKind() {
        return payBankKind;
    }

    public void setPayBankKind(String payBankKind) {
        this.payBankKind = payBankKind;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public ArrayList<BeanBean> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<BeanBean> bankList) {
        this.bankList = bankList;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getCreditLevel() {
        return creditLevel;
    }

    public void setCreditLevel(String creditLevel) {
        this.creditLevel = creditLevel;
    }

    public String getExpectIncome() {
        return expectIncome;
    }

    public void setExpectIncome(String expectIncome) {
        this.expectIncome = expectIncome;
    }

    public String getActualIncome() {
        return actualIncome;
    }

    public void setActualIncome(String actualIncome) {
        this.actualIncome = actualIncome;
    }

    public String getBeans() {
        return beans;
    }

    public void setBeans(String beans) {
        this.beans = beans;
    }

    public List<WangIdSBean> getWangwangIds() {
        return wangwangIds;
    }

    public void setWangwangIds(List<WangIdSBean> wangwangIds) {
        this.wangwangIds = wangwangIds;
    }
}
