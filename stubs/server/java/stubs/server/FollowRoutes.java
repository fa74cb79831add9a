// Backend stand-in: "my follows" (followed vehicles, lines and cargo) whose callers need more than the
// generic answer. A follow is an /attention record {code, consignorCode, attentionCode, type}: code
// names the follow, consignorCode what is followed, attentionCode the user who follows it.
package stubs.server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Follow routes, answered from the /attention records joined with what they follow. Each list holds
 * the follows of ?userCode= (its attentionCode), paged, and gives the follow's own code as the
 * row's "attentionCode": the code /attention/abolish?code= removes (a generic delete of the
 * /attention record).
 * <ul>
 * <li>/attention/searchByVehicles?userCode= (UiMineFocus, UiMineFocus_ShipMent): the followed
 * /vehicle records, with every key the screens read (code, driverName, driverPhone, isOnline,
 * licenseNumber, location, length, news, typeName, leave, arrive, createCode; empty when the
 * vehicle has none); leave, arrive and news come from the vehicle's latest offer in
 * /vehicleGoodsApi (startOff, arrive, info).</li>
 * <li>/logistics/attentionApi/attentionPager?userCode= (Ui_MineFocusFragment_Vehicle): the same
 * vehicles with the page's own keys (driver_name, license_number, type_name, length, age,
 * driver_phone, track_adress, and credit as a whole number).</li>
 * <li>/attention/searchByCourse?userCode= (UiMineFocus, UiMineFocus_ShipMent): the followed lines
 * (/logistics/courseApi records): code, id, logisticsName, leaveSitesName, arriveSitesName, the
 * site codes and isAuthentictionCompleted of the line's record in the line hall
 * (/bori/logistics/site/logistics, by courseCode); a followed intra-city line (/logistic/client,
 * by courseCode) gives them all from its own record.</li>
 * <li>/attention/cargo?userCode= (UiCarfocus, Ui_MineFocusFragment_goods): the /cargoLarge postings
 * the user follows, itself or through its shipper (the follow's consignorCode is the posting's
 * code or its shipmentsCode), newest first, with upper-case keys (START_OFF ...), CAEATE_CODE as
 * the callers spell it, and CREATE_TIME / UPDATE_TIME as date objects {time, year, month, date,
 * hours, minutes, seconds}.</li>
 * </ul>
 */
final class FollowRoutes {
	static final String ATTENTION = "/attention";
	static final String VEHICLES = "/vehicle";
	static final String OFFERS = "/vehicleGoodsApi";
	static final String COURSES = "/logistics/courseApi";
	static final String LINE_HALL = "/bori/logistics/site/logistics";
	static final String INTRA_CITY = IntraCityRoutes.COMPANIES;
	static final String CARGO = "/cargoLarge";

	private static final String[] VEHICLE_KEYS = { "code", "driverName", "driverPhone", "masterPhone",
			"isOnline", "licenseNumber", "location", "length", "news", "typeName", "leave", "arrive",
			"createCode" };
	private static final String[] COURSE_KEYS = { "id", "code", "logisticsName", "leaveSitesCode",
			"leaveSitesName", "arriveSitesCode", "arriveSitesName", "isAuthentictionCompleted" };
	private static final String[] CARGO_KEYS = { "ID", "CODE", "START_OFF", "ARRIVE", "NAME",
			"CARGO_TYPE_CODE", "CARGO_TYPE_NAME", "CARGO_NUMBER", "CARGO_IMG", "QUANTITY",
			"CONFIGURE_TYPE_CODE", "CONFIGURE_TYPE_NAME", "SHIPMENTS_CODE", "SHIPMENTS_NAME",
			"SHIPMENTS_PHONE", "FREIGHT", "ADDRESS", "LONGITUDE", "LATITUDE", "VEHICLE_LENGTH",
			"VEHICLE_TYPE_CODE", "VEHICLE_TYPE_NAME", "VEHICLE_GOODS_CODE", "STATUS", "REMARK",
			"CAEATE_CODE", "UPDATE_CODE" };

	private FollowRoutes() {
	}

	static void install(Backend b) {
		b.route(ATTENTION + "/searchByVehicles", FollowRoutes::vehicles);
		b.route("/logistics/attentionApi/attentionPager", FollowRoutes::vehiclePage);
		b.route(ATTENTION + "/searchByCourse", FollowRoutes::courses);
		b.route(ATTENTION + "/cargo", FollowRoutes::cargo);
	}

	/** The user's follows (live records), oldest first; none without a user. */
	static List<Map<String, Object>> follows(Backend b, Call call) {
		String user = call.param("userCode");
		if (user == null || user.isEmpty())
			return new ArrayList<Map<String, Object>>();
		return b.find(ATTENTION, "attentionCode", user);
	}

