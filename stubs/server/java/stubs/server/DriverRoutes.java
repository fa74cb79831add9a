// Backend stand-in: the vehicle routes (vehicle owner's screens) whose callers need more than the
// generic answer. Vehicles are the records of /vehicle.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The vehicle owner's routes (vehicles, their papers, offers; the logistics routes list), answered
 * from the records and the request:
 * <ul>
 * <li>/vehicle/vehicleDetail?vehicleCode= (Ui_Vehicle_Details, JaiShiCar, UiDriveCar): the vehicle
 * with that code as {"returnCode":"SUCCESS","info":{vehicle}} (its disposeString, which UiDriveCar
 * shows, "" when it has none); none: FAIL with a message.</li>
 * <li>/vehicle/vehicleInfo?phone= (OftenRoute, JaiShiCar, UiCarMineKT56Fragment): the first vehicle
 * whose owner (masterPhone) or driver (driverPhone) has that phone, as "info"; none: SUCCESS
 * with an empty "info" (the callers then offer to add a vehicle).</li>
 * <li>/vehicle/vehicleAdd (JaiShiCar, OftenRoute): saves the vehicle named by code, or adds it with
 * a new code, the user (userCode) as createCode, createTime, and what a new vehicle starts with
 * (online, credit 0, no credit pictures, no deals, empty remark and area); the load is sent as
 * loadWeight and read back as load, the purchase date (activeTime) sent as yyyy-MM-dd is given
 * back as yyyy/MM/dd. The answer also gives the vehicle as "obj" (JaiShiCar reads obj.code). A
 * user without a vehicle gets the new one as his "vehicle" ({code, licenseNumber}, which the
 * login gives and the owner's offers name).</li>
 * <li>/vehicle/bindDriver?code=&driverName=&driverPhone= (Ui_BindDriver_Car): sets the vehicle's
 * driver; /vehicle/bindOwner?code=&ownerName=&ownerPhone= (ManagCar): sets its owner (masterPhone, and
 * masterName: the name of the user registered with that phone, else ownerName; ManagCar has no box
 * for the name and sends the logged-in user's). No such vehicle: FAIL.</li>
 * <li>/bori/common/apiImgOnline/uploadFilesToOss (LogisticsEvaluateCreateActivity, multipart field
 * fileContent): keeps a record of the picture in /img (name, size; grey) and answers its address as
 * "message"; no file: FAIL.</li>
 * <li>/vehicle/checkLicenseNumber?licenseNumber= (JaiShiCar, the plate box losing focus): as the whole
 * body, the code of the vehicle with that plate, else the text 该车牌号码不存在.</li>
 * <li>/vehicle/isAuthentictionedCompleted?vehicleCode= (JaiShiCar): as the whole body, "y" when the
 * vehicle's every paper (the /api/authentiction/paper records of pcType VEHICLE) has an approved
 * picture (auStatus 1), else "n".</li>
 * <li>/api/authentiction/ownerAuth?userCode=VEHICLE CODE (UiCarApproval): {"object":{"basicVehicleAuthen":
 * [...]}}, one entry a VEHICLE paper, with the vehicle's latest picture of it, if any (auth, imgPath,
 * auStatus 0 waiting / 1 approved / 2 refused, auOpinion, auCode, auID); no such vehicle: FAIL.
 * /api/authentiction/authentiction with authType=VEHICLE (UiCarApproval's submit, userCode the
 * vehicle's code): keeps the picture for review in /api/authentiction (auUserCode the vehicle,
 * auStatus 0, replacing an earlier one) and answers the entry as "info"; other kinds go on to
 * AccountRoutes (this route is put after its own; SiteRoutes, put later, sends VEHICLE here too).</li>
 * <li>/vehicleGoodsApi/myVehicleGoods?userCode=&pageNo=&pageSize= (UiMyCarInfoList): the user's
 * offers, paged, with total; an offer without its own credit shows its vehicle's (by vehicleCode),
 * else 0.</li>
 * <li>/vehicleGoodsApi/save (UiDriverReleaseCar and its empty, return and carpool variants): adds
 * the offer with a new code, its vehicle's (by vehicleCode) type as vehicleType and
 * vehicleTypeName, length, load, credit, creditPic, creditPicNum, isOnline and orderCount (what
 * the vehicle hall reads), and createTime.</li>
 * <li>/logistics/courseApi/coursePager?pageNo=&pageSize=[&leave=&arrive=] (UiNewRoadList): the
 * routes (courses), paged, with total, each with leaveSitesArea/arriveSitesArea (the record's own, else
 * the levaeSitesAREA/arriveSitesAREA the line hall reads), leaveSitesName, arriveSitesName, duration
 * and code; leave and arrive, when given, must be held in the leave (arrive) area or site name.
 * /logistics/courseApi/saveCourse (UiNewRoad) adds a course with a new code, editCourse?code=
 * (UiUpdataRoad) changes the named course, removeCourse?code= (UiNewRoadList) removes it; each
 * answers SUCCESS "处理成功", or FAIL when the course is not there. saveCourse and editCourse keep
 * only the parameters given a value (the screens send "null" for a site not picked and a field not
 * used); a site given by its code (leaveSitesCode, arriveSitesCode) also gives the course its area
 * and address (/site records: area, address).</li>
 * </ul>
 */
final class DriverRoutes {
	static final String VEHICLES = "/vehicle";
	/** Pictures the stand-in serves at /img/NAME (see HomeRoutes). */
	static final String IMAGES = "/img";
	/** Vehicle offers (UiDriverReleaseCar's /vehicleGoodsApi/save). */
	static final String OFFERS = "/vehicleGoodsApi";
	/** The logistics routes (courses): the line hall's records, and those UiNewRoad adds. */
	static final String COURSES = "/logistics/courseApi";
	/** The sites (UiAllSites' /site/findAllSite): code, name, address, area, businessContact, mobile. */
	static final String SITES = "/site";
	/**
	 * What a new vehicle starts with, as the server fills it (the vehicle library reads isOnline,
	 * credit, creditPic, creditPicNum, orderCount; JaiShiCar's edit remark and area).
	 */
	private static final String[][] NEW_VEHICLE = { { "isOnline", "1" }, { "credit", "0" }, { "creditPic", "" },
			{ "creditPicNum", "0" }, { "orderCount", "0" }, { "remark", "" }, { "area", "" } };
	/** What an offer gives of its vehicle, under the same names (the vehicle hall reads them). */
	private static final String[] OFFER_VEHICLE_FIELDS = { "length", "load", "credit", "creditPic", "creditPicNum",
			"isOnline", "orderCount" };
	/** What a course list row reads, and where else a record may hold it. */
	private static final String[][] COURSE_FIELDS = { { "leaveSitesArea", "levaeSitesAREA" },
			{ "arriveSitesArea", "arriveSitesAREA" }, { "leaveSitesName" }, { "arriveSitesName" }, { "duration" }, { "code" } };

	private DriverRoutes() {
	}

	static void install(Backend b) {
		b.route(VEHICLES + "/vehicleDetail", DriverRoutes::vehicleDetail);
		b.route(VEHICLES + "/vehicleInfo", DriverRoutes::vehicleInfo);
		b.route(VEHICLES + "/vehicleAdd", DriverRoutes::vehicleAdd);
		b.route(VEHICLES + "/bindDriver", (call, be) -> bind(call, be, "driverName", "driverName", "driverPhone", "driverPhone"));
		b.route(VEHICLES + "/bindOwner", DriverRoutes::bindOwner);
		b.route("/bori/common/apiImgOnline/uploadFilesToOss", DriverRoutes::uploadToOss);
		b.route(VEHICLES + "/checkLicenseNumber", DriverRoutes::checkLicenseNumber);
		b.route(VEHICLES + "/isAuthentictionedCompleted", DriverRoutes::certified);
		b.route(AccountRoutes.AUTHS + "/ownerAuth", DriverRoutes::vehiclePapers);
		b.route(AccountRoutes.AUTHS + "/authentiction", (call, be) -> "VEHICLE".equals(call.param("authType"))
				? sendVehiclePaper(call, be) : AccountRoutes.sendPaper(call, be));
		b.route(OFFERS + "/myVehicleGoods", DriverRoutes::myOffers);
		b.route(OFFERS + "/save", DriverRoutes::saveOffer);
		b.route(COURSES + "/coursePager", DriverRoutes::courses);
		b.route(COURSES + "/saveCourse", DriverRoutes::saveCourse);
		b.route(COURSES + "/editCourse", DriverRoutes::editCourse);
		b.route(COURSES + "/removeCourse", DriverRoutes::removeCourse);
	}

	static Reply vehicleDetail(Call call, Backend b) {
		String code = call.param("vehicleCode");
		synchronized (b) {
			List<Map<String, Object>> found = code == null ? null : b.find(VEHICLES, "code", code);
			if (found == null || found.isEmpty())
				return Reply.fail("车辆不存在");
			return info(found.get(0));
		}
	}

	static Reply vehicleInfo(Call call, Backend b) {
		String phone = call.param("phone");
		synchronized (b) {
			if (phone != null && !phone.isEmpty()) {
				for (Map<String, Object> v : b.live(VEHICLES))
					if (Backend.same(v.get("masterPhone"), phone) || Backend.same(v.get("driverPhone"), phone))
						return info(v);
			}
			return Reply.info("您还没有车辆", "");
		}
	}

	static Reply vehicleAdd(Call call, Backend b) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> p : call.params.entrySet())
			if (!Backend.isPageParam(p.getKey()))
				data.put(p.getKey(), p.getValue());
		if (data.containsKey("loadWeight"))
			data.put("load", data.get("loadWeight"));
		// the purchase date is kept as a date, given back as yyyy/MM/dd (JaiShiCar reads it with new Date(String))
		Object day = data.get("activeTime");
		if (day instanceof String && ((String) day).matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
			data.put("activeTime", ((String) day).replace('-', '/'));
		synchronized (b) {
			Map<String, Object> rec = b.byKey(VEHICLES, call.params);
			if (rec != null) {
				rec.putAll(data);
			} else {
				if (data.get("code") == null || "".equals(data.get("code")))
					data.put("code", Backend.newCode());
				data.put("createCode", data.get("userCode"));
				data.put("createTime", CargoRoutes.now());
				for (String[] f : NEW_VEHICLE)
					data.putIfAbsent(f[0], f[1]);
				b.put(VEHICLES, data);
				rec = data;
				// an owner's first vehicle is the one his login gives (UserInfo reads the user's vehicle)
				for (Map<String, Object> u : b.find(AccountRoutes.USERS, "code", String.valueOf(data.get("userCode"))))
					if (empty(str(u.get("vehicle"))) || "{}".equals(u.get("vehicle"))) {
						Map<String, Object> ve = new LinkedHashMap<String, Object>();
						ve.put("code", data.get("code"));
						ve.put("licenseNumber", data.get("licenseNumber"));
						u.put("vehicle", Reply.toJson(ve));
					}
			}
			Map<String, Object> m = Reply.envelope("SUCCESS", "保存成功");
			m.put("object", rec);
			m.put("obj", rec);
			return Reply.json(m);
		}
	}

	/** Sets the vehicle's name and phone fields from the two parameters. */
	static Reply bind(Call call, Backend b, String nameParam, String nameField, String phoneParam, String phoneField) {
		synchronized (b) {
			Map<String, Object> rec = b.byKey(VEHICLES, call.params);
			if (rec == null)
				return Reply.fail("车辆不存在");
			rec.put(nameField, call.param(nameParam));
			rec.put(phoneField, call.param(phoneParam));
			return Reply.ok("操作成功", rec);
		}
	}

	static Reply bindOwner(Call call, Backend b) {
		String phone = call.param("ownerPhone");
		synchronized (b) {
			Map<String, Object> rec = b.byKey(VEHICLES, call.params);
			if (rec == null)
				return Reply.fail("车辆不存在");
			List<Map<String, Object>> users = empty(phone) ? new ArrayList<Map<String, Object>>() : b.find(AccountRoutes.USERS, "phone", phone);
			rec.put("masterName", users.isEmpty() ? call.param("ownerName") : users.get(0).get("name"));
			rec.put("masterPhone", phone);
			return Reply.ok("操作成功", rec);
		}
	}

	static Reply checkLicenseNumber(Call call, Backend b) {
		String plate = call.param("licenseNumber");
		synchronized (b) {
			List<Map<String, Object>> found = empty(plate) ? new ArrayList<Map<String, Object>>() : b.find(VEHICLES, "licenseNumber", plate);
			return text(found.isEmpty() ? "该车牌号码不存在" : String.valueOf(found.get(0).get("code")));
		}
	}

	static Reply certified(Call call, Backend b) {
		synchronized (b) {
			List<Map<String, Object>> papers = vehiclePaperList(b, call.param("vehicleCode"));
			boolean all = papers != null && !papers.isEmpty();
			if (papers != null)
				for (Map<String, Object> p : papers)
					all &= "1".equals(String.valueOf(p.get("auStatus")));
			return text(all ? "y" : "n");
		}
	}

	static Reply vehiclePapers(Call call, Backend b) {
		synchronized (b) {
			List<Map<String, Object>> papers = vehiclePaperList(b, call.param("userCode"));
			if (papers == null)
				return Reply.fail("车辆不存在");
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("basicVehicleAuthen", papers);
			return Reply.ok("查询成功", o);
		}
	}

	static Reply sendVehiclePaper(Call call, Backend b) {
		String vehicle = call.param("userCode");
		String type = call.param("typeCode");
		String image = call.param("imagePath");
		if (empty(image) || "null".equals(image))
			return Reply.fail("请先上传图片");
		synchronized (b) {
			if (empty(vehicle) || b.find(VEHICLES, "code", vehicle).isEmpty())
				return Reply.fail("车辆不存在");
			Map<String, Object> paper = null;
			for (Map<String, Object> p : b.find(AccountRoutes.PAPERS, "pcCode", type))
				if ("VEHICLE".equals(p.get("pcType")))
					paper = p;
			if (paper == null)
				return Reply.fail("没有这种证件");
			return AccountRoutes.keepSent(b, vehicle, type, paper, "VEHICLE", image);
		}
	}

	/** The VEHICLE papers, each with the vehicle's latest picture of it; null: no such vehicle. */
	private static List<Map<String, Object>> vehiclePaperList(Backend b, String vehicle) {
		if (empty(vehicle) || b.find(VEHICLES, "code", vehicle).isEmpty())
			return null;
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> paper : b.find(AccountRoutes.PAPERS, "pcType", "VEHICLE"))
			list.add(AccountRoutes.paper(paper, AccountRoutes.sent(b, vehicle, String.valueOf(paper.get("pcCode")))));
		return list;
	}

	static Reply myOffers(Call call, Backend b) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.filter(OFFERS, call.params)) {
				Map<String, Object> offer = new LinkedHashMap<String, Object>(r);
				if (empty(str(offer.get("credit")))) {
					List<Map<String, Object>> car = b.find(VEHICLES, "code", String.valueOf(r.get("vehicleCode")));
					Object credit = car.isEmpty() ? null : car.get(0).get("credit");
					offer.put("credit", empty(str(credit)) ? "0" : credit);
				}
				found.add(offer);
			}
		}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	static Reply saveOffer(Call call, Backend b) {
		synchronized (b) {
			b.save(call, OFFERS);
			List<Map<String, Object>> offers = b.live(OFFERS);
			Map<String, Object> offer = offers.get(offers.size() - 1);
			List<Map<String, Object>> car = b.find(VEHICLES, "code", str(offer.get("vehicleCode")));
			if (!car.isEmpty()) {
				offer.putIfAbsent("vehicleType", car.get(0).get("typeName"));
				offer.putIfAbsent("vehicleTypeName", car.get(0).get("typeName"));
				for (String k : OFFER_VEHICLE_FIELDS)
					offer.putIfAbsent(k, car.get(0).get(k));
			}
			offer.putIfAbsent("createTime", CargoRoutes.now());
			return Reply.ok("保存成功", offer);
		}
	}

	static Reply courses(Call call, Backend b) {
		String leave = call.param("leave");
		String arrive = call.param("arrive");
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.live(COURSES)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (String[] names : COURSE_FIELDS) {
					Object v = null;
					for (String n : names)
						if (v == null)
							v = r.get(n);
					row.put(names[0], v == null ? "" : v);
				}
				if (holds(leave, row.get("leaveSitesArea"), row.get("leaveSitesName"))
						&& holds(arrive, row.get("arriveSitesArea"), row.get("arriveSitesName")))
					found.add(row);
			}
		}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	static Reply saveCourse(Call call, Backend b) {
		Map<String, Object> rec = given(call);
		rec.put("code", Backend.newCode());
		synchronized (b) {
			fromSites(b, rec, rec);
			b.put(COURSES, rec);
		}
		return Reply.ok("处理成功", rec);
	}

	static Reply editCourse(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> rec = b.byKey(COURSES, call.params);
			if (rec == null)
				return Reply.fail("线路不存在");
			Map<String, Object> changes = given(call);
			fromSites(b, changes, changes);
			rec.putAll(changes);
			return Reply.ok("处理成功", rec);
		}
	}

	static Reply removeCourse(Call call, Backend b) {
		synchronized (b) {
			Map<String, Object> rec = b.byKey(COURSES, call.params);
			if (rec == null)
				return Reply.fail("线路不存在");
			b.live(COURSES).remove(rec);
			return Reply.ok("处理成功", null);
		}
	}

	/** A course's leave and arrive areas and addresses: those of its sites (/site, by code), unless given. */
	private static void fromSites(Backend b, Map<String, Object> given, Map<String, Object> into) {
		for (String end : new String[] { "leave", "arrive" }) {
			Object code = given.get(end + "SitesCode");
			List<Map<String, Object>> site = code == null ? new ArrayList<Map<String, Object>>() : b.find(SITES, "code", String.valueOf(code));
			if (site.isEmpty())
				continue;
			if (!given.containsKey(end + "SitesArea") && site.get(0).get("area") != null)
				into.put(end + "SitesArea", site.get(0).get("area"));
			if (!given.containsKey(end + "SitesAddress") && site.get(0).get("address") != null)
				into.put(end + "SitesAddress", site.get(0).get("address"));
		}
	}

	/** The call's parameters that have a value ("null" is none), page ones aside. */
	private static Map<String, Object> given(Call call) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> p : call.params.entrySet())
			if (!Backend.isPageParam(p.getKey()) && !empty(p.getValue()) && !"null".equals(p.getValue()))
				m.put(p.getKey(), p.getValue());
		return m;
	}

	/** No place asked for, or one of the texts holds it. */
	private static boolean holds(String asked, Object... texts) {
		if (empty(asked) || "null".equals(asked))
			return true;
		for (Object t : texts)
			if (t != null && String.valueOf(t).contains(asked.trim()))
				return true;
		return false;
	}

	private static Reply text(String body) {
		return new Reply(200, "text/plain;charset=UTF-8", body);
	}

	private static String str(Object v) {
		return v == null ? null : String.valueOf(v);
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	static Reply uploadToOss(Call call, Backend b) {
		if (call.files.isEmpty())
			return Reply.fail("请选择图片");
		Map.Entry<String, Integer> file = call.files.entrySet().iterator().next();
		String name = Backend.newCode() + ".jpg";
		Map<String, Object> rec = new LinkedHashMap<String, Object>();
		rec.put("name", name);
		rec.put("fileName", call.param(file.getKey()));
		rec.put("size", file.getValue());
		rec.put("color", "9E9E9E");
		b.put(IMAGES, rec);
		String host = call.host == null ? "" : call.host;
		return Reply.json(Reply.envelope("SUCCESS", "http://" + host + IMAGES + "/" + name));
	}

	/** {"returnCode":"SUCCESS","message":...,"info":{vehicle}}; no disposeString of its own: "". */
	private static Reply info(Map<String, Object> vehicle) {
		Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
		Map<String, Object> v = new LinkedHashMap<String, Object>(vehicle);
		v.putIfAbsent("disposeString", "");
		m.put("info", v);
		return Reply.json(m);
	}
}
