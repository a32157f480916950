/*
 * Converts between epoch milliseconds, Date objects and formatted strings through a set of shared
 * SimpleDateFormat constants, and derives relative values such as day offsets, month bounds,
 * intervals and "today / yesterday" labels from the default Calendar. Most string helpers parse
 * with one format into milliseconds and then format with another, so string2Milliseconds is the
 * common path. Its -1 failure value is passed on as an ordinary instant instead of an error. The
 * format constants are single static instances that every caller parses and formats through.
 */
package com.sytalix.ec.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class TimeUtils {
    /**
     * Full date-time pattern and the default format for the string overloads, getIntervalByNow,
     * getHours and getStringTime.
     */
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final SimpleDateFormat NO_HOUR_SDF = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    /**
     * Single-letter M and d format months and days without zero padding. Parsing with this pattern
     * accepts both padded and unpadded numbers.
     */
    public static final SimpleDateFormat NO_HOUR_SDFS = new SimpleDateFormat(
            "yyyy-M-d", Locale.getDefault());

    public static final SimpleDateFormat CHINESE_NO_HOUR_SDFS= new SimpleDateFormat(
            "yyyy年MM月dd日", Locale.getDefault());

    public static final SimpleDateFormat NO_YEAR_SDF = new SimpleDateFormat(
            "MM-dd", Locale.getDefault());

    public static final SimpleDateFormat NO_HOUR_SDF2 = new SimpleDateFormat(
            "yyyy/MM/dd", Locale.getDefault());
    /**
     * Only the hour is a field; "00" is literal text, so parsing needs input ending in ":00", and
     * the parsed instant falls on the epoch day in the default zone.
     */
    public static final SimpleDateFormat FORMAT_Hour = new SimpleDateFormat(
            "HH:00", Locale.getDefault());

    /**
     * Throwing here, rather than only keeping the constructor private, also stops instantiation
     * through reflection.
     */
    private TimeUtils() {
        throw new UnsupportedOperationException("Exception...");
    }

    /**
     * milliseconds转date
     *
     * @param milliseconds
     * @return
     */
    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    /**
     * 毫秒转字符串
     */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_SDF);
    }

    /**
     * 字符串转字符串
     */
    public static String milliseconds2String(String date) {
        // Parses with DEFAULT_SDF and formats with NO_HOUR_SDF, so a full date-time string comes
        // back as its date part. Unparseable input becomes -1 ms, which formats as the epoch's
        // date in the local zone.
        return milliseconds2String(string2Milliseconds(date), NO_HOUR_SDF);
    }

    /**
     * 字符串转字符串 格式化
     */
    public static String milliseconds2String(String date, SimpleDateFormat sdf) {
        // The input is always parsed as yyyy-MM-dd. sdf controls only the output format.
        return milliseconds2String(string2Milliseconds(date, NO_HOUR_SDF), sdf);

    }

    /**
     * 毫秒转字符串 自定义格式化
     */
    public static String milliseconds2String(long milliseconds,
                                             SimpleDateFormat sdf) {
        return sdf.format((new Date(milliseconds)));
    }

    /**
     * 字符串转毫秒
     */
    public static long string2Milliseconds(String string) {
        return string2Milliseconds(string, DEFAULT_SDF);
    }

    /**
     * 字符串转毫秒 自定义格式化
     */
    public static long string2Milliseconds(String string, SimpleDateFormat sdf) {
        // -1 is returned when parsing fails. It is also a real instant, one millisecond before the
        // epoch, so callers that pass it on get a date near the epoch rather than an error.
        long currentTime = -1L;
        try {
            Date date = sdf.parse(string);
            currentTime = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentTime;
    }

    /**
     * 字符串转date
     */
    public static Date string2Date(String string) {
        return string2Date(string, DEFAULT_SDF);
    }

    /**
     * 字符串转date 自定义格式化
     */
    public static Date string2Date(String string, SimpleDateFormat sdf) {
        // A parse failure yields new Date(-1) rather than null.
        return milliseconds2Date(string2Milliseconds(string, sdf));
    }

    /**
     * date转字符串
     */
    public static String date2String(Date date) {
        return date2String(date, DEFAULT_SDF);
    }

    /**
     * date转毫秒
     */
    public static long date2Milliseconds(Date date) {
        return date.getTime();
    }

    /**
     * date转字符串 自定义格式化
     */
    public static String date2String(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    /**
     * 获取现在前一天时间
     */
    public static String getCurTimeStringOneDay() {
        // Calendar.add rolls across month and year boundaries, so on the first of a month this
        // gives the last day of the previous month.
        Date date = getCurTimeDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        return date2String(cal.getTime(), NO_HOUR_SDF);
    }

    public static String getCurTimeStringTwoDay() {
        Date date = getCurTimeDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -2);
        return date2String(cal.getTime(), NO_HOUR_SDF);
    }

    /**
     * Only the day of month is changed, so the current time of day is kept. Whether it appears
     * depends on sdf.
     */
    public static String getFirstDayFromThisMouth(SimpleDateFormat sdf) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(cal.getTime());
    }

    /**
     * 获取本月的最后一天
     */
    public static String getEndDayFromThisMouth() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        // getActualMaximum gives 28 to 31 depending on the current month and leap year.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DATE));
        return df.format(ca.getTime());
    }

    /**
     * 获取指定日期后/前几天时间
     */
    public static String getmoutianMD(String date, int t) {
        // Input and output both use yyyy/MM/dd, and t may be negative. The empty string is
        // returned only if adding or formatting throws. A parse failure shifts from the
        // epoch-based date instead.
        SimpleDateFormat df = NO_HOUR_SDF2;
        Date d = string2Date(date, df);
        Calendar ca = new GregorianCalendar();
        // 设置为传入的日期
        ca.setTime(d);
        String mouTian = "";
        try {
            ca.add(Calendar.DAY_OF_MONTH, t);
            mouTian = df.format(ca.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mouTian;
    }

    /**
     * 获取指定日期后/前几天时间
     */
    public static String getmoutianMD3(String date, int t) {
        // Same as getmoutianMD, but with the yyyy-MM-dd pattern for both input and output.
        SimpleDateFormat df = NO_HOUR_SDF;
        Date d = string2Date(date, df);
        Calendar ca = new GregorianCalendar();
        // 设置为传入的日期
        ca.setTime(d);
        String mouTian = "";
        try {
            ca.add(Calendar.DAY_OF_MONTH, t);
            mouTian = df.format(ca.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mouTian;
    }

    /**
     * 给时间加上若干小时
     */
    public static String HourToNowDate(String date, int t) {
        // Setting HOUR_OF_DAY to hour + t relies on the lenient calendar to normalize overflow.
        // For example, "23:00" with t = 2 becomes 25, which rolls to 01:00 of the next day. The
        // day is then dropped by the "HH:00" output.
        SimpleDateFormat df = FORMAT_Hour;
        Date d = string2Date(date, df);
        Calendar ca = new GregorianCalendar();
        ca.setTime(d);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        ca.set(Calendar.HOUR_OF_DAY, hour + t);
        return df.format(ca.getTime());
    }

    /**
     * Selects the divisor in milliseconds2Unit. It is a nested type, separate from
     * java.util.concurrent.TimeUnit.
     */
    public enum TimeUnit {
        MSEC, // 毫秒
        SEC, // 秒
        MIN, // 分
        HOUR, // 时
        DAY;// 天
    }

    /**
     * Milliseconds per unit. DAY is 86,400,000, which still fits in an int.
     */
    public static final int MSEC = 1;
    public static final int SEC = 1000;
    public static final int MIN = 60000;
    public static final int HOUR = 3600000;
    public static final int DAY = 86400000;

    /**
     * 毫秒转特定时间单位 * msec
     */
    private static long milliseconds2Unit(long msec, TimeUnit unit) {
        // Integer division truncates toward zero, e.g. 90,000 ms in MIN gives 1 and -90,000 gives
        // -1. A null unit throws NullPointerException at the switch.
        switch (unit) {
            case MSEC:
                return msec / MSEC;
            case SEC:
                return msec / SEC;
            case MIN:
                return msec / MIN;
            case HOUR:
                return msec / HOUR;
            case DAY:
                return msec / DAY;
            default:
                return -1;
        }
    }

    /**
     * 自定义格式 返回时间差
     */
    public static long getIntervalTime(String sdTime, String edTime,
                                       TimeUnit unit) {
        return getIntervalTime(sdTime, edTime, unit, DEFAULT_SDF);
    }

    /**
     * 自定义格式 返回时间差
     */
    public static long getIntervalTime(String sdTime, String edTime,
                                       TimeUnit unit, SimpleDateFormat sdf) {
        // The result is start minus end, so it is positive when sdTime is later. It is not made
        // absolute, unlike the Date overload, and each failed parse contributes -1 ms.
        return milliseconds2Unit(string2Milliseconds(sdTime, sdf)
                - string2Milliseconds(edTime, sdf), unit);
    }

    /**
     * 返回时间差
     */
    public static long getIntervalTime(Date sd, Date ed, TimeUnit unit) {
        // The difference is truncated and then made absolute, so the order of sd and ed does not
        // affect the result.
        return Math.abs(milliseconds2Unit(date2Milliseconds(ed) - date2Milliseconds(sd), unit));
    }

    /**
     * 获取当前的时间的毫秒
     */
    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    /**
     * 获取当前的时间的String 默认"yyyy-MM-dd HH:mm:ss"格式
     */
    public static String getCurTimeString() {
        return date2String(getCurTimeDate());
    }

    /**
     * 获取当前的时间的String 自定义格式
     */
    public static String getCurTimeString(SimpleDateFormat simpleDateFormat) {
        return date2String(getCurTimeDate(), simpleDateFormat);
    }

    public static String getStringToTime(String y, String m, String d) {
        return y + "-" + m + "-" + d;
    }

    public static String getStringToTime(String y, String m) {
        return y + "-" + m;
    }

    /**
     * 获取当前的时间的date
     */
    public static Date getCurTimeDate() {
        return new Date();
    }

    /**
     * 和当前时间比较返回差值
     */
    public static long getIntervalByNow(String timeStrBegin, TimeUnit unit) {
        return getIntervalByNow(timeStrBegin, unit, DEFAULT_SDF);
    }

    /**
     * 和当前时间比较返回差值
     */
    public static long getIntervalByNow(String timeStrBegin, TimeUnit unit,
                                        SimpleDateFormat sdf) {
        // The current time is always formatted with DEFAULT_SDF and then parsed with sdf, so sdf
        // must be able to read the start of that form. The result is positive when timeStrBegin
        // lies in the past, and seconds below the formatted precision are lost.
        return TimeUtils.getIntervalTime(getCurTimeString(), timeStrBegin,
                unit, sdf);
    }

    /**
     * 和当前时间比较返回差值
     */
    public static long getIntervalByNow(Date timeDateBegin, TimeUnit unit) {
        // Goes through the Date overload, so the result is an absolute value.
        return getIntervalTime(getCurTimeDate(), timeDateBegin, unit);
    }

    public static int getWeekOfMonth() {
        Calendar c = Calendar.getInstance();
        // Returns Calendar's WEEK_OF_MONTH minus one, with week boundaries taken from the default
        // locale's first day of week and minimal days.
        return c.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    public static int getDayOfWeek() {
        Calendar c = Calendar.getInstance();
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Maps Calendar's Sunday=1 to Saturday=7 onto Monday=1 to Sunday=7. For example, Wednesday
        // (4) becomes 3 and Sunday (1) becomes 7.
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeek = 7;
        } else {
            dayOfWeek = dayOfWeek - 1;
        }
        return dayOfWeek;
    }

    /**
     * Returns the date part of a full date-time string. On a parse failure the input is returned
     * unchanged.
     */
    public static String getStringTime(String string) {
        String dateString = null;
        try {
            Date date = DEFAULT_SDF.parse(string);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateString = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return string;
        }
        return dateString;
    }

    // 获取年
    public static int getYear() {
        return GregorianCalendar.getInstance().get(Calendar.YEAR);
    }

    // 获取月
    public static int getMonth() {
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
        return GregorianCalendar.getInstance().get(Calendar.MONTH) + 1;
    }

    // 获取天
    public static int getDay() {
        return GregorianCalendar.getInstance().get(Calendar.DATE);
    }

    /**
     * 比较两个时间大小
     */
    public static int compareDate(String s, String e, String format) {
        // Returns 1, -1 or 0 by instant. Any exception, including a parse failure, also returns 0,
        // so a failure looks the same as equal times.
        DateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date ds = df.parse(s);
            Date se = df.parse(e);
            if (ds.getTime() > se.getTime()) {
                return 1;
            } else if (ds.getTime() < se.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * @param timeStr   加减前时间
     * @param dayCounts 加减天数
     * @return 加减后时间
     */
    public static String timeAddSubtract(String timeStr, int dayCounts) {
        // On a parse failure this returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date date;
        try {
            date = sdf.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // The long cast keeps the product from overflowing int, e.g. 30 days is 2,592,000,000 ms.
        // Days are added as fixed 24-hour steps, not calendar days.
        date.setTime(date.getTime() + ((long) dayCounts * 24 * 60 * 60 * 1000));
        return sdf.format(date);
    }


    /**
     * 为闰润年
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, unless divisible by 400. So 1900 is not a
        // leap year and 2000 is.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public static String getTime(String endTime) {
        String endTimes = null;
        try {

            // Expects at least "yyyy-MM-dd HH:mm". Characters 11 to 16 are HH:mm, 5 to 7 the month
            // and 8 to 10 the day. If a later step throws, the HH:mm already extracted is
            // returned; if this substring throws, null is returned.
            endTimes = endTime.substring(11, 16);
            String month = endTime.substring(5, 7);
            String day = endTime.substring(8, 10);
            endTimes = getDate(endTimes, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTimes;
    }

    public static String getTaday(String dateTime, String endTimes,
                                  String month, String day) {
        String endTime;
        // Characters 8 to 10 of the current DEFAULT_SDF string are today's day of month. Only the
        // day number is compared, so month and year play no part.
        String huanNb = getCurTimeString().substring(8, 10);
        int huanTianway = Integer.parseInt(huanNb)
                - Integer.parseInt(day);
        if (huanTianway != 0) {
            // Any other day gives the date part of dateTime, which must be in the full "yyyy-MM-dd
            // HH:mm:ss" form.
            endTime = TimeUtils.milliseconds2String(dateTime);
        } else {
            endTime = endTimes;
        }
        return endTime;
    }

    public static String getTaday(String dateTime) {
        String endTimes = null;
        try {
            // Same fixed-position layout as getTime, with the same null or HH:mm result on an
            // exception.
            endTimes = dateTime.substring(11, 16);
            String month = dateTime.substring(5, 7);
            String day = dateTime.substring(8, 10);
            endTimes = getTaday(dateTime, endTimes, month, day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTimes;
    }

    /**
     * month and day are two-digit. The offset counts whole days back to the latest such month and
     * day that is not after today.
     */
    public static String getDate(String endTimes, String month, String day) {
        String haungTianString;
        Calendar today = Calendar.getInstance();
        // The clone keeps today's time of day, so the two calendars differ by whole days apart
        // from a daylight-saving hour. The lenient set rolls a day past the month's end into the
        // next month.
        Calendar then = (Calendar) today.clone();
        then.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        then.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        if (then.after(today)) {
            then.add(Calendar.YEAR, -1);
        }
        // Rounding absorbs the one-hour gap a daylight-saving change leaves between otherwise
        // whole days.
        int huanTianway = (int) Math.round(
                (today.getTimeInMillis() - then.getTimeInMillis()) / (double) DAY);

        // 0 shows the HH:mm time, 1 yesterday's label, 2 the day-before label. Anything else
        // shows month and day with leading zeros dropped, e.g. "03", "07"
        // gives 3月7日.
        switch (huanTianway) {
            case 0:
                haungTianString = endTimes;
                break;

            case 1:
                haungTianString = "昨天";

                break;
            case 2:
                haungTianString = "前天";

                break;
            default:
                haungTianString = Integer.parseInt(month) + "月"
                        + Integer.parseInt(day) + "日";
        }

        return haungTianString;
    }

    /**
     * Returns true when ed is the same day as sd or later, compared as yyyy-MM-dd. A parse failure
     * returns false.
     */
    public static boolean isBigTime(String sd, String ed) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdf.parse(sd);
            Date date2 = sdf.parse(ed);
            if (date2.getTime() >= date1.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same as above, but with the caller's format, so time fields count when sdf has them.
     */
    public static boolean isBigTime(String sd, String ed, SimpleDateFormat sdf) {
        try {
            Date date1 = sdf.parse(sd);
            Date date2 = sdf.parse(ed);
            if (date2.getTime() >= date1.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 距今天数
     */
    public static int getDayMeed(String sd) {
        if (!app.share.com.utils.StringUtils.isEmptyString(sd)) {
            long cur = new Date().getTime();
            int day = 0;
            try {
                // Whole days from sd's midnight to now, truncated. For example, 1.9 days gives 1,
                // and a future date gives zero or a negative value. A parse failure leaves 0.
                day = (int) ((cur - NO_HOUR_SDF.parse(sd).getTime()) / (1000 * 60 * 60 * 24));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return day;
        } else {
            return 0;
        }
    }

    /**
     * 距现在的小时数
     */
    public static int getHours(String sd) {
        long cur = new Date().getTime();
        int hour = 0;
        try {
            // The sign is reversed compared with getDayMeed: sd minus now, so a future sd gives a
            // positive count, truncated toward zero.
            hour = (int) ((DEFAULT_SDF.parse(sd).getTime() - cur) / (1000 * 60 * 60));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }

    public static String getFisrtDayOfMonth(int year, int month, SimpleDateFormat sdf) {
        // 获取Calendar
        Calendar calendar = Calendar.getInstance();
        // 设置年份
        calendar.set(Calendar.YEAR, year);
        // 设置月份
        calendar.set(Calendar.MONTH, month - 1);
        // 获取某月最小天数
        int firstDay = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
        // 设置日历中月份的最小天数
        calendar.set(Calendar.DAY_OF_MONTH, firstDay);
        // Only year, month and day are set, so the current time of day remains and shows if sdf
        // includes it.
        return sdf.format(calendar.getTime());
    }

    public static String getLastDayOfMonth(int year, int month, SimpleDateFormat sdf) {
        // 获取Calendar
        Calendar calendar = Calendar.getInstance();
        // 设置年份
        calendar.set(Calendar.YEAR, year);
        // 设置月份
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        // 获取某月最大天数
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 设置日历中月份的最大天数
        calendar.set(Calendar.DAY_OF_MONTH, lastDay);
        return sdf.format(calendar.getTime());
    }

    /**
     * 将毫秒时长转为合适的时间跨度字符串
     *
     * @param millis      毫秒时长
     * @param precision   精度
     *                    <p>precision = 0，返回null</p>
     *                    <p>precision = 1，返回天</p>
     *                    <p>precision = 2，返回天和小时</p>
     *                    <p>precision = 3，返回天、小时和分钟</p>
     *                    <p>precision = 4，返回天、小时、分钟和秒</p>
     *                    <p>precision = 5，返回天、小时、分钟、秒和毫秒</p>
     * @return 合适时间展示
     */
    public static String millis2FitTimeSpan(long millis, int precision) {
        // Precision up to 0 gives null, and anything above 5 is treated as 5.
        if (precision <= 0) return null;
        precision = Math.min(precision, 5);
        String[] units = {"天", "小时", "分", "秒", "毫秒"};
        // Zero uses the smallest unit shown, e.g. precision 3 gives "0分".
        if (millis == 0) return 0 + units[precision - 1];
        StringBuilder sb = new StringBuilder();
        if (millis < 0) {
            // The sign is dropped, so negative durations render like positive ones.
            millis = -millis;
        }
        int[] unitLen = {86400000, 3600000, 60000, 1000, 1};
        // Greedy breakdown from days downward that skips zero counts. For example, 90,061,000 ms
        // at precision 4 gives "1天1小时1分1秒", and 3,600,000 at precision 2 gives "1小时". Any
        // remainder below the last shown unit is discarded, so 500 ms at precision 4 gives an
        // empty string.
        for (int i = 0; i < precision; i++) {
            if (millis >= unitLen[i]) {
                long count = millis / unitLen[i];
                millis -= count * unitLen[i];
                sb.append(count).append(units[i]);
            }
        }
        return sb.toString();
    }

    public static long string2Millis(final String time, final DateFormat format) {
        try {
            // Unlike the SimpleDateFormat helpers, this accepts any DateFormat, returning -1 on a
            // parse failure.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static String stringToDate(String datestr, String informate, String geshi) {
        // Both the input and output patterns are built per call with the default locale, so
        // datestr must match informate.
        DateFormat fmt = new SimpleDateFormat(informate);
        Date date = null;
        try {
            date = fmt.parse(datestr);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        SimpleDateFormat formatter = new SimpleDateFormat(geshi);
        return formatter.format(date);
    }

}
