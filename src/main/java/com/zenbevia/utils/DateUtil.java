/*
 * Computes calendar ranges and formats or compares date text. Range methods move a Calendar to the
 * month or quarter, set the day, and clear the time with startOfDay. Text methods rely on parse,
 * which tries a fixed list of patterns in order, or on a caller-given format. Parse failures never
 * throw: they give null, 0, or the input text.
 */
package com.zenbevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date ranges and comparisons.
 */
public class DateUtil {

    /**
     * The order matters: parsing only needs a leading match, so "yyyy-MM-dd" would also accept
     * text with a time and drop it. Longer patterns come first so the time is kept.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"};

    public static Date getFirstDayOfMonth(Date date) {
        return getFirstDayOfMonth(date, 0);
    }

    /**
     * First day of the month monthsBack months before the month of date, at 00:00.
     */
    public static Date getFirstDayOfMonth(Date date, int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add clamps the day, so the 31st minus one month lands on the 30th or earlier,
        // and the day is then set to 1 anyway.
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(c);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        return getLastDayOfMonth(date, 0);
    }

    public static Date getLastDayOfMonth(Date date, int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The last day is returned at 00:00, not at the end of that day.
        startOfDay(c);
        return c.getTime();
    }

    public static Date getFirstDayOfQuarter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // MONTH is 0-based: index 7 gives 7 / 3 * 3 = 6, the start of the third quarter.
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        c.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(c);
        return c.getTime();
    }

    public static Date getLastDayOfQuarter(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The day is set to 1 first so that moving from a 31st into a 30-day month does not roll
        // into the month after.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3 + 2);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        startOfDay(c);
        return c.getTime();
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentDayTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * The given date text, in any of the usual forms, written in the given format. Unparsable
     * text is returned as it is.
     */
    public static String getCurrentDayTimeStr(String date, String format) {
        Date d = parse(date);
        if (d == null) {
            return date;
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(d);
    }

    static Date parse(String text) {
        if (AbStrUtil.isEmpty(text)) {
            return null;
        }
        for (String p : PATTERNS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(p, Locale.CHINA);
                // Non-lenient parsing rejects out-of-range fields such as month 13 instead of
                // rolling them over.
                sdf.setLenient(false);
                return sdf.parse(text.trim());
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Whole days from start to end (negative when end is earlier). Unparsable input gives 0.
     */
    public static long dateDiff(String start, String end, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            long diff = sdf.parse(end).getTime() - sdf.parse(start).getTime();
            // Integer division truncates toward zero: 36 hours gives 1, and -36 hours gives -1.
            return diff / (24L * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 1 when first is later than second, -1 when earlier, 0 when equal or unparsable.
     */
    public static int compareDate(String first, String second, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            // signum reduces the millisecond difference to -1, 0 or 1.
            return Long.signum(sdf.parse(first).getTime() - sdf.parse(second).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "昨天 HH:mm", else the date as sent.
     */
    public static String friendlyTimeFormat(String time) {
        Date d = parse(time);
        if (d == null) {
            return AbStrUtil.getNotNullStr(time);
        }
        long diff = System.currentTimeMillis() - d.getTime();
        // Times in the future are returned as sent.
        if (diff < 0) {
            return time;
        }
        // 150000 ms gives 2 minutes, shown as "2分钟前".
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        // Times since midnight today show whole hours, so 185 minutes shows "3小时前".
        if (d.getTime() >= today.getTimeInMillis()) {
            return (minutes / 60) + "小时前";
        }
        // Moving the midnight mark back one day covers yesterday from 00:00 onward.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (d.getTime() >= today.getTimeInMillis()) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(d);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(d);
    }
}
