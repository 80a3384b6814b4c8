/*
 * Counts calendar days between dates in the default time zone.
 */
package com.pelnemex.common.date;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Calendar days from one date to the other (negative when "to" is earlier).
     */
    public static long daysBetween(Date from, Date to) {
        // Rounding absorbs daylight-saving days of 23 or 25 hours: a 23-hour gap gives 0.958,
        // which rounds to 1.
        return Math.round((startOfDay(to) - startOfDay(from)) / (24d * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        // Uses the default time zone, so the day boundaries follow the device setting.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
