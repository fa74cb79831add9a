// Backend stand-in: the find-vehicles routes (the vehicle hall and the vehicle library) whose callers
// need more than the generic answer. Vehicle postings are the records of /vehicleGoodsApi, vehicles
// those of /vehicle.
package stubs.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Find-vehicles routes, answered from the records and the request. Both lists page like the generic
 * ones and filter by the other parameters that name record fields (configure, userCode ...); these
 * parameters name things in other words than the records do:
 * <ul>
 * <li>/vehicleGoodsApi/page (UiDepartLibrary, after UiCar_Screening): startOff and arrive are places
 * ("河北省石家庄市" matches a posting from "石家庄": one text holds the other); age and age2 the
 * lowest and highest vehicle age (the posting's age, else its vehicle's, by vehicleCode);
 * vehicleType a type code of /paramConfig/vehicleTypeList (matches the posting's vehicleType or
 * vehicleTypeName, as code or as that type's name); length a length name ("6.8米" matches 6.8);
 * order 2 by credit, 3 by deals (orderCount), highest first; else as stored.</li>
 * <li>/vehicle/page (UiVehicleInformation, after UiCarSelete): age and age2 as above (the vehicle's
 * age); minLength the shortest length; conditions a code of /paramConfig/vehicleStatusTypeList
 * (matches the vehicle's conditions, as code or as that state's name); order as above.</li>
 * </ul>
 */
final class VehicleHallRoutes {
	static final String POSTINGS = "/vehicleGoodsApi";
	static final String VEHICLES = "/vehicle";
	static final String TYPES = "/paramConfig/vehicleTypeList";
	static final String STATES = "/paramConfig/vehicleStatusTypeList";

	private VehicleHallRoutes() {
	}

	static void install(Backend b) {
		b.route(POSTINGS + "/page", VehicleHallRoutes::postings);
		b.route(VEHICLES + "/page", VehicleHallRoutes::vehicles);
	}

	static Reply postings(Call call, Backend b) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.filter(POSTINGS, others(call, "startOff", "arrive", "age", "age2", "vehicleType", "length"))) {
				Object age = r.get("age");
				if (age == null) {
					List<Map<String, Object>> car = b.find(VEHICLES, "code", text(r.get("vehicleCode")));
					age = car.isEmpty() ? null : car.get(0).get("age");
				}
				if (place(call.param("startOff"), r.get("startOff")) && place(call.param("arrive"), r.get("arrive"))
						&& between(age, call.param("age"), call.param("age2"))
						&& named(b, TYPES, call.param("vehicleType"), r.get("vehicleType"), r.get("vehicleTypeName"))
						&& (empty(call.param("length")) || number(r.get("length")) == number(call.param("length"))))
					found.add(new LinkedHashMap<String, Object>(r));
			}
		}
		return sorted(call, found);
	}

	static Reply vehicles(Call call, Backend b) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.filter(VEHICLES, others(call, "age", "age2", "minLength", "conditions"))) {
				if (between(r.get("age"), call.param("age"), call.param("age2"))
						&& (empty(call.param("minLength")) || number(r.get("length")) >= number(call.param("minLength")))
						&& named(b, STATES, call.param("conditions"), r.get("conditions")))
					found.add(new LinkedHashMap<String, Object>(r));
			}
		}
		return sorted(call, found);
	}

	/** The call's parameters but these and the sort key: the generic field filters. */
	private static Map<String, String> others(Call call, String... own) {
		Map<String, String> p = new LinkedHashMap<String, String>(call.params);
		p.keySet().removeAll(Arrays.asList(own));
		p.remove("order");
		return p;
	}

	/** order 2: by credit, 3: by deals, highest first; paged. */
	private static Reply sorted(Call call, List<Map<String, Object>> found) {
		String field = "2".equals(call.param("order")) ? "credit" : "3".equals(call.param("order")) ? "orderCount" : null;
		if (field != null)
			found.sort((x, y) -> Double.compare(number(y.get(field)), number(x.get(field))));
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	/** No place asked, or one text holds the other. */
	private static boolean place(String asked, Object value) {
		if (empty(asked))
			return true;
		String v = text(value);
		return !v.isEmpty() && (v.contains(asked.trim()) || asked.contains(v));
	}

	private static boolean between(Object value, String min, String max) {
		if (empty(min) && empty(max))
			return true;
		if (empty(text(value)))
			return false;
		double v = number(value);
		return (empty(min) || v >= number(min)) && (empty(max) || v <= number(max));
	}

	/** No code asked, or a value is the code or the name its list (collection) gives that code. */
	private static boolean named(Backend b, String list, String code, Object... values) {
		if (empty(code))
			return true;
		List<Map<String, Object>> item = b.find(list, "code", code);
		String name = item.isEmpty() ? null : text(item.get(0).get("name"));
		for (Object v : values)
			if (code.equals(text(v)) || name != null && name.equals(text(v)))
				return true;
		return false;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String text(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	/** A number, without a unit ("6.8米" is 6.8); none: 0. */
	private static double number(Object o) {
		String s = text(o).replace("米", "").trim();
		try {
			return s.isEmpty() ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
