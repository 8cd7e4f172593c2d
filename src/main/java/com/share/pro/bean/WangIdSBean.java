package com.share.pro.bean;

import java.io.Serializable;

/**
 * One bound Wangwang id, an entry of RedPersonInforBean.wangwangIds (which goes in an Intent).
 */
public class WangIdSBean implements Serializable {
	String wangwangId;

	public String getWangwangId() {
		return wangwangId;
	}
}
