/*
 * String holder for one day-ranking row, with paired getters and setters over package-private
 * fields; index is kept as text, so ordering by it compares strings unless it is parsed first.
 */
package com.share.pro.bean;

public class DayRankItemBean {
	String oneLowerPreCount;
	public String getOneLowerPreCount() {
		return oneLowerPreCount;
	}
	public void setOneLowerPreCount(String oneLowerPreCount) {
		this.oneLowerPreCount = oneLowerPreCount;
	}
	public String getOneLowerPreCountMem() {
		return oneLowerPreCountMem;
	}
	public void setOneLowerPreCountMem(String oneLowerPreCountMem) {
		this.oneLowerPreCountMem = oneLowerPreCountMem;
	}
	public String getPrenticeCount() {
		return prenticeCount;
	}
	public void setPrenticeCount(String prenticeCount) {
		this.prenticeCount = prenticeCount;
	}
	public String getPrenticeCountMem() {
		return prenticeCountMem;
	}
	public void setPrenticeCountMem(String prenticeCountMem) {
		this.prenticeCountMem = prenticeCountMem;
	}
	public String getIndex() {
		return index;
	}
	public void setIndex(String index) {
		this.index = index;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * These fields sit after the accessors that use them; Gson and the accessors reach them by
	 * name, so moving them changes nothing.
	 */
	String oneLowerPreCountMem;
	String prenticeCount;
	String prenticeCountMem;
	String index;
	String nickName;
}
