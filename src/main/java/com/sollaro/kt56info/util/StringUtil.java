/*
 * Null-tolerant string helpers that turn null or empty input into defaults, split text into a
 * mutable list, parse integers leniently and match mobile numbers; most of them delegate their
 * empty check to isEmpty.
 */
package com.sollaro.kt56info.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	// 手机号：1开头的11位数字
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 判断字符串是否为空（null或长度为0）
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null转为空字符串
	 */
	public static String toString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 为null或空时返回默认值，否则返回其字符串
	 */
	public static String toString(Object obj, String defaultValue) {
		if (obj == null) {
			return defaultValue;
		}
		String str = obj.toString();
		return isEmpty(str) ? defaultValue : str;
	}

	/**
	 * 空字符串转为默认值
	 */
	public static String emptyToString(String str, String defaultValue) {
		return isEmpty(str) ? defaultValue : str;
	}

	/**
	 * 按正则表达式分割字符串，null或空时返回空列表
	 */
	public static List<String> split(String str, String regex) {
		if (isEmpty(str)) {
			return new ArrayList<String>();
		}
		// The result is copied into an ArrayList because Arrays.asList is fixed-size; "a,,b" split
		// on "," gives [a, , b], while String.split drops trailing empty pieces.
		return new ArrayList<String>(Arrays.asList(str.split(regex)));
	}

	/**
	 * 字符串转整数，不能转换时返回默认值
	 */
	public static int toInt(String str, int defaultValue) {
		if (isEmpty(str)) {
			return defaultValue;
		}
		try {
			// Trimming lets " 42 " parse as 42; "4.2" or a value beyond int range throws, and the
			// default is returned.
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}
}
