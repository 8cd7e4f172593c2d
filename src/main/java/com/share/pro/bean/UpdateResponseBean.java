/*
 * Holds an update-check result: two int flags, isMust and isUpdate, plus message, update-link and
 * charge text. Both flags default to 0 when unset, and each is stored independently, so nothing
 * here ties isMust to isUpdate.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class UpdateResponseBean extends BaseResponseBean {

	int isMust;
	int isUpdate;
	String message;
	String telephoneChargeText;
	String updateUrl;

	public int getIsMust() {
		return isMust;
	}

	/**
	 * Accepts any int; callers decide which values count as set.
	 */
	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTelephoneChargeText() {
		return telephoneChargeText;
	}

	public void setTelephoneChargeText(String telephoneChargeText) {
		this.telephoneChargeText = telephoneChargeText;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	/**
	 * The address is stored unchecked.
	 */
	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

}
