/*
 * Describes one trial item in a list as private Strings with plain accessors. It implements
 * Serializable but, unlike the detail beans, does not extend BaseResponseBean. Raw counts such as
 * remainCount and allCount sit beside display-text versions such as remainCountTxt and
 * allCountTxt. Nothing here keeps each pair consistent.
 */
package com.share.pro.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * removing a field changes that value, and instances serialized before the change no longer
 * deserialize.
 */
public class TryGoodBean implements Serializable {

	private String title;

	/**
	 * A String, so comparing it with allCount needs parsing. As text, "9".compareTo("10") is
	 * positive, which puts 9 after 10.
	 */
	private String remainCount;

	private String remainCountTxt;
	private String goodsId;
	private String allCount;

	private String allCountTxt;

	private String currentCountTxt;

	/**
	 * picUrl and pic are separate fields; neither getter falls back to the other when its own
	 * field is null.
	 */
	private String picUrl;
	private String pic;
	private String price;
	private String beanTxt;

	private String bean;
	/**
	 * goodsState and btnTxt are stored independently, so changing the state leaves the button text
	 * as it was.
	 */
	private String goodsState;
	private String btnTxt;

	public String getCurrentCountTxt() {
		return currentCountTxt;
	}

	public void setCurrentCountTxt(String currentCountTxt) {
		this.currentCountTxt = currentCountTxt;
	}

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public String getAllCountTxt() {
		return allCountTxt;
	}

	public void setAllCountTxt(String allCountTxt) {
		this.allCountTxt = allCountTxt;
	}

	public String getBean() {
		return bean;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getBeanTxt() {
		return beanTxt;
	}

	public void setBeanTxt(String beanTxt) {
		this.beanTxt = beanTxt;
	}

	public String getBtnTxt() {
		return btnTxt;
	}

	public void setBtnTxt(String btnTxt) {
		this.btnTxt = btnTxt;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsState() {
		return goodsState;
	}

	public void setGoodsState(String goodsState) {
		this.goodsState = goodsState;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(String remainCount) {
		// No check that the remaining count stays at or below allCount.
		this.remainCount = remainCount;
	}

	public String getRemainCountTxt() {
		return remainCountTxt;
	}

	public void setRemainCountTxt(String remainCountTxt) {
		this.remainCountTxt = remainCountTxt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
