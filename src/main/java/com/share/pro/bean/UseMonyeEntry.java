/*
 * Bare public String fields with no accessors; each stays null until assigned.
 */
package com.share.pro.bean;

public class UseMonyeEntry {
	public String fee;
	public String remark;
	public String canWithdrawalCash;
	public String payKindTxt;
	public String accountInfo;

}
