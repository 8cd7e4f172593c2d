/*
 * Holds a single public string t, set directly by callers rather than through accessors.
 */
package com.share.pro.bean;

public class BaseRequestBean {

	public String t;

}
