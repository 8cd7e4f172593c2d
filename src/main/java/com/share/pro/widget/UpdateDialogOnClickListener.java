/*
 * Two no-argument callbacks, one for cancel and one for submit.
 */
package com.share.pro.widget;

/**
 * 升级对话框监听
 */
public interface UpdateDialogOnClickListener {

	public void cancelbt();
    
	public void submitbt();
}
