/*
 * Covers sending goods on a logistics line: UiLogisticHall lists the lines the backend holds, and
 * its 发货 button or its map's info window opens UiTrackDelivery with the line's leave and arrive
 * site codes. That screen loads the sender address book for the leave site. Ui_goodsInfo_Order
 * adds a parcel through /order/saveDelivery, and 通知提货 posts every listed parcel through
 * /order/savePlaceOrder. The helpers store a line and one sender and one consignee address for
 * USER, which the logged-in shipper's static fields point at. A line with isTop "1" opens
 * UiTrackDelivery_new_1 instead, and with no sender address the order is refused locally.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * 我要发货 on a logistics line (UiTrackDelivery), opened from the logistics-line hall
 * (UiLogisticHall, its rows through LogisticHallAdapter2 and its map), with the extras those
 * callers put: shipmentSites, consigneeSites, logisticName, startPlace, destination.
 */
public class UiTrackDeliveryTest extends AppTestBase {
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String LINES = "/bori/logistics/site/logistics";
	private static final String SENDER_ADDRESSES = "/delivery/shipmentsAddressApi";
	private static final String CONSIGNEE_ADDRESSES = "/shipments/shipmentsDestinationApi";
	private static final String ORDERS = "/bori/shipment/um/order";

	@Before
	public void loggedInShipper() {
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
	}

	/**
	 * leaveX and arriveX become the site longitudes; the map test reads leaveX back as the
	 * marker's position.
	 */
	private void line(String company, String leaveCode, String arriveCode, String isTop, String leaveX, String arriveX) {
		Map<String, Object> l = new LinkedHashMap<String, Object>();
		l.put("logistics_name", company);
		l.put("leave_area", "北京市朝阳区");
		l.put("arrive_area", "上海市浦东新区");
		l.put("leave_sites_code", leaveCode);
		l.put("arrive_sites_code", arriveCode);
		l.put("leave_address", "北京市朝阳区十八里店物流园");
		l.put("leave_sites_X", leaveX);
		l.put("leave_sites_Y", "39.90");
		l.put("arrive_sites_X", arriveX);
		l.put("arrive_sites_Y", "31.23");
		l.put("counts", "12");
		l.put("creditPic", "horse");
		l.put("creditPicNum", "2");
		l.put("isAuthentictionCompleted", "yes");
		l.put("isTop", isTop);
		backend.put(LINES, l);
	}

	private void senderAddress() {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("code", "addr-1");
		a.put("userCode", USER);
		a.put("link_man", "张发货");
		a.put("phone_number", "13800000001");
		a.put("address", "北京市朝阳区建国路88号");
		// The hall flow asserts that this stored address fills the sender fields.
		a.put("location_type", "1");
		backend.put(SENDER_ADDRESSES, a);
	}

	private void consigneeAddress() {
		Map<String, Object> a = new LinkedHashMap<String, Object>();
		a.put("code", "dest-1");
		a.put("userCode", USER);
		a.put("link_man", "王收货");
		a.put("phone_number", "13900000009");
		a.put("destination", "上海市浦东新区世纪大道8号");
		backend.put(CONSIGNEE_ADDRESSES, a);
	}

	/** The hall, with its rows shown. */
	private UiLogisticHall openHall() {
		UiLogisticHall hall = launch(UiLogisticHall.class);
		// Waits for more than two rows, not for the one stored line alone, before any row button
		// is clicked.
		assertTrue(waitFor(() -> ((ListView) view("aci_cargosource_lv")).getAdapter() != null
				&& ((ListView) view("aci_cargosource_lv")).getAdapter().getCount() > 2));
		return hall;
	}

