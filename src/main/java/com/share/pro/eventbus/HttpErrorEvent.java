/*
 * Event carrying a failed request's details; fragments compare currentClass with their own class
 * before reacting.
 */
package com.share.pro.eventbus;

/**
 * 描述：网络错误事件
 */
public class HttpErrorEvent {
	public int code;
	public int errorNo;
	public String type;
	public String t;
	public String url;
	public String msg;
	public boolean isShowTip;//消息是否以toast形式提示
	public Class<?> currentClass;
	
}
