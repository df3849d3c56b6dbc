/*
 * Checks a 15- or 18-character ID number in a fixed order and returns the message of the first
 * check that fails, or an empty string when all pass. The checks run as length, digits, birth
 * date, province code and then, for 18 characters only, the check character. The weight,
 * check-code and area tables are static, read-only and shared by all calls.
 */
package com.app.baseframework.util.plugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验（15位和18位）
 */
public class IDCard {

    /** 18位号码前17位的加权因子 */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以11的余数对应的校验码 */
    private static final String[] CHECK_CODE = {"1", "0", "X", "9", "8", "7", "6", "5", "4", "3", "2"};
    /** 省级行政区代码 */
    private static final String AREA_CODES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 校验身份证号码
     *
     * @param idCard 身份证号码
     * @return 校验通过返回空串，否则返回错误信息
     */
    public static String IDCardValidate(String idCard) {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // For 18 characters the last one may be the letter X, so only the first 17 must be digits;
        // a 15-character number must be digits throughout.
        String body = idCard.length() == 18 ? idCard.substring(0, 17) : idCard;
        if (!body.matches("\\d+")) {
            return "身份证15位号码都应为数字；18位号码除最后一位外，都应为数字。";
        }
        // 15位号码的出生年份只有两位，按19xx补全
        String birthday = idCard.length() == 18 ? body.substring(6, 14) : "19" + body.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects dates that do not exist, such as 19990230 or month 13,
        // instead of rolling them over into a later date.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            // The 1900 floor can only fail for 18-character numbers, since 15-digit ones are
            // always completed as 19xx; a birth date after today also fails.
            if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
                return "身份证生日不在有效范围。";
            }
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        // The commas around the two digits mean only a whole entry of the list matches, never
        // digits taken from two neighbouring entries.
        if (!AREA_CODES.contains("," + body.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }
        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // Each of the first 17 digits is multiplied by its weight; for example, a total of
                // 24 gives 24 % 11 = 2, which selects X.
                sum += (body.charAt(i) - '0') * WEIGHT[i];
            }
            // equalsIgnoreCase lets a lower-case x match the X check code.
            if (!CHECK_CODE[sum % 11].equalsIgnoreCase(idCard.substring(17))) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "";
    }
}
