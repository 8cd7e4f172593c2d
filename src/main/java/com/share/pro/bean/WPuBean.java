/*
 * Adds a single String field, gold, to the members inherited from BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class WPuBean extends BaseResponseBean {
	String gold;

	public String getGold() {
		return gold;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

}
