// Stand-in for the picture library's date helper: formats a media duration.
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {
    private DateUtils() {
    }

    /** Milliseconds as "mm:ss" (rounded to the nearest second), or "h:mm:ss" from one hour on. */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000.0);
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
