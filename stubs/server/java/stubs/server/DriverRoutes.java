// Backend stand-in: the vehicle routes (vehicle owner's screens) whose callers need more than the
// generic answer. Vehicles are the records of /vehicle.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Vehicle routes, answered from the /vehicle records and the request:
 * <ul>
 * <li>/vehicle/vehicleDetail?vehicleCode= (Ui_Vehicle_Details, JaiShiCar, UiDriveCar): the vehicle
 * with that code as {"returnCode":"SUCCESS","info":{vehicle}}; none: FAIL with a message.</li>
 * <li>/vehicle/vehicleInfo?phone= (OftenRoute, JaiShiCar, UiCarMineKT56Fragment): the first vehicle
 * whose owner (masterPhone) or driver (driverPhone) has that phone, as "info"; none: SUCCESS
 * with an empty "info" (the callers then offer to add a vehicle).</li>
 * <li>/vehicle/vehicleAdd (JaiShiCar, OftenRoute): saves the vehicle named by code, or adds it with
 * a new code; the load is sent as loadWeight and read back as load. The answer also gives the
 * vehicle as "obj" (JaiShiCar reads obj.code).</li>
 * <li>/vehicle/bindDriver?code=&driverName=&driverPhone= (Ui_BindDriver_Car): sets the vehicle's
 * driver; /vehicle/bindOwner?code=&ownerName=&ownerPhone= (ManagCar): sets its owner (masterName,
 * masterPhone). No such vehicle: FAIL.</li>
 * <li>/bori/common/apiImgOnline/uploadFilesToOss (LogisticsEvaluateCreateActivity, multipart field
 * fileContent): keeps a record of the picture in /img (name, size; grey) and answers its address as
 * "message"; no file: FAIL.</li>
 * </ul>
 */
final class DriverRoutes {
	static final String VEHICLES = "/vehicle";
	/** Pictures the stand-in serves at /img/NAME (see HomeRoutes). */
	static final String IMAGES = "/img";

	private DriverRoutes() {
	}

	static void install(Backend b) {
		b.route(VEHICLES + "/vehicleDetail", DriverRoutes::vehicleDetail);
		b.route(VEHICLES + "/vehicleInfo", DriverRoutes::vehicleInfo);
		b.route(VEHICLES + "/vehicleAdd", DriverRoutes::vehicleAdd);
		b.route(VEHICLES + "/bindDriver", (call, be) -> bind(call, be, "driverName", "driverName", "driverPhone", "driverPhone"));
		b.route(VEHICLES + "/bindOwner", (call, be) -> bind(call, be, "ownerName", "masterName", "ownerPhone", "masterPhone"));
		b.route("/bori/common/apiImgOnline/uploadFilesToOss", DriverRoutes::uploadToOss);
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
			Map<String, Object> none = Reply.envelope("SUCCESS", "您还没有车辆");
			none.put("info", "");
			return Reply.json(none);
		}
	}

	static Reply vehicleAdd(Call call, Backend b) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, String> p : call.params.entrySet())
			if (!Backend.isPageParam(p.getKey()))
				data.put(p.getKey(), p.getValue());
		if (data.containsKey("loadWeight"))
			data.put("load", data.get("loadWeight"));
		synchronized (b) {
			Map<String, Object> rec = b.byKey(VEHICLES, call.params);
			if (rec != null) {
				rec.putAll(data);
			} else {
				if (data.get("code") == null || "".equals(data.get("code")))
					data.put("code", Backend.newCode());
				b.put(VEHICLES, data);
				rec = data;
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

	/** {"returnCode":"SUCCESS","message":...,"info":{vehicle}}. */
	private static Reply info(Map<String, Object> vehicle) {
		Map<String, Object> m = Reply.envelope("SUCCESS", "查询成功");
		m.put("info", new LinkedHashMap<String, Object>(vehicle));
		return Reply.json(m);
	}
}
