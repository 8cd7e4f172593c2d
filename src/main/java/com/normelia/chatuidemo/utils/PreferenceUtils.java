/*
 * Reads the four chat notification switches (notification, sound, vibrate, speaker) from the
 * "saveInfo" shared preferences, each true when its key was never written. One instance is built
 * lazily and reused; nothing here writes the keys.
 */
package com.normelia.chatuidemo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's notification settings (all on until a person turns one off).
 */
public class PreferenceUtils {
    private static PreferenceUtils instance;
    private final SharedPreferences prefs;

    private PreferenceUtils(Context context) {
        // Only the first getInstance caller's context is used; later calls ignore theirs and get
        // the same preferences.
        prefs = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }

    public static PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public boolean getSettingMsgNotification() {
        // true is returned while the key is absent, so a switch reads off only after false is
        // stored under its key.
        return prefs.getBoolean("shared_key_setting_notification", true);
    }

    public boolean getSettingMsgSound() {
        return prefs.getBoolean("shared_key_setting_sound", true);
    }

    public boolean getSettingMsgVibrate() {
        return prefs.getBoolean("shared_key_setting_vibrate", true);
    }

    public boolean getSettingMsgSpeaker() {
        return prefs.getBoolean("shared_key_setting_speaker", true);
    }
}
