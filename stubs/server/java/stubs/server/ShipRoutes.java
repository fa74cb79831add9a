// Backend stand-in: the send-goods routes (the sender and consignee address books, the goods names,
// the designated logistics companies, a pickup order's parcels) whose callers need more than the
// generic answer.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Send-goods routes, answered from the records and the request. The books list generically
 * (/delivery/shipmentsAddressApi/pager, /shipments/shipmentsDestinationApi/pager,
 * /shipments/shipmentsCargoApi/pager, /shipments/shipmentsSiteApi/pager by userCode; the parks
 * /bori/shipment/um/destination/pager; a site's pickup areas /delivery/sitesResponsibleLocationAPI/list
 * by sitesCode) and delete by ?code=; these need more:
 * <ul>
 * <li>/delivery/shipmentsAddressApi/save (CommonAddressEdit: LINK_MAN, PHONE_NUMBER, ADDRESS,
 * LOCATION_TYPE, userCode) and /shipments/shipmentsDestinationApi/save (Ui_DeliveryAddressEdit:
 * LINK_MAN, PHONE_NUMBER, DESTINATION, userCode): the address named by addressCode gets the new
 * values, else a new one is kept (code, create_time, delFlag 0); the fields under the names the
 * lists read (link_man, phone_number, address / destination, location_type); the address as
 * "info".</li>
 * <li>/shipments/shipmentsCargoApi/save (Ui_GoodNameList: CARGO_NAME, userCode) and
 * /shipments/shipmentsSiteApi/save (AddLogisticActivity, Ui_AppoinLogistics: SITE_NAME, PARK_NAME,
 * userCode): a new entry of the user's goods names (cargo_name) or designated logistics
 * (site_name, park_name).</li>
 * <li>/shipments/shipmentsSiteApi/deleteByParams?shipmentCode=&amp;siteName= (Ui_SortedAppoinLogistics,
 * Ui_AppoinLogistics): removes that user's entries of that name; none: FAIL.</li>
 * <li>/delivery/cargoLittleDeliveryAPI/pagerByOrderCode?search_cargoLittleDelivery_placeOrderCode=
 * (Ui_ChildOrderList): the parcels (/bori/shipment/um/order, saved by saveDelivery) that the
 * pickup order with that code took (their placeOrderCode), paged.</li>
 * </ul>
 */
final class ShipRoutes {
	static final String SENDERS = "/delivery/shipmentsAddressApi";
	static final String CONSIGNEES = "/shipments/shipmentsDestinationApi";
	static final String GOODS = "/shipments/shipmentsCargoApi";
	static final String LOGISTICS = "/shipments/shipmentsSiteApi";
	static final String PARCELS = "/bori/shipment/um/order";
	static final String SEARCH = "search_cargoLittleDelivery_";

	private ShipRoutes() {
	}

	static void install(Backend b) {
		b.route(SENDERS + "/save", (call, be) -> saveAddress(call, be,
				"LINK_MAN", "link_man", "PHONE_NUMBER", "phone_number", "ADDRESS", "address", "LOCATION_TYPE", "location_type"));
		b.route(CONSIGNEES + "/save", (call, be) -> saveAddress(call, be,
				"LINK_MAN", "link_man", "PHONE_NUMBER", "phone_number", "DESTINATION", "destination"));
		b.route(GOODS + "/save", (call, be) -> add(call, be, "CARGO_NAME", "cargo_name"));
		b.route(LOGISTICS + "/save", (call, be) -> add(call, be, "SITE_NAME", "site_name", "PARK_NAME", "park_name"));
		b.route(LOGISTICS + "/deleteByParams", ShipRoutes::deleteLogistics);
		b.route("/delivery/cargoLittleDeliveryAPI/pagerByOrderCode", ShipRoutes::parcelsOfOrder);
	}

	/** The call's parameters {param, field, ...} under the record's field names (absent ones left out). */
	private static Map<String, Object> fields(Call call, String... names) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < names.length; i += 2)
			if (call.param(names[i]) != null)
				out.put(names[i + 1], call.param(names[i]));
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Reply saveAddress(Call call, Backend b, String... names) {
		String user = call.param("userCode");
		String code = call.param("addressCode");
		synchronized (b) {
			Map<String, Object> rec;
			if (code != null && !code.isEmpty()) {
				List<Map<String, Object>> found = b.find(call.collection(), "code", code);
				if (found.isEmpty())
					return Reply.fail("地址不存在");
				rec = found.get(0);
				rec.putAll(fields(call, names));
			} else {
				if (user == null || user.isEmpty())
					return Reply.fail("请先登录");
				rec = new LinkedHashMap<String, Object>();
				rec.put("code", Backend.newCode());
				rec.put("userCode", user);
				rec.putAll(fields(call, names));
				rec.put("delFlag", 0);
				rec.put("create_time", now());
				b.put(call.collection(), rec);
				rec = b.find(call.collection(), "code", String.valueOf(rec.get("code"))).get(0);
			}
			return Reply.info("保存成功", new LinkedHashMap<String, Object>(rec));
		}
	}

	static Reply add(Call call, Backend b, String... names) {
		String user = call.param("userCode");
		if (user == null || user.isEmpty())
			return Reply.fail("请先登录");
		synchronized (b) {
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			rec.put("userCode", user);
			rec.putAll(fields(call, names));
			b.put(call.collection(), rec);
			return Reply.ok("保存成功", rec);
		}
	}

	static Reply deleteLogistics(Call call, Backend b) {
		String user = call.param("shipmentCode");
		String name = call.param("siteName");
		if (user == null || user.isEmpty() || name == null)
			return Reply.fail("没有找到该物流");
		int n = 0;
		synchronized (b) {
			for (Iterator<Map<String, Object>> it = b.live(LOGISTICS).iterator(); it.hasNext();) {
				Map<String, Object> r = it.next();
				if (Backend.same(r.get("userCode"), user) && Backend.same(r.get("site_name"), name)) {
					it.remove();
					n++;
				}
			}
		}
		if (n == 0)
			return Reply.fail("没有找到该物流");
		Map<String, Object> m = Reply.envelope("SUCCESS", "删除成功");
		m.put("total", n);
		return Reply.json(m);
	}

	static Reply parcelsOfOrder(Call call, Backend b) {
		String order = call.param(SEARCH + "placeOrderCode");
		synchronized (b) {
			List<Map<String, Object>> found = order == null || order.isEmpty()
					? new ArrayList<Map<String, Object>>() : b.find(PARCELS, "placeOrderCode", order);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : found)
				rows.add(new LinkedHashMap<String, Object>(r));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}
}
