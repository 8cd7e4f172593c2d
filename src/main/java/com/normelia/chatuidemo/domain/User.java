package com.normelia.chatuidemo.domain;

/**
 * A chat contact: its name, nickname and the letter it is listed under.
 */
public class User {
	String username;
	String nick;
	String header;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
}
