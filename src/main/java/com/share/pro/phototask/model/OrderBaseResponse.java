package com.share.pro.phototask.model;

import com.share.pro.response.BaseResponseBean;

/**
 * Answer to taking a task order (85): the order's id and the text to show about it.
 */
public class OrderBaseResponse extends BaseResponseBean {
	String taskOrderId;
	String alertStr;

	public String getTaskOrderId() {
		return taskOrderId;
	}

	public String getAlertStr() {
		return alertStr;
	}
}
