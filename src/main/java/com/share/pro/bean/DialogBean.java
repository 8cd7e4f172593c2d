package com.share.pro.bean;

/**
 * One row of TwoItemListAlertDialog: a title with its content below.
 */
public class DialogBean {
	String title;
	String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
