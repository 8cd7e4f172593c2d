/*
 * Holds credit figures as strings, each with a getter and setter. The fields are package-private
 * and scattered between the accessors; Gson, which sets fields directly, fills them from JSON keys
 * with exactly the same names.
 */
package com.share.pro.bean;

public class CreditEntry { 
   /**
    * Values are never parsed here; a caller needing arithmetic must convert them, and a missing
    * key leaves the field null.
    */
   String creditBalance;
   String creditHold;
   /**
    * The lower-case u in credituse is both the JSON key and the accessor spelling, so it must
    * match the server's key exactly.
    */
   String credituse;
   String isAuthenticated;
   String modelCredit;
public String getModelCredit() {
	return modelCredit;
}
public void setModelCredit(String modelCredit) {
	this.modelCredit = modelCredit;
}
/**
 * 是否认证
 */
public String getIsAuthenticated() {
	return isAuthenticated;
}
public void setIsAuthenticated(String isAuthenticated) {
	this.isAuthenticated = isAuthenticated;
}
public String getCreditHold() {
	return creditHold;
}
public void setCreditHold(String creditHold) {
	this.creditHold = creditHold;
}
public String getCredituse() {
	return credituse;
}
public void setCredituse(String credituse) {
	this.credituse = credituse;
}
public String getCreditBalance() {
	return creditBalance;
}
public void setCreditBalance(String creditBalance) {
	this.creditBalance = creditBalance;
}
/**
 * Declared between accessors, like fansCredit and rechargeCredit below; position in the class has
 * no effect on serialization.
 */
String startCredit;
public String getStartCredit() {
	return startCredit;
}
public void setStartCredit(String startCredit) {
	this.startCredit = startCredit;
}
public String getFansCredit() {
	return fansCredit;
}
public void setFansCredit(String fansCredit) {
	this.fansCredit = fansCredit;
}
String fansCredit;
String signCredit;
String coinCredit;
String redWelfareCredit;
public String getSignCredit() {
	return signCredit;
}
public void setSignCredit(String signCredit) {
	this.signCredit = signCredit;
}
public String getCoinCredit() {
	return coinCredit;
}
public void setCoinCredit(String coinCredit) {
	this.coinCredit = coinCredit;
}
public String getRedWelfareCredit() {
	return redWelfareCredit;
}
public void setRedWelfareCredit(String redWelfareCredit) {
	this.redWelfareCredit = redWelfareCredit;
}
public String getRechargeCredit() {
	return rechargeCredit;
}
public void setRechargeCredit(String rechargeCredit) {
	this.rechargeCredit = rechargeCredit;
}
String rechargeCredit;
}
