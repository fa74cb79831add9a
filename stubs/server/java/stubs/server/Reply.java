// Backend stand-in: an answer of the stand-in (status, content type, body).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in sends back. The helpers build the envelope the app's callers parse:
 * {"returnCode":"SUCCESS"|"FAIL","message":...,"list":[...],"object":{...},"total":n}.
 */
public class Reply {
	public static final String JSON_TYPE = "application/json;charset=UTF-8";

	public final int status;
	public final String contentType;
	public final String body;

	public Reply(int status, String contentType, String body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public byte[] bytes() {
		return body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
	}

	/** Any value as JSON (200). */
	public static Reply json(Object value) {
		return new Reply(200, JSON_TYPE, toJson(value));
	}

	/** An empty answer with the given status (e.g. 404). */
	public static Reply empty(int status) {
		return new Reply(status, "text/plain;charset=UTF-8", "");
	}

	public static String toJson(Object value) {
		// no "$ref" for a record that shows up twice (list and object)
		return JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
	}

	/** Envelope of a list answer: the page of records, the first of them as object, the total. */
	public static Reply list(String message, List<?> list, int total) {
		Map<String, Object> m = envelope("SUCCESS", message);
		m.put("list", list);
		if (!list.isEmpty())
			m.put("object", list.get(0));
		m.put("total", total);
		return json(m);
	}

	/** Envelope of a success with one record (or none) as object. */
	public static Reply ok(String message, Object object) {
		Map<String, Object> m = envelope("SUCCESS", message);
		if (object != null)
			m.put("object", object);
		return json(m);
	}

	/** SUCCESS with the answer under "info". */
	public static Reply info(String message, Object info) {
		Map<String, Object> m = envelope("SUCCESS", message);
		m.put("info", info);
		return json(m);
	}

	public static Reply fail(String message) {
		return json(envelope("FAIL", message));
	}

	public static Map<String, Object> envelope(String returnCode, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("returnCode", returnCode);
		m.put("message", message);
		return m;
	}
}
