package com.normelia.chatuidemo.domain;

/**
 * An invitation received in chat; from is who sent it.
 */
public class InviteMessage {
	String from;

	public void setFrom(String from) {
		this.from = from;
	}
}
