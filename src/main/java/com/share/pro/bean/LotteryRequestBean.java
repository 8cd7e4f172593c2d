/*
 * Minimal public-field pair of a String number and an int type code.
 */
package com.share.pro.bean;

public class LotteryRequestBean {
    public String no;
    public int type;
}
