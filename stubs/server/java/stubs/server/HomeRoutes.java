// Backend stand-in: the home screen's routes (HomeActivity) whose callers need more than the
// generic answer: the counters, and the pictures the banner and the recommendation panels show.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Home screen routes, answered from the records and the request. The banner (/pic/repic), the
 * quick broadcasts (/common/quickBroadcast/list), the recommendations
 * (/bori/shipment/site/index/recommendList) and the notices (/bori/common/noticeList) are generic
 * lists of their collections' records; these need more:
 * <ul>
 * <li>/bori/shipment/site/index/findCount?type=logistics|owner|shipments: {"total":n}, the number
 * of accounts of that kind among the users the login checks (type names the role as the app names
 * it in BaseApp.roleCode: owner = vehicle owners, shipments = shippers, logistics = the logistics
 * site accounts, i.e. every other role).</li>
 * <li>/img/NAME (any host): the picture named NAME among the /img records {name, color
 * "RRGGBB", width, height}, as a PNG of that colour and size; no such record: 404. Banner items
 * and recommendations name such URLs.</li>
 * </ul>
 */
final class HomeRoutes {
	static final String IMAGES = "/img";
	/** Where the login finds its users, and their role codes (UiLogin, UiSplash). */
	static final String USERS = "/bori/shipment/auth/user";
	static final String SHIPPER = "46edc801ae35484c8b05b0304ebcf857";
	static final String OWNER = "46edc801ae35484c8b05b0304ebcf855";

	private HomeRoutes() {
	}

	static void install(Backend b) {
		b.route("/bori/shipment/site/index/findCount", HomeRoutes::findCount);
		b.route(IMAGES + "/*", HomeRoutes::image);
	}

	static Reply findCount(Call call, Backend b) {
		String type = call.param("type");
		if (type == null || type.isEmpty())
			return Reply.fail("请输入类型");
		int n = 0;
		synchronized (b) {
			for (Map<String, Object> u : b.live(USERS)) {
				String role = String.valueOf(u.get("roleCode"));
				boolean owner = OWNER.equals(role);
				boolean shipper = SHIPPER.equals(role);
				if ("owner".equals(type) && owner || "shipments".equals(type) && shipper
						|| "logistics".equals(type) && !owner && !shipper)
					n++;
			}
		}
		Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
		m.put("total", n);
		return Reply.json(m);
	}

	static Reply image(Call call, Backend b) {
		Map<String, Object> rec;
		synchronized (b) {
			List<Map<String, Object>> found = b.find(IMAGES, "name", call.verb());
			if (found.isEmpty())
				return Reply.empty(404);
			rec = found.get(0);
		}
		int w = number(rec.get("width"), 64);
		int h = number(rec.get("height"), 64);
		final byte[] png = png(w, h, String.valueOf(rec.get("color")));
		return new Reply(200, "image/png", null) {
			@Override
			public byte[] bytes() {
				return png;
			}
		};
	}

	private static int number(Object v, int dflt) {
		try {
			return v == null ? dflt : Integer.parseInt(String.valueOf(v).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** A PNG of one colour (RRGGBB; grey when it is not one). */
	static byte[] png(int w, int h, String color) {
		int rgb;
		try {
			rgb = Integer.parseInt(color.replace("#", ""), 16);
		} catch (RuntimeException e) {
			rgb = 0x888888;
		}
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			DeflaterOutputStream z = new DeflaterOutputStream(raw);
			byte[] row = new byte[1 + 3 * w];
			for (int x = 0; x < w; x++) {
				row[1 + 3 * x] = (byte) (rgb >> 16);
				row[2 + 3 * x] = (byte) (rgb >> 8);
				row[3 + 3 * x] = (byte) rgb;
			}
			for (int y = 0; y < h; y++)
				z.write(row);
			z.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			ihdr.write(int4(w));
			ihdr.write(int4(h));
			ihdr.write(new byte[] { 8, 2, 0, 0, 0 });
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", raw.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v };
	}
}
