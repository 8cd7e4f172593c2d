/*
 * Response bean that adds a list of ContactItemBean entries, listUserLevel, to the fields of
 * BaseResponseBean; Gson can fill the private list directly without the setter.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class ContactBean extends BaseResponseBean {
	private List<ContactItemBean> listUserLevel;

	public List<ContactItemBean> getListUserLevel() {
		return listUserLevel;
	}

	public void setListUserLevel(List<ContactItemBean> listUserLevel) {
		this.listUserLevel = listUserLevel;
	}
}
