/*
 * Plain getter/setter holder of strings for one winner entry. Its fields are declared in two
 * groups around the accessors and are package-private, so same-package code can bypass the
 * setters.
 */
package com.share.pro.bean;

public class DailyLotterywinBean {
	String userId;
	/**
	 * isSelf is a string, so a caller must compare its text rather than test a boolean.
	 */
	String isSelf;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(String isSelf) {
		this.isSelf = isSelf;
	}

	public String getTimeTxt() {
		return timeTxt;
	}

	public void setTimeTxt(String timeTxt) {
		this.timeTxt = timeTxt;
	}

	String timeTxt;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getUserSelfPrice() {
		return userSelfPrice;
	}

	public void setUserSelfPrice(String userSelfPrice) {
		this.userSelfPrice = userSelfPrice;
	}

	public String getUserEarnTxt() {
		return userEarnTxt;
	}

	public void setUserEarnTxt(String userEarnTxt) {
		this.userEarnTxt = userEarnTxt;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Remaining fields backing the accessors above; a JSON key absent from the response leaves the
	 * matching field null.
	 */
	String userSelfPrice;
	String userEarnTxt;
	String nickName;
	String date;
	String createTime;
}
