/*
 * Collects files by field name and writes them as multipart/form-data parts, one per file in the
 * order the keys were first put, then the closing line. The whole body, file bytes included, is
 * held in memory.
 */
package com.sollaro.kt56info.util.volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data 请求的表单内容（文件）
 */
public class MultipartRequestParams {

	private static final String CHARSET = "UTF-8";

	/**
	 * Putting the same key again replaces the file but keeps the key's first position.
	 */
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	/**
	 * 添加一个文件字段
	 */
	public void put(String key, File file) {
		fileParams.put(key, file);
	}

	/**
	 * 按boundary生成请求体
	 */
	byte[] toBody(String boundary) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, File> entry : fileParams.entrySet()) {
			File file = entry.getValue();
			// Guessed from the file name's extension, so a.jpg gives image/jpeg. A name it cannot
			// map falls back to octet-stream.
			String contentType = URLConnection.guessContentTypeFromName(file.getName());
			if (contentType == null) {
				contentType = "application/octet-stream";
			}
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + file.getName() + "\"\r\n"
					+ "Content-Type: " + contentType + "\r\n\r\n").getBytes(CHARSET));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(CHARSET));
		}
		// With no files, the body is only this closing line.
		out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
		return out.toByteArray();
	}
}
