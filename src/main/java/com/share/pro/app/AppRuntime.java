/*
 * Collects facts about the device into one static ClientInfo. The facts are screen size, Android
 * id, device id, OS version, model, network type, whether it looks like an emulator, first-run
 * time and app version. initClientInfo must run before mClientInfo is read. isFirstCreate should
 * run before it, so that the first-run time is already stored. The other methods are one-off
 * lookups that return a fallback value instead of throwing.
 */
package com.share.pro.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.share.pro.util.Preferences;
import com.share.pro.util.Utility;

/**
 * What the app knows of the device it runs on; mClientInfo goes out with every request as
 * headerParam.
 */
public class AppRuntime {
    /**
     * Null until initClientInfo runs. Each call replaces it with a new object.
     */
    public static ClientInfo mClientInfo;

    public static void initClientInfo(Context context) {
        ClientInfo info = new ClientInfo();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.screenWidth = String.valueOf(dm.widthPixels);
        info.display = gettScreenSize(context);
        info.androidId = getAndroidId(context);
        // The mac field gets the telephony device id, or "" when that lookup fails.
        info.mac = getIMEI(context);
        info.osVersion = Build.VERSION.RELEASE;
        info.model = getModel(context);
        info.nettype = getNetWorkType(context);
        // "1" when the brand is "generic" or the fingerprint starts with "generic", which is
        // typical of an emulator; otherwise "0".
        info.isSim = "generic".equals(Build.BRAND) || Build.FINGERPRINT.startsWith("generic") ? "1" : "0";
        // Stays null until isFirstCreate has stored a time.
        info.firstRunTime = Preferences.readAPKFirstTime(context);
        // vid carries the app's version (HttpExcutor's PARAM_VERSION); the update checks read it.
        info.vid = info.vid.replaceFirst("\\d+(\\.\\d+)+", getVersionName(context));
        mClientInfo = info;
    }

    /** True once the app has recorded its first run; the first call records it. */
    public static boolean isFirstCreate(Context context) {
        // Any stored value counts, so the first call ever returns false and every later call
        // returns true.
        if (Preferences.readAPKFirstTime(context) != null) {
            return true;
        }
        // Stored as the string of the current epoch milliseconds.
        Preferences.writePreferencesFirstTime(context, String.valueOf(System.currentTimeMillis()));
        return false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The channel is the UMENG_CHANNEL meta-data of the manifest, or Utility.CHANNEL. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // String.valueOf also covers numeric meta-data, which comes back as a number, not a
            // string.
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
        }
        return Utility.CHANNEL;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns "none" without an active network; otherwise the type name, such as "WIFI" or
        // "MOBILE".
        return ni == null ? "none" : ni.getTypeName();
    }

    public static String gettScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getModel(Context context) {
        // The context is not used.
        return Build.MODEL;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }
}
