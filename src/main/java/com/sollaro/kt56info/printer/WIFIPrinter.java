package com.sollaro.kt56info.printer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 无线标签打印: sends an order's label to the network label printer as plain text lines.
 *
 * The printer's address is a setting, read on each print from the system properties
 * printer.host (default 127.0.0.1) and printer.port (default 9100, the raw TCP port network
 * label printers listen on). One connection carries one label; the text is GBK, as Chinese
 * label printers take it.
 */
public class WIFIPrinter {

	public static final String DEFAULT_HOST = "127.0.0.1";
	public static final int DEFAULT_PORT = 9100;
	/** 连接超时(毫秒) */
	private static final int CONNECT_TIMEOUT = 5000;

	/**
	 * Prints the label on a background thread, since the caller is a click on the UI thread. A
	 * printer that cannot be reached only leaves a stack trace.
	 */
	public static void printLable(OrderEntity order) {
		final String label = buildLabel(order);
		final String host = System.getProperty("printer.host", DEFAULT_HOST);
		final int port = Integer.parseInt(System.getProperty("printer.port",
				String.valueOf(DEFAULT_PORT)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket socket = new Socket();
				try {
					socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
					OutputStream out = socket.getOutputStream();
					out.write(label.getBytes("GBK"));
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						socket.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * 标签内容: one line per field, each ending in "\n".
	 */
	static String buildLabel(OrderEntity order) {
		StringBuilder sb = new StringBuilder();
		sb.append("订单号:").append(text(order.getOrder_code())).append("\n");
		sb.append("收货人:").append(text(order.getConsignee_name())).append("\n");
		sb.append("到货地区:").append(text(order.getConsignee_area())).append("\n");
		sb.append("指定网点:").append(text(order.getDesignated_site_info())).append("\n");
		sb.append("货物:").append(text(order.getCargo_name())).append("\n");
		sb.append("件数:").append(text(order.getCargo_number())).append("件\n");
		return sb.toString();
	}

	// An unset field prints as an empty value, not "null".
	private static String text(String value) {
		return value == null ? "" : value;
	}
}
