package com.share.pro.bean;

/**
 * One exchange record. state "1" or "9" means the order can still be cancelled.
 */
public class ConsumeBean {
    String accountTxt;
    String description;
    String timeTxt;
    String state;
    String orderId;

    public String getAccountTxt() {
        return accountTxt;
    }

    public String getDescription() {
        return description;
    }

    public String getTimeTxt() {
        return timeTxt;
    }

    public String getState() {
        return state;
    }

    public String getOrderId() {
        return orderId;
    }
}
