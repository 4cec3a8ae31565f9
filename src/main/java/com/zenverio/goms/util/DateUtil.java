/*
 * Formats, parses and compares timestamps for display, mostly in milliseconds. formatTime is the
 * hub: it returns an empty string for non-positive times and otherwise formats in Asia/Shanghai.
 * isSameDay, the smart and span formatters, the relative-time text and the hour keys are all built
 * on it. parseToMillis, parseTime, roundTripTime, getTodayDateText and isYesterday work in the
 * device's default time zone instead. formatWithCachedPattern keeps one shared SimpleDateFormat in
 * a static field, and a block of forwarding methods at the end keeps other method names working.
 */
package com.zenverio.goms.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenverio.goms.res.StringIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 日期工具类
 */
public class DateUtil {
    /** 时区 */
    private static final String TIMEZONE_ID = "Asia/Shanghai";

    /** 周几 */
    public static final String[] weekNames = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

    /** 缓存的SimpleDateFormat实例 */
    private static SimpleDateFormat formatter = null;

    /**
     * 根据Calendar获取周几名称
     */
    public static String weekdayName(Calendar calendar) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value leaves
        // the empty string.
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
        String day = "";
        switch (dayIndex) {
            case 1: day = "星期天"; break;
            case 2: day = "星期一"; break;
            case 3: day = "星期二"; break;
            case 4: day = "星期三"; break;
            case 5: day = "星期四"; break;
            case 6: day = "星期五"; break;
            case 7: day = "星期六"; break;
        }
        return day;
    }

    /**
     * 根据Date获取周几名称
     */
    public static String weekdayName(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Subtracting 1 turns DAY_OF_WEEK into a weekNames index, so Sunday gives 0 and Saturday
        // gives 6; the clamp keeps the index at 0 or above.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekIndex < 0) {
            weekIndex = 0;
        }
        return weekNames[weekIndex];
    }

    /**
     * 判断两个时间戳是否为同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Compares yyyy-MM-dd text in Asia/Shanghai; because formatTime gives an empty string for
        // non-positive times, any two such times count as the same day.
        String date1 = formatTime("yyyy-MM-dd", time1);
        String date2 = formatTime("yyyy-MM-dd", time2);
        if (date1.equalsIgnoreCase(date2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断指定时间是否为今天
     */
    public static boolean isToday(Calendar date) {
        // Compares the year, month and day of a fresh default-zone Calendar with those of date,
        // read in date's own zone.
        return isSameDate(Calendar.getInstance(), date);
    }

    /**
     * 判断指定时间是否为昨天
     */
    public static boolean isYesterday(long time) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);
        // Yesterday is today minus one calendar day through Calendar.add, so month and year
        // boundaries roll over; both calendars use the default time zone.
        Calendar yesterdayCal = Calendar.getInstance();
        yesterdayCal.setTimeInMillis(System.currentTimeMillis());
        yesterdayCal.add(Calendar.DAY_OF_MONTH, -1);
        boolean isSameDate = targetCal.get(Calendar.YEAR) == yesterdayCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.MONTH) == yesterdayCal.get(Calendar.MONTH)
                && targetCal.get(Calendar.DAY_OF_MONTH) == yesterdayCal.get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * 判断两个Calendar是否为同一日期
     */
    public static boolean isSameDate(Calendar cal1, Calendar cal2) {
        boolean isSameDate = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
        return isSameDate;
    }

    /**
     * 将字符串解析为时间戳
     */
    public static final long parseToMillis(String format, String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Parses in the default time zone and throws ParseException on non-matching text; the
        // string is parsed once for the log and again for the result.
        Logger.logInfo("时间戳：", "" + sdf.parse(date).getTime());
        return sdf.parse(date).getTime();
    }

    /**
     * 规范化时间戳（补齐到13位毫秒格式）
     */
    public static final long normalizeToMillis(long timeMillis) {
        String millisStr = String.valueOf(timeMillis);
        long result = timeMillis;
        // Pads a value shorter than 13 digits with trailing zeros, so 1700000000 becomes
        // 1700000000000; 13 or more digits pass through unchanged.
        if (millisStr.length() > 0 && millisStr.length() < 13) {
            try {
                StringBuilder builder = new StringBuilder();
                // Builds a pattern such as %1$03d, which formats 0 as exactly the number of zeros
                // to append.
                builder.append("%1$0").append(13 - millisStr.length()).append("d");
                result = Long.valueOf(millisStr + String.format(builder.toString(), 0));
            } catch (Exception e) {
                result = timeMillis;
            }
        }
        return result;
    }

    /**
     * 格式化时间为SpannableString（HH:mm格式，跨日时显示日期，为空时显示"--:--"）
     */
    public static final SpannableStringBuilder formatSpannableTime(long timeMillis, Context context) {
        SpannableStringBuilder result = buildSpannableTime(timeMillis, context);
        // An empty builder comes only from buildSpannableTime's non-positive branch, and it is
        // shown as --:-- instead.
        if ("".equalsIgnoreCase(result.toString())) {
            result = new SpannableStringBuilder("--:--");
        }
        return result;
    }

    /**
     * 格式化智能时间显示（同一天只显示时间，跨天显示带日期）
     */
    public static final String formatSmartTime(long timeMillis, String format, boolean showDash) {
        String defaultStr = "";
        // Zero or negative times give --:-- when showDash is set and an empty string otherwise.
        if (timeMillis <= 0) {
            if (showDash) {
                defaultStr = "--:--";
            }
            return defaultStr;
        } else {
            Date curDate = new Date();
            String result = formatTime(format, timeMillis);
            // 同一天只显示时间
            if (!isSameDay(curDate.getTime(), timeMillis)) {
                // A time on another day gets its day of month appended, so with HH:mm, 09:05 on
                // the 14th of another day gives 09:05(14).
                result = result + "(" + formatTime("dd", timeMillis) + ")";
            }
            return result;
        }
    }

    /**
     * 格式化为小时分钟（同一天只显示时间，跨天显示带日期）
     */
    public static final String formatHourMinute(long timeMillis, boolean showDash) {
        return formatSmartTime(timeMillis, "HH:mm", showDash);
    }

    /**
     * 构建Span时间字符串（HH:mm，跨日时追加日期）
     */
    public static final SpannableStringBuilder buildSpannableTime(long timeMillis, Context context) {
        Date curDate = new Date();
        if (timeMillis <= 0) {
            return new SpannableStringBuilder("");
        } else {
            SpannableStringBuilder spannable = new SpannableStringBuilder(formatTime("HH:mm", timeMillis));
            // 同一天只显示时间，否则追加日期
            if (!isSameDay(curDate.getTime(), timeMillis)) {
                // Unlike formatSmartTime, the day is appended as -dd inside a span from
                // SpannableUtils.buildColorAndSizeSpan, with a null colour argument and a size
                // from DensityUtils.pxToSp for 12.
                spannable.append(SpannableUtils.buildColorAndSizeSpan("-" + formatTime("dd", timeMillis), null, Integer.valueOf(DensityUtils.pxToSp(context, 12.0F))));
            }
            return spannable;
        }
    }

    /**
     * 格式化完整日期时间（yyyy-MM-dd HH:mm:ss）
     */
    public static final String formatFullDateTime(long timeMillis) {
        return formatTime("yyyy-MM-dd HH:mm:ss", timeMillis);
    }

    public static final String format(String format, long timeMillis) {
        return formatTime(format, timeMillis);
    }

    /**
     * 按指定格式和时间戳格式化（时间戳不做规范化）
     */
    public static final String formatTime(String format, long timeMillis) {
        return formatTime(format, timeMillis, false);
    }

    /**
     * 按指定格式和时间戳格式化（可选规范化时间戳）
     */
    public static final String formatTime(String format, long timeMillis, boolean normalize) {
        String result = "";
        if (normalize) {
            timeMillis = normalizeToMillis(timeMillis);
        }
        if (timeMillis <= 0) {
            return "";
        }
        // A new SimpleDateFormat is made for each call, and its output is always in Asia/Shanghai
        // whatever the device zone; an invalid pattern throws IllegalArgumentException to the
        // caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID));
        result = sdf.format(new Date(timeMillis));
        return result;
    }

    /**
     * 使用缓冲的Formatter格式化时间
     */
    public static final String formatWithCachedPattern(String format, long dateTime) {
        try {
            // The formatter is created lazily once and then shared by every call; each call
            // replaces its pattern with applyPattern before formatting.
            if (formatter == null) {
                formatter = new SimpleDateFormat();
                formatter.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID));
            }
            formatter.applyPattern(format);
            Date intDate = new Date(dateTime);
            return formatter.format(intDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * 将时间戳转化为指定格式字符串，附带时区
     */
    public static final String formatInZone(long timestamp, String format, TimeZone timeZone) {
        String result = "";
        if (timestamp <= 0) {
            return result;
        }

        // 先将时间戳转化为指定时区时间
        SimpleDateFormat formatMain = new SimpleDateFormat(format);
        // Both the Calendar and the formatter get the requested zone; the text is decided by the
        // formatter's zone, since Calendar.getTime yields the same instant.
        formatMain.setTimeZone(timeZone);
        Calendar c = Calendar.getInstance();
        c.setTimeZone(timeZone);
        c.setTimeInMillis(timestamp);
        Date resultDate = c.getTime();
        result = formatMain.format(resultDate);
        return result;
    }

    /**
     * 带后缀的时间格式化
     */
    public static final String formatWithSuffix(String format, long timeMillis, String suffix) {
        // The suffix is added only for a positive time; otherwise the whole result is empty.
        return timeMillis > 0 ? formatTime(format, timeMillis) + suffix : "";
    }

    /**
     * 获取上海时区的Calendar实例
     */
    public static Calendar getShanghaiCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID));
        return calendar;
    }

    /**
     * 格式化相对时间（一小时内按分钟、今天、昨天、其他日期）
     */
    public static String formatRelativeTime(Context context, long timeMillis) {
        // Only exactly 0 returns early; a negative time fails both day checks and ends as an empty
        // string from formatTime.
        if (timeMillis == 0) return "";
        
        long now = System.currentTimeMillis();
        
        // 今天
        if (DateUtil.isSameDay(timeMillis, now)) {
            long diff = now - timeMillis;
            // Within the last hour whole minutes are counted, so a time 30 seconds ago gives 0
            // minutes and is shown as 1; a later time on the same day also shows 1.
            if (diff < 60 * 60 * 1000) {
                // 1小时内：按分钟显示，至少1分钟
                long minutes = diff / (60 * 1000);
                return context.getString(StringIds.feed_time_minutes_ago, minutes > 0 ? String.valueOf(minutes) : "1");
            } else {
                // 同一天但超过1小时：今天 + HH:mm
                return context.getString(StringIds.feed_time_today) + " " + DateUtil.formatTime("HH:mm", timeMillis);
            }
        }
        
        // 昨天
        if (DateUtil.isSameDay(timeMillis, now - 24 * 60 * 60 * 1000L)) {
            // Yesterday is tested as the same Shanghai calendar day as the moment exactly 24 hours
            // before now.
            return context.getString(StringIds.feed_time_yesterday) + " " + DateUtil.formatTime("HH:mm", timeMillis);
        }
        
        // 其他日期：MM月dd日 HH:mm
        return DateUtil.formatTime("MM月dd日 HH:mm", timeMillis);
    }

    /**
     * 获取当前日期结束小时的时间key（格式：yyyy-MM-dd HH）
     */
    public static String getDayEndHourKey() {
        Calendar todayEndCal = Calendar.getInstance();
        // Only the hour is set, in the default time zone; the key is then formatted to the hour in
        // Asia/Shanghai, so minutes and seconds drop out.
        todayEndCal.set(Calendar.HOUR_OF_DAY, 23);
        return formatTime("yyyy-MM-dd HH", todayEndCal.getTimeInMillis());
    }

    /**
     * 获取当前业务日期起始小时的时间key（格式：yyyy-MM-dd HH）
     * 业务日期从06点开始，小于06点的时间归于前一天
     */
    public static String getBusinessDayStartKey() {
        Calendar yesterdayEndCal = Calendar.getInstance();
        int hour = yesterdayEndCal.get(Calendar.HOUR_OF_DAY);
        // Business days start at 06:00: at 03:00 the key is the previous day's 06 hour, and at
        // 10:00 it is the same day's 06 hour.
        if (hour < 6) {
            yesterdayEndCal.add(Calendar.DAY_OF_MONTH, -1);
        }
        yesterdayEndCal.set(Calendar.HOUR_OF_DAY, 6);

        return formatTime("yyyy-MM-dd HH", yesterdayEndCal.getTimeInMillis());
    }

    /**
     * 获取今天开始小时的时间key（格式：yyyy-MM-dd HH）
     */
    public static String getTodayStartHourKey() {
        Calendar todayStartCal = Calendar.getInstance();
        todayStartCal.set(Calendar.HOUR_OF_DAY, 0);
        return formatTime("yyyy-MM-dd HH", todayStartCal.getTimeInMillis());
    }

    /**
     * 获取当前小时的时间key（格式：yyyy-MM-dd HH）
     */
    public static String getCurrentHourKey() {
        return formatTime("yyyy-MM-dd HH", Calendar.getInstance().getTimeInMillis());
    }

    /**
     * 获取今天的日期（yyyy-M-dd）
     */
    public static String getTodayDateText() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd");
        return sdf.format(new Date());
    }

    /**
     * 计算秒级时间戳与当前时间相差的分钟数（至少为1）
     */
    public static final String getMinutesSince(long timeSeconds) {
        if (timeSeconds <= 0) {
            return "--";
        }
        long currentSeconds = System.currentTimeMillis() / 1000;
        // Works in seconds and ignores direction: 150 seconds either side gives 2, and anything
        // under 60 seconds gives 1.
        long diffMinutes = Math.abs(currentSeconds - timeSeconds) / 60;
        diffMinutes = diffMinutes == 0 ? 1 : diffMinutes;
        return String.valueOf(diffMinutes);
    }

    /**
     * 判断两个时间是否处于同一小时，否则返回时间的小时文字
     */
    public static String formatHourDifference(Context context, long currentTime, long oldTime) {
        if (currentTime <= 0) {
            return "--";
        }

        // A non-positive oldTime formats as empty text, so it cannot match the current hour and
        // takes the hour branch.
        String oldHour = formatTime("HH", oldTime);
        String mainHour = formatTime("HH", currentTime);

        String oldDate = formatTime("yyyy-MM-dd", oldTime);
        String mainDate = formatTime("yyyy-MM-dd", currentTime);

        if (oldHour.equalsIgnoreCase(mainHour) && oldDate.equalsIgnoreCase(mainDate)) {
            return context.getString(StringIds.h_difference_soon);
        } else {
            // The hour shown is currentTime's hour, not oldTime's.
            return mainHour + context.getString(StringIds.h_difference_hour);
        }
    }

    /**
     * 个位数补0（如：5 -> 05，15 -> 15）
     */
    private static String padTwoDigits(long value) {
        return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
    }

    /**
     * 获取当前业务日期结束小时的时间key（格式：yyyy-MM-dd HH）
     * 业务日期从06点开始，大于等于06点时结束时间在后一天
     */
    public static String getBusinessDayEndKey() {
        Calendar yesterdayEndCal = Calendar.getInstance();
        int hour = yesterdayEndCal.get(Calendar.HOUR_OF_DAY);
        // A business day ends at 05:00 the next morning: at 10:00 the key is the next day's 05
        // hour, and at 03:00 it is the same day's 05 hour.
        if (hour >= 6) {
            yesterdayEndCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        yesterdayEndCal.set(Calendar.HOUR_OF_DAY, 5);

        return formatTime("yyyy-MM-dd HH", yesterdayEndCal.getTimeInMillis());
    }

    /**
     * 日期增加指定天数
     *
     * @param timeMillis 原始时间戳(毫秒)
     * @param day        要增加的天数
     * @return 增加后的时间戳(毫秒)
     */
    public static long addDays(long timeMillis, int day) {
        // Non-positive input returns 0 rather than a shifted time.
        if (timeMillis <= 0) {
            return 0;
        }
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls months and years, so adding 1 to the last day of a month gives the
        // 1st of the next month.
        calendar.add(Calendar.DATE, day);
        return calendar.getTimeInMillis();
    }

    /**
     * 按指定格式格式化后再解析回时间戳，解析失败返回0
     */
    public static final long roundTripTime(String format, long timeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Formatting and reparsing with the same pattern drops every field the pattern lacks, so
        // yyyy-MM-dd yields midnight of that day in the default time zone.
        String dateStr = sdf.format(new Date(timeMillis));
        Date date;
        try {
            date = sdf.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 解析特定格式的表达式
     */
    public static final long parseTime(String format, String strExp) {
        long timeMillis = 0;
        // Empty or null text or format returns 0, and so does a parse failure, after its stack
        // trace is printed.
        if (TextUtils.isEmpty(strExp) || TextUtils.isEmpty(format)) {
            return timeMillis;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            Date sDate = sdf.parse(strExp);
            timeMillis = sDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    /**
     * 根据与GMT+8的差值计算时区
     */
    public static final TimeZone getTimeZoneByOffset(long offset) {
        // The offset in seconds is subtracted from GMT+8 (28800 s) and the rest split into hours
        // and minutes: offset 0 gives GMT+8:00, 3600 gives GMT+7:00 and 36000 gives GMT-2:00.
        long startLongTime = 28800 - offset;
        long sh = startLongTime / 3600;
        long sm = (startLongTime - sh * 60 * 60) / 60;
        String gmt = "";
        // result only reads the sign, and with zero whole hours the minutes still decide it:
        // offset 27000 leaves 1800 seconds and gives GMT+0:30, while offset 30600 gives GMT-0:30.
        double result = sh + (sm * 0.01);
        if (result > 0) {
            gmt = "GMT+" + sh + ":" + padTwoDigits(sm);
        } else if (result < 0) {
            gmt = "GMT-" + Math.abs(sh) + ":" + padTwoDigits(Math.abs(sm));
        } else {
            gmt = "GMT";
        }
        return TimeZone.getTimeZone(gmt);
    }

    /**
     * 格式化完整时间显示（今天时在日期后加"今天"文字）
     * 格式：MM月dd日 [今天] HH:mm
     *
     * @param createdAt 创建时间（秒级时间戳）
     * @param context Context 用于获取字符串资源
     * @return 格式化后的时间字符串
     */
    public static String formatFullTimestamp(long createdAt, Context context) {
        long timestamp = System.currentTimeMillis();
        // 处理秒级时间戳：转换为毫秒级
        long createdTimeMillis = createdAt * 1000;
        String xt = "";
        // createdAt arrives in seconds, so the millisecond value above is what gets compared and
        // formatted.
        if (DateUtil.isSameDay(createdTimeMillis, timestamp)) {
            // The today text goes between the MM月dd日 date and the HH:mm time, with single spaces
            // around it.
            xt = " " + context.getResources().getString(StringIds.feed_time_today);
        }
        return DateUtil.formatTime("MM月dd日", createdTimeMillis) + xt + " " +
                DateUtil.formatTime("HH:mm", createdTimeMillis);
    }

    // Names other callers use for the methods above.

    public static final String formatDate(long timeMillis, String format, boolean showDash) {
        return formatSmartTime(timeMillis, format, showDash);
    }

    public static final String dealTimeWithDay(long timeMillis, String format, boolean showDash) {
        return formatSmartTime(timeMillis, format, showDash);
    }

    /**
     * This overload differs from formatTime(String, long) only by its argument types, and it gives
     * HH:mm with the day suffix.
     */
    public static final String formatTime(long timeMillis, boolean showDash) {
        return formatHourMinute(timeMillis, showDash);
    }

    public static final String formatDateTime(long timeMillis) {
        return formatFullDateTime(timeMillis);
    }

    public static final TimeZone getTimeZoneByDiff(long offset) {
        return getTimeZoneByOffset(offset);
    }

    public static String getWeekdayName(Calendar calendar) {
        return weekdayName(calendar);
    }

    public static final long normalizeTime(String format, long timeMillis) {
        return roundTripTime(format, timeMillis);
    }
}
