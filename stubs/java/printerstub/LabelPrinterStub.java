// Stand-in for the network label printer (a device) that printer.WIFIPrinter prints to: it listens
// on a TCP port on 127.0.0.1, takes each connection as one label, reads it to the end and keeps it
// (decoded as GBK, the printer's text encoding) so a test or a try can read what was printed.
// Start it, point the system property printer.port (and printer.host) at it, then read labels().
package printerstub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class LabelPrinterStub {

	private static final Charset GBK = Charset.forName("GBK");

	private final ServerSocket server;
	private final List<String> labels = new ArrayList<String>();
	private volatile boolean running = true;

	/** Listens on port (0 picks a free one) of 127.0.0.1 and starts taking labels. */
	public LabelPrinterStub(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				accept();
			}
		}, "LabelPrinterStub");
		t.setDaemon(true);
		t.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** Sets printer.host and printer.port to this stand-in. */
	public void useAsPrinter() {
		System.setProperty("printer.host", "127.0.0.1");
		System.setProperty("printer.port", String.valueOf(getPort()));
	}

	/** The labels received so far, oldest first. */
	public synchronized List<String> labels() {
		return new ArrayList<String>(labels);
	}

	/** Waits up to timeoutMillis for at least count labels; returns the labels received. */
	public synchronized List<String> awaitLabels(int count, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (labels.size() < count) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			wait(left);
		}
		return new ArrayList<String>(labels);
	}

	public void stop() throws IOException {
		running = false;
		server.close();
	}

	private void accept() {
		while (running) {
			try {
				Socket socket = server.accept();
				try {
					InputStream in = socket.getInputStream();
					ByteArrayOutputStream buf = new ByteArrayOutputStream();
					byte[] b = new byte[1024];
					int n;
					while ((n = in.read(b)) != -1) {
						buf.write(b, 0, n);
					}
					received(new String(buf.toByteArray(), GBK));
				} finally {
					socket.close();
				}
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private synchronized void received(String label) {
		labels.add(label);
		notifyAll();
	}
}
