/*
 * Static helpers that draw random ints and doubles in fixed ranges.
 */
package com.sollaro.kt56info.util;

import java.util.Random;

public class RandomUtil {
	private String countValue; 
	public static int create4Random() { 
		// The result lies in [1000, 10000) and is truncated by the cast, so it always has four
		// digits, 1000 to 9999.
		return (int)(Math.random()*9000+1000); 
	}
	/**
	 * 获取[0,n）随机数
	 * @param n
	 * @return
	 */
	public static int createRandomNum(int n){ 
		Random rand = new Random();
		// n must be positive or nextInt throws.
		return rand.nextInt(n); 
	}
	//生成[0,20000)的随机小数
    public static double createRandomDouble(){
		return Math.random()*20000;

    }
}
