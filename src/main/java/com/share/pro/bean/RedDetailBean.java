/*
 * Holds the fields of one order as plain values behind getters; nothing is computed, parsed or
 * checked here, and there are no setters.
 */
package com.share.pro.bean;

import java.util.List;

/**
 * The order of a red task, the data of RedOrderDetail (2076).
 */
public class RedDetailBean {
	String wangwangId;
	String timeTxt;
	String orderNum;
	String orderRemark;
	String state;
	String stateTxt;
	String title;
	/**
	 * The price fields stay strings, so a caller that adds or compares them must parse them and
	 * handle a null or non-numeric value.
	 */
	String price;
	String userPrice;
	String totalPrice;
	String creditPrice;
	String priceRemark;
	String applyKind;
	String creditPriceRemark;
	String modelTxt;
	String remark;
	/**
	 * Only text is kept here; turning it into a time or a countdown is up to the caller.
	 */
	String taskExpire;
	String unenableRemark;
	String totoalBackMoney;
	String demand;
	String taskTips;
	String goodPraiseDesc;
	String picUrl;
	/**
	 * An int, so it reads 0 when never set, whereas each string field reads null.
	 */
	int uploadMax;
	/**
	 * Null when never set, so callers must check it before iterating or counting.
	 */
	List<String> listImgUrl;

	public String getWangwangId() {
		return wangwangId;
	}

	public String getTimeTxt() {
		return timeTxt;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public String getState() {
		return state;
	}

	public String getStateTxt() {
		return stateTxt;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getUserPrice() {
		return userPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getCreditPrice() {
		return creditPrice;
	}

	public String getPriceRemark() {
		return priceRemark;
	}

	public String getApplyKind() {
		return applyKind;
	}

	public String getCreditPriceRemark() {
		return creditPriceRemark;
	}

	public String getModelTxt() {
		return modelTxt;
	}

	public String getRemark() {
		return remark;
	}

	public String getTaskExpire() {
		return taskExpire;
	}

	public String getUnenableRemark() {
		return unenableRemark;
	}

	public String getTotoalBackMoney() {
		return totoalBackMoney;
	}

	public String getDemand() {
		return demand;
	}

	public String getTaskTips() {
		return taskTips;
	}

	public String getGoodPraiseDesc() {
		return goodPraiseDesc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getUploadMax() {
		return uploadMax;
	}

	public List<String> getListImgUrl() {
		return listImgUrl;
	}
}
