/*
 * Wraps AlertCommonDialog for one-button notices and runs a file download behind a progress
 * dialog. showDownLoadProgressDialog creates the dialog and downloader and hands the downloader
 * this object's handler. The handler's messages then update progress, install on completion, or on
 * failure show a notice whose OK button, through onClickYes, finishes the remembered activity.
 */
package com.share.pro.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class ApplicationDialogUtils{
	public static final String Dialog_Type_Warning = "Warning";
	public static final String Dialog_Type_Info = "提示信息";
	public static final String Dialog_Type_Error = "Error";
	public Activity activity;
	private FileDownLoaderUtil fileDownLoader;
	private ProgressFormatDialog progressDialog; 
			
	/**
	 * 功能摘要:创建通用提示框
	 * 参数类型:@param dialogType
	 * 参数类型:@param message
	 * 参数类型:@param context 返回类型:void
	 */
	public void creatCommonDialog(String dialogType, String message, Context context) {
		// The context must be an Activity, or this cast throws; it is kept so onClickYes can
		// finish it.
		activity = (Activity)context;
		AlertCommonDialogConfig dialogConfig = new AlertCommonDialogConfig();
		dialogConfig.setTitle(dialogType);
		dialogConfig.setMessage(message);
		
		dialogConfig.setYesButton("确定");
		
		dialogConfig.setYesButtonClickName("onClickYes");
		dialogConfig.setYesButtonClickMethodParam(new HashMap());
		
		// Makes onClickYes on this object the target of the OK button's reflective call.
		dialogConfig.setEventClickobj(this);

		AlertCommonDialog dialog = new AlertCommonDialog(dialogConfig);
		dialog.showAlertDialog(context);
	}
	
	/**
	 * 功能摘要:创建自定义提示框
	 * 参数类型:@param context
	 * 参数类型:@param dialogConfig 返回类型:void
	 */
	public void createCustomDialog(AlertCommonDialogConfig dialogConfig , Context context){
		if(context != null){
			activity = (Activity)context;
			// No dialog is shown for a finishing activity; click routing comes entirely from the
			// caller's config.
			if(!activity.isFinishing()){
				AlertCommonDialog dialog = new AlertCommonDialog(dialogConfig);
				dialog.showAlertDialog(context);
			}
			
		}
		
	}	
		
	public void onClickYes(DialogInterface dialog, HashMap objHashMap) {
		dialog.dismiss();
		if(isFinishActivity){
			activity.finish();	
         }
	}
	
	/**
	 * Bound to the looper of the thread that constructs this object, so messages are handled
	 * there. Cases 1, 2 and -1 use progressDialog and fileDownLoader, which only
	 * showDownLoadProgressDialog assigns.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			// 下载进度
			case 1:
				int size = msg.getData().getInt("size");				
				progressDialog.setDProgress(size);				
				break;
			// 下载完成
			case 2:				
				progressDialog.setMessage("文件下载完成");				
				progressDialog.dismiss();
				fileDownLoader.installUpdateApk(activity);
				break;
			// 下载失败
			case -1:
				progressDialog.dismiss();
				creatCommonDialog(Dialog_Type_Info, "文件下载失败，请重新再试!", activity);
				// Set after the notice appears but before it can be clicked, so its OK button
				// finishes the activity.
				isFinishActivity = true;
				break;
			}	
		}
	};
	
	boolean isFinishActivity = false;
	
	/*
	 * 下载文件进度条显示
	 */
	public void showDownLoadProgressDialog(Context context, String Url) {
		if(!CommonUtil.isNull(Url)){
			activity = (Activity)context;
			//创建ProgressFormatDialog对象
			progressDialog = new ProgressFormatDialog(context);
			//设置进度条风格，风格为长形
			progressDialog.setProgressStyle(1);
			//设置ProgressDialog 标题
			progressDialog.setTitle("System Update");			
			//创建文件下载对象
			fileDownLoader = new FileDownLoaderUtil(handler, Url);
			//设置ProgressDialog 提示信息
			progressDialog.setMessage(" 文件 "+fileDownLoader.getFileName()+" 下载中... ");
			//设置进度条最大值为文件大小
			progressDialog.setDMax(fileDownLoader.getFileSize());
			progressDialog.setCancelable(false);
			//让ProgressDialog显示
			progressDialog.show();
			
			fileDownLoader.fileDownLoad();
		}
	}	
}
