/*
 * Carries one list of DailyLotterywinBean entries together with a group of String values on top of
 * BaseResponseBean. These are three remarks, a remaining time, marquee text, a show state, a
 * submit time, and the text and state of one button. Every field is package-private with a
 * matching getter and setter that only read or replace it. The state values are Strings, so a
 * reader decides on them by text comparison, and any field may be null until set.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class LuckBean extends BaseResponseBean {
    List<DailyLotterywinBean> listDailyLotterywin;
    String remark1;
    String remark2;
    String remark3;
    /**
     * Kept as text, so any countdown built from it has to parse it first and cope with null or
     * non-numeric input.
     */
    String remainingTime;
    String marqueelotteryapply; //大转盘文字广告
    /**
     * A String state, so a check against it must use string equality; null when the setter has not
     * run.
     */
    String showState;
    String lotterySubTime;

    /**
     * These two are separate fields, and nothing here keeps the text and the state in step;
     * callers must set both together.
     */
    String lotteryapplyBtnTxt;
    String lotteryapplyBtnState;

    public String getLotterySubTime() {
        return lotterySubTime;
    }

    public void setLotterySubTime(String lotterySubTime) {
        this.lotterySubTime = lotterySubTime;
    }

    public String getLotteryapplyBtnState() {
        return lotteryapplyBtnState;
    }

    public void setLotteryapplyBtnState(String lotteryapplyBtnState) {
        this.lotteryapplyBtnState = lotteryapplyBtnState;
    }

    public String getLotteryapplyBtnTxt() {
        return lotteryapplyBtnTxt;
    }

    public void setLotteryapplyBtnTxt(String lotteryapplyBtnTxt) {
        this.lotteryapplyBtnTxt = lotteryapplyBtnTxt;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getMarqueelotteryapply() {
        return marqueelotteryapply;
    }

    public void setMarqueelotteryapply(String marqueelotteryapply) {
        this.marqueelotteryapply = marqueelotteryapply;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public List<DailyLotterywinBean> getListDailyLotterywin() {
        return listDailyLotterywin;
    }

    /**
     * Stores the list reference without copying, so the caller and the bean share the same list
     * afterwards.
     */
    public void setListDailyLotterywin(List<DailyLotterywinBean> listDailyLotterywin) {
        this.listDailyLotterywin = listDailyLotterywin;
    }
}
