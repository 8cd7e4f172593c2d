/*
 * Plain data holder with three String fields and getters and setters. It does not extend
 * BaseResponseBean, and isEnable is kept as text rather than a boolean.
 */
package com.share.pro.bean;

public class signInBean {

	String signInTxt;
	String beanTxt;
	String isEnable;

	public String getSignInTxt() {
		return signInTxt;
	}

	public void setSignInTxt(String signInTxt) {
		this.signInTxt = signInTxt;
	}

	public String getBeanTxt() {
		return beanTxt;
	}

	public void setBeanTxt(String beanTxt) {
		this.beanTxt = beanTxt;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}
}
