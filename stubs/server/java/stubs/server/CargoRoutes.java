// Backend stand-in: the cargo-source routes (publish, cargo details, grabbing an order) whose callers
// need more than the generic answer. Cargo sources are the records of /cargoLarge.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cargo routes, answered from the /cargoLarge, /vehicle and /cargoLarge/receives records and the
 * request. Lists of cargo (the hall's /cargoLarge/page, my postings) are generic queries.
 * <ul>
 * <li>/cargoLarge/publish (UiReleaseCargoSource): adds the posting as sent, with a new code and id,
 * status "2" (发布中), the time, and the user as shipper (shipmentsCode, createCode; shipmentType
 * "0" 发货人 unless sent).</li>
 * <li>/cargoLarge/client/cargolarge?code=&userCode= (UiCargoDetails) and /cargoLarge/info?code=
 * (UiWoDeHuoYuan): the posting as "info" with upper-case keys (START_OFF ...), the keys those
 * screens read present even when empty, and isAttentioned: whether the user follows the shipper
 * (an /attention record with consignorCode and attentionCode).</li>
 * <li>/cargoLarge/client/cargoLarge/receive?code=&userCode=&VehicleCode=&Quotation= (UiCargoDetails,
 * Ui_ToRob): a grab of a posting in status "2" with one of the user's vehicles, kept in
 * /cargoLarge/receives with the vehicle's plate, type, length, credit and owner phone.</li>
 * <li>/cargoLarge/searchReceivesByCargoCode?cargoCode= (Ui_Grab_List): the grabs of a posting.</li>
 * <li>/publishVehicleGoodsApi/getCar?userPhone= (MyCarWindow; Ui_ToRob under /freight-api): my
 * vehicles, the /vehicle records whose owner (masterPhone) or driver (driverPhone) has the phone.</li>
 * <li>A grab also counts the posting's grabs as its receviceCount (the badge of 查看抢单).</li>
 * <li>/cargoLarge/bargain?goodsCode=&amp;receiveCode=&amp;price= (Grab_ListAdapter): the shipper picks
 * one grab of a posting in status "2" as its carrier: the posting gets the grab's vehicle as
 * vehicleCode (so it leaves the waiting postings for those with a carrier, and the driver's grab
 * becomes accepted), the price, status "3" (已接单) and an order: a new orderCode, orderStatus "0"
 * (已接单, not under way), orderTime, isComment "false". The callers check "处理成功" / "处理失败".</li>
 * <li>/cargoLarge/revocation?id= (UiWoDeHuoYuan, UiHuoCheFaHuo, MyCarOrderAdapter): a posting in
 * status "2", or one with a carrier whose order is not under way (orderStatus "0"), becomes "4"
 * (已撤销) and loses its carrier and order; /cargoLarge/republish?id= (UiWoDeHuoYuan): a revoked
 * posting is "2" again; /cargoLarge/remove?code= (UiWoDeHuoYuan): removes the posting and its
 * grabs. Each answers "处理成功", or "处理失败" when the posting is not there or not in that state.</li>
 * <li>/cargoOrder/orderInfo?orderCode= (UiHuoCheFaHuo): the order of a posting with a carrier as
 * "info" in the keys it reads (price, start_off, shipments_name, driver_name, master_phone ...),
 * from the posting with that orderCode and its vehicle.</li>
 * <li>/attention/attentionShipment?consignorCode=&amp;attentionCode= (UiCargoDetails): the user
 * follows the shipper once; the follow is an /attention record {code, consignorCode,
 * attentionCode, type "shipment"}, which the cargo's isAttentioned reads.</li>
 * </ul>
 */
final class CargoRoutes {
	static final String CARGO = "/cargoLarge";
	static final String RECEIVES = "/cargoLarge/receives";
	static final String VEHICLES = "/vehicle";
	static final String ATTENTION = "/attention";
	static final String ORDERS = "/cargoOrder";
	/** The fields of the order a posting gets when the shipper picks its carrier. */
	private static final String[] ORDER_FIELDS = { "vehicleCode", "price", "orderCode", "orderStatus",
			"orderStatusStr", "orderTime", "isComment" };

	/** The keys the cargo detail screens read from "info" (getString throws on a missing one). */
	private static final String[] INFO_KEYS = { "START_OFF", "NAME", "ARRIVE", "CARGO_TYPE_CODE",
			"CARGO_TYPE_NAME", "CARGO_NUMBER", "CARGO_IMG", "SHIPMENTS_CODE", "SHIPMENTS_NAME",
			"SHIPMENTS_PHONE", "VEHICLE_LENGTH", "VEHICLE_TYPE_NAME", "QUANTITY", "ADDRESS",
			"CREATE_TIME", "FREIGHT", "CONFIGURE_TYPE_NAME", "DRIVER_NAME", "DRIVER_PHONE",
			"LATITUDE", "LONGITUDE" };

	private CargoRoutes() {
	}

	static void install(Backend b) {
		b.route(CARGO + "/publish", CargoRoutes::publish);
		b.route(CARGO + "/client/cargolarge", CargoRoutes::info);
		b.route(CARGO + "/info", CargoRoutes::info);
		b.route(CARGO + "/client/cargoLarge/receive", CargoRoutes::receive);
		b.route(CARGO + "/searchReceivesByCargoCode", CargoRoutes::receives);
		b.route("/publishVehicleGoodsApi/getCar", CargoRoutes::myVehicles);
		b.route("/freight-api/publishVehicleGoodsApi/getCar", CargoRoutes::myVehicles);
		b.route(CARGO + "/bargain", CargoRoutes::bargain);
		b.route(CARGO + "/revocation", CargoRoutes::revoke);
		b.route(CARGO + "/republish", CargoRoutes::republish);
		b.route(CARGO + "/remove", CargoRoutes::remove);
		b.route(ORDERS + "/orderInfo", CargoRoutes::orderInfo);
		b.route(ATTENTION + "/attentionShipment", CargoRoutes::followShipper);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Reply publish(Call call, Backend b) {
		String user = call.param("userCode");
		if (user == null || user.isEmpty())
			return Reply.fail("请先登录");
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> p : call.params.entrySet())
			if (!Backend.isPageParam(p.getKey()))
				rec.put(p.getKey(), p.getValue());
		synchronized (b) {
			int id = 0;
			for (Map<String, Object> r : b.live(CARGO)) {
				try {
					id = Math.max(id, Integer.parseInt(String.valueOf(r.get("id"))));
				} catch (NumberFormatException e) {
					// no number: not counted
				}
			}
			rec.put("code", Backend.newCode());
			rec.put("id", String.valueOf(id + 1));
			rec.put("status", "2");
			rec.put("createTime", now());
			rec.put("shipmentsCode", user);
			rec.put("createCode", user);
			if (rec.get("shipmentType") == null || "".equals(rec.get("shipmentType")))
				rec.put("shipmentType", "0");
			b.put(CARGO, rec);
			return Reply.ok("发布成功", rec);
		}
	}

	/** "startOff" -> "START_OFF". */
	static String upper(String key) {
		return key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
	}

	static Reply info(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			List<Map<String, Object>> found = code == null ? new ArrayList<Map<String, Object>>()
					: b.find(CARGO, "code", code);
			if (found.isEmpty())
				return Reply.fail("货源不存在");
			Map<String, Object> cargo = found.get(0);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			for (String k : INFO_KEYS)
				info.put(k, "");
			for (Map.Entry<String, Object> e : cargo.entrySet())
				if (e.getValue() != null)
					info.put(upper(e.getKey()), e.getValue());
			boolean followed = false;
			String user = call.param("userCode");
			if (user != null && !user.isEmpty())
				for (Map<String, Object> a : b.find(ATTENTION, "attentionCode", user))
					if (Backend.same(a.get("consignorCode"), String.valueOf(cargo.get("shipmentsCode"))))
						followed = true;
			info.put("isAttentioned", String.valueOf(followed));
			return Reply.info("查询成功", info);
		}
	}

	static Reply receive(Call call, Backend b) {
		String code = call.param("code");
		String vehicleCode = call.param("VehicleCode");
		synchronized (b) {
			List<Map<String, Object>> cargo = code == null ? new ArrayList<Map<String, Object>>()
					: b.find(CARGO, "code", code);
			if (cargo.isEmpty())
				return Reply.fail("货源不存在");
			if (!"2".equals(String.valueOf(cargo.get(0).get("status"))))
				return Reply.fail("此单已不能抢单");
			List<Map<String, Object>> vehicle = vehicleCode == null ? new ArrayList<Map<String, Object>>()
					: b.find(VEHICLES, "code", vehicleCode);
			if (vehicle.isEmpty())
				return Reply.fail("车辆不存在");
			for (Map<String, Object> r : b.find(RECEIVES, "goodsCode", code))
				if (Backend.same(r.get("vehicleCode"), vehicleCode))
					return Reply.fail("此车已经抢过这单");
			Map<String, Object> v = vehicle.get(0);
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			rec.put("goodsCode", code);
			rec.put("vehicleCode", vehicleCode);
			rec.put("userCode", call.param("userCode"));
			rec.put("freight", call.param("Quotation"));
			rec.put("licenseNumber", v.get("licenseNumber"));
			rec.put("typeName", v.get("typeName"));
			rec.put("length", v.get("length"));
			rec.put("credit", v.get("credit") == null ? "0" : v.get("credit"));
			rec.put("masterPhone", v.get("masterPhone"));
			rec.put("createTime", now());
			b.put(RECEIVES, rec);
			cargo.get(0).put("receviceCount", String.valueOf(b.find(RECEIVES, "goodsCode", code).size()));
			return Reply.ok("抢单成功", rec);
		}
	}

	static Reply receives(Call call, Backend b) {
		String code = call.param("cargoCode");
		synchronized (b) {
			List<Map<String, Object>> found = code == null ? new ArrayList<Map<String, Object>>()
					: b.find(RECEIVES, "goodsCode", code);
			return Reply.list("查询成功", Backend.page(found, call.params), found.size());
		}
	}

	static Reply myVehicles(Call call, Backend b) {
		String phone = call.param("userPhone");
		synchronized (b) {
			List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
			if (phone != null && !phone.isEmpty())
				for (Map<String, Object> v : b.live(VEHICLES))
					if (Backend.same(v.get("masterPhone"), phone) || Backend.same(v.get("driverPhone"), phone))
						found.add(v);
			return Reply.list("查询成功", Backend.page(found, call.params), found.size());
		}
	}

	/** The posting the parameter names (by the field), or null. */
	static Map<String, Object> posting(Backend b, String field, String value) {
		List<Map<String, Object>> found = value == null || value.isEmpty() ? new ArrayList<Map<String, Object>>()
				: b.find(CARGO, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	static boolean empty(Object value) {
		return value == null || "".equals(value);
	}

	static Reply bargain(Call call, Backend b) {
		String code = call.param("goodsCode");
		synchronized (b) {
			Map<String, Object> cargo = posting(b, "code", code);
			Map<String, Object> grab = b.byKey(RECEIVES, Collections.singletonMap("code", call.param("receiveCode")));
			if (cargo == null || grab == null || !Backend.same(grab.get("goodsCode"), code)
					|| !"2".equals(String.valueOf(cargo.get("status"))))
				return Reply.fail("处理失败");
			String price = call.param("price");
			cargo.put("vehicleCode", grab.get("vehicleCode"));
			cargo.put("price", empty(price) || "null".equals(price) ? grab.get("freight") : price);
			cargo.put("status", "3");
			cargo.put("orderCode", Backend.newCode());
			cargo.put("orderStatus", "0");
			cargo.put("orderStatusStr", "已接单");
			cargo.put("orderTime", now());
			cargo.put("isComment", "false");
			return Reply.ok("处理成功", cargo);
		}
	}

	static Reply revoke(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> cargo = posting(b, "id", call.param("id"));
			if (cargo == null)
				return Reply.fail("处理失败");
			String status = String.valueOf(cargo.get("status"));
			boolean notUnderWay = empty(cargo.get("orderStatus")) || "0".equals(String.valueOf(cargo.get("orderStatus")));
			if (!"2".equals(status) && !("3".equals(status) && notUnderWay))
				return Reply.fail("处理失败");
			for (String k : ORDER_FIELDS)
				cargo.remove(k);
			cargo.put("status", "4");
			return Reply.ok("处理成功", cargo);
		}
	}

	static Reply republish(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> cargo = posting(b, "id", call.param("id"));
			if (cargo == null || !"4".equals(String.valueOf(cargo.get("status"))))
				return Reply.fail("处理失败");
			cargo.put("status", "2");
			return Reply.ok("处理成功", cargo);
		}
	}

	static Reply remove(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> cargo = posting(b, "code", call.param("code"));
			if (cargo == null)
				return Reply.fail("处理失败");
			b.live(CARGO).remove(cargo);
			b.live(RECEIVES).removeAll(b.find(RECEIVES, "goodsCode", String.valueOf(cargo.get("code"))));
			return Reply.ok("处理成功", null);
		}
	}

	static Reply orderInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> cargo = posting(b, "orderCode", call.param("orderCode"));
			if (cargo == null)
				return Reply.fail("订单不存在");
			List<Map<String, Object>> v = empty(cargo.get("vehicleCode")) ? new ArrayList<Map<String, Object>>()
					: b.find(VEHICLES, "code", String.valueOf(cargo.get("vehicleCode")));
			Map<String, Object> vehicle = v.isEmpty() ? new LinkedHashMap<String, Object>() : v.get(0);
			String[][] keys = { { "price", "price" }, { "start_off", "startOff" }, { "arrive", "arrive" },
					{ "name", "name" }, { "shipments_name", "shipmentsName" }, { "shipments_phone", "shipmentsPhone" } };
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			for (String[] k : keys)
				info.put(k[0], empty(cargo.get(k[1])) ? "" : cargo.get(k[1]));
			if (empty(cargo.get("price")))
				info.put("price", empty(cargo.get("freight")) ? "" : cargo.get("freight"));
			String[][] vehicleKeys = { { "driver_name", "driverName" }, { "driver_phone", "driverPhone" },
					{ "master_name", "masterName" }, { "master_phone", "masterPhone" } };
			for (String[] k : vehicleKeys)
				info.put(k[0], empty(vehicle.get(k[1])) ? "" : vehicle.get(k[1]));
			return Reply.info("查询成功", info);
		}
	}

	static Reply followShipper(Call call, Backend b) {
		String shipper = call.param("consignorCode");
		String user = call.param("attentionCode");
		if (empty(shipper) || empty(user) || "null".equals(user))
			return Reply.fail("关注失败，请先登录");
		synchronized (b) {
			for (Map<String, Object> a : b.find(ATTENTION, "attentionCode", user))
				if (Backend.same(a.get("consignorCode"), shipper))
					return Reply.fail("您已关注过该发货人");
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			rec.put("consignorCode", shipper);
			rec.put("attentionCode", user);
			rec.put("type", "shipment");
			b.put(ATTENTION, rec);
			return Reply.ok("关注成功", rec);
		}
	}
}
