/*
 * Formats three numbers as zero-padded yyyy-MM-dd text.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import java.util.Locale;

/**
 * 日期转换
 */
public class DateConvertUtil {

    /** 年、月（1-12）、日 → yyyy-MM-dd */
    public static String getValuedDate(int year, int month, int day) {
        // month is printed unchanged, so a 0-based month from DatePickerDialog must be increased
        // by one before this call.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
    }
}
