/*
 * Holds one task detail as plain fields, each with a getter and setter and no other logic, so
 * every value comes back exactly as it was set. Most values are Strings, including ones named like
 * flags, states, times and prices. A caller that needs a number or a boolean must parse the text
 * and handle null itself. The image list is kept by reference, so changes made to it after
 * setListImgs are seen through getListImgs.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * Inherits the members of BaseResponseBean, so one instance carries those alongside the detail
 * fields below.
 */
public class TaoBaoDetailBean extends BaseResponseBean {
	/**
	 * The fields have no access modifier, so classes in com.share.pro.bean can read and write them
	 * directly without using the setters.
	 */
	String state;
	String stateValue;
	String isApplyTask;
	String bean;
	String taskTipRemark;
	String taskTip;
	String isHasTaskTip;
	/**
	 * The only primitive here, so an instance that never had setClientImgCount called reports 0
	 * rather than null.
	 */
	int clientImgCount;
	String stateTitle;
	String remainTime;
	String alertRemark;
	String priceTxt;
	String stateTxt;

	/**
	 * Stored as a raw string; nothing in this class escapes, trims or checks the markup in
	 * demandHtml or wenxinHtml.
	 */
	String demandHtml;
	String timeTxt;
	String taskOrderId;

	String taskInput;

	String wenxinHtml;

	String title;

	String demandUrl;

	/**
	 * Null until setListImgs is called.
	 */
	List<ImageB> listImgs;

	public String getBean() {
		return bean;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getTaskOrderId() {
		return taskOrderId;
	}

	public void setTaskOrderId(String taskOrderId) {
		this.taskOrderId = taskOrderId;
	}

	public String getStateValue() {
		return stateValue;
	}

	public void setStateValue(String stateValue) {
		this.stateValue = stateValue;
	}

	public String getIsApplyTask() {
		return isApplyTask;
	}

	public void setIsApplyTask(String isApplyTask) {
		this.isApplyTask = isApplyTask;
	}

	public String getWenxinHtml() {
		return wenxinHtml;
	}

	public void setWenxinHtml(String wenxinHtml) {
		this.wenxinHtml = wenxinHtml;
	}

	public String getTaskInput() {
		return taskInput;
	}

	public void setTaskInput(String taskInput) {
		this.taskInput = taskInput;
	}

	public String getTaskTipRemark() {
		return taskTipRemark;
	}

	public void setTaskTipRemark(String taskTipRemark) {
		this.taskTipRemark = taskTipRemark;
	}

	public String getTaskTip() {
		return taskTip;
	}

	public void setTaskTip(String taskTip) {
		this.taskTip = taskTip;
	}

	public String getIsHasTaskTip() {
		return isHasTaskTip;
	}

	public void setIsHasTaskTip(String isHasTaskTip) {
		this.isHasTaskTip = isHasTaskTip;
	}

	public String getDemandUrl() {
		return demandUrl;
	}

	public void setDemandUrl(String demandUrl) {
		this.demandUrl = demandUrl;
	}

	public int getClientImgCount() {
		return clientImgCount;
	}

	/**
	 * No range check: negative counts are stored as given.
	 */
	public void setClientImgCount(int clientImgCount) {
		this.clientImgCount = clientImgCount;
	}

	public String getStateTitle() {
		return stateTitle;
	}

	public void setStateTitle(String stateTitle) {
		this.stateTitle = stateTitle;
	}

	public String getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(String remainTime) {
		this.remainTime = remainTime;
	}

	public List<ImageB> getListImgs() {
		return listImgs;
	}

	/**
	 * Keeps the caller's list object rather than a copy, so later edits to that list show up here.
	 */
	public void setListImgs(List<ImageB> listImgs) {
		this.listImgs = listImgs;
	}

	public String getAlertRemark() {
		return alertRemark;
	}

	public void setAlertRemark(String alertRemark) {
		this.alertRemark = alertRemark;
	}

	public String getDemandHtml() {
		return demandHtml;
	}

	public void setDemandHtml(String demandHtml) {
		this.demandHtml = demandHtml;
	}

	public String getPriceTxt() {
		return priceTxt;
	}

	public void setPriceTxt(String priceTxt) {
		this.priceTxt = priceTxt;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStateTxt() {
		return stateTxt;
	}

	public void setStateTxt(String stateTxt) {
		this.stateTxt = stateTxt;
	}

	public String getTimeTxt() {
		return timeTxt;
	}

	public void setTimeTxt(String timeTxt) {
		this.timeTxt = timeTxt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
