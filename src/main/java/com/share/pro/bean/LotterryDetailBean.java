/*
 * Public-field holder, over BaseResponseBean, for order, coin, state and text values plus a list
 * of BuyLotterryBean entries.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class LotterryDetailBean extends BaseResponseBean {

    public String no;
    public String sum;
    public String orderId;
    public String consumeCoinSum;
    public String userSelfCoinSum;
    public String payTime;
    public String form;
    public String state;
    public String tip;
    public String remark;
    public List<BuyLotterryBean> list;

}
