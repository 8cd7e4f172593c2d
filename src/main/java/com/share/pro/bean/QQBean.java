package com.share.pro.bean;

/**
 * One QQ group: its name and number.
 */
public class QQBean {
    String name;
    String qq;

    public String getName() {
        return name;
    }

    public String getQq() {
        return qq;
    }
}
