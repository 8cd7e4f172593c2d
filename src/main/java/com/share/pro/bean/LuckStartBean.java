/*
 * Holds only a remark String and a show-state String over BaseResponseBean, each with a plain
 * getter and setter and no checks.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class LuckStartBean extends BaseResponseBean {
    String remark1;
    String showState;

    public String getShowState() {
        return showState;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }
}
