/*
 * String holder for one exchange option with getters and setters; the field names, including the
 * spelling desrcib, are the JSON keys Gson matches.
 */
package com.share.pro.bean;

public class ExchangeItemBean {
	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesrcib() {
		return desrcib;
	}

	public void setDesrcib(String desrcib) {
		this.desrcib = desrcib;
	}

	public String getDescribDetail() {
		return describDetail;
	}

	public void setDescribDetail(String describDetail) {
		this.describDetail = describDetail;
	}

	public String getHintName() {
		return hintName;
	}

	public void setHintName(String hintName) {
		this.hintName = hintName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * desrcib and describDetail are two separate fields, each exposed through its own accessor
	 * pair.
	 */
	String desrcib;
	String describDetail;
	
	String hintName;
	String type;
}