	@Test
	public void sendsGoodsOnTheLineFromTheHallRow() {
		line("顺达物流", "site-bj", "site-sh", "0", "116.40", "121.47");
		senderAddress();
		consigneeAddress();
		openHall();

		click(viewWithText("发货"));
		assertTrue(top() instanceof UiTrackDelivery);
		// the sender address book of the line's shipment site
		Call addresses = waitForRequest("/shipmentsAddressApi/pager");
		// The address book is asked for by the line's leave site code, taken from
		// leave_sites_code.
		assertEquals("site-bj", addresses.param("siteCode"));
		assertTrue(waitFor(() -> "张发货".equals(text("aci_consignor_name_tv"))));
		assertEquals("北京市朝阳区建国路88号", text("aci_consignor_address_tv"));
		assertEquals("顺达物流", text("tv_logisticName"));
		assertEquals("北京市朝阳区", text("tv_startPlace"));
		assertEquals("上海市浦东新区", text("tv_destination"));

		// one parcel, to the consignee of the address book
		click(view("aci_goodslist_btn"));
		assertTrue(top() instanceof Ui_goodsInfo_Order);
		assertTrue(waitFor(() -> "王收货".equals(text("aci_consignor_name_tv"))));
		((EditText) view("edt_goodscount")).setText("3");
		click(view("aci_release_btn"));
		Call parcel = waitForRequest("/order/saveDelivery");
		assertEquals("site-bj", parcel.param("sitesCode"));
		assertEquals("王收货", parcel.param("CONSIGNEE_NAME"));
		assertTrue(waitFor(() -> top() instanceof UiTrackDelivery));
		assertTrue(waitFor(() -> ((ListView) view("ltv_orderImte")).getAdapter().getCount() == 1));
		// The parcel's code is the one the backend gave the stored record, so it is read back
		// rather than assumed.
		String parcelCode = String.valueOf(backend.records(ORDERS).get(0).get("code"));

		// notify the pickup
		click(view("btn_saveOrders"));
		click(viewWithText("确定"));
		Call order = waitForRequest("/order/savePlaceOrder");
		assertEquals("site-bj", order.param("sitesCode"));
		// the line's arrival site goes with the order
		assertEquals("site-sh", order.param("consigneeSites"));
		assertEquals(USER, order.param("userCode"));
		assertEquals("张发货", order.param("LINK_MAN"));
		assertEquals("13800000001", order.param("PHONE_NUMBER"));
		assertEquals("北京市朝阳区建国路88号", order.param("LOCATION"));
		assertEquals("3", order.param("CARGO_NUMBER"));
		// The list of parcel codes ends each code with a comma, so one parcel "X" is sent as "X,".
		assertEquals(parcelCode + ",", order.param("codeList"));
		assertTrue(waitFor(() -> openDialog() != null && texts(openDialog().getWindow().getDecorView())
				.contains("通知提货成功，请留意通知提示")));
		// Placing the order writes placeOrderCode onto the stored parcel record.
		assertNotNull(backend.records(ORDERS).get(0).get("placeOrderCode"));
		// the form is emptied for the next order
		assertEquals(0, ((ListView) view("ltv_orderImte")).getAdapter().getCount());
		click(viewWithText("查看订单"));
		assertTrue(top() instanceof UiLogistics_Order);
		// The order list is opened with PageCount "3", read from the intent that started it.
		assertEquals("3", topScreen().intent.getStringExtra("PageCount"));
	}

	@Test
	public void saysToAddASenderAddressWhenThereIsNone() {
		Intent intent = new Intent(app, UiTrackDelivery.class);
		intent.putExtra("shipmentSites", "site-bj");
		intent.putExtra("consigneeSites", "site-sh");
		intent.putExtra("logisticName", "顺达物流");
		intent.putExtra("startPlace", "北京市朝阳区");
		intent.putExtra("destination", "上海市浦东新区");
		launch(intent);
		waitForRequest("/shipmentsAddressApi/pager");
		runFor(300);

		click(view("btn_saveOrders"));
		assertEquals("请添加发货地址", lastToast());
		// The missing address is caught on the screen, so no order request is made.
		assertNull(lastRequest("/order/savePlaceOrder"));
		assertTrue(top() instanceof UiTrackDelivery);
	}

	@Test
	public void aTopRowOpensTheSiteFormWithItsLeaveSite() {
		line("同城快运", "site-ly", "site-ly2", "1", "118.35", "118.36");
		openHall();

		click(viewWithText("发货"));
		assertTrue(top() instanceof UiTrackDelivery_new_1);
		// UiTrackDelivery_new_1 is asserted not to be a UiTrackDelivery, so the top-row branch
		// really opens another screen.
		assertFalse(top() instanceof UiTrackDelivery);
		assertEquals("site-ly", waitForRequest("/shipmentsAddressApi/pager").param("siteCode"));
		// On this form the logistics-line section is hidden.
		assertEquals(View.GONE, view("llt_logisticLine").getVisibility());
	}

	@Test
	public void theMapPlotsStartPlacesAndItsInfoWindowSendsOnThatLine() {
		line("顺达物流", "site-bj", "site-sh", "0", "116.40", "121.47");
		UiLogisticHall hall = openHall();

		click(view("aci_map_rb"));
		BaiduMap map = ((MapView) view("aci_cargosource_mView")).getMap();
		List<Marker> markers = map.getMarkers();
		// One stored line gives one marker, placed at its leave longitude, 116.40.
		assertEquals(1, markers.size());
		assertEquals(116.40, markers.get(0).getPosition().longitude, 1e-9);

		map.performMarkerClick(markers.get(0));
		MapView mapView = (MapView) view("aci_cargosource_mView");
		// After the marker click, the view added last to the MapView is taken as the info window
		// and clicked.
		click(mapView.getChildAt(mapView.getChildCount() - 1));
		assertTrue(top() instanceof UiTrackDelivery);
		Intent sent = topScreen().intent;
		assertEquals("site-bj", sent.getStringExtra("shipmentSites"));
		assertEquals("site-sh", sent.getStringExtra("consigneeSites"));
		assertEquals("site-bj", waitForRequest("/shipmentsAddressApi/pager").param("siteCode"));
	}
}
