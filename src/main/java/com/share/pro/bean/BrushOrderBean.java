/*
 * Holds the data of one order, read through getters only. There are no setters, so the fields are
 * set by however an instance is built, not through this class. Every field is a string except
 * uploadMax and the image URL list.
 */
package com.share.pro.bean;

import java.util.List;

/**
 * One order of the red (brush) task lists, an entry of RedOrderListBean.brushOrderList.
 */
public class BrushOrderBean {
	String orderId;
	String state;
	/**
	 * A count kept as an int, unlike the string fields around it.
	 */
	int uploadMax;
	/**
	 * A list of URL strings, separate from the single picUrl.
	 */
	List<String> listImgUrl;
	String picUrl;
	String orderNum;
	String orderRemark;
	String wangwangId;
	String remark;
	String price;
	String stateTxt;
	String userPrice;
	String title;
	String modelTxt;
	String priceRemark;
	String createTime;

	public String getOrderId() {
		return orderId;
	}

	public String getState() {
		return state;
	}

	public int getUploadMax() {
		return uploadMax;
	}

	public List<String> getListImgUrl() {
		return listImgUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getOrderRemark() {
		return orderRemark;
	}

	public String getWangwangId() {
		return wangwangId;
	}

	public String getRemark() {
		return remark;
	}

	public String getPrice() {
		return price;
	}

	public String getStateTxt() {
		return stateTxt;
	}

	public String getUserPrice() {
		return userPrice;
	}

	public String getTitle() {
		return title;
	}

	public String getModelTxt() {
		return modelTxt;
	}

	public String getPriceRemark() {
		return priceRemark;
	}

	public String getCreateTime() {
		return createTime;
	}
}
