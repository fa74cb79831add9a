// Backend stand-in: the logistics hall's and the distribution stations' routes (reviews of a
// logistics company, a station's cargo, the halls' "不限" places and the line hall's services)
// whose callers need more than the generic answer or than LogisticsRoutes gives.
package stubs.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hall routes, answered from the records and the request:
 * <ul>
 * <li>the three halls of {@link LogisticsRoutes} (/bori/logistics/site/logistics/logisticsHall,
 * /bori/shipment/site/logistics/pager, /bori/shipment/site/distributionStation/pager) with the
 * same filters and sorts, where a place or name "不限" (the region picker's "no limit", which
 * LogisticsHallActivity, DistributeStationActivity and WuLiuDaTing_Screen send as chosen) does not
 * filter, and a place made of levels (WuLiuDaTing_Screen's "山东省临沂市") is looked for by its last
 * level ("临沂市"); the line hall also takes service=1,3, (WuLiuDaTing_Screen's ticked added services):
 * lines whose "service" field lists every code asked for.</li>
 * <li>/bori/logistics/site/commentMessage/save (LogisticsEvaluateCreateActivity): the review of a
 * logistics company (receiveCode), kept in /bori/logistics/site/commentMessage with its writer's
 * name (sendName, of the user sendCode names) and createTime; the company's review count
 * ("comment" of its /bori/shipment/site/logistics record) becomes the number of its reviews.
 * No content or no writer: FAIL.</li>
 * <li>/bori/logistics/site/commentMessage/pager?receiveCode= (LogisticsEvaluateActivity): the
 * company's reviews, newest first, paged.</li>
 * <li>/bori/shipment/site/shipmentCargoLarge/pager?code=&amp;destination= (DistrabutionCargoActivity):
 * the cargo a station published (records of /bori/shipment/site/shipmentCargoLarge whose
 * shipmentsCode is the station's code), those whose arrive holds the destination typed (or is
 * held by it), newest first, paged.</li>
 * </ul>
 */
final class HallRoutes {
	static final String NO_LIMIT = "不限";
	static final String REVIEWS = "/bori/logistics/site/commentMessage";
	static final String COMPANIES = "/bori/shipment/site/logistics";
	static final String STATION_CARGO = "/bori/shipment/site/shipmentCargoLarge";
	static final String USERS = "/bori/shipment/auth/user";
	/** The line hall's filters and sorts, as LogisticsRoutes has them. */
	static final String[][] LINE_FILTERS = { { "leaveName", "leave_area", "leave_sites_name" },
			{ "arriveName", "arrive_area", "arrive_sites_name" }, { "logisticsName", "logistics_name" } };
	static final String[][] LINE_SORTS = { { "2", "credit" }, { "3", "counts" } };
	/** The halls' place parameters. */
	static final List<String> PLACES = Arrays.asList("leaveName", "arriveName", "leaveArea", "arriveArea");
	/** One level of a place name: a province, a city, a district... */
	static final Pattern LEVEL = Pattern.compile(".+?(?:特别行政区|自治区|自治州|自治县|省|市|地区|盟|区|县|旗)");

	private HallRoutes() {
	}

	static void install(Backend b) {
		b.route("/bori/logistics/site/logistics/logisticsHall", (call, be) -> {
			Call c = asTheHallsRead(call);
			Reply r = servicesOffered(c, be);
			return r != null ? r : LogisticsRoutes.hall(c, be, LINE_FILTERS, "ordertype", LINE_SORTS);
		});
		b.route("/bori/shipment/site/logistics/pager", (call, be) -> LogisticsRoutes.hall(asTheHallsRead(call), be,
				new String[][] { { "leaveArea", "localCity", "companyAddress" },
						{ "arriveArea", "directCity", "allCity" }, { "companyName", "companyName" } },
				"sortType", new String[][] { { "1", "pageView" } }));
		b.route("/bori/shipment/site/distributionStation/pager", (call, be) -> LogisticsRoutes.hall(asTheHallsRead(call), be,
				new String[][] { { "leaveArea", "localCity", "address" }, { "arriveArea", "directCity" },
						{ "companyName", "name" } },
				"sortType", new String[][] { { "2", "orderCount" } }));
		b.route(REVIEWS + "/save", HallRoutes::saveReview);
		b.route(REVIEWS + "/pager", HallRoutes::reviews);
		b.route(STATION_CARGO + "/pager", HallRoutes::stationCargo);
	}

	/**
	 * The call as the halls read it: "不限" parameters emptied, and a place the region picker
	 * put together from its levels ("山东省临沂市", "北京市北京市朝阳区") narrowed to its last
	 * level ("临沂市", "朝阳区"), the way the records name places.
	 */
	static Call asTheHallsRead(Call call) {
		Map<String, String> params = new LinkedHashMap<String, String>(call.params);
		for (Map.Entry<String, String> p : params.entrySet()) {
			String v = p.getValue() == null ? "" : p.getValue().trim();
			if (NO_LIMIT.equals(v))
				p.setValue("");
			else if (PLACES.contains(p.getKey()))
				p.setValue(lastLevel(v));
		}
		return new Call(call.method, call.host, call.path, call.query, params, call.files, call.body);
	}

	/** "山东省临沂市兰山区" -> "兰山区"; "北京市北京市" -> "北京市"; one level or none: as it is. */
	static String lastLevel(String place) {
		Matcher m = LEVEL.matcher(place);
		String last = null;
		int end = 0;
		while (m.find() && m.start() == end) {
			last = m.group();
			end = m.end();
		}
		return last != null && end == place.length() ? last : place;
	}

	/**
	 * With services asked for: the lines offering them all, filtered, sorted and paged as the
	 * hall does (on a copy of the backend holding just those lines); none asked for: null.
	 */
	static Reply servicesOffered(Call call, Backend b) {
		List<String> asked = new ArrayList<String>();
		String service = call.param("service");
		if (service != null)
			for (String s : service.split(","))
				if (!s.trim().isEmpty())
					asked.add(s.trim());
		if (asked.isEmpty())
			return null;
		Backend offering = new Backend();
		synchronized (b) {
			for (Map<String, Object> line : b.live(call.collection())) {
				List<String> offered = new ArrayList<String>();
				Object s = line.get("service");
				if (s != null)
					for (String o : String.valueOf(s).split(","))
						offered.add(o.trim());
				if (offered.containsAll(asked))
					offering.put(call.collection(), line);
			}
		}
		return LogisticsRoutes.hall(call, offering, LINE_FILTERS, "ordertype", LINE_SORTS);
	}

	static Reply saveReview(Call call, Backend b) {
		String company = call.param("receiveCode");
		String writer = call.param("sendCode");
		String content = call.param("content");
		if (writer == null || writer.isEmpty())
			return Reply.fail("请先登录");
		if (company == null || company.isEmpty())
			return Reply.fail("请选择评价的物流公司");
		if (content == null || content.trim().isEmpty())
			return Reply.fail("请输入评价内容");
		synchronized (b) {
			Map<String, Object> rec = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, String> p : call.params.entrySet())
				if (!Backend.isPageParam(p.getKey()))
					rec.put(p.getKey(), p.getValue());
			rec.put("code", Backend.newCode());
			List<Map<String, Object>> users = b.find(USERS, "code", writer);
			rec.put("sendName", users.isEmpty() ? writer : users.get(0).get("name"));
			rec.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			b.put(REVIEWS, rec);
			int count = b.find(REVIEWS, "receiveCode", company).size();
			for (Map<String, Object> c : b.find(COMPANIES, "code", company))
				c.put("comment", String.valueOf(count));
			return Reply.ok("评论成功", rec);
		}
	}

	static Reply reviews(Call call, Backend b) {
		List<Map<String, Object>> found;
		synchronized (b) {
			found = newestFirst(b.filter(REVIEWS, call.params));
		}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	static Reply stationCargo(Call call, Backend b) {
		String station = call.param("code");
		String destination = call.param("destination");
		destination = destination == null ? "" : destination.trim();
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (b) {
			if (station != null && !station.isEmpty())
				for (Map<String, Object> c : b.find(STATION_CARGO, "shipmentsCode", station)) {
					String arrive = c.get("arrive") == null ? "" : String.valueOf(c.get("arrive"));
					if (destination.isEmpty() || !arrive.isEmpty() && (arrive.contains(destination) || destination.contains(arrive)))
						found.add(c);
				}
			found = newestFirst(found);
		}
		return Reply.list("查询成功", Backend.page(found, call.params), found.size());
	}

	/** Copies of the records, the latest createTime (else orderTime) first. */
	private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> records) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : records)
			out.add(new LinkedHashMap<String, Object>(r));
		out.sort((x, y) -> time(y).compareTo(time(x)));
		return out;
	}

	private static String time(Map<String, Object> r) {
		Object t = r.get("createTime") != null ? r.get("createTime") : r.get("orderTime");
		return t == null ? "" : String.valueOf(t);
	}
}
