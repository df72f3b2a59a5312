package com.zenbevia.utils;

/**
 * Guards against double taps.
 */
public class ClickUtils {

    private static long lastClickTime;

    /**
     * True when the click passes: the previous accepted click was at least the given milliseconds
     * ago; false for a repeat tap inside that time. Only clicks that pass update the time.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
