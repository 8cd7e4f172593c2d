/*
 * Nine text fields of one order row, read through getters; none is parsed or checked here.
 */
package com.share.pro.phototask.model;

/**
 * One task order, an entry of TaoBaoListBean.listTaskOrderTaskUser.
 */
public class TaoBaoItemBean {
	String orderId;
	String taskId;
	String taskKindTxt;
	String title;
	/**
	 * price and bean stay strings, so any sum or comparison needs the caller to parse them first.
	 */
	String price;
	String bean;
	String stateTitle;
	String timeTxt;
	String stateBtnTxt;

	public String getOrderId() {
		return orderId;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getTaskKindTxt() {
		return taskKindTxt;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getBean() {
		return bean;
	}

	public String getStateTitle() {
		return stateTitle;
	}

	public String getTimeTxt() {
		return timeTxt;
	}

	public String getStateBtnTxt() {
		return stateBtnTxt;
	}
}
