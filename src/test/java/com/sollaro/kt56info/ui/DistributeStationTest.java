/*
 * Runs the distribution-station flow against the stub backend as a logged-in shipper: open the
 * station grid from the home tile, re-sort it, narrow it by start place and then destination, open
 * one station's detail, then its full cargo list and a destination search. The @Before method sets
 * the static user fields the screens read. The station and cargo helpers seed backend records
 * before launch, and names and cargoNames read the rendered rows. Each reload adds one pager
 * request, so the waits use request counts to tell a fresh result from the grid's earlier
 * contents.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * 配货站 from the home screen: DistributeStationActivity (sort, start place), a station's
 * DistributeStationDetailActivity and all of its cargo (DistrabutionCargoActivity, by destination).
 */
public class DistributeStationTest extends AppTestBase {
	/**
	 * STATIONS and CARGO are backend collections the helpers fill, while PAGER is the request path
	 * that requests and lastRequest match when the station screen reloads.
	 */
	private static final String STATIONS = "/bori/shipment/site/distributionStation";
	private static final String CARGO = "/bori/shipment/site/shipmentCargoLarge";
	private static final String PAGER = "/distributionStation/pager";

	@Before
	public void loggedInShipper() {
		// Static fields, so each test's @Before overwrites whatever an earlier test left; UserType
		// "1" marks a shipper.
		BaseApp.UserId = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
		BaseApp.UserName = "张发货";
		BaseApp.UserType = "1";
	}

