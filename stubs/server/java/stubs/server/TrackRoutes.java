// Backend stand-in: the shipment tracking routes (TrackDetail, UiOrderTrackDetail, UiOrderTrack's
// small-cargo orders) whose callers need more than the generic answer.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracking routes, answered from the records and the request. An order's track is its record in
 * /trackIndectApi {orderCode, orderType "little"|"large", licenseNumber, startPlace, arrivePlace,
 * cargoName, vehicleStatus, currentSiteLat, currentSiteLong (the vehicle's point), tracks [{remark,
 * createTime}], newest first}.
 * <ul>
 * <li>/trackIndectApi/getTrackByOrderCode?orderCode= (TrackDetail): that order's track as "object";
 * an order with no track has no type: {"object":{"orderCode":..,"orderType":""}}, which TrackDetail
 * tells as "此订单不存在".</li>
 * <li>/trackIndectApi/getTrackIndect?ordersCode= (UiOrderTrackDetail): that order's steps (tracks)
 * as "list"; none for an order with no track.</li>
 * <li>/cargoLittle/pager?userCode= (UiOrderTrack, 物流订单): the user's waybills, i.e. the orders of
 * /bori/shipment/um/order with an orderCode whose sender phone (shipmentsphone) is the user's
 * phone, as /bori/shipment/um/order/transitList gives them (newest first), with the keys the screen
 * reads present even when empty; paged.</li>
 * </ul>
 */
final class TrackRoutes {
	static final String TRACKS = "/trackIndectApi";

	/** The keys UiOrderTrack reads from each small-cargo order (getString throws on a missing one). */
	private static final String[] LITTLE_KEYS = { "orderCode", "consigneeArea", "consigneeName", "createTime",
			"status", "cargoName", "deliveryAddress", "transferSites" };

	private TrackRoutes() {
	}

	static void install(Backend b) {
		b.route(TRACKS + "/getTrackByOrderCode", TrackRoutes::track);
		b.route(TRACKS + "/getTrackIndect", TrackRoutes::steps);
		b.route("/cargoLittle/pager", TrackRoutes::littleOrders);
	}

	/** The track of the order the parameter names, or null. */
	static Map<String, Object> trackOf(Backend b, String orderCode) {
		if (orderCode == null || orderCode.isEmpty())
			return null;
		List<Map<String, Object>> found = b.find(TRACKS, "orderCode", orderCode);
		return found.isEmpty() ? null : found.get(0);
	}

	static Reply track(Call call, Backend b) {
		String orderCode = call.param("orderCode");
		synchronized (b) {
			Map<String, Object> track = trackOf(b, orderCode);
			if (track != null)
				return Reply.ok("查询成功", new LinkedHashMap<String, Object>(track));
			Map<String, Object> none = new LinkedHashMap<String, Object>();
			none.put("orderCode", orderCode == null ? "" : orderCode);
			none.put("orderType", "");
			Map<String, Object> m = Reply.envelope("FAIL", "此订单不存在");
			m.put("object", none);
			return Reply.json(m);
		}
	}

	@SuppressWarnings("unchecked")
	static Reply steps(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> track = trackOf(b, call.param("ordersCode"));
			List<Object> steps = new ArrayList<Object>();
			if (track != null && track.get("tracks") instanceof List)
				steps.addAll((List<Object>) track.get("tracks"));
			return Reply.list("查询成功", Backend.page(steps, call.params), steps.size());
		}
	}

	static Reply littleOrders(Call call, Backend b) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			List<Map<String, Object>> users = user == null || user.isEmpty() ? new ArrayList<Map<String, Object>>()
					: b.find(OrderRoutes.USERS, "code", user);
			if (!users.isEmpty() && users.get(0).get("phone") != null)
				for (Map<String, Object> o : b.find(OrderRoutes.ORDERS, "shipmentsphone", String.valueOf(users.get(0).get("phone")))) {
					if (o.get("orderCode") == null || "".equals(o.get("orderCode")))
						continue;
					Map<String, Object> row = new LinkedHashMap<String, Object>(o);
					for (String k : LITTLE_KEYS)
						if (row.get(k) == null)
							row.put(k, "");
					rows.add(row);
				}
			// newest first
			rows.sort((x, y) -> OrderRoutes.minute(y.get("createTime")).compareTo(OrderRoutes.minute(x.get("createTime"))));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}
}
