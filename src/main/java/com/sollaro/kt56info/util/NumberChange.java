package com.sollaro.kt56info.util;

/**
 * 数字转中文大写
 */
public class NumberChange {

	private static final char[] DIGITS = { '零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖' };
	// 一节（四位）内的单位
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	// 节的单位
	private static final String[] SECTIONS = { "", "万", "亿" };

	/**
	 * 整数转中文大写，如 55 转为 伍拾伍，10086 转为 壹万零捌拾陆
	 */
	public static String numToChineseBig(int num) {
		if (num == 0) {
			return String.valueOf(DIGITS[0]);
		}
		long n = num;
		StringBuilder sb = new StringBuilder();
		if (n < 0) {
			sb.append('负');
			n = -n;
		}
		// 从高到低，每四位一节
		int[] parts = new int[SECTIONS.length];
		int count = 0;
		while (n > 0) {
			parts[count++] = (int) (n % 10000);
			n /= 10000;
		}
		boolean started = false;
		boolean needZero = false;
		for (int i = count - 1; i >= 0; i--) {
			int part = parts[i];
			if (part == 0) {
				needZero = started;
				continue;
			}
			if (needZero || (started && part < 1000)) {
				sb.append(DIGITS[0]);
			}
			sb.append(sectionToChinese(part)).append(SECTIONS[i]);
			started = true;
			needZero = false;
		}
		return sb.toString();
	}

	private static String sectionToChinese(int section) {
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int pos = 3; pos >= 0; pos--) {
			int d = (section / (int) Math.pow(10, pos)) % 10;
			if (d == 0) {
				zero = sb.length() > 0;
			} else {
				if (zero) {
					sb.append(DIGITS[0]);
					zero = false;
				}
				sb.append(DIGITS[d]).append(UNITS[pos]);
			}
		}
		return sb.toString();
	}
}
