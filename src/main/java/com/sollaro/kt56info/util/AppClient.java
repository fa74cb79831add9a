/*
 * Small HTTP helper built on HttpURLConnection. Every request goes through open(), which
 * percent-encodes the URL, sets 15-second connect and read timeouts and turns caching off. Every
 * request also ends in readResponse(), which throws for any status outside 200–299 and otherwise
 * decodes the body as UTF-8. get and post throw on failure, while the static getDataPost and
 * upload log the failure and return null. Each call disconnects its connection when it finishes.
 */
package com.sollaro.kt56info.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP客户端（HttpURLConnection）：GET、表单POST和图片上传，返回响应内容
 */
public class AppClient {

	private static final String TAG = "AppClient";
	private static final String CHARSET = "UTF-8";
	private static final int TIMEOUT = 15000;

	// 请求地址
	private String url;

	public AppClient() {
	}

	public AppClient(String url) {
		this.url = url;
	}

	/**
	 * GET请求，返回响应内容
	 */
	public String get(String url) throws IOException {
		return get(url, TIMEOUT);
	}

	/**
	 * GET请求，timeout为连接和读取的超时（毫秒）
	 */
	public String get(String url, int timeout) throws IOException {
		HttpURLConnection conn = open(url, timeout);
		try {
			conn.setRequestMethod("GET");
			return readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 表单POST请求，返回响应内容
	 */
	public String post(String url, Map<String, String> params) throws IOException {
		HttpURLConnection conn = open(url, TIMEOUT);
		try {
			byte[] body = encodeForm(params).getBytes(CHARSET);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			return readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * 表单POST请求，失败时返回null
	 */
	public static String getDataPost(String url, Map<String, String> params) {
		try {
			return new AppClient(url).post(url, params);
		} catch (IOException e) {
			Log.e(TAG, "POST " + url, e);
			return null;
		}
	}

	/**
	 * 以JPEG上传图片（multipart/form-data，字段 file），返回服务器的响应（图片地址），失败时返回null
	 */
	public static String upload(Bitmap bitmap, String url) {
		// The boundary includes the current time so that it is unlikely to appear inside the JPEG
		// bytes. The same value must appear in the Content-Type header, the part header and the
		// closing line.
		String boundary = "----AppClient" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		try {
			ByteArrayOutputStream image = new ByteArrayOutputStream();
			// The whole image is compressed into memory at quality 100 before connecting, so a
			// large bitmap costs its full JPEG size in memory.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, image);

			conn = open(url, TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			out.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes(CHARSET));
			image.writeTo(out);
			// The closing delimiter is CRLF, "--", the boundary and "--", which ends the single
			// part.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
			out.close();
			return readResponse(conn);
		} catch (IOException e) {
			Log.e(TAG, "upload " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url, int timeout) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url))
				.openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		return conn;
	}

	/**
	 * 读取响应内容；非2xx的状态码抛出IOException
	 */
	private static String readResponse(HttpURLConnection conn) throws IOException {
		// getResponseCode() sends the request if it has not been sent yet. For POST, the body has
		// already been written and closed by this point.
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			throw new IOException("HTTP " + code + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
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

	private static String encodeForm(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// "&" goes only between pairs. A null value yields "key=" with nothing after it,
				// and a null or empty map yields an empty body.
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=');
				if (entry.getValue() != null) {
					sb.append(URLEncoder.encode(entry.getValue(), CHARSET));
				}
			}
		}
		return sb.toString();
	}

	/**
	 * 地址中的空格和非ASCII字符（如中文参数）按UTF-8编码为%XX，与Android的HttpURLConnection一致
	 */
	private static String encodeUrl(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Printable ASCII from "!" to "~" passes through unchanged, including "%", "&", "?"
			// and "=", so parts that are already encoded and the query separators are left as they
			// are.
			if (c > 0x20 && c < 0x7f) {
				sb.append(c);
				continue;
			}
			int end = i + 1;
			// A high surrogate takes the following char with it, so the pair encodes as one
			// four-byte UTF-8 sequence. For example, a space becomes %20 and 中 becomes %E4%B8%AD.
			if (Character.isHighSurrogate(c) && end < url.length()) {
				end++;
			}
			for (byte b : url.substring(i, end).getBytes(CHARSET)) {
				sb.append('%').append(String.format("%02X", b & 0xff));
			}
			// i is set to end - 1 because the loop's i++ then moves it to end, the first char not
			// yet handled.
			i = end - 1;
		}
		return sb.toString();
	}
}
