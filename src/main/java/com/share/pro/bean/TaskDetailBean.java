/*
 * Holds an account and order summary as plain fields, each with a paired getter and setter and no
 * logic of its own. Money, credit and flag values such as canWithdrawalCash and isBindPayAccount
 * are Strings, so callers must parse them and handle null. The five wait counters and
 * maxUploadCount are ints that default to 0. doneOrder and disabledOrder are Strings while the
 * wait counters are ints, so combining the two groups needs a parse step first: for example, 2
 * waiting plus "5" done only gives 7 after Integer.parseInt.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

/**
 * Inherits the members of BaseResponseBean alongside the fields below.
 */
public class TaskDetailBean extends BaseResponseBean {
	/**
	 * The fields are package-private, so classes in the same package can bypass the setters.
	 */
	String canWithdrawalCash;
	String creditBalance;
	String modelNormalTxt;
	String modelCreditTxt;
	String isBindPayAccount;
	String bindPayAccountMsg;
	String isNeedCheckWWID;
	/**
	 * An int, so a bean whose maxUploadCount was never set reports 0 uploads allowed.
	 */
	int maxUploadCount;

	/**
	 * Null until setListWUrl is called, and stored by reference.
	 */
	List<String> listWUrl;

	String creditLevel;

	String canReturnMoney;
	/**
	 * Kept as a raw string; nothing here inspects or escapes the markup.
	 */
	String demandHtml;
	String expectIncome;

	String actualIncome;

	String beans;

	String newRedWelfare;

	/**
	 * The five wait counters are ints that start at 0, so a counter that was never set looks the
	 * same as a real count of zero.
	 */
	int waitSubmitOrder;
	int waitComfirmOrder;
	int waitComplateOrder;
	int waitCheckOrder;
	int waitReturnMoneyOrder;

	String doneOrder;

	String disabledOrder;

	public String getCreditBalance() {
		return creditBalance;
	}

	public void setCreditBalance(String creditBalance) {
		this.creditBalance = creditBalance;
	}

	public String getCanWithdrawalCash() {
		return canWithdrawalCash;
	}

	public void setCanWithdrawalCash(String canWithdrawalCash) {
		this.canWithdrawalCash = canWithdrawalCash;
	}

	public String getModelNormalTxt() {
		return modelNormalTxt;
	}

	public void setModelNormalTxt(String modelNormalTxt) {
		this.modelNormalTxt = modelNormalTxt;
	}

	public String getModelCreditTxt() {
		return modelCreditTxt;
	}

	public void setModelCreditTxt(String modelCreditTxt) {
		this.modelCreditTxt = modelCreditTxt;
	}

	public String getIsBindPayAccount() {
		return isBindPayAccount;
	}

	public void setIsBindPayAccount(String isBindPayAccount) {
		this.isBindPayAccount = isBindPayAccount;
	}

	public String getBindPayAccountMsg() {
		return bindPayAccountMsg;
	}

	public void setBindPayAccountMsg(String bindPayAccountMsg) {
		this.bindPayAccountMsg = bindPayAccountMsg;
	}

	public int getMaxUploadCount() {
		return maxUploadCount;
	}

	/**
	 * No range check: a negative or zero limit is stored as given.
	 */
	public void setMaxUploadCount(int maxUploadCount) {
		this.maxUploadCount = maxUploadCount;
	}

	public String getIsNeedCheckWWID() {
		return isNeedCheckWWID;
	}

	public void setIsNeedCheckWWID(String isNeedCheckWWID) {
		this.isNeedCheckWWID = isNeedCheckWWID;
	}

	public List<String> getListWUrl() {
		return listWUrl;
	}

	/**
	 * Stores the caller's list itself, so getListWUrl hands back the same object, and edits to it
	 * change this bean.
	 */
	public void setListWUrl(List<String> listWUrl) {
		this.listWUrl = listWUrl;
	}

	public String getCanReturnMoney() {
		return canReturnMoney;
	}

	public void setCanReturnMoney(String canReturnMoney) {
		this.canReturnMoney = canReturnMoney;
	}

	public String getDemandHtml() {
		return demandHtml;
	}

	public void setDemandHtml(String demandHtml) {
		this.demandHtml = demandHtml;
	}

	public String getCreditLevel() {
		return creditLevel;
	}

	public void setCreditLevel(String creditLevel) {
		this.creditLevel = creditLevel;
	}

	public String getExpectIncome() {
		return expectIncome;
	}

	public void setExpectIncome(String expectIncome) {
		this.expectIncome = expectIncome;
	}

	public String getActualIncome() {
		return actualIncome;
	}

	public void setActualIncome(String actualIncome) {
		this.actualIncome = actualIncome;
	}

	public String getBeans() {
		return beans;
	}

	public void setBeans(String beans) {
		this.beans = beans;
	}

	public String getNewRedWelfare() {
		return newRedWelfare;
	}

	public void setNewRedWelfare(String newRedWelfare) {
		this.newRedWelfare = newRedWelfare;
	}

	public int getWaitSubmitOrder() {
		return waitSubmitOrder;
	}

	/**
	 * Accepts any int value, including negatives; nothing here checks it against the other
	 * counters.
	 */
	public void setWaitSubmitOrder(int waitSubmitOrder) {
		this.waitSubmitOrder = waitSubmitOrder;
	}

	public int getWaitComfirmOrder() {
		return waitComfirmOrder;
	}

	public void setWaitComfirmOrder(int waitComfirmOrder) {
		this.waitComfirmOrder = waitComfirmOrder;
	}

	public int getWaitComplateOrder() {
		return waitComplateOrder;
	}

	public void setWaitComplateOrder(int waitComplateOrder) {
		this.waitComplateOrder = waitComplateOrder;
	}

	public int getWaitCheckOrder() {
		return waitCheckOrder;
	}

	public void setWaitCheckOrder(int waitCheckOrder) {
		this.waitCheckOrder = waitCheckOrder;
	}

	public int getWaitReturnMoneyOrder() {
		return waitReturnMoneyOrder;
	}

	public void setWaitReturnMoneyOrder(int waitReturnMoneyOrder) {
		this.waitReturnMoneyOrder = waitReturnMoneyOrder;
	}

	public String getDoneOrder() {
		return doneOrder;
	}

	/**
	 * Takes a String, unlike the int wait setters, so the value is stored as text with no parsing.
	 */
	public void setDoneOrder(String doneOrder) {
		this.doneOrder = doneOrder;
	}

	public String getDisabledOrder() {
		return disabledOrder;
	}

	public void setDisabledOrder(String disabledOrder) {
		this.disabledOrder = disabledOrder;
	}
}
