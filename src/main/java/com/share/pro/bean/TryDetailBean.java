/*
 * Carries the fields of a trial-item detail as private Strings, each with a getter and setter that
 * store and return the value unchanged. Flag-like values such as isGeted and state are text, so
 * callers must compare or parse them, and every field starts null. It also inherits the members of
 * BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class TryDetailBean extends BaseResponseBean{
	 
	/**
	 * The order of the field declarations differs from the order of the accessors; nothing in the
	 * class depends on either order.
	 */
	private String title;
	  private String pic;
	  private String priceTxt;
	  private String beanTxt;
	  private String state;
	  private String stateRemark;
	  /**
	   * A String rather than a boolean, so a caller must compare its text and treat null as a
	   * separate case.
	   */
	  private String isGeted;
	  private String stateBtnTxt;
	  /**
	   * Stored unchecked; nothing here verifies that linkUrl or tryProcessImg holds a well-formed
	   * address.
	   */
	  private String linkUrl;
	  private String  tryProcessTxt;
	  private String ruleBtnTxt;
	  private String allPriceTxt;
	  private String allCountTxt;
	  private String tryProcessImg;  
	  /**
	   * The remaining-count and the all-count fields are display text, so numeric use needs
	   * parsing.
	   */
	  private String dailyRemainCountTxt;
	  private String subTime;
	
	

	public String getIsGeted() {
		return isGeted;
	}

	/**
	 * Any String is accepted, including null or an empty string.
	 */
	public void setIsGeted(String isGeted) {
		this.isGeted = isGeted;
	}

	public String getSubTime() {
		return subTime;
	}

	public void setSubTime(String subTime) {
		this.subTime = subTime;
	}

	public String getDailyRemainCountTxt() {
		return dailyRemainCountTxt;
	}

	public void setDailyRemainCountTxt(String dailyRemainCountTxt) {
		this.dailyRemainCountTxt = dailyRemainCountTxt;
	}

	public String getTryProcessImg() {
		return tryProcessImg;
	}

	public void setTryProcessImg(String tryProcessImg) {
		this.tryProcessImg = tryProcessImg;
	}

	public String getAllCountTxt() {
		return allCountTxt;
	}

	public void setAllCountTxt(String allCountTxt) {
		this.allCountTxt = allCountTxt;
	}

	public String getAllPriceTxt() {
		return allPriceTxt;
	}

	public void setAllPriceTxt(String allPriceTxt) {
		this.allPriceTxt = allPriceTxt;
	}

	public String getBeanTxt() {
		return beanTxt;
	}

	public void setBeanTxt(String beanTxt) {
		this.beanTxt = beanTxt;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPriceTxt() {
		return priceTxt;
	}

	public void setPriceTxt(String priceTxt) {
		this.priceTxt = priceTxt;
	}

	public String getRuleBtnTxt() {
		return ruleBtnTxt;
	}

	public void setRuleBtnTxt(String ruleBtnTxt) {
		this.ruleBtnTxt = ruleBtnTxt;
	}

	public String getState() {
		return state;
	}

	/**
	 * Replaces the state text only; stateRemark and stateBtnTxt are not updated alongside it.
	 */
	public void setState(String state) {
		this.state = state;
	}

	public String getStateBtnTxt() {
		return stateBtnTxt;
	}

	public void setStateBtnTxt(String stateBtnTxt) {
		this.stateBtnTxt = stateBtnTxt;
	}

	public String getStateRemark() {
		return stateRemark;
	}

	public void setStateRemark(String stateRemark) {
		this.stateRemark = stateRemark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTryProcessTxt() {
		return tryProcessTxt;
	}

	public void setTryProcessTxt(String tryProcessTxt) {
		this.tryProcessTxt = tryProcessTxt;
	}

}
