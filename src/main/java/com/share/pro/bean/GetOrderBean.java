package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Answer to taking a red task order (2063): the id of the order it gave.
 */
public class GetOrderBean extends BaseResponseBean {
	String orderId;

	public String getOrderId() {
		return orderId;
	}
}
