package com.zenbevia.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * System settings the home page checks.
 */
public class GpsUtils {

    /**
     * True when the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        if (context == null) return false;
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
