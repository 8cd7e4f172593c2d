/*
 * Holds a level summary: text for the current and next levels, an int progress and a list of
 * VipListBean rows. Every value is stored as given. The list is kept by reference and is null
 * until it is set.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class VipBean extends BaseResponseBean {

	String day30IpCount;
	String levelEarn;
	String levelName;
	/**
	 * getListIp30CountObj returns this same list, so edits made through the getter change the
	 * bean.
	 */
	List<VipListBean> listIp30CountObj;
	String nextLevelText;
	String nextSelfScale;
	String selfScale;
	String vipLevelText;

	/**
	 * An int, so an unset progress reads as 0.
	 */
	int progress;

	public int getProgress() {
		return progress;
	}

	/**
	 * No range check: negative values, or values past any upper limit a caller assumes, are stored
	 * as given.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getNextLevelText() {
		return nextLevelText;
	}

	public void setNextLevelText(String nextLevelText) {
		this.nextLevelText = nextLevelText;
	}

	public String getNextSelfScale() {
		return nextSelfScale;
	}

	public void setNextSelfScale(String nextSelfScale) {
		this.nextSelfScale = nextSelfScale;
	}

	public String getSelfScale() {
		return selfScale;
	}

	/**
	 * Stored apart from nextSelfScale; nothing here compares the two.
	 */
	public void setSelfScale(String selfScale) {
		this.selfScale = selfScale;
	}

	public String getVipLevelText() {
		return vipLevelText;
	}

	public void setVipLevelText(String vipLevelText) {
		this.vipLevelText = vipLevelText;
	}

	public String getDay30IpCount() {
		return day30IpCount;
	}

	public void setDay30IpCount(String day30IpCount) {
		this.day30IpCount = day30IpCount;
	}

	public String getLevelEarn() {
		return levelEarn;
	}

	public void setLevelEarn(String levelEarn) {
		this.levelEarn = levelEarn;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public List<VipListBean> getListIp30CountObj() {
		return listIp30CountObj;
	}

	public void setListIp30CountObj(List<VipListBean> listIp30CountObj) {
		this.listIp30CountObj = listIp30CountObj;
	}
}
