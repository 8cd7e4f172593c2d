/*
 * Response bean with two lists of ConsumeBean records, listUserConsumed and listUserConsumeing,
 * each paired with its own text field, all reached through getters and setters.
 */
package com.share.pro.bean;

import com.share.pro.response.BaseResponseBean;

import java.util.List;

public class ExchangeRecordBean extends BaseResponseBean {
	String consumeedTxt;

	public String getConsumeedTxt() {
		return consumeedTxt;
	}

	public void setConsumeedTxt(String consumeedTxt) {
		this.consumeedTxt = consumeedTxt;
	}

	public String getConsumeingTxt() {
		return consumeingTxt;
	}

	public void setConsumeingTxt(String consumeingTxt) {
		this.consumeingTxt = consumeingTxt;
	}

	public List<ConsumeBean> getListUserConsumed() {
		return listUserConsumed;
	}

	public void setListUserConsumed(List<ConsumeBean> listUserConsumed) {
		this.listUserConsumed = listUserConsumed;
	}

	public List<ConsumeBean> getListUserConsumeing() {
		return listUserConsumeing;
	}

	public void setListUserConsumeing(List<ConsumeBean> listUserConsumeing) {
		this.listUserConsumeing = listUserConsumeing;
	}

	String consumeingTxt;

	/**
	 * Both lists share the element type ConsumeBean, so the same row handling can serve either;
	 * each is null when its key is absent.
	 */
	List<ConsumeBean> listUserConsumed;
	List<ConsumeBean> listUserConsumeing;
}
