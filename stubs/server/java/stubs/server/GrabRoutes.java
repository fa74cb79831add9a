// Backend stand-in: the driver's order routes (my grabbed orders, my accepted orders, my waybills, a
// waybill's details, marking it arrived) whose callers need more than the generic answer, and the two
// of the home tab of the same pager (UiMainHomeFragment: today's counts, the weather).
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A driver's orders, answered from the records and the request. A grab is a /cargoLarge/receives
 * record (CargoRoutes.receive); the shipper choosing it (CargoRoutes.bargain) gives its posting (the
 * /cargoLarge record of goodsCode) the grab's vehicle as vehicleCode and an order: orderCode,
 * orderStatus ("0" 已接单, "1" 运输中, "2" 已运抵, "3" 已完成), orderStatusStr, orderTime, isComment.
 * That order is the driver's waybill.
 * <ul>
 * <li>/myGrabOrder/myGrabOrderList?userCode= (GrabSingleView): the user's grabs as OrderRoutes shows
 * them, newest first, with the grab's state: "1" 已接单 (the shipper chose it), "2" 抢单失败 (the posting went to
 * another vehicle), "5" 已撤销 (the posting was revoked or is gone), else "0" 抢单中.
 * GrabSingleViewAdapter lets a grab in "2" or "5" be deleted (/myGrabOrder/myGrabOrderDel).</li>
 * <li>/myGrabOrder/myGrabOrderCancel?code= (GrabSingleViewAdapter, UiMineGrabOrderDetails,
 * Ui_WaybillDetails, Ui_wodejiedan): a grab the shipper chose gives its posting back to the hall
 * (status "2", no vehicle and no order) when the order is not under way, else FAIL; then the grab
 * goes as OrderRoutes removes it.</li>
 * <li>/myWayOrder?userCode= (DefaultSortView; /kt56-api/myWayOrder/page for DefaultSortFragment): the
 * user's waybills, the orders of the postings that chose one of the user's grabs, newest first,
 * paged, each with the keys DefaultSortView reads: code (the orderCode), id, startOff, arrive,
 * cargoName, createTime (orderTime), shipments*, status and statusStr (the order's), cargoLargeCode,
 * vehicleCode, userCode and isComment ("true" once the user reviewed it: a /comment record with
 * that orderCode and the user as sendCode).</li>
 * <li>/myWayOrder/orderInfo?orderCode= (Ui_Mywaybill): the order as "info", a JSON text with
 * start_off, arrive, name, licenseNumber (its vehicle's), shipments_name, shipments_phone,
 * CARGO_TYP_CODE ("1" 重货, "2" 泡货 or 轻货, by the posting's cargoTypeName when it has no
 * cargoTypeCode), quantity and price (the agreed price, else the posting's freight).</li>
 * <li>/myWayOrder/wayOrderArrived?code=ORDER CODE (Ui_Mywaybill): an order "0" or "1" becomes "2"
 * 已运抵 and the message is "到达成功", which the screen checks; else FAIL.</li>
 * <li>/app-api/myReceiveOrder/info?code=GRAB CODE (Ui_wodejiedan): an accepted grab's order as "info"
 * with start_off, arrive, name, shipments_name, shipments_phone, driver_name, driver_phone,
 * licenseNumber and code (the grab's); a grab not chosen: FAIL.</li>
 * <li>/cargoOrder/orderInfo?orderCode= (Ui_WaybillDetails, UiHuoCheFaHuo): CargoRoutes' answer with
 * the keys Ui_WaybillDetails also reads: code (the chosen grab's, which its 撤销 cancels) and
 * licenseNumber (the vehicle's).</li>
 * <li>/common/queryCountByTodayNew (UiMainHomeFragment): today's new records as v1 (cargo postings,
 * /cargoLarge), v2 (vehicle offers, /vehicleGoodsApi) and v3 (logistics companies,
 * /bori/logistics/site/logistics), by their createTime.</li>
 * <li>/telematics/v3/weather?location= (Baidu's weather service, WeatherUtil.getWeatherFromBD): the
 * /telematics/v3 record of that currentCity {currentCity, temperature, weather} as
 * {"results":[{"currentCity","weather_data":[{"temperature","weather"}]}]}; none: no results.</li>
 * </ul>
 */
final class GrabRoutes {
	static final String GRABS = "/cargoLarge/receives";
	static final String CARGO = "/cargoLarge";
	static final String VEHICLES = "/vehicle";
	static final String COMMENTS = "/comment";
	/** What a posting loses when its carrier goes (as CargoRoutes.revoke). */
	private static final String[] ORDER_FIELDS = { "vehicleCode", "price", "orderCode", "orderStatus",
			"orderStatusStr", "orderTime", "isComment" };

	private GrabRoutes() {
	}

	static void install(Backend b) {
		b.route("/myGrabOrder/myGrabOrderList", GrabRoutes::grabs);
		b.route("/myGrabOrder/myGrabOrderCancel", GrabRoutes::cancel);
		b.route("/myWayOrder", GrabRoutes::waybills);
		b.route("/kt56-api/myWayOrder/page", GrabRoutes::waybills);
		b.route("/myWayOrder/orderInfo", GrabRoutes::waybillInfo);
		b.route("/myWayOrder/wayOrderArrived", GrabRoutes::arrived);
		b.route("/app-api/myReceiveOrder/info", GrabRoutes::acceptedInfo);
		b.route("/cargoOrder/orderInfo", GrabRoutes::orderInfo);
		b.route("/common/queryCountByTodayNew", GrabRoutes::todayCounts);
		b.route("/telematics/v3/weather", GrabRoutes::weather);
	}

	static boolean empty(Object v) {
		return v == null || "".equals(v);
	}

	static String text(Object v) {
		return v == null ? "" : String.valueOf(v);
	}

	/** The grab's state in the grabbed list: {status, statusStr}. */
	static String[] state(Backend b, Map<String, Object> grab) {
		Map<String, Object> cargo = OrderRoutes.cargo(b, grab);
		if (OrderRoutes.chosen(b, grab))
			return new String[] { "1", "已接单" };
		if (cargo == null || "4".equals(text(cargo.get("status"))))
			return new String[] { "5", "已撤销" };
		if (!empty(cargo.get("vehicleCode")))
			return new String[] { "2", "抢单失败" };
		return new String[] { "0", "抢单中" };
	}

	static Reply grabs(Call call, Backend b) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (!empty(user))
				for (Map<String, Object> g : b.find(GRABS, "userCode", user)) {
					Map<String, Object> row = OrderRoutes.row(b, g);
					String[] s = state(b, g);
					row.put("status", s[0]);
					row.put("statusStr", s[1]);
					rows.add(row);
				}
			// newest first
			rows.sort((x, y) -> text(y.get("createTime")).compareTo(text(x.get("createTime"))));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply cancel(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> grab = b.byKey(GRABS, call.params);
			if (grab != null && OrderRoutes.chosen(b, grab)) {
				Map<String, Object> cargo = OrderRoutes.cargo(b, grab);
				if (!empty(cargo.get("orderStatus")) && !"0".equals(text(cargo.get("orderStatus"))))
					return Reply.fail("运单已在途，不能撤销");
				for (String k : ORDER_FIELDS)
					cargo.remove(k);
				cargo.put("status", "2");
			}
			return OrderRoutes.removeGrab(call, b, "撤销成功");
		}
	}

	/** The postings whose order is one of the user's: they chose a grab of the user. */
	static List<Map<String, Object>> myOrders(Backend b, String user) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if (empty(user))
			return out;
		for (Map<String, Object> g : b.find(GRABS, "userCode", user))
			if (OrderRoutes.chosen(b, g)) {
				Map<String, Object> cargo = OrderRoutes.cargo(b, g);
				if (!empty(cargo.get("orderCode")) && !out.contains(cargo))
					out.add(cargo);
			}
		return out;
	}

	static boolean reviewed(Backend b, String user, Object orderCode) {
		for (Map<String, Object> c : b.find(COMMENTS, "orderCode", text(orderCode)))
			if (Backend.same(c.get("sendCode"), user))
				return true;
		return false;
	}

	static Reply waybills(Call call, Backend b) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : myOrders(b, user)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", text(c.get("id")));
				row.put("code", text(c.get("orderCode")));
				row.put("startOff", text(c.get("startOff")));
				row.put("arrive", text(c.get("arrive")));
				row.put("cargoName", text(c.get("name")));
				row.put("createTime", text(c.get("orderTime")));
				row.put("shipmentsPhone", text(c.get("shipmentsPhone")));
				row.put("shipmentsCode", text(c.get("shipmentsCode")));
				row.put("shipmentsName", text(c.get("shipmentsName")));
				row.put("status", text(c.get("orderStatus")));
				row.put("statusStr", text(c.get("orderStatusStr")));
				row.put("cargoLargeCode", text(c.get("code")));
				row.put("vehicleCode", text(c.get("vehicleCode")));
				row.put("isComment", reviewed(b, user, c.get("orderCode")) ? "true" : "false");
				row.put("userCode", user);
				rows.add(row);
			}
			// newest first
			rows.sort((x, y) -> text(y.get("createTime")).compareTo(text(x.get("createTime"))));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	/** The vehicle of a posting's carrier, or an empty map. */
	static Map<String, Object> vehicle(Backend b, Map<String, Object> cargo) {
		List<Map<String, Object>> v = empty(cargo.get("vehicleCode")) ? new ArrayList<Map<String, Object>>()
				: b.find(VEHICLES, "code", text(cargo.get("vehicleCode")));
		return v.isEmpty() ? new LinkedHashMap<String, Object>() : v.get(0);
	}

	static Map<String, Object> order(Backend b, String orderCode) {
		List<Map<String, Object>> found = empty(orderCode) ? new ArrayList<Map<String, Object>>()
				: b.find(CARGO, "orderCode", orderCode);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The posting's cargo type code ("1" 重货, "2" 泡货), from its name when it has no code. */
	static String cargoTypeCode(Map<String, Object> c) {
		if (!empty(c.get("cargoTypeCode")))
			return text(c.get("cargoTypeCode"));
		if (empty(c.get("cargoTypeName")))
			return "";
		return "重货".equals(text(c.get("cargoTypeName"))) ? "1" : "2";
	}

	static Reply waybillInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> c = order(b, call.param("orderCode"));
			if (c == null)
				return Reply.fail("运单不存在");
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("start_off", text(c.get("startOff")));
			info.put("arrive", text(c.get("arrive")));
			info.put("name", text(c.get("name")));
			info.put("licenseNumber", text(vehicle(b, c).get("licenseNumber")));
			info.put("shipments_name", text(c.get("shipmentsName")));
			info.put("shipments_phone", text(c.get("shipmentsPhone")));
			info.put("CARGO_TYP_CODE", cargoTypeCode(c));
			info.put("quantity", text(c.get("quantity")));
			info.put("price", text(empty(c.get("price")) ? c.get("freight") : c.get("price")));
			return Reply.info("查询成功", Reply.toJson(info));
		}
	}

	static Reply arrived(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> c = order(b, call.param("code"));
			if (c == null)
				return Reply.fail("运单不存在");
			String status = text(c.get("orderStatus"));
			if (!"0".equals(status) && !"1".equals(status))
				return Reply.fail("运单已运抵");
			c.put("orderStatus", "2");
			c.put("orderStatusStr", "已运抵");
			return Reply.ok("到达成功", null);
		}
	}

	static Reply acceptedInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> grab = b.byKey(GRABS, call.params);
			if (grab == null || !OrderRoutes.chosen(b, grab))
				return Reply.fail("订单不存在");
			Map<String, Object> c = OrderRoutes.cargo(b, grab);
			Map<String, Object> v = vehicle(b, c);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("code", text(grab.get("code")));
			info.put("start_off", text(c.get("startOff")));
			info.put("arrive", text(c.get("arrive")));
			info.put("name", text(c.get("name")));
			info.put("shipments_name", text(c.get("shipmentsName")));
			info.put("shipments_phone", text(c.get("shipmentsPhone")));
			info.put("driver_name", text(v.get("driverName")));
			info.put("driver_phone", text(v.get("driverPhone")));
			info.put("licenseNumber", text(v.get("licenseNumber")));
			return Reply.info("查询成功", info);
		}
	}

	static Reply orderInfo(Call call, Backend b) {
		synchronized (b) {
			Reply r = CargoRoutes.orderInfo(call, b);
			JSONObject m = JSON.parseObject(r.body, Feature.OrderedField);
			JSONObject info = m.getJSONObject("info");
			Map<String, Object> c = order(b, call.param("orderCode"));
			if (info == null || c == null)
				return r;
			String grabCode = "";
			for (Map<String, Object> g : b.find(GRABS, "goodsCode", text(c.get("code"))))
				if (OrderRoutes.chosen(b, g))
					grabCode = text(g.get("code"));
			info.put("code", grabCode);
			info.put("licenseNumber", text(vehicle(b, c).get("licenseNumber")));
			return Reply.json(m);
		}
	}

	static int today(Backend b, String collection) {
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		int n = 0;
		for (Map<String, Object> r : b.live(collection))
			if (text(r.get("createTime")).startsWith(day))
				n++;
		return n;
	}

	static Reply todayCounts(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
			m.put("v1", today(b, CARGO));
			m.put("v2", today(b, "/vehicleGoodsApi"));
			m.put("v3", today(b, "/bori/logistics/site/logistics"));
			return Reply.json(m);
		}
	}

	static Reply weather(Call call, Backend b) {
		synchronized (b) {
			List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
			String city = call.param("location");
			for (Map<String, Object> w : empty(city) ? new ArrayList<Map<String, Object>>()
					: b.find(call.collection(), "currentCity", city)) {
				Map<String, Object> day = new LinkedHashMap<String, Object>();
				day.put("temperature", text(w.get("temperature")));
				day.put("weather", text(w.get("weather")));
				List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
				data.add(day);
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("currentCity", text(w.get("currentCity")));
				r.put("weather_data", data);
				results.add(r);
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("status", results.isEmpty() ? "No result available" : "success");
			m.put("results", results);
			return Reply.json(m);
		}
	}
}
