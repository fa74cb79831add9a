/*
 * Disk-backed string cache in which each key maps to one file inside the ACache folder of the app
 * cache directory. get() returns one shared instance per folder path from a synchronized map. put
 * stores the value after a "-" prefix, or after "@", an expiry time in milliseconds and a space.
 * getAsString strips that header, and for an expired entry it deletes the file and returns null.
 */
package com.sollaro.kt56info.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个key一个文件，保存在应用缓存目录的 ACache 下，可设置保存时间
 */
public class ACache {

	private static final String CHARSET = "UTF-8";
	// 文件内容：无保存时间时为 "-" + 值，有保存时间时为 "@" + 过期时间(毫秒) + SEPARATOR + 值
	private static final char SEPARATOR = ' ';
	private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		File dir = new File(ctx.getCacheDir(), "ACache");
		synchronized (mInstanceMap) {
			ACache cache = mInstanceMap.get(dir.getAbsolutePath());
			if (cache == null) {
				cache = new ACache(dir);
				mInstanceMap.put(dir.getAbsolutePath(), cache);
			}
			return cache;
		}
	}

	/**
	 * 保存String数据
	 */
	public void put(String key, String value) {
		write(key, "-" + value);
	}

	/**
	 * 保存String数据，saveTime为保存的时间（秒）
	 */
	public void put(String key, String value, int saveTime) {
		// saveTime in seconds is multiplied by 1000L in long arithmetic. For example, 60 at a
		// clock of 1,000,000 ms stores the deadline 1,060,000.
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		write(key, "@" + deadline + SEPARATOR + value);
	}

	/**
	 * 读取String数据，不存在或已过期时返回null
	 */
	public String getAsString(String key) {
		File file = newFile(key);
		if (!file.exists()) {
			return null;
		}
		String content;
		try {
			content = read(file);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (content.startsWith("@")) {
			// The first space ends the deadline, so the value itself may contain spaces.
			int sep = content.indexOf(SEPARATOR);
			long deadline = Long.parseLong(content.substring(1, sep));
			if (System.currentTimeMillis() > deadline) {
				file.delete();
				return null;
			}
			return content.substring(sep + 1);
		}
		return content.substring(1);
	}

	/**
	 * 移除某个key
	 */
	public boolean remove(String key) {
		return newFile(key).delete();
	}

	/**
	 * 清除所有数据
	 */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}

	private File newFile(String key) {
		// The file name is only the key's hash code, so keys with equal hash codes read and write
		// the same file.
		return new File(cacheDir, key.hashCode() + "");
	}

	private void write(String key, String content) {
		// Creates the folder before every write, so put works after clear() or before any file
		// exists. A failed write is only logged.
		cacheDir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(newFile(key));
			out.write(content.getBytes(CHARSET));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static String read(File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			return bytes.toString(CHARSET);
		} finally {
			in.close();
		}
	}
}
