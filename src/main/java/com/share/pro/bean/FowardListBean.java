/*
 * String holder for one entry of FowardBean's listEarningInfo, with a getter and setter for each
 * package-private field. Two fields sit at the top and the rest, plus typeIds, come after the
 * accessors.
 */
package com.share.pro.bean;

public class FowardListBean {
	/**
	 * shareContentId and earnRemark come first but behave like the others; declaration order does
	 * not affect how Gson maps them.
	 */
	String shareContentId;
	String earnRemark;

	public String getEarnRemark() {
		return earnRemark;
	}

	public void setEarnRemark(String earnRemark) {
		this.earnRemark = earnRemark;
	}

	public String getEarnRemark2() {
		return earnRemark2;
	}

	public void setEarnRemark2(String earnRemark2) {
		this.earnRemark2 = earnRemark2;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getIpCount() {
		return ipCount;
	}

	public void setIpCount(String ipCount) {
		this.ipCount = ipCount;
	}

	public String getLastShareDate() {
		return lastShareDate;
	}

	public void setLastShareDate(String lastShareDate) {
		this.lastShareDate = lastShareDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShareContentId() {
		return shareContentId;
	}

	public void setShareContentId(String shareContentId) {
		this.shareContentId = shareContentId;
	}

	public String getSmallType() {
		return smallType;
	}

	public void setSmallType(String smallType) {
		this.smallType = smallType;
	}

	public String getSumUserCoin() {
		return sumUserCoin;
	}

	public void setSumUserCoin(String sumUserCoin) {
		this.sumUserCoin = sumUserCoin;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	/**
	 * ipCount, index and sumUserCoin are text, so sorting or adding them needs parsing, since
	 * string order puts "10" before "9".
	 */
	String earnRemark2;
	String img;
	String index;
	String ipCount;
	String lastShareDate;
	String name;
	String smallType;
	String sumUserCoin;
	String updateTime;
	String wapUrl;
	/**
	 * typeIds is a single string despite the plural name, so any splitting is left to the caller.
	 */
	String typeIds;

	public String getTypeIds() {
		return typeIds;
	}

	public void setTypeIds(String typeIds) {
		this.typeIds = typeIds;
	}

}
