/*
 * Static regular-expression checks and filters for input text: validators for phone numbers, email
 * addresses, usernames and taxpayer numbers, plus filters that strip disallowed characters or
 * markup tags.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PattenUtil {
    /**
     * 判断是不是一个合法的手机号码
     */
    public static boolean isMobile(String mobileStr) {
        boolean isMobile = false;// 是否是手机

        if (TextUtils.isEmpty(mobileStr))
            return isMobile;

        // Matches exactly eleven digits starting with 1, so 1 followed by ten digits passes, while
        // ten digits in all or a leading 2 fail.
        Pattern pattern = Pattern
                .compile("^1\\d{10}$");
        Matcher matcher = pattern.matcher(mobileStr);
        isMobile = matcher.matches();

        return isMobile;
    }

    /**
     * 是否是合法email
     */
    public static boolean isEmail(String email) {
        // matches() requires the whole text to fit: a name of word characters, dots or hyphens,
        // then @, then dotted labels. Empty input fails because each part needs at least one
        // character.
        Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();

    }

    /**
     * 字符串的过滤，只允许数字、字母、中文、下划线
     */
    public static String stringFilter(String str) {
        // Removes anything outside ASCII letters, digits, the common CJK range and underscore, so
        // a-b 中 becomes ab中.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.replaceAll("");

    }

    /**
     * 判断一个用户名是否只包含字母、中文、间隔号和单引号
     */
    public static boolean isUsername(String str) {
        Pattern pattern = Pattern.compile("[a-zA-Z\u4e00-\u9fa5·']+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 过滤html特殊标签
     */
    public static String htmlFilter(String htmlStr) {
        // Deletes every run from < to the next >, then trims, so a bold tag wrapped around " hi "
        // becomes hi.
        String regEx_html = "<[^>]+>";
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll("");
        return htmlStr.trim();
    }

    /**
     * 企业纳税人识别码：15位--20位
     */
    public static boolean isCompanyNum(String str) {

        // Whole-string match of 15 to 20 ASCII letters or digits; 14 or 21 characters fail.
        Pattern pattern = Pattern.compile("[a-zA-Z0-9]{15,20}+$");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
