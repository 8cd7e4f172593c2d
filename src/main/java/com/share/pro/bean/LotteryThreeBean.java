/*
 * Public-field holder over BaseResponseBean for number, issue, price, end time, state and two
 * remark strings.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class LotteryThreeBean extends BaseResponseBean {
    public String newNo;
    public String sellingIssue;
    public String oneConsumePrice;
    public String endTime;
    public String state;

    public String remark1;
    public String remark2;
}
