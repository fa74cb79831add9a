// Backend stand-in: the logistics hall, send-goods and intra-city routes whose callers need more
// than the generic answer.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logistics routes, answered from the records and the request. The intra-city list
 * (/logistic/client/v2_sameCityDeliverylist, by localCity), its cities
 * (/bori/provid/site/sameCityDelivery/searchSameCityList), the trade records, the comments and the
 * address books are generic lists of their collections; these need more:
 * <ul>
 * <li>the halls, whose filters name places and companies in other words than the records do:
 * /bori/logistics/site/logistics/logisticsHall (UiLogisticHall: leaveName, arriveName,
 * logisticsName; ordertype 2 by credit, 3 by deals), /bori/shipment/site/logistics/pager
 * (LogisticsHallActivity: leaveArea, arriveArea, companyName; sortType 1 = 最热, by page views) and
 * /bori/shipment/site/distributionStation/pager (DistributeStationActivity: leaveArea, arriveArea,
 * companyName; sortType 2 = 最热, by orders). A place or name matches a record when one text holds
 * the other ("北京市北京市朝阳区" and "北京市朝阳区"), or holds or is held by one of the cities a
 * field lists ("苏州市" and "上海、苏州、杭州"); sorted highest first; paged.</li>
 * <li>one record as "info" (LogisticsDetailActivity, DistributeStationDetailActivity, Detail):
 * /bori/shipment/site/logistics/detail, /bori/shipment/site/distributionStation/detail,
 * /logistics/courseApi/getCourse, each ?code= of a record of its collection.</li>
 * <li>/bori/shipment/um/order/saveDelivery (Ui_goodsInfo_Order): one parcel of a shipment, saved
 * in /bori/shipment/um/order (orderCode names the parcel being edited), its site (sitesCode) also
 * as shipmentsSitesCode and its consignee (CONSIGNEE_NAME, CONSIGNEE_PHONE) also as consigneeName
 * and consigneePhone; a new one gets a code, its sender userCode as createCode, createTime,
 * isReceive 0 and isComment "n" (what the order lists read); the answer gives the parcel as
 * "info".</li>
 * <li>/bori/shipment/um/order/savePlaceOrder (UiTrackDelivery_new_1, UiTrackDelivery): the pickup
 * order, saved with a new code; each parcel its codeList names gets that code as
 * placeOrderCode.</li>
 * <li>/attention/attentionCourse?consignorCode=&lt;line&gt;&amp;attentionCode=&lt;user&gt; (Detail,
 * DetailIntraCity): follows a line once; the follow is an /attention record {code,
 * consignorCode, attentionCode, type "course"}.</li>
 * </ul>
 */
final class LogisticsRoutes {
	static final String ORDERS = "/bori/shipment/um/order";
	static final String ATTENTION = "/attention";

	private LogisticsRoutes() {
	}

	static void install(Backend b) {
		b.route("/bori/logistics/site/logistics/logisticsHall", (call, be) -> hall(call, be,
				new String[][] { { "leaveName", "leave_area", "leave_sites_name" },
						{ "arriveName", "arrive_area", "arrive_sites_name" },
						{ "logisticsName", "logistics_name" } },
				"ordertype", new String[][] { { "2", "credit" }, { "3", "counts" } }));
		b.route("/bori/shipment/site/logistics/pager", (call, be) -> hall(call, be,
				new String[][] { { "leaveArea", "localCity", "companyAddress" },
						{ "arriveArea", "directCity", "allCity" }, { "companyName", "companyName" } },
				"sortType", new String[][] { { "1", "pageView" } }));
		b.route("/bori/shipment/site/distributionStation/pager", (call, be) -> hall(call, be,
				new String[][] { { "leaveArea", "localCity", "address" }, { "arriveArea", "directCity" },
						{ "companyName", "name" } },
				"sortType", new String[][] { { "2", "orderCount" } }));
		b.route("/bori/shipment/site/logistics/detail", LogisticsRoutes::info);
		b.route("/bori/shipment/site/distributionStation/detail", LogisticsRoutes::info);
		b.route("/logistics/courseApi/getCourse", LogisticsRoutes::info);
		b.route(ORDERS + "/saveDelivery", LogisticsRoutes::saveDelivery);
		b.route(ORDERS + "/savePlaceOrder", LogisticsRoutes::savePlaceOrder);
		b.route(ATTENTION + "/attentionCourse", LogisticsRoutes::attentionCourse);
	}

