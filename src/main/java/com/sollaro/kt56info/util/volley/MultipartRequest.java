/*
 * Sends a multipart/form-data POST whose body MultipartRequestParams builds, then parses the reply
 * as one JSON object for the listener. The boundary is fixed per request, so the header and the
 * body always agree.
 */
package com.sollaro.kt56info.util.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以 multipart/form-data POST 上传文件的Volley请求，响应为JSON对象
 */
public class MultipartRequest extends Request<JSONObject> {

	/**
	 * Kept as a field so that getBodyContentType and getBody, which Volley calls separately, use
	 * the same boundary.
	 */
	private final String boundary = "----MultipartRequest" + System.currentTimeMillis();
	private final MultipartRequestParams params;
	private final Response.Listener<JSONObject> listener;

	public MultipartRequest(String url, MultipartRequestParams params,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		this.params = params;
		this.listener = listener;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// Volley's getBody may only throw AuthFailureError, so a failure reading a file is
			// passed on as one, carrying the IOException's message.
			return params.toBody(boundary);
		} catch (IOException e) {
			throw new AuthFailureError("multipart body: " + e.getMessage());
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// 响应没有声明字符集时按JSON的默认编码UTF-8读取
			String contentType = response.headers == null ? null
					: response.headers.get("Content-Type");
			// "application/json; charset=GBK" decodes as GBK, while a bare "application/json" or a
			// missing header decodes as UTF-8.
			String charset = contentType != null && contentType.contains("charset=")
					? HttpHeaderParser.parseCharset(response.headers) : "UTF-8";
			String json = new String(response.data, charset);
			// A body that is not a JSON object becomes a ParseError for the error listener, and so
			// does an unknown charset.
			return Response.success(new JSONObject(json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
