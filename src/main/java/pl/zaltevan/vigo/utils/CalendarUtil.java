/*
 * Static helpers that read the hour and minute from a TimePicker, format Dates into meeting and
 * calendar labels, and push a Date into a DatePicker. The Android DateFormat patterns take month
 * and weekday names from the device locale.
 */
package pl.zaltevan.vigo.utils;

import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    /**
     * Copies the picker's 24-hour hour and minute into a Calendar for today and formats them back
     * with "HH". A picker set to 14:05 returns 14, and getMinute does the same with "mm" and
     * returns 5.
     */
    public static int getHour(TimePicker date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, date.getCurrentHour());
        calendar.set(Calendar.MINUTE, date.getCurrentMinute());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        return Integer.parseInt(simpleDateFormat.format(calendar.getTime()));
    }

    public static int getMinute(TimePicker date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, date.getCurrentHour());
        calendar.set(Calendar.MINUTE, date.getCurrentMinute());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
        return Integer.parseInt(simpleDateFormat.format(calendar.getTime()));
    }

    public static String getMonthNameWithYear(Date date) {
        // The quoted spaces are literal, so the result is the abbreviated month name, a space and
        // the four-digit year.
        return (String) DateFormat.format("MMM' 'yyyy", date);
    }

    public static String getDayMonthNameYear(Date date) {
        return (String) DateFormat.format("dd' 'MMM' 'yyyy", date);
    }

    public static String getMeetingHour(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * The prefix is joined with no separator, so "at " and 09:30 give "at 09:30".
     */
    public static String getMeetingHour(Date date, String prescriptum) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(prescriptum).append(getMeetingHour(date));
        return stringBuilder.toString();
    }

    public static String getDate(Date date) {
        // MMMM gives the full month name, where getDayMonthNameYear uses the abbreviated MMM.
        return (String) DateFormat.format("dd' 'MMMM' 'yyyy", date);
    }

    public static String getDateWithDayName(Date date) {
        StringBuilder stringBuilder = new StringBuilder();
        // EEEE is the full weekday name, so the result is the weekday, a comma and the same text
        // getDate returns.
        stringBuilder.append(DateFormat.format("EEEE", date)).append(", ")
                .append(DateFormat.format("dd' 'MMMM' 'yyyy", date));
        return stringBuilder.toString();
    }

    public static void setDateInDatePicker(DatePicker datePicker, Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, and DatePicker.updateDate also takes a zero-based month,
        // so the value is passed through unchanged.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