	private static String text(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** The first record of the collection whose field holds the value, or null. */
	private static Map<String, Object> first(Backend b, String collection, String field, Object value) {
		List<Map<String, Object>> l = value == null ? new ArrayList<Map<String, Object>>()
				: b.find(collection, field, text(value));
		return l.isEmpty() ? null : l.get(0);
	}

	/** The followed vehicles, each with its follow: [vehicle, follow]. */
	private static List<Map<String, Object>[]> followedVehicles(Backend b, Call call) {
		List<Map<String, Object>[]> out = new ArrayList<Map<String, Object>[]>();
		for (Map<String, Object> f : follows(b, call)) {
			Map<String, Object> v = first(b, VEHICLES, "code", f.get("consignorCode"));
			if (v != null) {
				@SuppressWarnings("unchecked")
				Map<String, Object>[] pair = new Map[] { v, f };
				out.add(pair);
			}
		}
		return out;
	}

	static Reply vehicles(Call call, Backend b) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object>[] vf : followedVehicles(b, call)) {
				Map<String, Object> v = vf[0];
				Map<String, Object> row = new LinkedHashMap<String, Object>(v);
				for (String k : VEHICLE_KEYS)
					row.put(k, text(v.get(k)));
				// the vehicle's latest offer says where it goes
				Map<String, Object> offer = null;
				for (Map<String, Object> o : b.find(OFFERS, "vehicleCode", text(v.get("code"))))
					if (offer == null || text(o.get("createTime")).compareTo(text(offer.get("createTime"))) > 0)
						offer = o;
				if (offer != null) {
					row.put("leave", text(offer.get("startOff")));
					row.put("arrive", text(offer.get("arrive")));
					row.put("news", text(offer.get("info")));
				}
				row.put("attentionCode", text(vf[1].get("code")));
				rows.add(row);
			}
		}
		return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
	}

	static Reply vehiclePage(Call call, Backend b) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object>[] vf : followedVehicles(b, call)) {
				Map<String, Object> v = vf[0];
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("attentionCode", text(vf[1].get("code")));
				row.put("driver_name", text(v.get("driverName")));
				row.put("license_number", text(v.get("licenseNumber")));
				row.put("type_name", text(v.get("typeName")));
				row.put("length", text(v.get("length")));
				row.put("age", text(v.get("age")));
				row.put("credit", wholeNumber(v.get("credit")));
				row.put("driver_phone", text(v.get("driverPhone")));
				row.put("track_adress", text(v.get("location")));
				rows.add(row);
			}
		}
		return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
	}

	private static int wholeNumber(Object o) {
		try {
			return (int) Math.floor(Double.parseDouble(text(o).trim()));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static Reply courses(Call call, Backend b) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> f : follows(b, call)) {
				Map<String, Object> c = first(b, COURSES, "code", f.get("consignorCode"));
				Map<String, Object> hall = first(b, LINE_HALL, "courseCode", f.get("consignorCode"));
				if (c == null) {
					// an intra-city line (DetailIntraCity follows its courseCode), with the line hall's keys
					hall = first(b, INTRA_CITY, "courseCode", f.get("consignorCode"));
					if (hall == null)
						continue;
					c = new LinkedHashMap<String, Object>();
					c.put("code", hall.get("courseCode"));
					c.put("levaeSites_logistics_name", hall.get("logistics_name"));
					c.put("leaveSitesName", hall.get("leave_sites_name"));
					c.put("arriveSitesName", hall.get("arrive_sites_name"));
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (String k : COURSE_KEYS)
					row.put(k, "");
				row.put("id", text(f.containsKey("id") ? f.get("id") : f.get("code")));
				row.put("code", text(c.get("code")));
				row.put("logisticsName", text(c.get("levaeSites_logistics_name")));
				row.put("leaveSitesName", text(c.get("leaveSitesName")));
				row.put("arriveSitesName", text(c.get("arriveSitesName")));
				row.put("arriveLogisticsName", text(c.get("arriveSites_logistics_name")));
				if (hall != null) {
					row.put("leaveSitesCode", text(hall.get("leave_sites_code")));
					row.put("arriveSitesCode", text(hall.get("arrive_sites_code")));
					row.put("isAuthentictionCompleted", text(hall.get("isAuthentictionCompleted")));
				}
				row.put("attentionCode", text(f.get("code")));
				rows.add(row);
			}
		}
		return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
	}

	static Reply cargo(Call call, Backend b) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			List<Map<String, Object>> follows = follows(b, call);
			for (Map<String, Object> c : b.live(CARGO)) {
				Map<String, Object> follow = null;
				for (Map<String, Object> f : follows)
					if (Backend.same(c.get("code"), text(f.get("consignorCode")))
							|| Backend.same(c.get("shipmentsCode"), text(f.get("consignorCode"))))
						follow = f;
				if (follow == null)
					continue;
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (String k : CARGO_KEYS)
					row.put(k, "");
				for (Map.Entry<String, Object> e : c.entrySet())
					if (e.getValue() != null)
						row.put(CargoRoutes.upper(e.getKey()), e.getValue());
				row.put("CAEATE_CODE", text(c.get("createCode")));
				String created = text(c.get("createTime"));
				row.put("CREATE_TIME", date(created));
				row.put("UPDATE_TIME", date(c.containsKey("updateTime") ? text(c.get("updateTime")) : created));
				row.put("attentionCode", text(follow.get("code")));
				rows.add(row);
			}
		}
		rows.sort((x, y) -> Long.compare(time(y), time(x)));
		return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
	}

	private static long time(Map<String, Object> row) {
		Object d = row.get("CREATE_TIME");
		return d instanceof Map ? ((Number) ((Map<?, ?>) d).get("time")).longValue() : 0;
	}

	/** "2026-12-14 09:30:00" as the backend's date object (month from 0, year from 1900). */
	static Map<String, Object> date(String text) {
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text));
		} catch (ParseException e) {
			c.setTimeInMillis(0);
		}
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("time", c.getTimeInMillis());
		d.put("year", c.get(Calendar.YEAR) - 1900);
		d.put("month", c.get(Calendar.MONTH));
		d.put("date", c.get(Calendar.DAY_OF_MONTH));
		d.put("day", c.get(Calendar.DAY_OF_WEEK) - 1);
		d.put("hours", c.get(Calendar.HOUR_OF_DAY));
		d.put("minutes", c.get(Calendar.MINUTE));
		d.put("seconds", c.get(Calendar.SECOND));
		return d;
	}
}
