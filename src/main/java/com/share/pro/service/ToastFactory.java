/*
 * Limits toasts so that at most one shows per two-second window. showToast shows a toast and
 * clears isShow, then posts a delayed message whose handler sets isShow back to true. Calls made
 * inside that window build a toast but drop it.
 */
package com.share.pro.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastFactory {
	private static final String TAG = "ToastFactory";
	private static final int SHORT_DELAY = 2000;
	private static Context mContext = null;
	private static Toast mToast = null;
	private static boolean isShow = true;

	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isShow = true;
			super.handleMessage(msg);
		}
	};

	/**
	 * Builds a toast without showing it, and leaves isShow alone.
	 */
	public static Toast getToast(Context context, String str) {
		mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		return mToast;
	}

	public static void showToast(Context context, String str) {
		mToast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		if (isShow) {
			mToast.show();
			isShow = false;
			// The message fires after SHORT_DELAY (2000 ms) and reopens the window.
			mHandler.sendEmptyMessageDelayed(1, SHORT_DELAY);
		}
	}

}
