package com.sollaro.kt56info.util;

import com.sollaro.kt56info.BaseApp;

/**
 * 网络是否可用
 */
public class NetUtil {

	/**
	 * 以应用的Context检查当前是否有可用网络
	 */
	public static boolean isConnected() {
		return HttpUtil.getNetType(BaseApp.getContext()) != HttpUtil.NONET_INT;
	}
}
