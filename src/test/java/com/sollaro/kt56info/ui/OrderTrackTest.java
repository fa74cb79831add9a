/*
 * Checks the shipment tracking screens against a stub backend. It covers searching an order
 * number, the track details and the vehicle's map position, the shipper's vehicle orders with
 * refresh and paging, and the timeline. A track is seeded as one record that holds its steps
 * newest first. Vehicle orders are seeded as cargo records tied to the logged-in shipper and one
 * vehicle.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.custom.XListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** Track a shipment: UiOrderTrack (my orders, search, pull to refresh), TrackDetail, UiOrderTrackDetail. */
public class OrderTrackTest extends AppTestBase {
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	static final String VEHICLE = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	@Before
	public void logIn() {
		// Every test runs as the same shipper.
		BaseApp.UserId = SHIPPER;
		BaseApp.UserPhone = "13800000001";
	}

	/** The track of an order: its vehicle's point and its steps, newest first. */
	private void track(String orderCode, String type) {
		// Steps are added newest first; the screens are expected to show them in this order.
		List<Map<String, Object>> steps = new ArrayList<Map<String, Object>>();
		steps.add(rec("remark", "已到达石家庄长安站", "createTime", "2024-01-16 09:10:00"));
		steps.add(rec("remark", "已从北京朝阳站发出", "createTime", "2024-01-15 15:00:00"));
		// Latitude and longitude are strings; the map screen is expected to get the longitude as X
		// and the latitude as Y.
		backend.put("/trackIndectApi", rec("orderCode", orderCode, "orderType", type, "licenseNumber", "冀A67890",
				"startPlace", "北京市朝阳区", "arrivePlace", "河北省石家庄市", "cargoName", "图书", "vehicleStatus", "1",
				"currentSiteLat", "38.042307", "currentSiteLong", "114.514860", "tracks", steps));
	}

	/** One of my postings a vehicle took (UiOrderTrack's vehicle orders). */
	private void carOrder(int n) {
		// Order n gets code "c"+n and order code "CL"+n, with the shipper and vehicle shared by
		// all.
		backend.put("/cargoLarge", rec("code", "c" + n, "userCode", SHIPPER, "startOff", "北京市", "arrive", "天津市",
				"name", "货物" + n, "address", "北京市朝阳区建国路" + n + "号", "vehicleCode", VEHICLE, "orderCode",
				"CL" + n, "orderTime", "2024-01-16 10:00:00"));
	}

	private int shown(ListView lv) {
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void aSearchedOrderShowsItsTrackAndItsVehicleOnTheMap() {
		track("YD0003", "little");
		launch(UiOrderTrack.class);
		((EditText) view("et_ordertrack_num")).setText("YD0003");
		// The query opens TrackDetail for the typed number.
		click(view("tv_ordertrace_query"));
		assertTrue(top() instanceof TrackDetail);
		assertTrue(waitFor(() -> "冀A67890".equals(text("tt_carnum"))));
		assertEquals("YD0003", lastRequest("/trackIndectApi/getTrackByOrderCode").param("orderCode"));
		assertEquals("YD0003", text("tt_ordernum"));
		assertEquals("图书", text("tt_name"));
		assertEquals("河北省石家庄市", text("tt_arrive"));
		ListView steps = (ListView) view("xlv_ordertrack_vars");
		assertEquals(2, steps.getCount());
		// The first step row is the newest step.
		assertEquals("已到达石家庄长安站", ((TextView) steps.getChildAt(0).findViewById(id("tt_location"))).getText().toString());

		click(view("tt_map")); // 车辆位置
		assertTrue(top() instanceof DingweiActivity);
		assertEquals("114.514860", top().getIntent().getStringExtra("X"));
		assertEquals("38.042307", top().getIntent().getStringExtra("Y"));
	}

	@Test
	public void anEmptyOrUnknownOrderNumberIsTold() {
		launch(TrackDetail.class);
		// With the search field empty, the screen shows a toast and sends no request.
		click(view("ic_search_btn"));
		assertEquals("请输入订单号", lastToast());
		assertTrue(requests("/getTrackByOrderCode").isEmpty());

		((EditText) view("search_edit")).setText("YD9999");
		// No track record matches this number, so the not-found toast is shown.
		click(view("ic_search_btn"));
		assertTrue(waitFor(() -> "此订单不存在，请核对订单号".equals(lastToast())));
	}

	@Test
	public void pullingMyVehicleOrdersDownLoadsThemAgainWithoutRepeatingThem() throws Exception {
		carOrder(1);
		carOrder(2);
		launch(UiOrderTrack.class);
		XListView lv = (XListView) view("xlv_ordertrack_var");
		assertTrue(waitFor(() -> lv.getAdapter() != null && shown(lv) == 2));
		assertEquals(SHIPPER, lastRequest("/cargoLarge/searchBySuccess").param("userCode"));

		carOrder(3);
		// startRefresh is private, so it is called through reflection to act as a pull-down.
		Method pull = XListView.class.getDeclaredMethod("startRefresh");
		pull.setAccessible(true);
		pull.invoke(lv);
		assertTrue(waitFor(() -> requests("/cargoLarge/searchBySuccess").size() == 2));
		// The refresh asks for page 1 again and replaces the rows: 2 + 1 new = 3, not 5.
		assertTrue(waitFor(() -> shown(lv) == 3));
		assertEquals("1", lastRequest("/cargoLarge/searchBySuccess").param("pageNo"));
	}

	@Test
	public void aFullPageOfVehicleOrdersLoadsTheNextOneOnMore() {
		// Eleven orders: the first page shows ten, so the eleventh needs the next page.
		for (int n = 1; n <= 11; n++)
			carOrder(n);
		launch(UiOrderTrack.class);
		XListView lv = (XListView) view("xlv_ordertrack_var");
		assertTrue(waitFor(() -> lv.getAdapter() != null && shown(lv) == 10));

		click(lv.findViewById(id("xlistview_footer_content"))); // 查看更多
		assertTrue(waitFor(() -> "2".equals(lastRequest("/cargoLarge/searchBySuccess").param("pageNo"))));
		// Loading more appends page 2's single order to the ten already shown.
		assertTrue(waitFor(() -> shown(lv) == 11));
	}

	@Test
	public void theTimelineListsTheOrdersSteps() {
		track("YD0003", "little");
		launch(new Intent(app, UiOrderTrackDetail.class).putExtra("orderNum", "YD0003"));
		ListView lv = (ListView) view("lv_ordertrackdetail_listview");
		assertTrue(waitFor(() -> lv.getAdapter() != null));
		// The timeline asks with the parameter name ordersCode.
		assertEquals("YD0003", lastRequest("/trackIndectApi/getTrackIndect").param("ordersCode"));
		assertEquals(2, lv.getCount());
		// Each row gives its remark and then its time, so two steps yield four texts, newest step
		// first.
		assertEquals("[已到达石家庄长安站, 2024-01-16 09:10:00, 已从北京朝阳站发出, 2024-01-15 15:00:00]", texts(lv).toString());
	}
}
