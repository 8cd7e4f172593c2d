/*
 * Groups a list of HistoryItem and a String for each of tomorrow, today and yesterday, all as
 * public fields with no accessors.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class HistoryBean extends BaseResponseBean {
    public List<HistoryItem> tomorrowlist;
    public String today;
    public List<HistoryItem> yesterdaylist;
    public List<HistoryItem> todaylist;
    public String yesterday;
    public String tomorrow;
}
