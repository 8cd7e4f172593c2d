/*
 * Holds a set of text, picture, state and account values as a plain mutable value object, on top
 * of whatever BaseResponseBean carries. Each private field is reached only through its own getter
 * and setter pair, and no member reads or changes another. As a result there is no shared state,
 * no derived value and no required call order. Nearly every value is kept as a String, so any
 * parsing or formatting is left to the code that fills and reads the bean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class GoodsTryDetailBean extends BaseResponseBean{
    /**
     * Each String field starts as null and stays null until its setter runs, so readers must allow
     * for null on any of them.
     */
    private String allCountTxt;
    private String allPriceTxt;
    private String pic;
    private String priceTxt;
    private String ruleBtnTxt;
    /**
     * Kept as text rather than a number or enum, so any check against it has to be a string
     * comparison such as equals.
     */
    private String state;
    private String stateBtnTxt;
    private String stateRemark;
    private String title;
    private String tryProcessTxt;
    private String tryProcessImg;
    private String dailyRemainCountTxt;
    private String remainTime;
    /**
     * Stored as raw markup in one String; the bean does not parse, check or escape it.
     */
    private String demandHtml;
    private String alipayAccountTxt;
    private String stateTitle;
    private String alertRemark;
    private String outsideOrderNo;
    private String alipayAccount;
    /**
     * The only primitive field: when never set it reads as 0, not null, so an absent value cannot
     * be told apart from a real zero.
     */
    private int controlCount;
    private String picOrder;

    public String getPicOrder() {
        return picOrder;
    }

    /**
     * Like every setter here, it stores the given reference as is, with no null check or trimming,
     * so passing null clears the value.
     */
    public void setPicOrder(String picOrder) {
        this.picOrder = picOrder;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    /**
     * Returns the int directly; a caller that needs it as text must convert it.
     */
    public int getControlCount() {
        return controlCount;
    }

    public void setControlCount(int controlCount) {
        this.controlCount = controlCount;
    }

    public String getAlertRemark() {
        return alertRemark;
    }

    public void setAlertRemark(String alertRemark) {
        this.alertRemark = alertRemark;
    }

    public String getOutsideOrderNo() {
        return outsideOrderNo;
    }

    public void setOutsideOrderNo(String outsideOrderNo) {
        this.outsideOrderNo = outsideOrderNo;
    }

    public String getAlipayAccountTxt() {
        return alipayAccountTxt;
    }

    public void setAlipayAccountTxt(String alipayAccountTxt) {
        this.alipayAccountTxt = alipayAccountTxt;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getDemandHtml() {
        return demandHtml;
    }

    public void setDemandHtml(String demandHtml) {
        this.demandHtml = demandHtml;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getDailyRemainCountTxt() {
        return dailyRemainCountTxt;
    }

    public void setDailyRemainCountTxt(String dailyRemainCountTxt) {
        this.dailyRemainCountTxt = dailyRemainCountTxt;
    }

    public String getTryProcessImg() {
        return tryProcessImg;
    }

    public void setTryProcessImg(String tryProcessImg) {
        this.tryProcessImg = tryProcessImg;
    }

    public String getAllCountTxt() {
        return allCountTxt;
    }

    public void setAllCountTxt(String allCountTxt) {
        this.allCountTxt = allCountTxt;
    }

    public String getAllPriceTxt() {
        return allPriceTxt;
    }

    public void setAllPriceTxt(String allPriceTxt) {
        this.allPriceTxt = allPriceTxt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPriceTxt() {
        return priceTxt;
    }

    public void setPriceTxt(String priceTxt) {
        this.priceTxt = priceTxt;
    }

    public String getRuleBtnTxt() {
        return ruleBtnTxt;
    }

    public void setRuleBtnTxt(String ruleBtnTxt) {
        this.ruleBtnTxt = ruleBtnTxt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateBtnTxt() {
        return stateBtnTxt;
    }

    public void setStateBtnTxt(String stateBtnTxt) {
        this.stateBtnTxt = stateBtnTxt;
    }

    public String getStateRemark() {
        return stateRemark;
    }

    public void setStateRemark(String stateRemark) {
        this.stateRemark = stateRemark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTryProcessTxt() {
        return tryProcessTxt;
    }

    public void setTryProcessTxt(String tryProcessTxt) {
        this.tryProcessTxt = tryProcessTxt;
    }
}
