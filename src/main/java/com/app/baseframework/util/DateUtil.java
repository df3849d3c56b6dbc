/*
 * Formats and parses dates with fixed patterns in the China locale. Each method creates its own
 * SimpleDateFormat for the call, directly or through getDateFormat. The two public formatter
 * fields are separate shared instances.
 */
package com.app.baseframework.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 时分秒格式 HH:mm:ss
     */
    public static final SimpleDateFormat defaultTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

    /**
     * 日期格式 yyyy-MM-dd
     */
    public static final SimpleDateFormat defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 日期时间，如 2016-01-01 08:00:00
     */
    public static String getDateTimeFormat(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 日期，如 2016-01-01
     */
    public static String getDateFormat(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getToday() {
        return getDateFormat(new Date());
    }

    /**
     * 相对今天days天的日期 yyyy-MM-dd，负数为之前
     */
    public static String getOtherDay(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries: from 2016-01-30, days=3 gives
        // 2016-02-02 and days=-30 gives 2015-12-31.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getDateFormat(calendar.getTime());
    }

    /**
     * 当前时间，可用作文件名，如 20160101080000
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 格式的时间，失败返回null
     */
    public static Date getDateByDateTimeFormat(String strDate) {
        try {
            // The default parser is lenient, so out-of-range fields roll over; for example
            // 2016-01-32 00:00:00 parses as 2016-02-01.
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
