// Backend stand-in: the front on the stand-in's proxy port, so that https:// requests reach it too.
// Plain HTTP passes on to the stand-in's HTTP server as it came, but for text outside ASCII in a
// request line, percent-encoded as a device's HTTP stack sends it; a CONNECT (an https:// request
// through the proxy) gets "200 Connection established" and its tunnel, opened as TLS with a
// self-signed certificate made at the first start (the JDK's keytool), passes on the same way.
package stubs.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

final class ProxyFront {
	private static final char[] PASS = "stand-in".toCharArray();
	private static SSLContext serverTls;
	private static SSLContext clientTls;
	private static Certificate cert;

	private final ServerSocket socket;
	private final int serverPort;
	private final ExecutorService pool;
	/** The connections accepted, closed with the front. */
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	/** Listens on the port (0 = a free one) and passes each connection on to serverPort. */
	ProxyFront(int port, int serverPort, ExecutorService pool) throws IOException {
		tls();
		this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.serverPort = serverPort;
		this.pool = pool;
		pool.execute(this::accept);
	}

	int port() {
		return socket.getLocalPort();
	}

	/**
	 * Stops listening and ends the connections still open: a request the stand-in no longer answers
	 * fails at once, its client does not wait for its read timeout.
	 */
	void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// closing anyway
		}
		for (Socket s : clients)
			closeQuietly(s);
	}

	/**
	 * Points the JVM's https:// requests (HttpsURLConnection, Volley's HurlStack) at the front on
	 * the port and has them trust the stand-in's certificate, for whatever host the app names.
	 */
	static void useForHttps(int port) {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port));
		HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
		HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
			try {
				return cert.equals(session.getPeerCertificates()[0]);
			} catch (IOException e) {
				return false;
			}
		});
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket s = socket.accept();
				clients.add(s);
				try {
					pool.execute(() -> pass(s));
				} catch (RejectedExecutionException e) {
					// accepted as the stand-in stopped
					closeQuietly(s);
				}
			} catch (IOException e) {
				// closed
			}
		}
	}

	/**
	 * Reads the request line and headers; a CONNECT opens TLS on the tunnel. Then the client's
	 * requests pass on one by one (each head as the device sends it), the answers flow back.
	 */
	private void pass(Socket from) {
		try {
			InputStream in = from.getInputStream();
			byte[] head = readHead(in);
			if (head == null) {
				closeQuietly(from);
				return;
			}
			Socket to = new Socket(InetAddress.getByName("127.0.0.1"), serverPort);
			InputStream requests;
			if (new String(head, StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
				from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
				SSLSocket ssl = (SSLSocket) serverTls.getSocketFactory().createSocket(from, null, from.getPort(), true);
				ssl.setUseClientMode(false);
				from = ssl;
				requests = ssl.getInputStream();
			} else {
				requests = new SequenceInputStream(new ByteArrayInputStream(head), in);
			}
			Socket a = from;
			pool.execute(() -> passRequests(requests, a, to));
			copy(to, a);
		} catch (IOException | RejectedExecutionException e) {
			closeQuietly(from);
		}
	}

	/** The request line and headers, up to the empty line; null at the end of the stream. */
	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int c, last = 0;
		while (last != 0x0d0a0d0a && (c = in.read()) >= 0) {
			head.write(c);
			last = last << 8 | c;
		}
		return head.size() == 0 ? null : head.toByteArray();
	}

	/**
	 * Passes the client's requests (a kept-alive connection carries several) to the server: each
	 * head as the device sends it, each body as it came (Content-Length or chunked); then closes both.
	 */
	private static void passRequests(InputStream in, Socket from, Socket to) {
		try {
			OutputStream out = to.getOutputStream();
			byte[] head;
			while ((head = readHead(in)) != null) {
				out.write(asDeviceSends(head));
				String h = new String(head, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
				Matcher length = Pattern.compile("\r\ncontent-length:\\s*(\\d+)").matcher(h);
				if (Pattern.compile("\r\ntransfer-encoding:[^\r]*chunked").matcher(h).find())
					copyChunked(in, out);
				else if (length.find())
					copyBytes(in, out, Long.parseLong(length.group(1)));
				out.flush();
			}
		} catch (IOException e) {
			// one side ended
		} finally {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	private static void copyBytes(InputStream in, OutputStream out, long n) throws IOException {
		byte[] b = new byte[8192];
		while (n > 0) {
			int r = in.read(b, 0, (int) Math.min(b.length, n));
			if (r < 0)
				throw new IOException("body cut short");
			out.write(b, 0, r);
			n -= r;
		}
	}

	/** A chunked body: each chunk with its size line, then the last chunk and the trailer. */
	private static void copyChunked(InputStream in, OutputStream out) throws IOException {
		while (true) {
			String line = copyLine(in, out);
			long size = Long.parseLong(line.split(";")[0].trim(), 16);
			if (size == 0) {
				while (!copyLine(in, out).isEmpty()) {
					// trailer fields
				}
				return;
			}
			copyBytes(in, out, size);
			copyLine(in, out);
		}
	}

	/** Copies one CRLF-ended line and gives it without its line end. */
	private static String copyLine(InputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) {
			out.write(c);
			if (c == '\n')
				break;
			line.write(c);
		}
		if (c < 0)
			throw new IOException("body cut short");
		return line.toString(StandardCharsets.ISO_8859_1.name()).trim();
	}

	/**
	 * The request head as the device's HTTP stack sends it: a URL the app built with text outside
	 * ASCII (a city name in a query) has those bytes of its request line percent-encoded (UTF-8), as
	 * Android's HttpURLConnection does; the JVM's sends them raw, and the HTTP server refuses them.
	 */
	private static byte[] asDeviceSends(byte[] head) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		boolean requestLine = true;
		for (byte b : head) {
			if (b == '\r' || b == '\n')
				requestLine = false;
			if (requestLine && (b & 0xff) >= 0x80)
				out.write(String.format("%%%02X", b & 0xff).getBytes(StandardCharsets.ISO_8859_1), 0, 3);
			else
				out.write(b);
		}
		return out.toByteArray();
	}

	/** Copies until either side ends, then closes both. */
	private static void copy(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) >= 0) {
				out.write(b, 0, n);
				out.flush();
			}
		} catch (IOException e) {
			// one side ended
		} finally {
			closeQuietly(from);
			closeQuietly(to);
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** The certificate (once per JVM), made with keytool into a temporary keystore. */
	private static synchronized void tls() throws IOException {
		if (serverTls != null)
			return;
		File dir = Files.createTempDirectory("backend-stand-in").toFile();
		File file = new File(dir, "stand-in.p12");
		try {
			Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
					"-genkeypair", "-alias", "stand-in", "-keyalg", "EC", "-validity", "3650",
					"-dname", "CN=backend stand-in", "-storetype", "PKCS12", "-keystore", file.getPath(),
					"-storepass", new String(PASS), "-keypass", new String(PASS))
					.redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (p.waitFor() != 0)
				throw new IOException("keytool: " + out);
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (InputStream in = Files.newInputStream(file.toPath())) {
				keys.load(in, PASS);
			}
			KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
			trust.load(null, null);
			trust.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, PASS);
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trust);
			SSLContext server = SSLContext.getInstance("TLS");
			server.init(kmf.getKeyManagers(), null, null);
			SSLContext client = SSLContext.getInstance("TLS");
			client.init(null, tmf.getTrustManagers(), null);
			cert = keys.getCertificate("stand-in");
			clientTls = client;
			serverTls = server;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("backend stand-in: no certificate", e);
		} finally {
			file.delete();
			dir.delete();
		}
	}
}
