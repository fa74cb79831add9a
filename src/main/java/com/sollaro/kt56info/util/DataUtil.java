package com.sollaro.kt56info.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * 记住登录的手机号和密码（SharedPreferences "user"，键 "name" 和 "pass"）
 */
public class DataUtil {

	private static final String PREF_USER = "user";
	private static final String KEY_NAME = "name";
	private static final String KEY_PASS = "pass";

	/**
	 * 保存手机号和密码
	 */
	public static void rememberPass(String name, String pass, Activity activity) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(
				PREF_USER, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_NAME, name);
		editor.putString(KEY_PASS, pass);
		editor.commit();
	}

	/**
	 * 保存输入框中的手机号和密码
	 */
	public static void rememberPass(EditText name, EditText pass, Activity activity) {
		rememberPass(name.getText().toString(), pass.getText().toString(), activity);
	}

	/**
	 * 把保存的手机号和密码填入输入框
	 */
	public static void getPass(EditText name, EditText pass, Activity activity) {
		SharedPreferences user = activity.getSharedPreferences(PREF_USER,
				Context.MODE_PRIVATE);
		name.setText(user.getString(KEY_NAME, ""));
		pass.setText(user.getString(KEY_PASS, ""));
	}
}
