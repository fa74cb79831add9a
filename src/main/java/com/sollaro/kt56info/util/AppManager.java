package com.sollaro.kt56info.util;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
			Activity a = it.next();
			if (a == null || a.isFinishing()) {
				it.remove();
			}
		}
		activityStack.add(activity);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		for (Activity activity : activityStack) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityStack.clear();
	}

	/**
	 * 退出应用程序：结束所有Activity并结束进程
	 */
	public void AppExit(Context context) {
		finishAllActivity();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
