package com.zenbevia.utils;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than the given milliseconds ago. Only clicks
     * that pass update the time.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
