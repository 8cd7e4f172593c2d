/*
 * One page of orders: tab counts and earnings as strings, a marquee text, a remark, a button label
 * and the list of rows, all read through getters.
 */
package com.share.pro.phototask.model;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * A page of the user's task orders (84) with the counts of each tab.
 */
public class TaoBaoListBean extends BaseResponseBean {
	/**
	 * The counts are text, so a caller that compares or adds them must parse them first.
	 */
	String overCount;
	String runningCount;
	String unableCount;
	String chekingCount;
	String dailyTaskEarnCoin;
	String allTaskEarnCoin;
	String marqueeTaskOrder;
	String remark;
	String btnTxt;
	/**
	 * Null until set, so callers must check it before handing it to an adapter.
	 */
	List<TaoBaoItemBean> listTaskOrderTaskUser;

	public String getOverCount() {
		return overCount;
	}

	public String getRunningCount() {
		return runningCount;
	}

	public String getUnableCount() {
		return unableCount;
	}

	public String getChekingCount() {
		return chekingCount;
	}

	public String getDailyTaskEarnCoin() {
		return dailyTaskEarnCoin;
	}

	public String getAllTaskEarnCoin() {
		return allTaskEarnCoin;
	}

	public String getMarqueeTaskOrder() {
		return marqueeTaskOrder;
	}

	public String getRemark() {
		return remark;
	}

	public String getBtnTxt() {
		return btnTxt;
	}

	public List<TaoBaoItemBean> getListTaskOrderTaskUser() {
		return listTaskOrderTaskUser;
	}
}
