/*
 * Wraps one private SharedPreferences file named settings_pref behind static helpers. Every call
 * reopens the file through prefs, writes go through apply, and reads fall back to defaults. The
 * key constants name settings for call and message services, ringer modes, flash count and delays,
 * battery percent and do-not-disturb.
 */
package com.cynevex.djmusicstudiowell.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file, so a value saved is the value read back.
 */
public class SharedPrefs_Common {

    public static final String IS_CALL_SERVICE_START = "is_call_service_start";
    public static final String IS_MSG_SERVICE_START = "is_msg_service_start";
    public static final String IS_IN_NORMAL_MODE = "is_in_normal_mode";
    public static final String IS_IN_VIBRATE_MODE = "is_in_vibrate_mode";
    public static final String IS_IN_SILENT_MODE = "is_in_silent_mode";
    public static final String IS_ONLY_WHEN_LOCKED = "is_only_when_locked";
    public static final String FLASH_COUNT = "flash_count";
    public static final String BATTERY_PERCENT = "battery_percent";
    public static final String FLASH_ON_DELAY = "flash_on_delay";
    public static final String FLASH_OFF_DELAY = "flash_off_delay";
    public static final String IS_DND_MODE = "is_dnd_mode";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE);
    }

    /**
     * Lets callers tell a key that was never saved from one saved as 0 or false, which getInt
     * alone cannot do.
     */
    public static boolean contain(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void savePref(Context context, String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void save(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key never saved reads as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
