/*
 * One public-field entry of id, time, coin, price, state, issue and flag texts; it itself extends
 * BaseResponseBean, so each entry carries those base fields too.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class MyLotterryItemBean extends BaseResponseBean {

    public String id;
    public String time; //日期
    public String consumeCoin; //投入到权掷币
    public String userPriceSum;
    public String winUserCoin;//盈利
    public String stateTxt;
    public String issueTxt;//期号
    public String batchCount;//总期数
    public String state;
    public String consumePriceSum;
    public String isWin;
    public String multiTxt;
}
