/*
 * Null-tolerant string helpers. Blank means null or only whitespace after trim, and empty means
 * null or length zero. subLeft and subRight turn null into an empty string, while remove returns
 * null or empty input as it is.
 */
package com.app.baseframework.util;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 是否为null或仅含空白字符
     */
    public static boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so tabs and newlines count as blank but the
        // full-width space U+3000 does not.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * 是否为null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 比较两个字符串，两者都为null时相等
     */
    public static boolean equals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * null转为空串
     */
    public static String nullToBlank(String str) {
        return str == null ? "" : str;
    }

    /**
     * 取左边len个字符，不足时返回全部
     */
    public static String subLeft(String str, int len) {
        if (str == null) {
            return "";
        }
        return str.length() <= len ? str : str.substring(0, len);
    }

    /**
     * 取右边len个字符，不足时返回全部
     */
    public static String subRight(String str, int len) {
        if (str == null) {
            return "";
        }
        // Takes the last len characters: subRight("abcdef", 2) gives "ef".
        return str.length() <= len ? str : str.substring(str.length() - len);
    }

    /**
     * 去掉字符串中所有的remove子串
     */
    public static String remove(String str, String remove) {
        if (isEmpty(str) || isEmpty(remove)) {
            return str;
        }
        return str.replace(remove, "");
    }
}
