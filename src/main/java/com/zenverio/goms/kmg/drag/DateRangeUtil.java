/*
 * Computes the start and end of reporting periods as epoch seconds, and formats second-based
 * timestamps as hour, day or month labels. Period 0 is a working day that starts at dayStartHour
 * and ends at dayEndHour:59:59 on the following day. Both hours come from
 * AirdromeFlags.isPvgSelectedOnly: 0 and 3 when it is set, 6 and 5 otherwise. The ...Now methods
 * shift times before the start hour back to the previous working day. The ...At methods take an
 * accuracy that picks hour bounds, period bounds without that shift, or the raw time. Every
 * Calendar here is in the default time zone.
 */
package com.zenverio.goms.kmg.drag;

import android.content.Context;

import com.zenverio.goms.acdm.R;
import com.zenverio.goms.kmg.util.AirdromeFlags;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Calendar;

public final class DateRangeUtil {
    public static final DateRangeUtil.Companion companion = new DateRangeUtil.Companion(null);

    public static final class Companion {

        /**
         * Uses the current time with day adjustment; e.g. at 04:30 with start hour 6 the working
         * day began yesterday, so the result is today at 05:59:59.
         */
        public final long endOfPeriodNow(int period) {
            Calendar calendar = Calendar.getInstance();
            return this.endOfPeriod(period, calendar, true);
        }

        /**
         * At 04:30 with start hour 6 this returns yesterday at 06:00:00, the same working day that
         * endOfPeriodNow ends.
         */
        public final long startOfPeriodNow(int period) {
            Calendar calendar = Calendar.getInstance();
            return this.startOfPeriod(period, calendar, true);
        }

        public final long endOfPeriodAt(int period, long timeStamp, int accuracy) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            // Accuracy 0 gives the end of the timestamp's hour, 1 the end of its period without
            // the before-start-hour shift, and any other value the timestamp itself in seconds.
            if (accuracy != 0) {
                if (accuracy != 1) {
                    return calendar.getTimeInMillis() / (long) 1000;
                }

                return this.endOfPeriod(period, calendar, false);
            } else {
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                return calendar.getTimeInMillis() / (long) 1000;
            }
        }

        public final long startOfPeriodAt(int period, long timeStamp, int accuracy) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeStamp);
            // Accuracy 0 gives the start of the hour, 1 the period start without the
            // before-start-hour shift, and anything else the timestamp truncated to whole seconds.
            if (accuracy != 0) {
                if (accuracy != 1) {
                    return timeStamp / (long) 1000;
                }

                return this.startOfPeriod(period, calendar, false);
            } else {
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                return calendar.getTimeInMillis() / (long) 1000;
            }
        }

        public final String formatTime(Context context, long timeStampSeconds, int format) {
            Calendar calendar = Calendar.getInstance();
            // Input is in seconds, unlike the millisecond inputs of the ...At methods, hence the
            // multiplication.
            calendar.setTimeInMillis(timeStampSeconds * (long) 1000);
            switch (format) {
                case 0:
                    return new StringBuffer().append(calendar.get(Calendar.HOUR_OF_DAY)).append(context.getString(R.string.hour2)).toString();
                case 1:
                    return new StringBuffer().append(calendar.get(Calendar.DAY_OF_MONTH)).append(context.getString(R.string.day)).toString();
                case 2:
                    // Calendar months count from 0, so one is added to show January as 1.
                    return new StringBuffer().append(calendar.get(Calendar.MONTH) + 1).append(context.getString(R.string.month_2)).toString();
                default:
                    // Any format other than 0, 1 or 2 yields a placeholder instead of a label.
                    return "--";
            }
        }

        /**
         * Format 1 gives today's midnight, 2 gives midnight on the first of this month, and any
         * other value gives the start of the current hour, all in seconds.
         */
        public final long startOfDayOrMonth(int format) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            switch (format) {
                case 1:
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    break;
                case 2:
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
            }

            return calendar.getTimeInMillis() / (long) 1000;
        }

        private final int dayStartHour() {
            return AirdromeFlags.isPvgSelectedOnly() ? 0 : 6;
        }

        private final int dayEndHour() {
            return AirdromeFlags.isPvgSelectedOnly() ? 3 : 5;
        }

        private final long startOfPeriod(int period, Calendar calendar, boolean needAdjustDay) {
            // Only period 0 has a shifted start hour, so only it needs the previous-day
            // adjustment; every other period starts at midnight.
            if (needAdjustDay && period == 0 && calendar.get(Calendar.HOUR_OF_DAY) < this.dayStartHour()) {
                calendar.add(Calendar.DAY_OF_MONTH, -1);
            }

            calendar.set(Calendar.HOUR_OF_DAY, period == 0 ? this.dayStartHour() : 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Milliseconds are never cleared, but integer division by 1000 drops them, so results
            // are whole seconds.
            return calendar.getTimeInMillis() / (long) 1000;
        }

        private final long endOfPeriod(int period, Calendar calendar, boolean needAdjustDay) {
            switch (period) {
                case 0:
                    if (needAdjustDay && calendar.get(Calendar.HOUR_OF_DAY) < this.dayStartHour()) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    }

                    // Ends on the day after the working day's start; e.g. at 10:00 with end hour
                    // 5, the result is tomorrow at 05:59:59.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, this.dayEndHour());
                    break;
                case 1:
                    // Period 1 ends at 23:59:59 the same day; any other period keeps the hour,
                    // which gives the end of the current hour.
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
            }

            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            return calendar.getTimeInMillis() / (long) 1000;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
