/*
 * Shared constants used across the app: integer result codes for requests, with 0 for success and
 * negative values for failure, HTTP error and no network. It also holds intent action and extra
 * key strings, an IM assistant ID, and float sizes for main tab images and message indicators.
 */
package com.share.pro.config;

/**
 * 参数常量
 */
public class Constants {
	public static final int FAILED_CODE 				= -1;		//失败
	public static final int HTTP_ERROR 					= -2;		//http错误
	public static final int HTTP_NO_NETWORK 			= -3;		//无网络
	public static final int REQUEST_OK 					= 0;		//请求成功
	public static final String QZONE_APP_ID 			= "YOUR_QZONE_APP_ID";
	public static final int IM_ASSISTANT_ID 			= 9999999;	//管理员ID
	public static final String INTENT_KEY_FROM_NOTIFICATION = "com.ellelin.share.from.notification"; //标识来自通知
	public static final String INTENT_UPLOAD_IMG_SUCCESS="com.ellelin.share.menuitem";//上传图片成功刷新界面
	public static final String MAIN_INDEX="com.ellelin.share.menuitem_Main";
	public static final String TAB_INDEX_KEY="tab_index_key";
	public static final float MAIN_TAB_IMG=48.0f;
	public static final float MESSAGE_INDICATOR_IMG=10.0f;




	
}
