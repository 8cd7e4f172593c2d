/*
 * Response bean adding a count string, a ranking string and a list of OneRankItemBean entries to
 * BaseResponseBean; all three are package-private and reached through getters and setters.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class DayRankBean extends BaseResponseBean {
String dayOneLowerPreNum;
/**
 * The element type is OneRankItemBean, not DayRankItemBean, and Gson builds each entry from that
 * type.
 */
List<OneRankItemBean> listDayOneLowerPreSort;
String rankingDayOneLowerPre;

public String getRankingDayOneLowerPre() {
	return rankingDayOneLowerPre;
}

public void setRankingDayOneLowerPre(String rankingDayOneLowerPre) {
	this.rankingDayOneLowerPre = rankingDayOneLowerPre;
}

public String getDayOneLowerPreNum() {
	return dayOneLowerPreNum;
}

public void setDayOneLowerPreNum(String dayOneLowerPreNum) {
	this.dayOneLowerPreNum = dayOneLowerPreNum;
}

public List<OneRankItemBean> getListDayOneLowerPreSort() {
	return listDayOneLowerPreSort;
}

public void setListDayOneLowerPreSort(
		List<OneRankItemBean> listDayOneLowerPreSort) {
	this.listDayOneLowerPreSort = listDayOneLowerPreSort;
}

}
