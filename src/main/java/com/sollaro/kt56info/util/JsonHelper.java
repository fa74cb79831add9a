package com.sollaro.kt56info.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON与JavaBean、Map的转换
 */
public class JsonHelper {

	/**
	 * 把JSON对象中与bean的字段同名的值赋给这些字段（字符串、数字和布尔类型），
	 * JSON中没有或为null的字段保持不变
	 */
	public static void toJavaBean(Object javabean, String json) throws ParseException {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			throw new ParseException(e.getMessage(), 0);
		}
		for (Class<?> c = javabean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				String name = field.getName();
				if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
						|| !jsonObject.has(name) || jsonObject.isNull(name)) {
					continue;
				}
				try {
					Object value = convert(jsonObject, name, field.getType());
					if (value != null) {
						field.setAccessible(true);
						field.set(javabean, value);
					}
				} catch (JSONException e) {
					throw new ParseException(name + ": " + e.getMessage(), 0);
				} catch (IllegalAccessException e) {
					throw new ParseException(name + ": " + e.getMessage(), 0);
				}
			}
		}
	}

	/**
	 * JSON对象转为Map（值为JSON中的原值）
	 */
	public static Map<String, Object> toMap(String json) throws JSONException {
		JSONObject jsonObject = new JSONObject(json);
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = jsonObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, jsonObject.get(key));
		}
		return map;
	}

	/**
	 * 按字段类型取值，不支持的类型返回null
	 */
	private static Object convert(JSONObject jsonObject, String name, Class<?> type)
			throws JSONException {
		if (type == String.class) {
			return jsonObject.getString(name);
		} else if (type == int.class || type == Integer.class) {
			return jsonObject.getInt(name);
		} else if (type == long.class || type == Long.class) {
			return jsonObject.getLong(name);
		} else if (type == double.class || type == Double.class) {
			return jsonObject.getDouble(name);
		} else if (type == float.class || type == Float.class) {
			return (float) jsonObject.getDouble(name);
		} else if (type == boolean.class || type == Boolean.class) {
			return jsonObject.getBoolean(name);
		}
		return null;
	}
}
