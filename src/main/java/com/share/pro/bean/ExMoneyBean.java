/*
 * Response bean holding a balance and coin totals as strings, a list of ExchangeItemBean options
 * and two display texts, all package-private behind getters and setters.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class ExMoneyBean extends BaseResponseBean {
	String accountBalance;// 用户余额
	/**
	 * sumUserCoin and sumConsumeCoin are strings, so any arithmetic must parse them first.
	 */
	String sumUserCoin;
	String sumConsumeCoin;

	public List<ExchangeItemBean> getListItem() {
		return listItem;
	}

	public void setListItem(List<ExchangeItemBean> listItem) {
		this.listItem = listItem;
	}

	/**
	 * Null when the response has no listItem key, so callers must check it before iterating.
	 */
	List<ExchangeItemBean> listItem;
   String telephoneChargeText;
	public String getTelephoneChargeText() {
		return telephoneChargeText;
	}

	public void setTelephoneChargeText(String telephoneChargeText) {
		this.telephoneChargeText = telephoneChargeText;
	}

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getCoinscaleTxt() {
		return coinscaleTxt;
	}

	public void setCoinscaleTxt(String coinscaleTxt) {
		this.coinscaleTxt = coinscaleTxt;
	}

	public String getSumConsumeCoin() {
		return sumConsumeCoin;
	}

	public void setSumConsumeCoin(String sumConsumeCoin) {
		this.sumConsumeCoin = sumConsumeCoin;
	}

	public String getSumUserCoin() {
		return sumUserCoin;
	}

	public void setSumUserCoin(String sumUserCoin) {
		this.sumUserCoin = sumUserCoin;
	}

	/**
	 * Backs getCoinscaleTxt and setCoinscaleTxt, declared above.
	 */
	String coinscaleTxt;
}
