/*
 * Wraps DateUtil's default formats for the current date-time and time, for parsing a date into
 * epoch milliseconds, and for taking the date or the weekday out of a date-time string. getNowHMS
 * and getMillisFromDate catch exceptions and return an empty string or 0.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import com.app.baseframework.util.DateUtil;
import com.app.baseframework.util.StringUtil;

import java.util.Date;

/**
 * 重写时间工具类，把DateUtil的时间默认格式都封装在本类
 */
public class TimeUtil {

    //时间处理常用值
    public static final long ONE_DAY = 24*60*60*1000;

    /**
     * 现在时间
     */
    public static String getNowTime(){
        return DateUtil.getDateTimeFormat(new Date());
    }

    /**
     * 现在几时几分几秒
     */
    public static String getNowHMS() {
        // Stays empty if formatting throws.
        String hms = "";
        try {
            hms =  DateUtil.defaultTimeFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hms;
    }


    /**
     * 日期转换Millis
     */
    public static long getMillisFromDate(String date) {
        long  time = 0;
        try {
            // Any exception while parsing leaves time at 0, which callers cannot tell apart from
            // the epoch itself.
            time = DateUtil.defaultDateFormat.parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Description: 从日期时间中取出日期
     * @param strDate 时间
     * @return 日期
     */
    public static String getDateByDateTime(String strDate) {
        // Null or empty input gives an empty string without calling DateUtil.
        return StringUtil.isEmpty(strDate) ? "" : DateUtil.getDateFormat(DateUtil.getDateByDateTimeFormat(strDate));
    }

    /**
     * Description: 从日期时间中取出星期几
     * @param strDate 时间
     * @return 文本
     */
    public static String getWeekByDateTime(String strDate) {
        // Stays empty for empty input or when DateUtil gives no Date.
        String strWeek = "";
        if(StringUtil.isNotEmpty(strDate)) {
            Date date = DateUtil.getDateByDateTimeFormat(strDate);
            if(date != null) {
                // Date.getDay counts from 0 for Sunday to 6 for Saturday in the default time zone,
                // which is why case 0 maps to 星期日.
                int week = date.getDay();
                switch (week) {
                    case 1:
                        strWeek = "星期一";
                        break;
                    case 2:
                        strWeek = "星期二";
                        break;
                    case 3:
                        strWeek = "星期三";
                        break;
                    case 4:
                        strWeek = "星期四";
                        break;
                    case 5:
                        strWeek = "星期五";
                        break;
                    case 6:
                        strWeek = "星期六";
                        break;
                    case 0:
                        strWeek = "星期日";
                        break;
                }
            }
        }
        return strWeek;
    }
}
