/*
 * Response bean adding one string, indexWeiTaskCnt, to BaseResponseBean; a caller must parse it to
 * use it as a count.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

public class GetISHasTaskBean extends BaseResponseBean {
	String indexWeiTaskCnt;

	public String getIndexWeiTaskCnt() {
		return indexWeiTaskCnt;
	}

	public void setIndexWeiTaskCnt(String indexWeiTaskCnt) {
		this.indexWeiTaskCnt = indexWeiTaskCnt;
	}
}
