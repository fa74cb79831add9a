package com.sollaro.kt56info.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件保存在SD卡的应用目录 SDPATH 下
 */
public class FileUtil {

	private static final String TAG = "FileUtil";

	/** 应用在SD卡上的目录，以分隔符结尾 */
	public static String SDPATH = Environment.getExternalStorageDirectory().getPath()
			+ File.separator + "kt56info" + File.separator;

	/**
	 * 把图片以JPEG保存为 SDPATH/dir/fileName
	 */
	public static void saveBitmap(Bitmap bitmap, String dir, String fileName) {
		File folder = new File(SDPATH + dir);
		folder.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folder, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.e(TAG, "saveBitmap " + fileName, e);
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

	/**
	 * 下载网络图片保存为 SDPATH/dir/图片文件名，返回本地路径，失败时返回null
	 */
	public static String saveImage(String imageUrl, String dir) {
		File folder = new File(SDPATH + dir);
		folder.mkdirs();
		File file = new File(folder, imageUrl.substring(imageUrl.lastIndexOf("/") + 1));
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, "saveImage " + imageUrl, e);
			file.delete();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