	/**
	 * Every cargo record shares origin, type, freight and quantity and points to station-bj
	 * through shipmentsCode, so only code, name, destination and order time tell entries apart.
	 */
	private Map<String, Object> cargo(String code, String name, String arrive, String time) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", code);
		c.put("shipmentsCode", "station-bj");
		c.put("name", name);
		c.put("leave", "北京");
		c.put("arrive", arrive);
		c.put("cargoTypeName", "重货");
		c.put("freight", "1200");
		c.put("quantity", "20");
		c.put("orderTime", time);
		return c;
	}

	/**
	 * The address is derived from the city, e.g. 北京 gives 北京物流港1号. Every station lists 天津、济南 as
	 * direct cities, which lets the later 济南 destination step keep both Beijing stations.
	 */
	private void station(String code, String name, String localCity, String orderCount, List<Map<String, Object>> cargo) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("code", code);
		s.put("name", name);
		s.put("address", localCity + "物流港1号");
		s.put("localCity", localCity);
		s.put("directCity", "天津、济南");
		s.put("contactMan", "赵站长");
		s.put("contactPhone", "13911112001");
		s.put("contactUs", "010-63330001");
		s.put("creditPic", "diamond");
		s.put("creditPicNum", "2");
		s.put("favorableRate", "98");
		s.put("orderCount", orderCount);
		s.put("authStatus", 1);
		s.put("comment", "8");
		s.put("album", "");
		s.put("cargoList", cargo);
		backend.put(STATIONS, s);
	}

	private GridView grid() {
		return (GridView) view("gv_logistics");
	}

	/**
	 * Inflates each item through getView with no convertView, so it reads every item the adapter
	 * holds and not only the rows laid out, joined by commas in adapter order.
	 */
	private String names() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < grid().getAdapter().getCount(); i++) {
			View row = grid().getAdapter().getView(i, null, grid());
			sb.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(id("tv_stationName"))).getText());
		}
		return sb.toString();
	}

	/**
	 * Unlike names, this reads only the ListView's attached child rows and skips children without
	 * a tv_name view, so its size counts rendered cargo rows.
	 */
	private List<String> cargoNames() {
		ListView lv = ((PullToRefreshListView) view("listView")).getRefreshableView();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			View name = lv.getChildAt(i).findViewById(id("tv_name"));
			if (name != null)
				out.add(String.valueOf(((TextView) name).getText()));
		}
		return out;
	}

	@Test
	public void findsAStationFromTheHomeTileAndReadsAllItsCargoByDestination() {
		// The first station embeds one cargo item for its detail list, while the three CARGO
		// records feed the all-cargo screen; c1 appears in both.
		List<Map<String, Object>> some = new ArrayList<Map<String, Object>>();
		some.add(cargo("c1", "钢材", "天津", "2026-12-10 08:00:00"));
		station("station-bj", "北京南四环配货站", "北京", "230", some);
		station("station-ly", "临沂物流城配货站", "临沂", "88", new ArrayList<Map<String, Object>>());
		station("station-bj2", "北京大兴配货站", "北京", "410", new ArrayList<Map<String, Object>>());
		backend.put(CARGO, cargo("c1", "钢材", "天津", "2026-12-10 08:00:00"));
		backend.put(CARGO, cargo("c2", "建材", "石家庄", "2026-12-12 09:30:00"));
		backend.put(CARGO, cargo("c3", "配件", "天津", "2026-12-16 10:20:00"));

		launch(HomeActivity.class);
		click(view("ll_distributeStation"));
		assertTrue(top() instanceof DistributeStationActivity);
		assertTrue(waitFor(() -> grid().getAdapter().getCount() == 3));
		assertEquals("0", lastRequest(PAGER).param("sortType"));

		// 最热: most orders first
		click(view("tv_menu3"));
		// The grid already held three items from the first load, so the wait also needs the second
		// pager request to be sure this is the re-sorted result.
		assertTrue(waitFor(() -> requests(PAGER).size() == 2 && grid().getAdapter().getCount() == 3));
		assertEquals("2", lastRequest(PAGER).param("sortType"));
		// Most orders first: 410, 230, 88.
		assertEquals("北京大兴配货站,北京南四环配货站,临沂物流城配货站", names());

		// start place 北京市 (city 北京市, area 不限): the city
		click(view("tv_startPlace"));
		pickRow("lv_provinces", "北京市");
		pickRow("lv_cities", "北京市");
		pickRow("lv_area", "不限");
		assertEquals("北京市", text("tv_startPlace"));
		// Only the two stations whose localCity is 北京 remain, and the city name goes out as
		// leaveArea.
		assertTrue(waitFor(() -> requests(PAGER).size() == 3 && grid().getAdapter().getCount() == 2));
		assertEquals("北京市", lastRequest(PAGER).param("leaveArea"));

		// destination 济南市: the stations whose direct cities list 济南
		click(view("tv_menu1"));
		pickRow("lv_provinces", "山东省");
		pickRow("lv_cities", "济南市");
		pickRow("lv_area", "不限");
		assertTrue(waitFor(() -> requests(PAGER).size() == 4 && grid().getAdapter().getCount() == 2));
		assertEquals("济南市", lastRequest(PAGER).param("arriveArea"));

		// The detail request must carry station-bj, so position 1 of the filtered grid is expected
		// to be the Beijing station with 230 orders, second under the most-orders sort.
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		follow();
		assertTrue(top() instanceof DistributeStationDetailActivity);
		assertEquals("station-bj", waitForRequest("/distributionStation/detail").param("code"));
		assertTrue(waitFor(() -> view("tv_name") != null && "北京南四环配货站".equals(text("tv_name"))));
		assertEquals("230", text("tv_orderCount"));
		// authStatus 1 is shown as 已认证, and favorableRate 98 gains a percent sign.
		assertEquals("已认证", text("tv_authStatus"));
		assertEquals("98%", text("tv_favorableRate"));
		// One row, from the station's embedded cargoList, not the three stored CARGO records.
		assertEquals(1, ((ListView) view("lv_cargoInfo")).getAdapter().getCount());

		click(view("btn_moreCargo"));
		assertTrue(top() instanceof DistrabutionCargoActivity);
		Call all = waitForRequest("/shipmentCargoLarge/pager");
		assertEquals("station-bj", all.param("code"));
		assertTrue(waitFor(() -> cargoNames().size() == 3));
		// 配件 has the latest order time, so it is expected first.
		assertEquals("配件", cargoNames().get(0));

		((EditText) view("et_search")).setText("天津");
		click(view("btn_search"));
		assertTrue(waitFor(() -> requests("/shipmentCargoLarge/pager").size() == 2 && cargoNames().size() == 2));
		assertEquals("天津", lastRequest("/shipmentCargoLarge/pager").param("destination"));
		// The destination search keeps c3 and c1, the two bound for 天津, latest first.
		assertEquals("[配件, 钢材]", cargoNames().toString());
	}
}
