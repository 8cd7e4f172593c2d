package com.share.pro.bean;

/**
 * One user who got a try good, an entry of HasSendBean.listUserNick.
 */
public class SendItemBean {
	String userid;
	String nick;
	String createTimeTxt;

	public String getUserid() {
		return userid;
	}

	public String getNick() {
		return nick;
	}

	public String getCreateTimeTxt() {
		return createTimeTxt;
	}
}
