package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Response bean holding coin amounts and texts as strings: one EarnCoin and one Text field each
 * for duomeng, tapjoy and youmi, plus quickEarnCoin, which has no text partner.
 */
public class FastBean extends BaseResponseBean {
	String duomengEarnCoin;

	public String getDuomengEarnCoin() {
		return duomengEarnCoin;
	}

	public void setDuomengEarnCoin(String duomengEarnCoin) {
		this.duomengEarnCoin = duomengEarnCoin;
	}

	public String getDuomengText() {
		return duomengText;
	}

	public void setDuomengText(String duomengText) {
		this.duomengText = duomengText;
	}

	public String getQuickEarnCoin() {
		return quickEarnCoin;
	}

	public void setQuickEarnCoin(String quickEarnCoin) {
		this.quickEarnCoin = quickEarnCoin;
	}

	public String getTapjoyEarnCoin() {
		return tapjoyEarnCoin;
	}

	public void setTapjoyEarnCoin(String tapjoyEarnCoin) {
		this.tapjoyEarnCoin = tapjoyEarnCoin;
	}

	public String getTapjoyText() {
		return tapjoyText;
	}

	public void setTapjoyText(String tapjoyText) {
		this.tapjoyText = tapjoyText;
	}

	public String getYoumiEarnCoin() {
		return youmiEarnCoin;
	}

	public void setYoumiEarnCoin(String youmiEarnCoin) {
		this.youmiEarnCoin = youmiEarnCoin;
	}

	public String getYoumiText() {
		return youmiText;
	}

	public void setYoumiText(String youmiText) {
		this.youmiText = youmiText;
	}

	/**
	 * Fields backing the accessors above; amounts stay as text, so a value like "12" must be
	 * parsed before comparing or summing.
	 */
	String duomengText;
	String quickEarnCoin;
	String tapjoyEarnCoin;
	String tapjoyText;
	String youmiEarnCoin;
	String youmiText;
}
