/*
 * Custom permission and broadcast name strings for the app, laid out like the platform's
 * Manifest.permission.
 */
package com.sollaro.kt56info;

/**
 * 权限声明
 ***/
public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.sollaro.kt56info.permission.JPUSH_MESSAGE";
		public static final String BroadcastReceiver="com.sollaro.kt56info.BroadcastReceiver";
	}
}
