// Backend stand-in: the intra-city delivery route whose caller needs more than the generic answer.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Intra-city delivery (Intra_City_Service). Its cities (/bori/provid/site/sameCityDelivery/
 * searchSameCityList), the notices, trade records and comments are generic lists; this needs more:
 * <ul>
 * <li>/logistic/client/v2_sameCityDeliverylist?pageSize&amp;pageNo&amp;localCity&amp;mLat&amp;mLon: the
 * companies of /logistic/client filtered like a generic list (localCity), each with "distance",
 * the metres from the user's position (mLat, mLon) to its leave site (leave_sites_Y latitude,
 * leave_sites_X longitude), which the rows show and the "发货" button checks; without a position
 * or site coordinates the record's own distance stays. Stored order, paged.</li>
 * </ul>
 */
final class IntraCityRoutes {
	static final String COMPANIES = "/logistic/client";
	private static final double EARTH_RADIUS_M = 6371000;

	private IntraCityRoutes() {
	}

	static void install(Backend b) {
		b.route(COMPANIES + "/v2_sameCityDeliverylist", IntraCityRoutes::sameCityDeliveryList);
	}

	static Reply sameCityDeliveryList(Call call, Backend b) {
		Double lat = number(call.param("mLat"));
		Double lon = number(call.param("mLon"));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			for (Map<String, Object> r : b.filter(call.collection(), call.params)) {
				Map<String, Object> c = new LinkedHashMap<String, Object>(r);
				Double siteLat = number(r.get("leave_sites_Y"));
				Double siteLon = number(r.get("leave_sites_X"));
				if (lat != null && lon != null && siteLat != null && siteLon != null)
					c.put("distance", String.valueOf(Math.round(metres(lat, lon, siteLat, siteLon))));
				found.add(c);
			}
		}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private static Double number(Object o) {
		if (o == null)
			return null;
		try {
			return Double.valueOf(String.valueOf(o).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
