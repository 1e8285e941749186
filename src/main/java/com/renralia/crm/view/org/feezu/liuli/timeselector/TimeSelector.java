/*
 * Holds the range bounds and the last pick as Calendars; the constructor parses the bounds and
 * starts the pick at the current time, clamped. show inflates a DatePicker limited to the range's
 * days and a 24-hour TimePicker. On confirm it builds a Calendar from them, clamps it, stores it
 * and hands the formatted string to the ResultHandler. setMode and setIsLoop take effect at the
 * next show, and cancel changes nothing.
 */
package com.renralia.crm.view.org.feezu.liuli.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.renralia.crm.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择弹窗。The range and the result are "yyyy-MM-dd HH:mm". The picker opens on the
 * current minute, moved into the range, and a pick outside the range comes back as the nearest
 * end of it.
 */
public class TimeSelector {

    private static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * YMD 只显示年月日；YMDHM（默认）同时显示时分。
     */
    public enum MODE {
        YMD, YMDHM
    }

    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    /**
     * The last pick, kept inside the range; show opens on it, and a YMD pick keeps its hour and
     * minute.
     */
    private Calendar selectedCalendar;
    private MODE mode = MODE.YMDHM;
    private boolean isLoop;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
        // clamp returns a copy of a bound when the current time is outside the range, and
        // otherwise the Calendar it was given.
        selectedCalendar = clamp(Calendar.getInstance());
    }

    public void setMode(MODE mode) {
        this.mode = mode;
    }

    /**
     * 设置是否循环滚动 (the hour and minute wheels; the date wheels wrap within the range on their
     * own).
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_time_selector, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.time_selector_date);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_selector_time);

        // Only the date wheel is limited to the range; the time wheel has no limit, which is why
        // the pick is clamped again on confirm.
        datePicker.setMinDate(startCalendar.getTimeInMillis());
        datePicker.setMaxDate(endCalendar.getTimeInMillis());
        datePicker.updateDate(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setHour(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selectedCalendar.get(Calendar.MINUTE));
        // In YMD mode the time wheel is still filled in but hidden, and its values are not read on
        // confirm.
        timePicker.setVisibility(mode == MODE.YMD ? View.GONE : View.VISIBLE);
        setWrapSelectorWheel(timePicker);

        new AlertDialog.Builder(context)
                .setTitle(mode == MODE.YMD ? "选择日期" : "选择时间")
                .setView(view)
                .setNegativeButton(R.string.cancel_btn, null)
                .setPositiveButton(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        // clear zeroes the seconds and milliseconds that getInstance leaves, so
                        // the pick compares exactly with the minute-precision bounds.
                        picked.clear();
                        if (mode == MODE.YMD) {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE));
                        } else {
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getHour(), timePicker.getMinute());
                        }
                        // If the range ends at 18:00 on its last day, picking 18:30 on that day
                        // yields 18:00. The pick is stored before the handler runs, so the next
                        // show reopens on it.
                        selectedCalendar = clamp(picked);
                        handler.handle(new SimpleDateFormat(FORMAT_STR).format(selectedCalendar.getTime()));
                    }
                })
                .show();
    }

    /**
     * Walks the view tree and applies isLoop to each NumberPicker found inside it.
     */
    private void setWrapSelectorWheel(View view) {
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(isLoop);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setWrapSelectorWheel(group.getChildAt(i));
            }
        }
    }

    /**
     * before and after compare instants, so a moment equal to a bound is kept as it is.
     */
    private Calendar clamp(Calendar calendar) {
        if (calendar.before(startCalendar)) {
            return (Calendar) startCalendar.clone();
        }
        if (calendar.after(endCalendar)) {
            return (Calendar) endCalendar.clone();
        }
        return calendar;
    }

    private static Calendar parse(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(FORMAT_STR).parse(date));
        } catch (ParseException e) {
            // A bound not in the format makes the constructor throw, with the ParseException as
            // the cause.
            throw new IllegalArgumentException("date must be " + FORMAT_STR + ": " + date, e);
        }
        return calendar;
    }
}
