/*
 * Response bean adding a sayRule text and a list of FastEntryBean entries to BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class FastListBean extends BaseResponseBean {
	String sayRule;

	public String getSayRule() {
		return sayRule;
	}

	public void setSayRule(String sayRule) {
		this.sayRule = sayRule;
	}

	public List<FastEntryBean> getListJfqObj() {
		return listJfqObj;
	}

	public void setListJfqObj(List<FastEntryBean> listJfqObj) {
		this.listJfqObj = listJfqObj;
	}

	/**
	 * Null if the response omits listJfqObj; an empty JSON array yields an empty list.
	 */
	List<FastEntryBean> listJfqObj;

}
