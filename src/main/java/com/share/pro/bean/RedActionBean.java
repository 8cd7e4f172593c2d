/*
 * Six text fields with getters and no setters, so every value, prices and money included, reaches
 * callers as a string.
 */
package com.share.pro.bean;

/**
 * One record of an order's log, an entry of RedActionResponseBean.data.
 */
public class RedActionBean {
	/**
	 * Like the other amounts here, this is text, so any arithmetic needs the caller to parse it
	 * first.
	 */
	String price;
	String userPrice;
	String money;
	String stateShow;
	String updateTime;
	String title;

	public String getPrice() {
		return price;
	}

	public String getUserPrice() {
		return userPrice;
	}

	public String getMoney() {
		return money;
	}

	public String getStateShow() {
		return stateShow;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getTitle() {
		return title;
	}
}
