/*
 * Returns the external storage root path while that storage is mounted, and null otherwise.
 */
package com.sollaro.kt56info.util;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SDUtil {

	/**
	 * SD卡根目录，SD卡未挂载时返回null
	 */
	public static String getSDPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}
}
