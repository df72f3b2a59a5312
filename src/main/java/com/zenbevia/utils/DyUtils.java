package com.zenbevia.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;

import com.zenbevia.dialog.WelcomeInDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date pickers and the tips dialog shared by the screens.
 */
public class DyUtils {

    /** Gets the picked date as text. */
    public interface DateChooseInter {
        void onchoose(String date);
    }

    /** Gets the picked date in milliseconds and the view that was picked on. */
    public interface DateMillisChooseInter {
        void onchoose(long date, View v);
    }

    private static WelcomeInDialog welcomeInDialog;
    private static DatePickerDialog datePickerDialog;
    private static TimePickerDialog timePickerDialog;

    /**
     * Picks a day, given as "yyyy-MM-dd".
     */
    public static void showDatePicDialog(Context context, DateChooseInter inter) {
        showDatePicDialog(context, inter, false);
    }

    /**
     * Picks a day, and with withTime also a time: "yyyy-MM-dd HH:mm".
     */
    public static void showDatePicDialog(Context context, DateChooseInter inter, boolean withTime) {
        pick(context, withTime, c -> inter.onchoose(new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).format(c.getTime())));
    }

    public static void showDatePicDialog(Context context, DateMillisChooseInter inter) {
        pick(context, false, c -> inter.onchoose(c.getTimeInMillis(), null));
    }

    /**
     * Picks a day, given as "yyyy.MM.dd". type 1 allows any day.
     */
    public static void showNewDatePicDialog(Context context, DateChooseInter inter, int type) {
        pick(context, false, c -> inter.onchoose(new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(c.getTime())));
    }

    private interface Picked {
        void on(Calendar c);
    }

    private static void pick(Context context, boolean withTime, Picked picked) {
        release();
        Calendar now = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.set(year, month, day, 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (withTime) {
                timePickerDialog = new TimePickerDialog(context, (tv, hour, minute) -> {
                    c.set(Calendar.HOUR_OF_DAY, hour);
                    c.set(Calendar.MINUTE, minute);
                    picked.on(c);
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
                timePickerDialog.show();
            } else {
                picked.on(c);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * True when the "yyyy-MM-dd" day is no more than 30 days after today.
     */
    public static boolean isOvertenDays(String date) {
        try {
            long day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
            return day - System.currentTimeMillis() <= 30L * 24 * 60 * 60 * 1000;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * A tips dialog with one "知道了" button that closes it.
     */
    public static void showTips(Context context, String content) {
        showTips(context, content, "知道了", null);
    }

    /**
     * A tips dialog; the listener (when given) handles the button, otherwise the button closes it.
     */
    public static void showTips(Context context, String content, String button, View.OnClickListener listener) {
        dissmisWelcomeInDialog();
        welcomeInDialog = new WelcomeInDialog(context);
        welcomeInDialog.show();
        welcomeInDialog.setContent(content);
        welcomeInDialog.setBtnText(button);
        if (listener != null) {
            welcomeInDialog.initListener(listener);
        } else {
            welcomeInDialog.initDimiss();
        }
    }

    public static void dissmisWelcomeInDialog() {
        if (welcomeInDialog != null && welcomeInDialog.isShowing()) {
            welcomeInDialog.dismiss();
        }
        welcomeInDialog = null;
    }

    /**
     * Closes the shared dialogs and drops them, so no screen is held after it goes.
     */
    public static void release() {
        dissmisWelcomeInDialog();
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        datePickerDialog = null;
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        timePickerDialog = null;
    }
}
