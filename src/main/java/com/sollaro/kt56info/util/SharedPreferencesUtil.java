/*
 * Reads and writes app settings in several private preference files. Each method opens its file by
 * name on every call, and every write commits at once. FILE_NAME serves the Context-based methods;
 * the others take their Context from BaseApp.getContext() and use a fixed file per group, so a key
 * is shared only with methods that use the same file.
 */
package com.sollaro.kt56info.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollaro.kt56info.BaseApp;

public class SharedPreferencesUtil {
	private static final String FILE_NAME = "save_file_kt";
	/**
	 * 
	 * @param context 上下文
	 * @param key 存在preference的key
	 * @param obj 存在preference的值
	 */
	public static void saveData(Context context, String key, Object obj) {
		// The put method is picked from the value's simple class name; other types write nothing
		// but still commit. A null obj throws here.
		String type = obj.getClass().getSimpleName();
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();

		if ("Integer".equals(type)) {
			editor.putInt(key, (Integer) obj);
		} else if ("Boolean".equals(type)) {
			editor.putBoolean(key, (Boolean) obj);
		} else if ("String".equals(type)) {
			editor.putString(key, (String) obj);
		} else if ("Float".equals(type)) {
			editor.putFloat(key, (Float) obj);
		} else if ("Long".equals(type)) {
			editor.putLong(key, (Long) obj);
		}
		editor.commit();
	}

	public static Object getData(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// Values are read back only as strings, with an empty string when the key is absent.
		return sharedPreferences.getString(key, "");
	}
	
	
	public static void keepPreference(String keyString,String valse) {
		// "kt_paramfile" holds plain string pairs, separate from FILE_NAME, so getData cannot see
		// them.
		BaseApp.getContext().getSharedPreferences("kt_paramfile", Context.MODE_PRIVATE).edit().putString(keyString,valse).commit();
	}
	public static String getPreference(String keystring) {
		return BaseApp.getContext().getSharedPreferences("kt_paramfile", Context.MODE_PRIVATE).getString(keystring,"");

	}
	public static boolean getHomePreferenceBoolean(String keyString){
		// The home and MK methods use the same "huijiachifan" file, so the same key names one
		// stored entry for both; a missing key reads as true.
		return BaseApp.getContext().getSharedPreferences("huijiachifan", Context.MODE_PRIVATE).getBoolean(keyString,true);
	}
	
	public static void keepHomePreferenceBoolean(String keyString,boolean bool){
		BaseApp.getContext().getSharedPreferences("huijiachifan", Context.MODE_PRIVATE).edit().putBoolean(keyString,bool).commit();
	}
	
		
		public static boolean getMKPreferenceBoolean(String keyString){
			return BaseApp.getContext().getSharedPreferences("huijiachifan", Context.MODE_PRIVATE).getBoolean(keyString,true);
		}
		
		public static void keepMKPreferenceBoolean(String keyString,boolean bool){
			BaseApp.getContext().getSharedPreferences("huijiachifan", Context.MODE_PRIVATE).edit().putBoolean(keyString,bool).commit();
		}
	public static int getPublicPerferenceInt(String keyString){
		// The public group lives in "phuijiachifan"; missing keys read as 0, an empty string or
		// false, depending on the getter.
		return BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).getInt(keyString,0);
	}
	
	public static void keepPublicPreference(String key, int value) {
		BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).edit().putInt(key, value).commit();	
	}
	
	public static String getPublicPerferenceString(String keyString){
		return BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).getString(keyString,"");
	}
	
	public static void keepPublicPreference(String key, String value) {
		BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).edit().putString(key, value).commit();	
	}
	
	public static boolean getPublicPerferenceBoolean(String keyString){
		return BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).getBoolean(keyString,false);
	}
	
	public static void keepPublicPreference(String key, boolean value) {
		BaseApp.getContext().getSharedPreferences("phuijiachifan", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();	
	}
	
	/**
	 * 删除保存在 sharedPreferences的数据
	 * @param context
	 * @param key
	 */
	public static void deletePreference(Context context, String key) {
		// Removes the key only from FILE_NAME, not from the other preference files.
		SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}
	
}
