/*
 * Holds a weekly ranking: two String values and a list of OneRankItemBean entries, each with plain
 * accessors. The list is stored and returned by reference and is never sorted or copied here, so
 * its order is whatever the setter received.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class WeekRankBean extends BaseResponseBean {

	String dayOneLowerPreNum;

	String rankingWeekOneLowerPre;

	/**
	 * Null until setListWeekOneLowerPreSort is called.
	 */
	List<OneRankItemBean> listWeekOneLowerPreSort;

	public String getDayOneLowerPreNum() {
		return dayOneLowerPreNum;
	}

	public void setDayOneLowerPreNum(String dayOneLowerPreNum) {
		this.dayOneLowerPreNum = dayOneLowerPreNum;
	}

	public String getRankingWeekOneLowerPre() {
		return rankingWeekOneLowerPre;
	}

	public void setRankingWeekOneLowerPre(String rankingWeekOneLowerPre) {
		this.rankingWeekOneLowerPre = rankingWeekOneLowerPre;
	}

	public List<OneRankItemBean> getListWeekOneLowerPreSort() {
		return listWeekOneLowerPreSort;
	}

	public void setListWeekOneLowerPreSort(
			List<OneRankItemBean> listWeekOneLowerPreSort) {
		this.listWeekOneLowerPreSort = listWeekOneLowerPreSort;
	}
}
