/*
 * Holds three count Strings and a list of MyTryGoodItemBean entries over BaseResponseBean. Each
 * field is reached only by its own getter and setter, and the counts are not derived from the
 * list, so nothing here keeps them consistent with it.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class MyTryGoodBean extends BaseResponseBean{
    /**
     * Counts are text; parse them before any sum, for example "2" plus "3" as Strings gives "23",
     * not 5.
     */
    private String overCount;
    private String runningCount;
    private String unableCount;
    private List<MyTryGoodItemBean> listOrderGoods;

    public String getOverCount() {
        return overCount;
    }

    public void setOverCount(String overCount) {
        this.overCount = overCount;
    }

    public String getRunningCount() {
        return runningCount;
    }

    public void setRunningCount(String runningCount) {
        this.runningCount = runningCount;
    }

    public String getUnableCount() {
        return unableCount;
    }

    public void setUnableCount(String unableCount) {
        this.unableCount = unableCount;
    }

    public List<MyTryGoodItemBean> getListOrderGoods() {
        return listOrderGoods;
    }

    public void setListOrderGoods(List<MyTryGoodItemBean> listOrderGoods) {
        this.listOrderGoods = listOrderGoods;
    }
}
