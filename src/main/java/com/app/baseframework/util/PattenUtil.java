/*
 * Checks and cleans strings with regular expressions: phone numbers, email addresses, ID cards,
 * usernames and licence numbers are validated. Free text can be stripped of HTML tags or of
 * everything outside letters, digits, CJK characters and underscore. Each validator compiles its
 * pattern on every call and uses matches(), so the whole string must fit the pattern.
 */
package com.app.baseframework.util;

import com.app.baseframework.util.plugin.IDCard;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则判断其它需要定义的地方可在这里添加，在其它页面使用 PattenUtil.method(mString 如手机号或邮箱地址);
 */
public class PattenUtil {

	/**
	 * 验证手机号
	 * 
	 * @param mobileStr
	 * @return 验证通过返回true,否则返回false
	 */
	public static boolean isMobile(String mobileStr) {
		// Eleven digits: a leading 1, a second digit of 3, 4, 5, 7 or 8, then nine more;
		// "13812345678" passes, "12812345678" fails.
		Pattern pattern = Pattern.compile("^1[34578][0-9]\\d{8}$");
		Matcher matcher = pattern.matcher(mobileStr);
		return matcher.matches();
	}

	/**
	 * 验证是否为Email格式
	 * 
	 * @param emailStr
	 * @return 验证通过返回true,否则返回false
	 */
	public static boolean isEmail(String emailStr) {
		Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(emailStr);
		return matcher.matches();
	}

	/**
	 * 验证是否为身份证格式
	 * 
	 * @param idCardStr
	 * @return 验证通过返回true,否则返回false
	 */
	public static boolean isIdCard(String idCardStr) {
		// Counts as valid only when IDCard.IDCardValidate returns a blank string; any non-blank
		// return is a failure.
		return StringUtil.isBlank(IDCard.IDCardValidate(idCardStr));
	}

	/**
	 * 过滤掉字母、数字、汉字及下划线以外的字符
	 * 
	 * @param content
	 * @return 过滤后的文本
	 */
	public static String stringFilter(String content) {
		// Removes every character outside ASCII letters, digits, underscore and the CJK range
		// U+4E00 to U+9FA5, so "a-b 中!" becomes "ab中".
		String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(content);
		return matcher.replaceAll("");
	}

	/**
	 * 验证是否为用户名
	 * 
	 * @param username
	 * @return 验证通过返回true,否则返回false
	 */
	public static boolean isUsername(String username) {
		// Allows ASCII letters, CJK characters, the middle dot and the apostrophe, so "O'Neil"
		// passes while any digit or space fails.
		Pattern pattern = Pattern.compile("[a-zA-Z\u4E00-\u9FA5\u00B7']+$");
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	/**
	 * 如果text中含HTML标签，剔除后返回
	 * 
	 * @param htmlStr
	 * @return
	 */
	public static String htmlFilter(String htmlStr) {
		// Each run from < to the next > is dropped and the result is then trimmed, so "<b> hi
		// </b>" gives "hi".
		Pattern p_html = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		htmlStr = m_html.replaceAll(""); // 过滤html标签
		return htmlStr.trim();
	}

	/**
	 * 验证是否为企业营业执照编号
	 * 
	 * @param companyNum
	 * @return 验证通过返回true,否则返回false
	 */
	public static boolean isCompanyNum(String companyNum) {
		// Needs 15 to 20 ASCII letters or digits in total, so a 14-character string fails.
		Pattern pattern = Pattern.compile("[a-zA-Z0-9]{15,20}+$");
		Matcher matcher = pattern.matcher(companyNum);
		return matcher.matches();
	}
}
