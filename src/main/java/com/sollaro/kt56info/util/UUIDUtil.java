/*
 * Static helpers that build random identifiers and numeric codes.
 */
package com.sollaro.kt56info.util;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * java生成随机数字和字母,
 */
public class UUIDUtil implements Serializable {

	private static final long serialVersionUID = -741325524978030957L;
	/**
	 * 36位的主键
	 */
	public static String getUUID36() {
		return UUID.randomUUID().toString();
	}
	/**
	 * 32位的主键
	 */
	public static String getUUID32() {
		// Removing the four hyphens leaves 32 hex characters.
		return getUUID36().replaceAll("-", "");
	}
	/**
	 * 返回一串验证码
	 */
	public static String getVerificationCode(int len) {
		// Each of the len steps adds one digit from 0 to 9 drawn from SecureRandom, so a len of 0
		// or less returns an empty string.
		Random r = new SecureRandom();
		String num = "";
		for(int i = 0; i < len; i++) {
			num += r.nextInt(10);
		}
		return num;
	}

	public static void main(String[] args) {
		// Prints eleven 32-character ids in total.
		for (int i = 0; i < 10; i++) {
		System.out.println(getUUID32());
		}
		System.out.println(getUUID32());
	}
}
