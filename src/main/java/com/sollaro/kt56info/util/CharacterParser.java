package com.sollaro.kt56info.util;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（用于按首字母排序和按拼音过滤），借助系统ICU的 Han-Latin 转换
 */
public class CharacterParser {

	// 汉字转为不带声调的小写拼音，姓名中的多音字按姓氏读音
	private final Transliterator transliterator = Transliterator
			.getInstance("Han-Latin/Names; Latin-ASCII");

	/**
	 * 把字符串中的汉字转为拼音，拼音之间不留空格，其他字符不变，如 "张三13800138000" 转为 "zhangsan13800138000"
	 */
	public String getSelling(String chs) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < chs.length()) {
			// 连续的汉字一起转换，多音字可按上下文取读音
			int end = i;
			while (end < chs.length() && isHan(chs.charAt(end))) {
				end++;
			}
			if (end > i) {
				sb.append(transliterator.transliterate(chs.substring(i, end))
						.replace(" ", ""));
				i = end;
			} else {
				sb.append(chs.charAt(i));
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHan(char c) {
		return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
	}
}
