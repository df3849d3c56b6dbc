/*
 * Checks with regular expressions whether a whole string is a mobile or a landline number; null or
 * empty input gives false.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.utils;

import com.app.baseframework.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号码、电话号码的正则表达式验证
 */
public class RegularExpressionUtil {

    public static boolean checkMobile(String mobile) {
        if(StringUtil.isNotEmpty(mobile)) {
            // matches needs the entire string: a 1 and ten more digits, eleven in all.
            Pattern p = Pattern.compile("1\\d{10}");
            Matcher m = p.matcher(mobile);
            return  m.matches();
        }
        return false;
    }

    public static boolean checkTel(String tel) {
        if(StringUtil.isNotEmpty(tel)) {
            // A 0, three digits, an optional hyphen and seven digits, so both 0123-4567890 and
            // 01234567890 pass.
            Pattern p = Pattern.compile("0\\d{3}-?\\d{7}");
            Matcher m = p.matcher(tel);
            return  m.matches();
        }
        return false;
    }
}
