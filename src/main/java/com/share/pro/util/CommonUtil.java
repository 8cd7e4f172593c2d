/*
 * Static helpers for reading this app's package info, checking foreground state and connectivity,
 * shortening counts for display, and testing for blank text.
 */
package com.share.pro.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

public class CommonUtil {
	/**
	 * Returns the application icon, or null if the package lookup or icon load throws.
	 */
	public static Drawable getDrable(Context mContext) {
		Drawable drawable = null;
		try {
			PackageManager pm = mContext.getPackageManager();

			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			drawable = pi.applicationInfo.loadIcon(pm);
			if (drawable == null) {
				drawable = null;
			}
		} catch (Exception e) {

		}
		return drawable;
	}

	public static String getCurVersion(Context paramContext) {
		String curversion = "";
		try {
			PackageManager pm = paramContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(paramContext.getPackageName(), 0);
			curversion = pi.versionName;
			// A missing or empty versionName, like any lookup failure, yields the empty string.
			if (curversion == null || curversion.length() <= 0) {
				curversion = "";
				return curversion;
			} else {
				return curversion;
			}
		} catch (Exception e) {
			return curversion;
		}
	}

	/***
	 * 检查程序是否在前台运行
	 * 
	 * @param context
	 * @return
	 */
	public static boolean appIsRunning(final Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched; an empty list counts as running, and otherwise the result
		// is whether its top activity is in this package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;

			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return false;
			}
		}

		return true;
	}

	public static String formatMessageCount(int count) {
		// Counts of 100 or more show as 99+; negatives pass through unchanged.
		return (count < 100) ? String.valueOf(count) : "99+";
	}

	/***
	 * 数字的表示方法:大于等于一万显示单位“W”,大于等于一千显示单位“K”，否则显示原数值
	 * 
	 * @param num
	 * @return String
	 */
	public static String numberFormatToKW(int num) {
		String result = "";
		// One decimal, rounded, in the default locale's format: 12345 gives 1.2W, and 9999 falls
		// to the K branch and rounds to 10.0K.
		if (num >= 10000) {
			double d = (double) num / (double) 10000;
			result = String.valueOf(String.format("%.1f", d)) + "W";
		} else if (num >= 1000) {
			double d = (double) num / (double) 1000;
			result = String.valueOf(String.format("%.1f", d)) + "K";
		} else {
			result = String.valueOf(num);
		}
		return result;
	}

	/***
	 * 数字的表示方法:大于等于一千显示单位“K”，否则显示原数值
	 * 
	 * @param num
	 * @return String
	 */
	public static String numberFormatToK(int num) {
		String result = "";
		if (num >= 1000) {
			// Integer division truncates, so 1999 gives 1K.
			int d = num / 1000;
			result = String.valueOf(d) + "K";
		} else {
			result = String.valueOf(num);
		}
		return result;
	}

	/**
	 * 判断网络状态是否连接
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkNetWorkStatus(Context context) {
		boolean result;
		// 得到网络连接信息
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断网络状态
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, reports false.
		if (netinfo != null && netinfo.isConnected()) {
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * True for null, empty or blank text.
	 */
	public static boolean isNull(String text) {
		// trim drops leading and trailing characters up to a space, so whitespace-only text counts
		// as blank.
		return text == null || text.trim().length() == 0;
	}

}
