/*
 * Saves, reads and removes strings in one private SharedPreferences file named "config", fetched
 * from the given Context on every call.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's "config" SharedPreferences file.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, yet a getString right after already sees the new
        // value.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void cleanData(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
