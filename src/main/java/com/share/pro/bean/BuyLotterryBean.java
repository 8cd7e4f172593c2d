/*
 * Carries five public string fields, all kept as text, including isWin.
 */
package com.share.pro.bean;

public class BuyLotterryBean {
public String isWin;
public String noAndroid;
public String winUserCoin;
public String remark;
public String multiple;
}
