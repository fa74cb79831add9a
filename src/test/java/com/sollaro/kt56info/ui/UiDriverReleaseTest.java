/*
 * Covers the vehicle owner's offers. Each of three tiles on UiDriverPublishCarInfo opens a release
 * screen. Each screen sends the same form to /vehicleGoodsApi/save with a configure value naming
 * the kind of offer. publish drives that shared path and returns the captured call, so each test
 * only checks what differs for its kind. Other tests read offers back: in 我的车源, in the shippers'
 * empty-car hall, and in the owner's own list at five a page. The rest cover the banner pictures
 * and a missing arrival.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.VehicleGoodsInfo;
import com.sollaro.kt56info.ui.model.VehicleEntity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * A vehicle owner publishes an empty, a car-pooling and a return-trip vehicle offer from
 * UiDriverPublishCarInfo (车辆信息, its banner the owner's pictures); each screen sends the shared
 * form with its own type. My offers: Ui_myCarGoSource, and UiMyCarInfoList five a page.
 */
public class UiDriverReleaseTest extends AppTestBase {
	/**
	 * The logged-in owner's user code. Offers carry it as userCode, which separates them from
	 * another user's.
	 */
	private static final String OWNER = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
	/**
	 * Path prefix of the offer endpoints, and the backend collection the offers are kept in.
	 */
	private static final String OFFERS = "/vehicleGoodsApi";

	@Before
	public void loggedInAsOwner() {
		BaseApp.UserId = OWNER;
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		// The save takes its licenseNumber from this vehicle in BaseApp.
		VehicleEntity ve = new VehicleEntity();
		ve.setCode("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		ve.setLicenseNumber("京A12345");
		BaseApp.vehicle = ve;
	}

	/** Opens a tile of 车辆信息, fills the form and sends it; returns what the stand-in got. */
	private Call publish(String tile, Class<?> screen, String title) {
		launch(UiDriverPublishCarInfo.class);
		click(view(tile));
		assertTrue(screen.isInstance(top()));
		// The first text found under the title view is the screen's title.
		assertEquals(title, texts(view("aci_title_tv")).get(0));
		type("et_start", "北京");
		type("et_arrive", "上海");
		type("et_lianxi", "李车主");
		type("et_lianxinum", "13800000002");
		click(view("aci_button1"));
		// waitForRequest yields null if no save was captured, hence the non-null check.
		Call c = waitForRequest(OFFERS + "/save");
		assertNotNull(c);
		// On success the release screen closes back to the tile screen and toasts 发布成功.
		assertTrue(waitFor(() -> top() instanceof UiDriverPublishCarInfo));
		assertEquals("发布成功", lastToast());
		return c;
	}

	@Test
	public void anEmptyCarOfferShowsInMyOffers() {
		// The hall joins each offer with its vehicle to show type, length, online state and deals,
		// so the vehicle is seeded first.
		backend.put("/vehicle", rec("code", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", "licenseNumber", "京A12345", "typeName", "厢式车",
				"length", "6.8", "load", "10", "credit", "4.5", "creditPic", "diamond", "creditPicNum", "2", "isOnline", "1",
				"orderCount", "7"));
		Call c = publish("iv_carinfo_dispatchcar", UiDriverReleaseEmptyCar.class, "发布空车");
		assertEquals("空车配货", c.param("configure"));
		assertEquals("北京", c.param("startOff"));
		assertEquals("上海", c.param("arrive"));
		assertEquals("李车主", c.param("linkMan"));
		assertEquals("13800000002", c.param("linkManPhone"));
		assertEquals(OWNER, c.param("userCode"));
		assertEquals("京A12345", c.param("licenseNumber"));

		// 我的车源 lists it
		click(viewWithText("我的车源"));
		assertTrue(top() instanceof Ui_myCarGoSource);
		ListView list = (ListView) view("cargosource_listview");
		assertTrue(waitFor(() -> texts(list).contains("空车配货")));
		assertTrue(texts(list).contains("京A12345"));

		// the shippers' 空车 hall shows it with its vehicle's type, length, state and deals
		launch(new Intent(app, UiDepartLibrary.class).putExtra("url", "http://m.freight.example/vehicleGoodsApi/page")
				.putExtra("type", "空车配货"));
		// The hall masks the licence: "京A12345" shows as "京A**345".
		assertTrue(waitFor(() -> texts(view("aci_cargosource_lv")).contains("京A**345")));
		// The length gets 米, isOnline "1" shows as 在线, and orderCount 7 shows as 成交7单.
		assertTrue(texts(view("aci_cargosource_lv")).containsAll(Arrays.asList("厢式车", "6.8米", "在线", "成交7单")));
	}

	@Test
	public void aCarPoolingOfferIsSentAsCarPooling() {
		Call c = publish("iv_carinfo_pinc", UiDriverReleaseCarpooling.class, "发布拼车");
		assertEquals("拼车配货", c.param("configure"));
		// The backend kept exactly one offer, with the car-pooling configure.
		List<Map<String, Object>> offers = backend.records(OFFERS);
		assertEquals(1, offers.size());
		assertEquals("拼车配货", offers.get(0).get("configure"));
	}

	@Test
	public void aReturnTripOfferIsSentAsReturnTrip() {
		Call c = publish("iv_carinfo_huic", UiDriverReleaseReturnCar.class, "发布回程车");
		assertEquals("回程车配货", c.param("configure"));
	}

	@Test
	public void theBannerShowsTheOwnersPictures() {
		// Two banner pictures under the owner's publishing index type, each with a matching /img
		// entry of the same file name.
		for (int n = 1; n <= 2; n++) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("picIndexType", "APP_OWNER_PUBLISH_VEHICLE_INDEXPIC");
			pic.put("url", "http://img.freight.example/img/publish_" + n + ".png");
			pic.put("remark", "");
			backend.put("/pic", pic);
			Map<String, Object> img = new LinkedHashMap<String, Object>();
			img.put("name", "publish_" + n + ".png");
			img.put("color", n == 1 ? "5E35B1" : "00ACC1");
			backend.put("/img", img);
		}
		launch(UiDriverPublishCarInfo.class);
		ViewPager pager = (ViewPager) view("viewPager1");
		// The pager holds one page per picture.
		assertTrue(waitFor(() -> pager.getAdapter().getCount() == 2));
		assertEquals("APP_OWNER_PUBLISH_VEHICLE_INDEXPIC", lastRequest("/pic/repic").param("picIndexType"));
	}

