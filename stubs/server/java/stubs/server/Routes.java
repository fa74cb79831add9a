// Backend stand-in: the routes whose callers need something other than the generic answer.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-route registry: path (or "collection/*") -> handler. Add a route here when the generic
 * answer (see {@link Backend}) is not what its callers parse; answer from the records and the
 * request, never with a fixed text.
 */
public final class Routes {
	private Routes() {
	}

	static void install(Backend b) {
		// Common, UiCarSelete, UiCar_Screening, JaiShiCar, UiAddCard, Ui_AddCommonBank, UiTousu:
		// /paramConfig/vehicleTypeList, vehicleSearchLengthList, vehicleLengthList, bankList ...
		// Each list is its own collection (the full path); items {name, code}.
		b.route("/paramConfig/*", (call, be) -> be.query(call, call.path));

		// UiWeather7days: http://m.weather.com.cn/atad/<city code>.html -> {"weatherinfo":{...}}
		// from the /atad record with that cityCode; nothing held for the city: 404, empty.
		b.route("/atad/*", Routes::weather);

		// Login (UiLogin, UiSplash, UiRegisterFinish, UserService: /bori/shipment/auth/user/login)
		// needs no route of its own: the generic "login" answer checks phone and password against
		// the /bori/shipment/auth/user records and gives {"key":1|0,"info":"<user json>",...}.
		AccountRoutes.install(b);
		HomeRoutes.install(b);
		DriverRoutes.install(b);
		CargoRoutes.install(b);
		LogisticsRoutes.install(b);
		OrderRoutes.install(b);
		VehicleHallRoutes.install(b);
		FollowRoutes.install(b);
		HallRoutes.install(b);
		IntraCityRoutes.install(b);
		ShipRoutes.install(b);
		TrackRoutes.install(b);
		WalletRoutes.install(b);
		GrabRoutes.install(b);
		SiteRoutes.install(b);
	}

	static Reply weather(Call call, Backend b) {
		String city = call.verb().replaceAll("\\.html?$", "");
		synchronized (b) {
			List<Map<String, Object>> found = b.find(call.collection(), "cityCode", city);
			if (found.isEmpty())
				return Reply.empty(404);
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("weatherinfo", new LinkedHashMap<String, Object>(found.get(0)));
			return Reply.json(m);
		}
	}
}
