/*
 * Formats epoch milliseconds with a pattern in the default locale, checks whether a Date falls on
 * the current local calendar day, and counts whole minutes between two instants; formatTime just
 * forwards to format.
 */
package com.zenverio.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts from epoch milliseconds, in the device time zone.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    public static String format(String pattern, long timeMillis) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatTime(String pattern, long timeMillis) {
        return format(pattern, timeMillis);
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        // Both calendars use the default zone, so matching year and day-of-year means the same
        // local date.
        return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whole minutes from start to end; negative when end is earlier.
     */
    public static long difference(long startTimeMillis, long endTimeMillis) {
        // Integer division truncates toward zero: 150000 ms gives 2, and -90000 ms gives -1.
        return (endTimeMillis - startTimeMillis) / 60000L;
    }
}