	/**
	 * Records of the call's collection matching each filter parameter {param, field...} (one of the
	 * fields, or one of the cities it lists, holds the value or is held by it; empty parameters
	 * don't filter), sorted by the field the sort parameter's value names (numbers, highest
	 * first), paged.
	 */
	static Reply hall(Call call, Backend b, String[][] filters, String sortParam, String[][] sorts) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.live(call.collection())) {
				boolean ok = true;
				for (String[] f : filters) {
					String v = call.param(f[0]);
					if (v == null || v.trim().isEmpty())
						continue;
					boolean any = false;
					for (int i = 1; i < f.length; i++) {
						Object field = r.get(f[i]);
						String t = field == null ? "" : String.valueOf(field);
						// a list of cities ("上海、苏州、杭州") by each of them: "苏州市" holds "苏州"
						for (String p : t.split("[、,，]"))
							if (!p.isEmpty() && (p.contains(v.trim()) || v.contains(p)))
								any = true;
					}
					ok &= any;
				}
				if (ok)
					found.add(new LinkedHashMap<String, Object>(r));
			}
		}
		String sort = call.param(sortParam);
		for (String[] s : sorts)
			if (s[0].equals(sort)) {
				final String field = s[1];
				found.sort((x, y) -> Double.compare(number(y.get(field)), number(x.get(field))));
			}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	private static double number(Object o) {
		try {
			return o == null ? 0 : Double.parseDouble(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The record of the call's collection named by ?code=, as "info". */
	static Reply info(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			List<Map<String, Object>> found = code == null ? new ArrayList<Map<String, Object>>()
					: b.find(call.collection(), "code", code);
			if (found.isEmpty())
				return Reply.fail("没有找到记录");
			return Reply.info("查询成功", new LinkedHashMap<String, Object>(found.get(0)));
		}
	}

	static Reply saveDelivery(Call call, Backend b) {
		Map<String, String> data = new LinkedHashMap<String, String>(call.params);
		String orderCode = data.remove("orderCode");
		// also under the names the order list filters by and its review reads
		data.put("shipmentsSitesCode", data.get("sitesCode"));
		data.put("consigneeName", data.get("CONSIGNEE_NAME"));
		data.put("consigneePhone", data.get("CONSIGNEE_PHONE"));
		synchronized (b) {
			Map<String, Object> rec = null;
			if (orderCode != null && !orderCode.isEmpty()) {
				List<Map<String, Object>> found = b.find(ORDERS, "code", orderCode);
				if (found.isEmpty())
					return Reply.fail("订单不存在");
				rec = found.get(0);
				rec.putAll(data);
			} else {
				rec = new LinkedHashMap<String, Object>(data);
				rec.put("code", Backend.newCode());
				rec.put("createCode", data.get("userCode"));
				rec.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				rec.put("ticketImageUrl", "");
				// a new parcel: not yet received, not yet reviewed
				rec.put("isReceive", 0);
				rec.put("isComment", "n");
				b.put(ORDERS, rec);
			}
			return Reply.info("保存成功", new LinkedHashMap<String, Object>(rec));
		}
	}

	static Reply savePlaceOrder(Call call, Backend b) {
		synchronized (b) {
			Reply saved = b.save(call, ORDERS);
			List<Map<String, Object>> orders = b.live(ORDERS);
			Map<String, Object> order = orders.get(orders.size() - 1);
			Object placeOrderCode = order.get("code");
			// no ticket picture until the site takes the goods in
			order.putIfAbsent("ticketImageUrl", "");
			String codeList = call.param("codeList");
			if (codeList != null)
				for (String code : codeList.split(","))
					if (!code.trim().isEmpty())
						for (Map<String, Object> parcel : b.find(ORDERS, "code", code.trim()))
							parcel.put("placeOrderCode", placeOrderCode);
			return saved;
		}
	}

	static Reply attentionCourse(Call call, Backend b) {
		String course = call.param("consignorCode");
		String user = call.param("attentionCode");
		if (course == null || course.isEmpty() || user == null || user.isEmpty())
			return Reply.fail("关注失败，请先登录");
		synchronized (b) {
			for (Map<String, Object> a : b.find(ATTENTION, "consignorCode", course))
				if (Backend.same(a.get("attentionCode"), user))
					return Reply.fail("您已关注过该线路");
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("code", Backend.newCode());
			rec.put("consignorCode", course);
			rec.put("attentionCode", user);
			rec.put("type", "course");
			b.put(ATTENTION, rec);
			return Reply.ok("关注成功", rec);
		}
	}
}
