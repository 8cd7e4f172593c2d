/*
 * Response bean adding a single gold string, read through getGold, to BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class DuomBean extends BaseResponseBean {
	String gold;// 目前金额
	
	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

}
