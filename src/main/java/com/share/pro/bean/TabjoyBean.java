/*
 * Holds the reply to a verification request: the base response fields plus the gold amount
 * credited, "0.03" in the sample.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 * {"msg":"验证成功","success":"true","gold":"0.03"}
 */

public class TabjoyBean extends BaseResponseBean {

    /**
     * gold : 0.03
     */

    String gold;

    /**
     * gold is text, so parse it as a decimal before adding it to any total.
     */
    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

}
