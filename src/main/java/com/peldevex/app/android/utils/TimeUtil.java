/*
 * Converts "yyyy-MM-dd HH:mm:ss" text to milliseconds in the device time zone, formats the current
 * date and time, and names weekdays.
 */
package com.peldevex.app.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /* "yyyy-MM-dd HH:mm:ss" 转毫秒；格式不对时返回 0 */
    public static long getTimeStamp(String time) {
        try {
            // A new formatter per call keeps SimpleDateFormat from being shared across threads,
            // and null input ends in the 0 branch.
            return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /* 今天，yyyy-MM-dd */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /* 星期几（1-7）的中文名，如 3 -> "周三"（竞彩场次编号的第一位） */
    public static String getDate(int weekday) {
        // Only 1-7 are valid, 7 gives "周日", and 0 or 8 throws StringIndexOutOfBoundsException.
        return "周" + "一二三四五六日".charAt(weekday - 1);
    }

    /* 现在，yyyy-MM-dd HH:mm:ss */
    public static String getDataForTimeEn() {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }
}
