/*
 * Public string fields for one list item; numeric-looking values such as goldCoin and applyCnt
 * stay strings.
 */
package com.share.pro.bean;

public class CommonBean {
	public String goldCoin;
	public String title;;
	public String id;
	public String state;
	public String bean;
	public String createTime;
	public String taskKind;
	public String applyCnt;
	public String  logoUrl;
}
