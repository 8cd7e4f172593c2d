package com.share.pro.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Download progress dialog that takes byte counts and shows them in KB.
 */
public class ProgressFormatDialog extends ProgressDialog {

	public ProgressFormatDialog(Context context) {
		super(context);
		setProgressNumberFormat("%1d KB/%2d KB");
	}

	public void setDMax(int bytes) {
		setMax(bytes / 1024);
	}

	public void setDProgress(int bytes) {
		setProgress(bytes / 1024);
	}
}
