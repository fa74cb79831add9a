/*
 * Instrumentation test that calls numToChineseBig with 55 and asserts nothing.
 */
package com.sollaro.kt56info.util;

import android.test.AndroidTestCase;

public class TestYSNOW extends AndroidTestCase{

	public void test() {
		NumberChange.numToChineseBig(55);
	}


}
