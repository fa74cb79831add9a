/*
 * Static helpers that report whether external storage is mounted and return the absolute paths of
 * the external storage root and of the app's private files directory.
 */
package com.sollaro.kt56info.comm.utils;

import android.os.Environment;

import com.sollaro.kt56info.BaseApp;

public class StorageUtil {

	/**
	 * SD卡是否可用
	 */
	public static boolean externalMemoryAvailable() {
		// Only the MEDIA_MOUNTED state counts, so storage mounted read-only reports false.
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * SD卡根目录
	 */
	public static String getExternalSpaceRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * 应用的内部数据目录
	 */
	public static String getInternalDataRoot() {
		return BaseApp.getContext().getFilesDir().getAbsolutePath();
	}
}
