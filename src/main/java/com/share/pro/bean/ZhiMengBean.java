/*
 * Response bean with the same shape as YouMBean: BaseResponseBean plus a String gold value.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class ZhiMengBean extends BaseResponseBean{
	String gold;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}
}
