/*
 * Response bean that adds the recommender's nickname to the fields inherited from
 * BaseResponseBean.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

/**
 * 描述：获取邀请码相关信息
 */
public class YQMBean extends BaseResponseBean{

	String	recommNickName;

	public String getRecommNickName() {
		return recommNickName;
	}

	public void setRecommNickName(String recommNickName) {
		this.recommNickName = recommNickName;
	}
}
