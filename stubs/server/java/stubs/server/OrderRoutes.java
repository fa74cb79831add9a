// Backend stand-in: the order and wallet routes (a driver's grabbed and accepted orders, a shipper's waybills,
// delivery orders, postings, reviews, complaints and balance) whose callers need more than the generic answer.
package stubs.server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Order routes, answered from the records and the request.
 * <ul>
 * <li>A driver's grabs are the /cargoLarge/receives records (CargoRoutes.receive keeps one per grab:
 * code, goodsCode, vehicleCode, userCode, freight, licenseNumber, createTime). The shipper chose a
 * grab when its cargo (the /cargoLarge record of goodsCode) has the grab's vehicle as vehicleCode:
 * status "1" (已接单); any other grab is still waiting, "0" (抢单中).</li>
 * <li>/myGrabOrder/myGrabOrderList?userCode= (GrabSingleView): the user's grabs, each as one row of
 * its cargo (the /cargoLarge record of goodsCode) with the grab's own code, status, quote (freight),
 * plate and time; /myGrabOrder/myReceiveOrderList?userCode= (PickUpOrder): the chosen ones.</li>
 * <li>/myGrabOrder/receiveInfo?code= (UiMineGrabOrderDetails, UiINeedReceiverDetails): that row of
 * one grab as "info", the keys they read present even when empty.</li>
 * <li>/myGrabOrder/myGrabOrderCancel and myGrabOrderDel, code= (GrabSingleViewAdapter,
 * UiMineGrabOrderDetails, Ui_wodejiedan, Ui_WaybillDetails): remove the grab; the message says
 * "撤销成功" / "删除成功", which is what GrabSingleViewAdapter checks.</li>
 * <li>/bori/shipment/um/order/transitList?shipmentsphone= (ViewTransOrder): the shipper's waybills,
 * the /bori/shipment/um/order records with that sender phone (the parcels and pickup orders kept
 * there too have no shipmentsphone), newest first.</li>
 * <li>/bori/shipment/um/order/info?code= (UiWuLiuFaHuoDetail, from a waybill of ViewTransOrder):
 * the order record of /bori/shipment/um/order as "info".</li>
 * <li>/cargoLittle/takeGoods?code=, /cargoLittle/revocationOrder?code=, /cargoLittle/removeById?id=
 * (UiWuLiuFaHuoDetail: 放货, 作废, 删除): the waybill of /bori/shipment/um/order gets status 8
 * 已放货 or 7 已作废 (the app's own order statuses), or goes; the message "处理成功" is what the
 * screen checks.</li>
 * <li>/kt56-api/api/complaint/complaint?userCode=&amp;accusedCode=&amp;orderCode=&amp;complainReason=
 * &amp;type= (UiTousu): keeps the complaint in /kt56-api/api/complaint with its time; a complaint
 * without user, order, type or text fails.</li>
 * <li>/bori/shipment/um/order/list?createCode=&amp;consigneeName=&amp;consigneePhone=&amp;beginTime=
 * &amp;endTime= (DeliveryOrder, filtered through UiLogistics_OrderFilter): the user's delivery
 * orders, those of the consignee when one is given, created between the two times ("yyyy-MM-dd
 * HH:mm", either may be empty), newest first, with the texts the rows read (bankAccount,
 * ticketImageUrl, isComment) present even when empty; paged.</li>
 * <li>/bori/shipment/um/order/delLittleDelivery?deliveryCode=&amp;placeOrderCode= (DeliveryOrder):
 * the delivery order of that code goes.</li>
 * <li>/cargoLarge/searchByWait?userCode= (ViewMyGoodsResource): the user's postings that no vehicle
 * took yet (no vehicleCode); /cargoLarge/searchBySuccess?userCode= (ViewCarOrder, UiOrderTrack):
 * those a vehicle took, with that vehicle's plate and its driver (else owner) as linkMan and
 * linkManPhone when the posting lacks them, the carrier (the user of the chosen grab) as userCode,
 * the start also as leave, and the keys UiOrderTrack reads present even when empty.</li>
 * <li>/comment/shipmentComment, ownerComment, siteComment?content=&commentCode=&sendCode=&receiveCode=
 * &orderCode=&objectCode= (Ui_Evaluation, from a row of DeliveryOrder, ViewCarOrder, DefaultSortView,
 * ViewTransOrder): keeps the review in /comment (which /comment/commentList lists) with its
 * commentName (cc1 好评, cc2 中评, cc3 差评), the sender's name and the time, marks the order of
 * /bori/shipment/um/order with that code as reviewed (isComment true, or "y" where it is text),
 * and answers "处理成功", which is what Ui_Evaluation checks.</li>
 * <li>/bori/shipment/um/paid/amout?userCode= (UiMineWalletFragment, the personal centre): the
 * balance as "object", the user's recharges (paidFeeType 0) less their spending (1) among the
 * /bori/shipment/um/paid records (paidAmout), which /paid/records lists.</li>
 * </ul>
 */
final class OrderRoutes {
	static final String GRABS = "/cargoLarge/receives";
	static final String CARGO = "/cargoLarge";
	static final String ORDERS = "/bori/shipment/um/order";
	static final String VEHICLES = "/vehicle";
	static final String PAID = "/bori/shipment/um/paid";
	static final String COMMENTS = "/comment";
	static final String USERS = "/bori/shipment/auth/user";
	static final String COMPLAINTS = "/kt56-api/api/complaint";

	/** The texts the delivery order rows read (a missing one is a crash there). */
	private static final String[] DELIVERY_KEYS = { "bankAccount", "ticketImageUrl", "isComment" };

	/** The keys the grab detail screens read from "info" (getString throws on a missing one). */
	private static final String[] GRAB_KEYS = { "startOff", "arrive", "name", "shipmentsName",
			"shipmentsPhone", "createTime", "licenseNumber", "freight", "quantity", "cargoTypeName" };

	/** The keys UiOrderTrack reads from each car order (getString throws on a missing one). */
	private static final String[] ORDER_KEYS = { "address", "leave", "arrive", "linkMan", "shipmentsName",
			"orderCode", "latitude", "longitude", "name", "orderTime" };

	private OrderRoutes() {
	}

	static void install(Backend b) {
		b.route("/myGrabOrder/myGrabOrderList", (call, be) -> grabs(call, be, false));
		b.route("/myGrabOrder/myReceiveOrderList", (call, be) -> grabs(call, be, true));
		b.route("/myGrabOrder/receiveInfo", OrderRoutes::grabInfo);
		b.route("/myGrabOrder/myGrabOrderCancel", (call, be) -> removeGrab(call, be, "撤销成功"));
		b.route("/myGrabOrder/myGrabOrderDel", (call, be) -> removeGrab(call, be, "删除成功"));
		b.route(ORDERS + "/transitList", OrderRoutes::waybills);
		b.route(ORDERS + "/info", OrderRoutes::orderInfo);
		b.route(CARGO + "/searchByWait", (call, be) -> postings(call, be, false));
		b.route(CARGO + "/searchBySuccess", (call, be) -> postings(call, be, true));
		b.route(PAID + "/amout", OrderRoutes::balance);
		for (String kind : new String[] { "shipmentComment", "ownerComment", "siteComment" })
			b.route(COMMENTS + "/" + kind, OrderRoutes::comment);
		b.route("/cargoLittle/takeGoods", (call, be) -> waybillStatus(call, be, "8", "已放货"));
		b.route("/cargoLittle/revocationOrder", (call, be) -> waybillStatus(call, be, "7", "已作废"));
		b.route("/cargoLittle/removeById", OrderRoutes::removeWaybill);
		b.route(COMPLAINTS + "/complaint", OrderRoutes::complaint);
		b.route(ORDERS + "/list", OrderRoutes::deliveries);
		b.route(ORDERS + "/delLittleDelivery", OrderRoutes::removeDelivery);
	}

	/** The cargo a grab is for, or null. */
	static Map<String, Object> cargo(Backend b, Map<String, Object> grab) {
		Object goods = grab.get("goodsCode");
		List<Map<String, Object>> found = goods == null ? new ArrayList<Map<String, Object>>()
				: b.find(CARGO, "code", String.valueOf(goods));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Whether the shipper chose this grab: its cargo went to the grab's vehicle. */
	static boolean chosen(Backend b, Map<String, Object> grab) {
		Map<String, Object> cargo = cargo(b, grab);
		return cargo != null && grab.get("vehicleCode") != null
				&& Backend.same(cargo.get("vehicleCode"), String.valueOf(grab.get("vehicleCode")));
	}

	/** One grab as the order lists show it: its cargo's fields, then the grab's own. */
	static Map<String, Object> row(Backend b, Map<String, Object> grab) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		Map<String, Object> cargo = cargo(b, grab);
		if (cargo != null)
			row.putAll(cargo);
		row.putAll(grab);
		// the cargo's start and contact under the names the order rows read
		if (row.get("leave") == null)
			row.put("leave", row.get("startOff"));
		if (row.get("startOff") == null)
			row.put("startOff", row.get("leave"));
		if (row.get("linkMan") == null)
			row.put("linkMan", row.get("shipmentsName"));
		if (row.get("linkManPhone") == null)
			row.put("linkManPhone", row.get("shipmentsPhone"));
		boolean chosen = chosen(b, grab);
		row.put("status", chosen ? "1" : "0");
		row.put("statusStr", chosen ? "已接单" : "抢单中");
		return row;
	}

	static Reply grabs(Call call, Backend b, boolean onlyChosen) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (user != null && !user.isEmpty())
				for (Map<String, Object> g : b.find(GRABS, "userCode", user))
					if (!onlyChosen || chosen(b, g))
						rows.add(row(b, g));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply grabInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> grab = b.byKey(GRABS, call.params);
			if (grab == null)
				return Reply.fail("抢单不存在");
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			for (String k : GRAB_KEYS)
				info.put(k, "");
			for (Map.Entry<String, Object> e : row(b, grab).entrySet())
				if (e.getValue() != null)
					info.put(e.getKey(), e.getValue());
			return Reply.info("查询成功", info);
		}
	}

	static Reply removeGrab(Call call, Backend b, String done) {
		synchronized (b) {
			Map<String, Object> grab = b.byKey(GRABS, call.params);
			if (grab == null)
				return Reply.fail("抢单不存在");
			b.live(GRABS).remove(grab);
			return Reply.ok(done, null);
		}
	}

	static Reply waybills(Call call, Backend b) {
		String phone = call.param("shipmentsphone");
		synchronized (b) {
			List<Map<String, Object>> found = phone == null || phone.isEmpty()
					? new ArrayList<Map<String, Object>>() : b.find(ORDERS, "shipmentsphone", phone);
			// newest first
			found.sort((x, y) -> minute(y.get("createTime")).compareTo(minute(x.get("createTime"))));
			return Reply.list("查询成功", Backend.page(found, call.params), found.size());
		}
	}

	static Reply orderInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> order = b.byKey(ORDERS, call.params);
			if (order == null)
				return Reply.fail("订单不存在");
			return Reply.info("查询成功", order);
		}
	}

	static Reply postings(Call call, Backend b, boolean taken) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (user != null && !user.isEmpty())
				for (Map<String, Object> c : b.find(CARGO, "userCode", user)) {
					Object vehicle = c.get("vehicleCode");
					boolean hasVehicle = vehicle != null && !"".equals(vehicle);
					if (hasVehicle != taken)
						continue;
					Map<String, Object> row = new LinkedHashMap<String, Object>(c);
					if (taken) {
						List<Map<String, Object>> v = b.find(VEHICLES, "code", String.valueOf(vehicle));
						if (!v.isEmpty()) {
							boolean driver = v.get(0).get("driverPhone") != null && !"".equals(v.get(0).get("driverPhone"));
							if (row.get("licenseNumber") == null)
								row.put("licenseNumber", v.get(0).get("licenseNumber"));
							if (row.get("linkMan") == null)
								row.put("linkMan", v.get(0).get(driver ? "driverName" : "masterName"));
							if (row.get("linkManPhone") == null)
								row.put("linkManPhone", v.get(0).get(driver ? "driverPhone" : "masterPhone"));
						}
						// the carrier, whom MyCarOrderAdapter reviews: the user of the chosen grab
						for (Map<String, Object> g : b.find(GRABS, "goodsCode", String.valueOf(c.get("code"))))
							if (chosen(b, g))
								row.put("userCode", g.get("userCode"));
						if (row.get("leave") == null)
							row.put("leave", row.get("startOff"));
						for (String k : ORDER_KEYS)
							if (row.get(k) == null)
								row.put(k, "");
					}
					rows.add(row);
				}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply balance(Call call, Backend b) {
		String user = call.param("userCode");
		if (user == null || user.isEmpty())
			return Reply.fail("请先登录");
		synchronized (b) {
			BigDecimal sum = BigDecimal.ZERO.setScale(2);
			for (Map<String, Object> r : b.find(PAID, "userCode", user)) {
				BigDecimal amount;
				try {
					amount = new BigDecimal(String.valueOf(r.get("paidAmout")).trim());
				} catch (NumberFormatException e) {
					continue; // no amount: not counted
				}
				if (Backend.same(r.get("paidFeeType"), "0"))
					sum = sum.add(amount);
				else if (Backend.same(r.get("paidFeeType"), "1"))
					sum = sum.subtract(amount);
			}
			return Reply.ok("查询成功", sum.toPlainString());
		}
	}

	static Reply comment(Call call, Backend b) {
		String content = call.param("content");
		String sender = call.param("sendCode");
		if (content == null || content.trim().isEmpty() || sender == null || sender.isEmpty())
			return Reply.fail("评论失败");
		String code = call.param("commentCode");
		synchronized (b) {
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			for (String k : new String[] { "objectCode", "receiveCode", "sendCode", "orderCode", "commentCode" })
				rec.put(k, call.param(k));
			rec.put("content", content);
			rec.put("commentName", "cc1".equals(code) ? "好评" : "cc2".equals(code) ? "中评" : "差评");
			List<Map<String, Object>> user = b.find(USERS, "code", sender);
			rec.put("sendName", user.isEmpty() ? "" : user.get(0).get("name"));
			rec.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			b.put(COMMENTS, rec);
			String order = call.param("orderCode");
			if (order != null && !order.isEmpty())
				for (Map<String, Object> o : b.find(ORDERS, "code", order))
					o.put("isComment", o.get("isComment") instanceof Boolean ? (Object) Boolean.TRUE : "y");
			// a car order (我的车单) is the cargo posting with that order code
			if (order != null && !order.isEmpty())
				for (Map<String, Object> c : b.find("/cargoLarge", "orderCode", order))
					c.put("isComment", "true");
			return Reply.ok("处理成功", null);
		}
	}

	static Reply waybillStatus(Call call, Backend b, String status, String statusStr) {
		synchronized (b) {
			Map<String, Object> order = b.byKey(ORDERS, call.params);
			if (order == null)
				return Reply.fail("运单不存在");
			order.put("status", status);
			order.put("statusStr", statusStr);
			return Reply.ok("处理成功", null);
		}
	}

	static Reply removeWaybill(Call call, Backend b) {
		String id = call.param("id");
		synchronized (b) {
			List<Map<String, Object>> found = id == null || id.isEmpty() ? new ArrayList<Map<String, Object>>()
					: b.find(ORDERS, "id", id);
			if (found.isEmpty())
				return Reply.fail("运单不存在");
			b.live(ORDERS).remove(found.get(0));
			return Reply.ok("处理成功", null);
		}
	}

	static Reply complaint(Call call, Backend b) {
		for (String k : new String[] { "userCode", "orderCode", "type", "complainReason" }) {
			String v = call.param(k);
			if (v == null || v.trim().isEmpty() || "null".equals(v))
				return Reply.fail("userCode".equals(k) ? "请先登录" : "type".equals(k) ? "请选择投诉类型"
						: "complainReason".equals(k) ? "请填写投诉内容" : "请选择订单");
		}
		synchronized (b) {
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			for (String k : new String[] { "userCode", "accusedCode", "orderCode", "type", "complainReason" })
				rec.put(k, call.param(k));
			rec.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			b.put(COMPLAINTS, rec);
			return Reply.ok("投诉成功", rec);
		}
	}

	/** "yyyy-MM-dd HH:mm..." cut to the minute, for comparing times as text. */
	static String minute(Object time) {
		String t = time == null ? "" : String.valueOf(time).trim();
		return t.length() > 16 ? t.substring(0, 16) : t;
	}

	static Reply deliveries(Call call, Backend b) {
		String user = call.param("createCode");
		String begin = minute(call.param("beginTime"));
		String end = minute(call.param("endTime"));
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (user != null && !user.isEmpty())
				for (Map<String, Object> o : b.find(ORDERS, "createCode", user)) {
					boolean ok = true;
					for (String k : new String[] { "consigneeName", "consigneePhone" }) {
						String v = call.param(k);
						if (v != null && !v.isEmpty() && !Backend.same(o.get(k), v))
							ok = false;
					}
					String created = minute(o.get("createTime"));
					if (!begin.isEmpty() && created.compareTo(begin) < 0 || !end.isEmpty() && created.compareTo(end) > 0)
						ok = false;
					if (!ok)
						continue;
					Map<String, Object> row = new LinkedHashMap<String, Object>(o);
					for (String k : DELIVERY_KEYS)
						if (row.get(k) == null)
							row.put(k, "");
					rows.add(row);
				}
			// newest first
			rows.sort((x, y) -> minute(y.get("createTime")).compareTo(minute(x.get("createTime"))));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply removeDelivery(Call call, Backend b) {
		String code = call.param("deliveryCode");
		synchronized (b) {
			List<Map<String, Object>> found = code == null || code.isEmpty() ? new ArrayList<Map<String, Object>>()
					: b.find(ORDERS, "code", code);
			if (found.isEmpty())
				return Reply.fail("订单不存在");
			b.live(ORDERS).remove(found.get(0));
			return Reply.ok("删除成功", null);
		}
	}
}
