package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * Describe:
 * {"msg":"签到失败","remark":null,"success":"false"}
 */
public class QDBean extends BaseResponseBean {
}
