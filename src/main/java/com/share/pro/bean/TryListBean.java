package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * A page of try goods. remainTime is the countdown in a number the list screen parses.
 */
public class TryListBean extends BaseResponseBean {
	String remainTime;
	String remark1;
	String remark2;
	String startTime;
	String isFreeGeting;
	List<TryGoodBean> listGoods;

	public String getRemainTime() {
		return remainTime;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getIsFreeGeting() {
		return isFreeGeting;
	}

	public List<TryGoodBean> getListGoods() {
		return listGoods;
	}
}
