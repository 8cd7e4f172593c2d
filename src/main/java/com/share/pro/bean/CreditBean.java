/*
 * Response wrapper whose public data field holds a single CreditEntry.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class CreditBean extends BaseResponseBean {
public CreditEntry data;
}
