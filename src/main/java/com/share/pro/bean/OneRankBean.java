/*
 * Holds a ranked list of OneRankItemBean entries plus two String values over BaseResponseBean,
 * with plain accessors and no sorting done here.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class OneRankBean extends BaseResponseBean {
    List<OneRankItemBean> listOneLowerPreSort;
    /**
     * Text, not a number; parse it before comparing against other counts.
     */
    String oneLowerPreNum;
    String rankingOneLowerPre;

    public String getRankingOneLowerPre() {
        return rankingOneLowerPre;
    }

    public void setRankingOneLowerPre(String rankingOneLowerPre) {
        this.rankingOneLowerPre = rankingOneLowerPre;
    }

    public String getOneLowerPreNum() {
        return oneLowerPreNum;
    }

    public void setOneLowerPreNum(String oneLowerPreNum) {
        this.oneLowerPreNum = oneLowerPreNum;
    }

    public List<OneRankItemBean> getListOneLowerPreSort() {
        return listOneLowerPreSort;
    }

    public void setListOneLowerPreSort(List<OneRankItemBean> listOneLowerPreSort) {
        this.listOneLowerPreSort = listOneLowerPreSort;
    }
}
