// Backend stand-in: one request the stand-in received (also an entry of its request log).
package stubs.server;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as the stand-in saw it: method, host, path (no host), its collection (the path
 * without its last segment) and verb (the last segment), the parameters from the query string and
 * the body (form-urlencoded, multipart or a JSON object), and the body as text.
 */
public class Call {
	public final String method;
	public final String host;
	public final String path;
	public final String query;
	public final Map<String, String> params;
	public final Map<String, Integer> files;
	public final String body;
	public final long time = System.currentTimeMillis();

	Call(String method, String host, String path, String query, Map<String, String> params,
			Map<String, Integer> files, String body) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.query = query;
		this.params = Collections.unmodifiableMap(new LinkedHashMap<String, String>(params));
		this.files = Collections.unmodifiableMap(new LinkedHashMap<String, Integer>(files));
		this.body = body;
	}

	/** The path without its last segment, e.g. /bankAccountApi for /bankAccountApi/save. */
	public String collection() {
		int i = path.lastIndexOf('/');
		return i <= 0 ? "/" : path.substring(0, i);
	}

	/** The last segment of the path, e.g. save for /bankAccountApi/save. */
	public String verb() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/** A parameter's value, or null. */
	public String param(String name) {
		return params.get(name);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(method).append(' ').append(host == null ? "" : host).append(path);
		if (!params.isEmpty())
			sb.append(' ').append(params);
		if (!files.isEmpty())
			sb.append(" files=").append(files);
		if (body != null && !body.isEmpty() && !"GET".equals(method))
			sb.append(" body=").append(body.length() > 300 ? body.substring(0, 300) + "..." : body);
		return sb.toString();
	}
}
