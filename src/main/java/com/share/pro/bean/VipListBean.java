/*
 * One row of a level table: five String fields with plain accessors, each null until set.
 * min30Count is text, so ordering rows by it needs parsing first: as text, "100" sorts before
 * "20".
 */
package com.share.pro.bean;

public class VipListBean {

	String img;
	String min30Count;
	String name;
	String selfScale;
	String selfScaleText;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getMin30Count() {
		return min30Count;
	}

	public void setMin30Count(String min30Count) {
		this.min30Count = min30Count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSelfScale() {
		return selfScale;
	}

	public void setSelfScale(String selfScale) {
		this.selfScale = selfScale;
	}

	public String getSelfScaleText() {
		return selfScaleText;
	}

	public void setSelfScaleText(String selfScaleText) {
		this.selfScaleText = selfScaleText;
	}

}
