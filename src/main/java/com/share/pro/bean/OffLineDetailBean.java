/*
 * Pairs a list of FactionListBean log entries with a list of PeopleListBean entries and a count
 * String, over BaseResponseBean, each with a plain getter and setter.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class OffLineDetailBean extends BaseResponseBean {
    List<FactionListBean> listFactionLog;
    List<PeopleListBean> listFactionPeople;
    /**
     * Stored on its own, not computed from either list, so it may not match their sizes.
     */
    String prenticeCount;

    public String getPrenticeCount() {
        return prenticeCount;
    }

    public void setPrenticeCount(String prenticeCount) {
        this.prenticeCount = prenticeCount;
    }

    public List<FactionListBean> getListFactionLog() {
        return listFactionLog;
    }

    public void setListFactionLog(List<FactionListBean> listFactionLog) {
        this.listFactionLog = listFactionLog;
    }

    public List<PeopleListBean> getListFactionPeople() {
        return listFactionPeople;
    }

    public void setListFactionPeople(List<PeopleListBean> listFactionPeople) {
        this.listFactionPeople = listFactionPeople;
    }
}
