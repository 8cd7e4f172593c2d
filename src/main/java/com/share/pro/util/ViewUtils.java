/*
 * Builds the launcher's install-shortcut broadcast, pointing at this app's launch intent and
 * carrying the app's label and icon.
 */
package com.share.pro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public class ViewUtils {

	/**
	 * Asks the launcher to put a shortcut to this app's launcher activity on the desktop.
	 */
	public static void createDeskShortCut(Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// An app with no launcher activity gets no shortcut.
		if (launch == null) {
			return;
		}
		ApplicationInfo info = context.getApplicationInfo();
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, info.loadLabel(context.getPackageManager()).toString());
		// "duplicate" set to false asks the launcher not to add a second shortcut when one already
		// exists.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		// An icon id of 0 means the app has no icon set, so none is sent and the launcher's
		// default is left.
		if (info.icon != 0) {
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(context, info.icon));
		}
		context.sendBroadcast(shortcut);
	}
}