	@Test
	public void myOffersListFiveAPageAndMoreOnDemand() {
		// Six offers of the owner plus one of someone else. Page 1 shows five, page 2 adds the
		// sixth, and the total stops at 6, so the other user's offer never appears.
		for (int n = 1; n <= 6; n++) {
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("code", "offer-" + n);
			o.put("userCode", OWNER);
			o.put("startOff", "北京");
			o.put("arrive", "城市" + n);
			o.put("configure", "空车配货");
			o.put("vehicleCode", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
			o.put("licenseNumber", "京A12345");
			backend.put(OFFERS, o);
		}
		Map<String, Object> other = new LinkedHashMap<String, Object>();
		other.put("code", "offer-x");
		other.put("userCode", "someone-else");
		other.put("arrive", "别人的");
		backend.put(OFFERS, other);

		launch(UiMyCarInfoList.class);
		XListView list = (XListView) view("list");
		assertTrue(waitFor(() -> offersShown(list) == 5));
		assertEquals(OWNER, lastRequest(OFFERS + "/myVehicleGoods").param("userCode"));
		assertEquals("5", lastRequest(OFFERS + "/myVehicleGoods").param("pageSize"));
		assertTrue(texts(list).contains("城市1"));

		click(list.findViewById(id("xlistview_footer_content"))); // 查看更多
		assertTrue(waitFor(() -> offersShown(list) == 6));
		assertEquals("2", lastRequest(OFFERS + "/myVehicleGoods").param("pageNo"));
		// The sixth offer sits past the header count at index 5, and its arrival is 城市6.
		assertEquals("城市6", ((VehicleGoodsInfo) list.getItemAtPosition(list.getHeaderViewsCount() + 5)).getArrive());
	}

	/** The offers the list holds (not its header and footer). */
	private static int offersShown(XListView list) {
		// The same count rule as the other lists: adapter entries minus header and footer views,
		// or 0 before any adapter exists.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void anEmptyArrivalIsToldAndNothingIsSent() {
		// Only the start is typed, so the arrival is empty when the form is sent.
		launch(UiDriverReleaseReturnCar.class);
		type("et_start", "北京");
		click(view("aci_button1"));
		assertEquals("请输入到达地", lastToast());
		// runFor(200) gives any asynchronous send time to be recorded before the check that none
		// happened.
		runFor(200);
		assertEquals(0, requests(OFFERS + "/save").size());
		assertTrue(top() instanceof UiDriverReleaseReturnCar);
	}
}
