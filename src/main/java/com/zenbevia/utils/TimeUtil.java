package com.zenbevia.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions.
 */
public class TimeUtil {

    /**
     * Parses text with the format; unparsable text gives null.
     */
    public static Date getDateByFormat(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Milliseconds of the text in the format; unparsable text gives 0.
     */
    public static long getStringToDate(String text, String format) {
        Date d = getDateByFormat(text, format);
        return d == null ? 0 : d.getTime();
    }

    public static String getDateToString(long millis, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 1 when first is later than second, -1 when earlier, 0 when equal or unparsable.
     */
    public static int compare_date(String first, String second, String format) {
        return DateUtil.compareDate(first, second, format);
    }

    /**
     * The date years years after the given one, in the same format; unparsable text gives "".
     */
    public static String getTimeYearData(String text, String format, int years) {
        Date d = getDateByFormat(text, format);
        if (d == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.YEAR, years);
        return new SimpleDateFormat(format, Locale.CHINA).format(c.getTime());
    }

    /**
     * The date one year after the given one.
     */
    public static String getTimeOneData(String text, String format) {
        return getTimeYearData(text, format, 1);
    }
}
