/*
 * Wraps one UseMonyeEntry in the public field data, which is null until assigned.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

//获取提现须知
public class UseMoneyBean extends BaseResponseBean{
	public UseMonyeEntry data;

}
