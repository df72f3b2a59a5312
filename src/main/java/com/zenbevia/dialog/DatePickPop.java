package com.zenbevia.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A day picker. type 0 gives "yyyy-MM-dd", type 1 "yyyy.MM.dd".
 */
public class DatePickPop extends DatePickerDialog {

    public interface OnDatePopuClick {
        void onDateClick(String date);
    }

    private OnDatePopuClick click;

    public DatePickPop(Context context, OnDatePopuClick click, int type) {
        super(context, null, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        this.click = click;
        final String format = type == 1 ? "yyyy.MM.dd" : "yyyy-MM-dd";
        setOnDateSetListener((view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            if (this.click != null) {
                this.click.onDateClick(new SimpleDateFormat(format, Locale.CHINA).format(c.getTime()));
            }
        });
    }

    /**
     * Shows the picker; the picked day goes to this listener.
     */
    public void showDate(OnDatePopuClick click) {
        this.click = click;
        show();
    }

    /**
     * No day after today can be picked.
     */
    public void setMaxDate() {
        getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * No day before the given one (month counted from 1) can be picked.
     */
    public void setMinDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 0, 0, 0);
        getDatePicker().setMinDate(c.getTimeInMillis());
    }
}
