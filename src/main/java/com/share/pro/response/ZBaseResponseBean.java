package com.share.pro.response;

/**
 * The answer to an exchange or cash-out order: state "0" taken, "1" refused with a remark.
 */
public class ZBaseResponseBean extends BaseResponseBean {
    String state;
    String remark;
    String coin;

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getCoin() {
        return coin;
    }
}
