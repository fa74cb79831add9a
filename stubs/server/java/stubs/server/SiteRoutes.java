// Backend stand-in: the logistics-site routes (dispatch and loading, received goods, difficult parcels,
// cooperative sites, the site's profile and certification, a site's login) whose callers need more
// than the generic answer.
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logistics-site routes, answered from the records and the request. A site account (a login user
 * of the site role) runs one site: its /sitesUser record {userCode, siteCode, logisticsName, phone,
 * insuredRate, chargeRate, identification, imageurl, description} names the /site record {code,
 * name, address, businessContact, mobile, area} (the sites every site list shows).
 * <ul>
 * <li>/bori/shipment/auth/user/login: the generic login; for a site account the "info" also
 * carries its cooperative sites as "coopers" [{sitesName, linkman, phone, address, area,
 * cooperativeSiteCode}] and its site as "loginSitesInfo" {sitesCode, sitesName, logisticsName} (what
 * ui.model.UserInfo parses; BaseApp.cooperativeSiteList, sitesCode and logisticsName).</li>
 * <li>Orders at a site, /delivery {code, orderCode, shortOrderCode, userCode (the site account
 * holding it), cargoName, cargoNumber, price, createTime, consigneeSites, consigneeSitesName,
 * shipmentsName, shipmentsPhone, consigneeName, consigneePhone, paymentType 0-3, deliveryType,
 * orderType, remark, status (1 等待接单, 2 已接单, 3 在途, 4 运抵 ... 8 已放货), difficultThingStatus,
 * vehicleCode (the truck it is loaded on)}; trucks, /delivery/vehicle {code, userCode (the sending
 * account), leaveSitesCode, leaveSitesName, arriveSitesCode, arriveSitesName, licenseNumber, phone,
 * vehicleCode, deliverTime, leaveSitesTime, arriveSitesTime, travelPosition 0 未发车 / 1 在途 / 2 已运抵,
 * chachefei, rengongfei}.</li>
 * <li>[/freight-api]/delivery/deliveryList?userCode=&amp;pageNo=&amp;pageSize=[&amp;code=][&amp;consigneeSites=&amp;beginDate=]
 * (FahuogoodsManager): the account's orders not on a truck, paged; code = the order's code,
 * orderCode or shortOrderCode; consigneeSites = the arrival site's code or name; beginDate = a
 * date (yyyy-MM-dd), or ShaiXuan's period 今天 / 三天内 / 一周内 / 一个月内 (全部: any), against createTime.</li>
 * <li>/delivery/delivered?userCode=&amp;pageNo=&amp;pageSize=[&amp;arriveSitesCode=&amp;licenseNumber=] (FahuogoodsManager):
 * the trucks the account sent, with travelPositionStr; arriveSitesCode = the arrival site's code
 * or name, licenseNumber = part of the plate.</li>
 * <li>/delivery/getDetail?code=TRUCK[&amp;pageNo=&amp;pageSize=] (YiFaHuoDetail): the orders on the truck,
 * status, paymentType and difficultThingStatus as texts; an unknown truck: none.</li>
 * <li>[/kt56-api]/delivery/sendOrdersToVehicle?code= (ZhuangChe through ZhuangCheQueRen: the order
 * codes, comma-separated, with licenseNumber, arriveSitesName, chachefei, rengongfei; UiCanselFocus
 * "fache": one truck's code): a truck not yet gone departs; orders waiting at the site go on a new
 * truck that departs (from the account's site to the site of that name) and are 在途: "处理成功".
 * A truck already gone, or an order not waiting: FAIL "处理失败".</li>
 * <li>/takeDelivery/notTakeDeliveryList?userCode=&amp;page=&amp;pageSize=[&amp;arriveSitesCode=&amp;licenseNumber=] (Ui_GoodsManagement):
 * the trucks gone to the account's site (在途, 已运抵); arriveSitesCode = a place (MyDestinationWindow)
 * the arrival site's area or name holds, licenseNumber = part of the plate.</li>
 * <li>/takeDelivery/takeDeliverys?code=TRUCK (UiCanselFocus "shouhuo"): a truck 在途 arrives (已运抵),
 * its orders 运抵 (4): "处理成功"; else FAIL "处理失败".</li>
 * <li>/api/arrivalLibrary/arrivalLibraryList?userCode=&amp;pageNo=&amp;pageSize= and
 * /takeDelivery/takeDeliveryList?userCode=&amp;page=&amp;pageSize=[&amp;order_code=&amp;consigneephone=]
 * (Ui_GoodsManagement): the orders of the trucks arrived at the account's site, under the names
 * YiShouHuo reads (CARGO_NAME, ORDER_CODE, ... ORDER_STATUS, TRANSPORT_FEE); order_code = part of
 * the order code or short code, consigneephone = part of the consignee's phone.</li>
 * <li>/takeDelivery/releaseCargo?code=ORDER CODE (UiCanselFocus "fanghuo"): an arrived order (4, 5,
 * 10) is released (8 已放货): "处理成功"; else FAIL "处理失败".</li>
 * <li>Difficult parcels, /difficultThing {code, orderCode, userCode, cargoName, cargoNumber,
 * createTime, shipmentSitesName, consigneeSitesName, shipmentsName, shipmentsPhone, consigneeName,
 * consigneePhone, dshk, tzfh, collectiondelivery, paymentType, status 1 open / 0 handled}:
 * /kt56-api/logistics/collectionManageApi/searchDifficultThing?userCode=&amp;page=&amp;page.size=
 * (UiDifficultObject) the account's open ones, paged; /kt56-api/difficultThing/searchDifficultThingByCode?code=
 * (UiDifficultObjectDetail: the code, order code or short code) one as "info", else FAIL;
 * /kt56-api/difficultThing/handleDifficultThing?code=&amp;status= sets its status: "处理成功".</li>
 * <li>Cooperative sites, /cooperativeSite {code, userCode, cooperativeSiteCode}:
 * /site/URLcooperativeSite?userCode=&amp;page=&amp;pageSize=&amp;siteName= (UiDotlist, UiSelectSites) the
 * account's, as NAME, ADDRESS, BUSINESS_CONTACT, MOBILE, AREA, CODE and csCode, siteName = part of
 * the name; /site/addCooperativeSite?userCode=&amp;cooperativeSiteCode= adds one (FAIL when the site
 * is not there or already one); /site/removeCooperativeSite?code=csCode removes it.</li>
 * <li>/site/ajax_allSites?page=&amp;pageSize=&amp;siteName= (UiDotsFragment): the sites whose name holds
 * siteName, paged, every key the fragment reads present.</li>
 * <li>/site/toInfo?siteCode= (UiLogisticsBasicInfo) the site with its profile as "object";
 * /sitesUser/siteInfo?siteCode= (UiSiteDetail) the same as "info"; /site/info (POST from
 * UiLogisticsBasicInfo: siteCode, logisticsName, siteName, identification, insuredRate, chargeRate,
 * area, contactName, phone, mobile, address, userCode, imageURL) keeps them: "保存成功"; an unknown
 * site: FAIL.</li>
 * <li>/api/authentiction/LogisticAuth?userCode=SITE CODE (UiDotApproval): {"object":[...]}, one entry a
 * site's paper (/api/authentiction/paper, pcType SITES) with the site's latest picture of it, if
 * any; /api/authentiction/authentiction with authType=SITES (userCode the site's code) keeps the
 * picture for review (/api/authentiction, auStatus 0, replacing an earlier one); other kinds go on
 * as before (DriverRoutes, AccountRoutes).</li>
 * <li>/myGrabOrder/receiveInfo?code= (UiINeedReceiverDetails sends the account's code): OrderRoutes'
 * answer for a grab's code; for an account's code, its newest grab.</li>
 * </ul>
 */
final class SiteRoutes {
	static final String USERS = AccountRoutes.USERS;
	static final String SITES = "/site";
	static final String PROFILES = "/sitesUser";
	static final String COOPS = "/cooperativeSite";
	static final String ORDERS = "/delivery";
	static final String TRUCKS = "/delivery/vehicle";
	static final String DIFFICULT = "/difficultThing";
	static final String PAPERS = AccountRoutes.PAPERS;
	static final String AUTHS = AccountRoutes.AUTHS;
	/** The vehicles UiAllCars lists (a plate's phone and vehicle code). */
	static final String OFFERS = "/vehicleGoodsApi";

	private static final String[] POSITIONS = { "未发车", "在途", "已运抵" };
	private static final String[] STATUSES = { "", "等待接单", "已接单", "在途", "运抵", "运抵，等通知", "删除", "已作废",
			"已放货", "已强制放货", "运抵-等通知-同意" };
	private static final String[] PAYMENTS = { "提付", "现付", "回付", "扣付" };
	/** The keys the site screens read from a site (getString throws on a missing one). */
	private static final String[] SITE_KEYS = { "logisticsName", "name", "code", "insuredRate", "chargeRate", "area",
			"businessContact", "mobile", "phone", "address", "identification", "imageurl", "description" };
	private static final String[] DIFFICULT_KEYS = { "code", "collectiondelivery", "shipmentSitesName",
			"consigneeSitesName", "cargoName", "cargoNumber", "paymentType", "shipmentsName", "shipmentsPhone",
			"consigneeName", "consigneePhone", "createTime", "dshk", "tzfh" };
	private static final Map<String, Integer> PERIODS = new HashMap<String, Integer>();
	static {
		PERIODS.put("今天", 0);
		PERIODS.put("三天内", 3);
		PERIODS.put("一周内", 7);
		PERIODS.put("一个月内", 30);
	}

	private SiteRoutes() {
	}

	static void install(Backend b) {
		b.route(USERS + "/login", SiteRoutes::login);
		b.route(ORDERS + "/deliveryList", SiteRoutes::waiting);
		b.route("/freight-api" + ORDERS + "/deliveryList", SiteRoutes::waiting);
		b.route(ORDERS + "/delivered", SiteRoutes::sent);
		b.route(ORDERS + "/getDetail", SiteRoutes::truckOrders);
		b.route(ORDERS + "/sendOrdersToVehicle", SiteRoutes::depart);
		b.route("/kt56-api" + ORDERS + "/sendOrdersToVehicle", SiteRoutes::depart);
		b.route("/takeDelivery/notTakeDeliveryList", SiteRoutes::coming);
		b.route("/takeDelivery/takeDeliverys", SiteRoutes::receive);
		b.route("/api/arrivalLibrary/arrivalLibraryList", SiteRoutes::received);
		b.route("/takeDelivery/takeDeliveryList", SiteRoutes::received);
		b.route("/takeDelivery/releaseCargo", SiteRoutes::release);
		b.route("/kt56-api/logistics/collectionManageApi/searchDifficultThing", SiteRoutes::difficult);
		b.route("/kt56-api" + DIFFICULT + "/searchDifficultThingByCode", SiteRoutes::difficultInfo);
		b.route("/kt56-api" + DIFFICULT + "/handleDifficultThing", SiteRoutes::handleDifficult);
		b.route(SITES + "/URLcooperativeSite", SiteRoutes::coops);
		b.route(SITES + "/addCooperativeSite", SiteRoutes::addCoop);
		b.route(SITES + "/removeCooperativeSite", SiteRoutes::removeCoop);
		b.route(SITES + "/ajax_allSites", SiteRoutes::allSites);
		b.route(SITES + "/toInfo", (call, be) -> siteInfo(call, be, "object"));
		b.route(PROFILES + "/siteInfo", (call, be) -> siteInfo(call, be, "info"));
		b.route(SITES + "/info", SiteRoutes::saveInfo);
		b.route(AUTHS + "/LogisticAuth", SiteRoutes::papers);
		// the same dispatch as DriverRoutes' route of this path, with the sites' papers before it
		b.route(AUTHS + "/authentiction", (call, be) -> "SITES".equals(call.param("authType")) ? sendPaper(call, be)
				: "VEHICLE".equals(call.param("authType")) ? DriverRoutes.sendVehiclePaper(call, be)
						: AccountRoutes.sendPaper(call, be));
		b.route("/myGrabOrder/receiveInfo", SiteRoutes::receiveInfo);
	}

	// ---------------------------------------------------------------- the account and its site

	/** The generic login; a site account's info also carries its site and cooperative sites. */
	static Reply login(Call call, Backend b) {
		synchronized (b) {
			Reply r = b.login(call, USERS);
			JSONObject answer = JSON.parseObject(r.body, Feature.OrderedField);
			if (answer.getIntValue("key") != 1)
				return r;
			JSONObject info = JSON.parseObject(answer.getString("info"), Feature.OrderedField);
			Map<String, Object> profile = profile(b, info.getString("code"));
			if (profile == null)
				return r;
			Map<String, Object> site = site(b, str(profile.get("siteCode")));
			Map<String, Object> sites = new LinkedHashMap<String, Object>();
			sites.put("sitesCode", str(profile.get("siteCode")));
			sites.put("sitesName", site == null ? "" : str(site.get("name")));
			sites.put("logisticsName", str(profile.get("logisticsName")));
			info.put("loginSitesInfo", Reply.toJson(sites));
			List<Map<String, Object>> coopers = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : b.find(COOPS, "userCode", info.getString("code"))) {
				Map<String, Object> s = site(b, str(c.get("cooperativeSiteCode")));
				if (s == null)
					continue;
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("sitesName", str(s.get("name")));
				m.put("linkman", str(s.get("businessContact")));
				m.put("phone", str(s.get("mobile")));
				m.put("address", str(s.get("address")));
				m.put("area", str(s.get("area")));
				m.put("cooperativeSiteCode", str(s.get("code")));
				coopers.add(m);
			}
			info.put("coopers", coopers);
			answer.put("info", Reply.toJson(info));
			return Reply.json(answer);
		}
	}

	/** The site account's profile (its /sitesUser record), or null. */
	static Map<String, Object> profile(Backend b, String userCode) {
		List<Map<String, Object>> l = empty(userCode) ? new ArrayList<Map<String, Object>>() : b.find(PROFILES, "userCode", userCode);
		return l.isEmpty() ? null : l.get(0);
	}

	static Map<String, Object> site(Backend b, String code) {
		List<Map<String, Object>> l = empty(code) ? new ArrayList<Map<String, Object>>() : b.find(SITES, "code", code);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The code of the account's site, or "". */
	private static String siteOf(Backend b, String userCode) {
		Map<String, Object> p = profile(b, userCode);
		return p == null ? "" : str(p.get("siteCode"));
	}

	// ---------------------------------------------------------------- dispatch

	static Reply waiting(Call call, Backend b) {
		String user = call.param("userCode");
		String code = call.param("code");
		String to = call.param("consigneeSites");
		String begin = begin(call.param("beginDate"));
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : empty(user) ? new ArrayList<Map<String, Object>>() : b.find(ORDERS, "userCode", user)) {
				if (!empty(str(o.get("vehicleCode"))))
					continue;
				if (!empty(code) && !isOrder(o, code))
					continue;
				if (!empty(to) && !to.equals(str(o.get("consigneeSites"))) && !to.equals(str(o.get("consigneeSitesName"))))
					continue;
				if (begin != null && str(o.get("createTime")).compareTo(begin) < 0)
					continue;
				rows.add(o);
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	/** The earliest createTime a beginDate lets through (a date, or a period up to today), or null. */
	private static String begin(String beginDate) {
		if (empty(beginDate))
			return null;
		if (beginDate.matches("\\d{4}-\\d{2}-\\d{2}.*"))
			return beginDate;
		Integer days = PERIODS.get(beginDate.trim());
		if (days == null)
			return null;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	static Reply sent(Call call, Backend b) {
		String user = call.param("userCode");
		String to = call.param("arriveSitesCode");
		String plate = call.param("licenseNumber");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : empty(user) ? new ArrayList<Map<String, Object>>() : b.find(TRUCKS, "userCode", user)) {
				if (!empty(to) && !to.equals(str(t.get("arriveSitesCode"))) && !to.equals(str(t.get("arriveSitesName"))))
					continue;
				if (!empty(plate) && !str(t.get("licenseNumber")).contains(plate))
					continue;
				rows.add(truck(t));
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply truckOrders(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : empty(code) ? new ArrayList<Map<String, Object>>() : b.find(ORDERS, "vehicleCode", code)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>(o);
				row.put("status", text(STATUSES, o.get("status")));
				row.put("paymentType", text(PAYMENTS, o.get("paymentType")));
				row.put("difficultThingStatus", "1".equals(str(o.get("difficultThingStatus"))) ? "是" : "否");
				for (String k : new String[] { "remark", "consigneeSitesName", "createTime" })
					row.put(k, str(o.get(k)));
				rows.add(row);
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply depart(Call call, Backend b) {
		String codes = call.param("code");
		if (empty(codes))
			return Reply.fail("处理失败");
		synchronized (b) {
			List<Map<String, Object>> found = b.find(TRUCKS, "code", codes);
			if (!found.isEmpty()) {
				Map<String, Object> t = found.get(0);
				if (!"0".equals(str(t.get("travelPosition"))))
					return Reply.fail("处理失败");
				go(b, t, now());
				return Reply.ok("处理成功", truck(t));
			}
			// orders waiting at the site go on a new truck
			List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
			for (String c : codes.split(",")) {
				Map<String, Object> o = null;
				for (Map<String, Object> r : b.live(ORDERS))
					if (isOrder(r, c.trim()) && empty(str(r.get("vehicleCode"))))
						o = r;
				if (o == null)
					return Reply.fail("处理失败");
				orders.add(o);
			}
			String user = str(orders.get(0).get("userCode"));
			Map<String, Object> from = site(b, siteOf(b, user));
			String toName = call.param("arriveSitesName");
			Map<String, Object> to = null;
			for (Map<String, Object> s : empty(toName) ? new ArrayList<Map<String, Object>>() : b.find(SITES, "name", toName))
				to = s;
			String plate = str(call.param("licenseNumber"));
			Map<String, Object> vehicle = null;
			for (Map<String, Object> v : empty(plate) ? new ArrayList<Map<String, Object>>() : b.find(OFFERS, "licenseNumber", plate))
				vehicle = v;
			Map<String, Object> t = new LinkedHashMap<String, Object>();
			t.put("code", Backend.newCode());
			t.put("userCode", user);
			t.put("leaveSitesCode", from == null ? "" : str(from.get("code")));
			t.put("leaveSitesName", from == null ? "" : str(from.get("name")));
			t.put("arriveSitesCode", to == null ? "" : str(to.get("code")));
			t.put("arriveSitesName", str(toName));
			t.put("licenseNumber", plate);
			t.put("phone", vehicle == null ? "" : str(vehicle.get("linkManPhone")));
			t.put("vehicleCode", vehicle == null ? "" : str(vehicle.get("vehicleCode")));
			t.put("chachefei", str(call.param("chachefei")));
			t.put("rengongfei", str(call.param("rengongfei")));
			t.put("arriveSitesTime", "");
			b.put(TRUCKS, t);
			t = b.find(TRUCKS, "code", str(t.get("code"))).get(0);
			for (Map<String, Object> o : orders)
				o.put("vehicleCode", t.get("code"));
			go(b, t, now());
			return Reply.ok("处理成功", truck(t));
		}
	}

	/** A truck leaves: 在途 from now, its orders too. */
	private static void go(Backend b, Map<String, Object> t, String time) {
		t.put("travelPosition", "1");
		t.put("deliverTime", time);
		t.put("leaveSitesTime", time);
		for (Map<String, Object> o : b.find(ORDERS, "vehicleCode", str(t.get("code"))))
			o.put("status", "3");
	}

	/** A truck as the lists read it: with travelPositionStr. */
	private static Map<String, Object> truck(Map<String, Object> t) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(t);
		m.put("travelPositionStr", text(POSITIONS, t.get("travelPosition")));
		for (String k : new String[] { "deliverTime", "leaveSitesTime", "arriveSitesTime", "phone", "vehicleCode",
				"leaveSitesCode", "leaveSitesName", "arriveSitesCode", "arriveSitesName", "travelPosition" })
			m.put(k, str(t.get(k)));
		return m;
	}

	// ---------------------------------------------------------------- received goods

	static Reply coming(Call call, Backend b) {
		String place = call.param("arriveSitesCode");
		String plate = call.param("licenseNumber");
		synchronized (b) {
			String mine = siteOf(b, call.param("userCode"));
			Map<String, Object> site = site(b, mine);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : empty(mine) ? new ArrayList<Map<String, Object>>() : b.find(TRUCKS, "arriveSitesCode", mine)) {
				if ("0".equals(str(t.get("travelPosition"))))
					continue;
				if (!empty(place) && !holds(site, place))
					continue;
				if (!empty(plate) && !str(t.get("licenseNumber")).contains(plate))
					continue;
				rows.add(truck(t));
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	/** Whether the site's area or name holds the place (or the place holds its area). */
	private static boolean holds(Map<String, Object> site, String place) {
		if (site == null)
			return false;
		String area = str(site.get("area"));
		return area.contains(place) || str(site.get("name")).contains(place) || !area.isEmpty() && place.contains(area);
	}

	static Reply receive(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			List<Map<String, Object>> found = empty(code) ? new ArrayList<Map<String, Object>>() : b.find(TRUCKS, "code", code);
			if (found.isEmpty() || !"1".equals(str(found.get(0).get("travelPosition"))))
				return Reply.fail("处理失败");
			Map<String, Object> t = found.get(0);
			t.put("travelPosition", "2");
			t.put("arriveSitesTime", now());
			for (Map<String, Object> o : b.find(ORDERS, "vehicleCode", code))
				o.put("status", "4");
			return Reply.ok("处理成功", truck(t));
		}
	}

	static Reply received(Call call, Backend b) {
		String order = call.param("order_code");
		String phone = call.param("consigneephone");
		synchronized (b) {
			String mine = siteOf(b, call.param("userCode"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : empty(mine) ? new ArrayList<Map<String, Object>>() : b.find(TRUCKS, "arriveSitesCode", mine)) {
				if (!"2".equals(str(t.get("travelPosition"))))
					continue;
				for (Map<String, Object> o : b.find(ORDERS, "vehicleCode", str(t.get("code")))) {
					if (!empty(order) && !str(o.get("orderCode")).contains(order) && !str(o.get("shortOrderCode")).contains(order))
						continue;
					if (!empty(phone) && !str(o.get("consigneePhone")).contains(phone))
						continue;
					Map<String, Object> r = new LinkedHashMap<String, Object>();
					r.put("CARGO_NAME", str(o.get("cargoName")));
					r.put("ORDER_CODE", str(o.get("orderCode")));
					r.put("CARGO_NUMBER", str(o.get("cargoNumber")));
					r.put("SHORT_ORDER_CODE", str(o.get("shortOrderCode")));
					r.put("SHIPMENTS_NAME", str(o.get("shipmentsName")));
					r.put("SHIPMENTS_PHONE", str(o.get("shipmentsPhone")));
					r.put("ORDER_STATUS", number(o.get("status")));
					r.put("consignee_sites_name", str(o.get("consigneeSitesName")));
					r.put("DELIVERY_TYPE", str(o.get("deliveryType")));
					r.put("PAYMENT_TYPE", number(o.get("paymentType")));
					r.put("ORDER_TYPE", number(o.get("orderType")));
					r.put("TRANSPORT_FEE", number(o.get("price")));
					rows.add(r);
				}
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply release(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			for (Map<String, Object> o : b.live(ORDERS)) {
				if (empty(code) || !isOrder(o, code))
					continue;
				if (!Arrays.asList("4", "5", "10").contains(str(o.get("status"))))
					return Reply.fail("处理失败");
				o.put("status", "8");
				return Reply.ok("处理成功", o);
			}
			return Reply.fail("处理失败");
		}
	}

	// ---------------------------------------------------------------- difficult parcels

	static Reply difficult(Call call, Backend b) {
		String user = call.param("userCode");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> d : empty(user) ? new ArrayList<Map<String, Object>>() : b.find(DIFFICULT, "userCode", user))
				if (!"0".equals(str(d.get("status"))))
					rows.add(difficultRow(d));
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply difficultInfo(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> d = difficultOf(b, call.param("code"));
			if (d == null)
				return Reply.fail("没有找到该疑难件");
			return Reply.info("查询成功", difficultRow(d));
		}
	}

	static Reply handleDifficult(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> d = difficultOf(b, call.param("code"));
			if (d == null)
				return Reply.fail("没有找到该疑难件");
			d.put("status", empty(call.param("status")) ? "0" : call.param("status"));
			return Reply.ok("处理成功", difficultRow(d));
		}
	}

	private static Map<String, Object> difficultOf(Backend b, String code) {
		if (empty(code))
			return null;
		for (Map<String, Object> d : b.live(DIFFICULT))
			if (isOrder(d, code))
				return d;
		return null;
	}

	private static Map<String, Object> difficultRow(Map<String, Object> d) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(d);
		for (String k : DIFFICULT_KEYS)
			m.put(k, str(d.get(k)));
		m.put("paymentType", text(PAYMENTS, d.get("paymentType")));
		return m;
	}

	// ---------------------------------------------------------------- sites

	static Reply coops(Call call, Backend b) {
		String user = call.param("userCode");
		String name = call.param("siteName");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> c : empty(user) ? new ArrayList<Map<String, Object>>() : b.find(COOPS, "userCode", user)) {
				Map<String, Object> s = site(b, str(c.get("cooperativeSiteCode")));
				if (s == null || !empty(name) && !str(s.get("name")).contains(name))
					continue;
				Map<String, Object> r = new LinkedHashMap<String, Object>();
				r.put("NAME", str(s.get("name")));
				r.put("ADDRESS", str(s.get("address")));
				r.put("BUSINESS_CONTACT", str(s.get("businessContact")));
				r.put("MOBILE", str(s.get("mobile")));
				r.put("AREA", str(s.get("area")));
				r.put("CODE", str(s.get("code")));
				r.put("csCode", str(c.get("code")));
				rows.add(r);
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	static Reply addCoop(Call call, Backend b) {
		String user = call.param("userCode");
		String code = call.param("cooperativeSiteCode");
		synchronized (b) {
			if (empty(user) || site(b, code) == null)
				return Reply.fail("网点不存在");
			for (Map<String, Object> c : b.find(COOPS, "userCode", user))
				if (code.equals(str(c.get("cooperativeSiteCode"))))
					return Reply.fail("已是合作网点");
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("code", Backend.newCode());
			c.put("userCode", user);
			c.put("cooperativeSiteCode", code);
			b.put(COOPS, c);
			return Reply.ok("添加成功", c);
		}
	}

	static Reply removeCoop(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			List<Map<String, Object>> found = empty(code) ? new ArrayList<Map<String, Object>>() : b.find(COOPS, "code", code);
			if (found.isEmpty())
				return Reply.fail("记录不存在");
			b.live(COOPS).remove(found.get(0));
			return Reply.ok("移除成功", null);
		}
	}

	static Reply allSites(Call call, Backend b) {
		String name = call.param("siteName");
		synchronized (b) {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : b.live(SITES)) {
				if (!empty(name) && !str(s.get("name")).contains(name))
					continue;
				Map<String, Object> r = new LinkedHashMap<String, Object>(s);
				for (String k : new String[] { "name", "address", "businessContact", "mobile", "code", "area" })
					r.put(k, str(s.get(k)));
				rows.add(r);
			}
			return Reply.list("查询成功", Backend.page(rows, call.params), rows.size());
		}
	}

	/** The site with its profile, every key the screens read present, under the given key. */
	static Reply siteInfo(Call call, Backend b, String key) {
		synchronized (b) {
			Map<String, Object> s = site(b, call.param("siteCode"));
			if (s == null)
				return Reply.fail("网点不存在");
			Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
			m.put(key, withProfile(b, s));
			return Reply.json(m);
		}
	}

	private static Map<String, Object> withProfile(Backend b, Map<String, Object> s) {
		Map<String, Object> info = new LinkedHashMap<String, Object>(s);
		for (Map<String, Object> p : b.find(PROFILES, "siteCode", str(s.get("code"))))
			for (Map.Entry<String, Object> e : p.entrySet())
				if (!"siteCode".equals(e.getKey()))
					info.put(e.getKey(), e.getValue());
		for (String k : SITE_KEYS)
			info.put(k, str(info.get(k)));
		return info;
	}

	static Reply saveInfo(Call call, Backend b) {
		String code = call.param("siteCode");
		synchronized (b) {
			Map<String, Object> s = site(b, code);
			if (s == null)
				return Reply.fail("网点不存在");
			put(s, "name", call.param("siteName"));
			put(s, "businessContact", call.param("contactName"));
			put(s, "mobile", call.param("mobile"));
			put(s, "area", call.param("area"));
			put(s, "address", call.param("address"));
			List<Map<String, Object>> ps = b.find(PROFILES, "siteCode", code);
			Map<String, Object> p;
			if (ps.isEmpty()) {
				p = new LinkedHashMap<String, Object>();
				p.put("siteCode", code);
				p.put("userCode", str(call.param("userCode")));
				b.put(PROFILES, p);
				p = b.find(PROFILES, "siteCode", code).get(0);
			} else {
				p = ps.get(0);
			}
			put(p, "logisticsName", call.param("logisticsName"));
			put(p, "phone", call.param("phone"));
			put(p, "insuredRate", call.param("insuredRate"));
			put(p, "chargeRate", call.param("chargeRate"));
			put(p, "identification", call.param("identification"));
			put(p, "imageurl", call.param("imageURL"));
			return Reply.ok("保存成功", withProfile(b, s));
		}
	}

	private static void put(Map<String, Object> r, String field, String value) {
		if (value != null)
			r.put(field, value);
	}

	// ---------------------------------------------------------------- certification

	static Reply papers(Call call, Backend b) {
		String code = call.param("userCode");
		synchronized (b) {
			if (site(b, code) == null)
				return Reply.fail("网点不存在");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> paper : b.find(PAPERS, "pcType", "SITES")) {
				Map<String, Object> m = new LinkedHashMap<String, Object>(paper);
				Map<String, Object> sent = sent(b, code, str(paper.get("pcCode")));
				m.put("auth", sent != null);
				if (sent != null)
					m.putAll(sent);
				list.add(m);
			}
			Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
			m.put("object", list);
			return Reply.json(m);
		}
	}

	static Reply sendPaper(Call call, Backend b) {
		String code = call.param("userCode");
		String type = call.param("typeCode");
		String image = call.param("imagePath");
		if (empty(image) || "null".equals(image))
			return Reply.fail("请先上传图片");
		synchronized (b) {
			if (site(b, code) == null)
				return Reply.fail("网点不存在");
			List<Map<String, Object>> papers = empty(type) ? new ArrayList<Map<String, Object>>() : b.find(PAPERS, "pcCode", type);
			if (papers.isEmpty() || !"SITES".equals(str(papers.get(0).get("pcType"))))
				return Reply.fail("没有这种证件");
			Map<String, Object> old = sent(b, code, type);
			if (old != null)
				b.live(AUTHS).remove(old);
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			rec.put("auID", Backend.newCode());
			rec.put("auCode", Backend.newCode());
			rec.put("auUserCode", code);
			rec.put("pcCode", type);
			rec.put("auType", "SITES");
			rec.put("imgPath", image);
			rec.put("auStatus", "0");
			rec.put("auOpinion", "");
			b.put(AUTHS, rec);
			Map<String, Object> info = new LinkedHashMap<String, Object>(papers.get(0));
			info.put("auth", true);
			info.putAll(rec);
			return Reply.info("已提交，等待审核", info);
		}
	}

	/** The site's latest picture of a paper, or null. */
	private static Map<String, Object> sent(Backend b, String siteCode, String pcCode) {
		for (Map<String, Object> r : b.find(AUTHS, "auUserCode", siteCode))
			if (Backend.same(r.get("pcCode"), pcCode))
				return r;
		return null;
	}

	// ---------------------------------------------------------------- receiving goods

	static Reply receiveInfo(Call call, Backend b) {
		String code = call.param("code");
		synchronized (b) {
			if (empty(code) || !b.find(OrderRoutes.GRABS, "code", code).isEmpty())
				return OrderRoutes.grabInfo(call, b);
			Map<String, Object> newest = null;
			for (Map<String, Object> g : b.find(OrderRoutes.GRABS, "userCode", code))
				if (newest == null || str(g.get("createTime")).compareTo(str(newest.get("createTime"))) > 0)
					newest = g;
			if (newest == null)
				return OrderRoutes.grabInfo(call, b);
			Map<String, String> p = new LinkedHashMap<String, String>();
			p.put("code", str(newest.get("code")));
			return OrderRoutes.grabInfo(new Call(call.method, call.host, call.path, call.query, p,
					new HashMap<String, Integer>(), call.body), b);
		}
	}

	// ---------------------------------------------------------------- helpers

	/** Whether the code is the record's code, order code or short order code. */
	private static boolean isOrder(Map<String, Object> r, String code) {
		return code.equals(str(r.get("code"))) || code.equals(str(r.get("orderCode")))
				|| code.equals(str(r.get("shortOrderCode")));
	}

	private static String text(String[] names, Object index) {
		try {
			int i = Integer.parseInt(str(index).trim());
			return i >= 0 && i < names.length ? names[i] : str(index);
		} catch (NumberFormatException e) {
			return str(index);
		}
	}

	private static int number(Object v) {
		try {
			return new BigDecimal(str(v).trim()).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String str(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
