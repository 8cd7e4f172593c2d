/*
 * Holds one order: its id, picture, title, price, state code, state texts, button text and
 * remaining-time text. Every field is a string with a getter and no setter. Code that needs the
 * order's status reads the raw state code, since the other texts are display strings.
 */
package com.share.pro.bean;

/**
 * One order of MyTryGoodBean.listOrderGoods.
 */
public class MyTryGoodItemBean {
	String orderId;
	String pic;
	String title;
	String price;
	String stateRemark;
	String stateTxt;
	String stateBtnTxt;
	String remainTimeTxt;
	String state;

	public String getOrderId() {
		return orderId;
	}

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getStateRemark() {
		return stateRemark;
	}

	public String getStateTxt() {
		return stateTxt;
	}

	public String getStateBtnTxt() {
		return stateBtnTxt;
	}

	public String getRemainTimeTxt() {
		return remainTimeTxt;
	}

	public String getState() {
		return state;
	}
}
