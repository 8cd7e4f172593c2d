/*
 * Shows an Android alert dialog built from an AlertCommonDialogConfig and routes each button click
 * by reflection to a named public method on the config's event object. showAlertDialog passes a
 * new builder through configDialog, which applies only non-blank texts, and each button listener
 * later calls eventHandlerProxy with that button's method name, the dialog and its parameter map.
 */
package com.share.pro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.reflect.Method;
import java.util.HashMap;

public class AlertCommonDialog {

	private AlertCommonDialogConfig objConfig;

	public AlertCommonDialog(AlertCommonDialogConfig obj) {
		this.objConfig = obj;
	}

	public void showAlertDialog(Context obj) {
		android.app.AlertDialog.Builder objDialog = new AlertDialog.Builder(obj);
		objDialog = (android.app.AlertDialog.Builder) this.configDialog(this.objConfig, objDialog);
		objDialog.create().show();

	}

	private java.lang.Object configDialog(AlertCommonDialogConfig obj, android.app.AlertDialog.Builder objDialog) {
		String strTitle = obj.getTitle();

		if (!CommonUtil.isNull(strTitle)) {
			objDialog.setTitle(strTitle);
		}
		String strMessage = obj.getMessage();

		if (!CommonUtil.isNull(strMessage)) {
			objDialog.setMessage(strMessage);
		}

		// Back key and outside touches can't close it, so only a button ends it.
		objDialog.setCancelable(false);

		int icon = obj.getIcon();
		if (icon > 0) {
			objDialog.setIcon(icon);
		}
		// add Yes Button
		String yes = obj.getYesButton();
		if (!CommonUtil.isNull(yes)) {
			objDialog.setPositiveButton(yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

					// The config is read at click time, not when the dialog is built.
					eventHandlerProxy(objConfig.getYesButtonClickName(), dialog, objConfig.getYesButtonClickMethodParam(), objConfig
							.getEventClickobj());
				}

			});
		}

		String no = obj.getNoButton();
		if (!CommonUtil.isNull(no)) {
			objDialog.setNegativeButton(no, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int whichButton) {

					eventHandlerProxy(objConfig.getNoButtonClickName(), dialog, objConfig.getNoButtonClickMethodParam(), objConfig
							.getEventClickobj());
				}
			});
		}

		return objDialog;
	}

	private void eventHandlerProxy(String methodName, DialogInterface dialog, HashMap hashMapObj, Object eventHandlerObj) {
		try {
			// Needs a public method taking exactly (DialogInterface, HashMap); any lookup or call
			// failure is caught and ignored.
			Method objMethod = eventHandlerObj.getClass().getMethod(methodName, DialogInterface.class, HashMap.class);
			objMethod.invoke(eventHandlerObj, dialog, hashMapObj);
		} catch (Exception e) {
		}
	}

}
