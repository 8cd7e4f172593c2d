/*
 * Response bean adding a shareCountTxt label and a list of FowardListBean entries,
 * listEarningInfo, to BaseResponseBean, both reached through getters and setters.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class FowardBean extends BaseResponseBean {
	String shareCountTxt;

	public String getShareCountTxt() {
		return shareCountTxt;
	}

	public void setShareCountTxt(String shareCountTxt) {
		this.shareCountTxt = shareCountTxt;
	}

	public List<FowardListBean> getListEarningInfo() {
		return listEarningInfo;
	}

	public void setListEarningInfo(List<FowardListBean> listEarningInfo) {
		this.listEarningInfo = listEarningInfo;
	}

	List<FowardListBean> listEarningInfo;

}
