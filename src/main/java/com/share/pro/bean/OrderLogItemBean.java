/*
 * One log row of three text values with plain accessors; it extends BaseResponseBean, so every row
 * also carries that base class's fields.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class OrderLogItemBean extends BaseResponseBean{
    String controlLog;
    String timeTxt;
    String typeTxt;

    public String getControlLog() {
        return controlLog;
    }

    public void setControlLog(String controlLog) {
        this.controlLog = controlLog;
    }

    public String getTimeTxt() {
        return timeTxt;
    }

    public void setTimeTxt(String timeTxt) {
        this.timeTxt = timeTxt;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        this.typeTxt = typeTxt;
    }
}
