package com.pro.share.red.activity;

/**
 * One tab of the red order list: its title.
 */
public class TagBean {
	String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
