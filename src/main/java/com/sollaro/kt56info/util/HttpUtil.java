package com.sollaro.kt56info.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络类型
 */
public class HttpUtil {

	/** 没有网络 */
	public static final int NONET_INT = -1;

	/**
	 * 当前连接的网络类型（ConnectivityManager.TYPE_*），没有可用网络时为 NONET_INT
	 */
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NONET_INT;
		}
		return info.getType();
	}
}
