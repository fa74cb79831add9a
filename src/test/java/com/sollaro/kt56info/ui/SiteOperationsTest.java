/*
 * Exercises a logistics site account's screens: dispatch and truck loading, trucks coming in and
 * received goods, difficult parcels, cooperative and area site pickers, a site's detail, profile
 * and certification, and receiving goods. The @Before method seeds four sites, the site user's
 * profile record and its login account. Each test seeds its own orders, trucks or difficult
 * parcels through small record builders, then calls logIn, which runs the app's UserService.Login
 * and copies the answer into BaseApp. It then launches a screen and checks shown rows, toasts,
 * result intents and request parameters. The nth, all and shows helpers read the shown views with
 * an id in screen order, so assertions compare what a user sees. The class-level tall screen keeps
 * every loaded row laid out, and one test narrows it so the list has to scroll.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.service.UserService;
import com.sollaro.kt56info.ui.model.UserInfo;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.server.Call;

/**
 * A logistics site's screens, each from its manifest entry with the site account logged
 * in as a login sets BaseApp: dispatch and loading (FahuogoodsManager, ShaiXuan, ZhuangChe,
 * ZhuangCheQueRen, YiFaHuoDetail), received goods (Ui_GoodsManagement), difficult parcels
 * (UiDifficultObject), cooperative sites (UiDotlist, UiSelectSites, UiSelectCooperativeSites,
 * Ui_SelectSitesand), a site's detail, profile and certification, receiving goods. A tall screen,
 * so that a list's rows are all on it.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class SiteOperationsTest extends AppTestBase {
	/**
	 * Collection holding the login account that logIn signs in with.
	 */
	private static final String USERS = "/bori/shipment/auth/user";
	/**
	 * The site user's code: orders, difficult parcels, the profile and cooperative links all carry
	 * it so they belong to this account.
	 */
	private static final String USER = "site-user-cy";
	private static final String CY = "site-cy";
	private static final String DL = "site-dl";
	private static final String QX = "site-qx";
	private static final String SD = "site-sd";
	/**
	 * Orders live under /delivery and trucks under /delivery/vehicle; order records point at a
	 * truck by its code in vehicleCode.
	 */
	private static final String ORDERS = "/delivery";
	private static final String TRUCKS = "/delivery/vehicle";

	@Before
	public void sites() {
		site(CY, "朝阳物流网点", "北京市朝阳区", "刘站长", "13800000003");
		site(DL, "天津东丽网点", "天津市东丽区", "钱经理", "13911110031");
		site(QX, "石家庄桥西网点", "石家庄市桥西区", "孙经理", "13911110032");
		site(SD, "顺达物流网点", "上海市浦东新区", "赵站长", "13800001103");
		// The profile's phone is the site phone; the CY site record carries the contact's mobile,
		// and the detail and profile screens show both.
		put("/sitesUser", "userCode", USER, "siteCode", CY, "logisticsName", "朝阳物流", "phone", "010-65550003",
				"insuredRate", "0.003", "chargeRate", "0.01", "identification", "91110105MA01A17C01", "imageurl", "",
				"description", "每日发往天津、石家庄。");
		put(USERS, "phone", "13800000003", "password", "123456", "code", USER, "name", "朝阳物流网点",
				"roleCode", "5b1c7e9a2d4f4e6a8c0b2d4f6a8c0e55", "userType", "3", "loginSitesInfo", "{}");
	}

	// ------------------------------------------------------------ the account, records

	/**
	 * The site account logged in as a login sets BaseApp (the app's UserService.Login and UserInfo
	 * read the stand-in's answer; the launcher's "login" step does the same).
	 */
	private void logIn() {
		// The cooperative list is a static in BaseApp, so it is cleared first and no entries from
		// an earlier test remain.
		BaseApp.cooperativeSiteList.clear();
		UserInfo u = new UserService().Login("13800000003", "123456");
		// Fails here if the login is refused, before any screen is opened.
		assertTrue(u.isSuc);
		BaseApp.UserId = u.userCode;
		BaseApp.UserName = u.name;
		BaseApp.UserPhone = u.phone;
		// The role is set to "site" directly rather than taken from the account.
		BaseApp.roleCode = "site";
		// String.valueOf turns a missing key into the text "null" instead of throwing.
		BaseApp.sitesCode = String.valueOf(u.loginInfo.get("sitesCode"));
		BaseApp.logisticsName = String.valueOf(u.loginInfo.get("logisticsName"));
	}

	/**
	 * Builds the record with the base class's rec and stores it; the record is also returned.
	 */
	private Map<String, Object> put(String collection, Object... kv) {
		Map<String, Object> m = rec(kv);
		backend.put(collection, m);
		return m;
	}

	private void site(String code, String name, String area, String contact, String mobile) {
		// The address is the area plus a fixed street, while the area is kept alone, since the
		// site pickers return it as their area extra.
		put("/site", "code", code, "name", name, "address", area + "物流园1号", "businessContact", contact, "mobile", mobile,
				"area", area);
	}

	private void order(String code, String user, String cargo, String number, String price, String time, String to,
			String status, String truck) {
		// From one short code it derives the record's code ("o-" + code), order number ("YD" +
		// code) and short number (code), e.g. 130314 gives YD130314.
		put(ORDERS, "code", "o-" + code, "orderCode", "YD" + code, "shortOrderCode", code, "userCode", user, "cargoName", cargo,
				"cargoNumber", number, "price", price, "createTime", time, "consigneeSites", to, "consigneeSitesName",
				to.equals(DL) ? "天津东丽网点" : to.equals(QX) ? "石家庄桥西网点" : to.equals(CY) ? "朝阳物流网点" : "顺达物流网点",
				"shipmentsName", "张发货", "shipmentsPhone", "13800000001", "consigneeName", "王收货", "consigneePhone",
				"1390000" + code.substring(code.length() - 4), "paymentType", "1", "deliveryType", "0", "orderType", "0",
				"remark", "", "status", status, "difficultThingStatus", "0", "vehicleCode", truck);
	}

	/**
	 * An order of USER with status "2" and no truck, the kind the dispatch list shows for ticking.
	 */
	private void waiting(String code, String cargo, String number, String price, String time, String to) {
		order(code, USER, cargo, number, price, time, to, "2", "");
	}

	private void truck(String code, String user, String from, String fromName, String to, String toName, String plate,
			String position, String time) {
		// A truck's arrival time is empty; its travelPosition drives its label: in these tests "0"
		// offers 发车, "1" shows 在途 and "2" shows 已运抵.
		put(TRUCKS, "code", code, "userCode", user, "leaveSitesCode", from, "leaveSitesName", fromName, "arriveSitesCode", to,
				"arriveSitesName", toName, "licenseNumber", plate, "phone", "13700001111", "vehicleCode", "",
				"deliverTime", time, "leaveSitesTime", time, "arriveSitesTime", "", "travelPosition", position);
	}

	private void difficult(String code, String cargo, String time, String status) {
		// Every difficult parcel has two pieces, so each row reads "name(2)"; records with status
		// "1" are listed, and "0" is left out.
		put("/difficultThing", "code", "d-" + code, "orderCode", "YD" + code, "shortOrderCode", code, "userCode", USER,
				"cargoName", cargo, "cargoNumber", "2", "createTime", time, "shipmentSitesName", "朝阳物流网点",
				"consigneeSitesName", "天津东丽网点", "shipmentsName", "张发货", "shipmentsPhone", "13800000001",
				"consigneeName", "王收货", "consigneePhone", "13900000009", "dshk", "500", "tzfh", "是",
				"collectiondelivery", "500", "paymentType", "1", "status", status);
	}

	/**
	 * A fixed 09:00 on the day so many days back; the pattern's literal digits and colons pass
	 * through, e.g. daysAgo(0) gives today at 09:00:00.
	 */
	private static String daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return new SimpleDateFormat("yyyy-MM-dd 09:00:00").format(c.getTime());
	}

	// ------------------------------------------------------------ the screen

	/** The n-th (from 0) shown view with the id on the top screen. */
	private View nth(String idName, int n) {
		List<View> found = shownWithId(idName);
		// The failure message reports how many such views were found when there are too few.
		assertTrue("only " + found.size() + " " + idName, n < found.size());
		return found.get(n);
	}

	/** Texts of the shown views with the id, in order. */
	private List<String> all(String idName) {
		List<String> out = new ArrayList<String>();
		for (View v : shownWithId(idName))
			out.add(((TextView) v).getText().toString());
		return out;
	}

	private boolean shows(String idName, String... texts) {
		// Order and count must match exactly; one extra or duplicated row fails.
		return all(idName).equals(java.util.Arrays.asList(texts));
	}

	/** Rows of a list, without its header and footer. */
	private int rows(String idName) {
		ListView l = (ListView) view(idName);
		// 0 while the list has no adapter, so a wait for zero rows can pass before the first load.
		return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Scrolls the list to its end and taps its footer, 查看更多. */
	private void loadMore(String idName) {
		ListView l = (ListView) view(idName);
		// Scrolls by half a screen at most ten times, giving each scroll 50 ms to lay out, until
		// the last item, the footer, is on screen.
		for (int i = 0; i < 10 && l.getLastVisiblePosition() < l.getCount() - 1; i++) {
			l.scrollListBy(l.getHeight() / 2);
			runFor(50);
		}
		click(viewWithText("查看更多"));
	}

	/** Picks a site on UiAllSites (i15's list, newest page reversed) by its name. */
	private void pickSite(String name) {
		// Waits until the picker has the name, then taps the button at the same index, relying on
		// names and buttons being shown in the same order.
		assertTrue(waitFor(() -> top() instanceof UiAllSites && all("dotlist_name").contains(name)));
		click(nth("dotlist_btn", all("dotlist_name").indexOf(name)));
	}

	// ------------------------------------------------------------ dispatch

	@Test
	public void tickedOrdersGoOnATruckThatDeparts() {
		// Two orders to DL and one to QX, newest first in the list.
		waiting("160101", "服装", "20", "300", "2026-12-16 08:30:00", DL);
		waiting("150102", "五金", "10", "200", "2026-12-15 14:00:00", DL);
		waiting("140103", "日用品", "8", "160", "2026-12-14 10:00:00", QX);
		// The vehicle offer is the single car UiAllCars will list.
		put("/vehicleGoodsApi", "code", "offer-1", "vehicleType", "厢式车", "licenseNumber", "苏E35791", "linkMan", "吴师傅",
				"linkManPhone", "13900000008", "vehicleCode", "car-1");
		logIn();
		launch(FahuogoodsManager.class);
		assertTrue(waitFor(() -> all("textView_orderCode").size() == 3));
		assertEquals(USER, lastRequest("/delivery/deliveryList").param("userCode"));
		// Ticking the first two rows picks the two DL orders: 20 + 10 = 30 pieces and 300 + 200 =
		// 500 yuan, as the loading screen totals.
		click(nth("checkBox1", 0));
		click(nth("checkBox1", 1));
		click(view("aci_goods_btn2"));
		assertTrue(top() instanceof ZhuangChe);
		assertEquals("总件数：30件", ((TextView) view("textView_cargoNumber")).getText().toString());
		assertEquals("总运费：500元", ((TextView) view("textView_yingshou")).getText().toString());

		click(view("edittext_arrive"));
		pickSite("天津东丽网点");
		click(view("button_select"));
		assertTrue(waitFor(() -> top() instanceof UiAllCars && all("dotlist_btn").size() == 1));
		click(nth("dotlist_btn", 0));
		// Choosing the car fills the plate field with its license number.
		assertEquals("苏E35791", ((EditText) view("edittext_address")).getText().toString());
		type("edittext_chachefei", "30");
		type("editText_rengongfei", "60");
		// The depart box makes the confirmation send the orders to the truck; without it the
		// loading is only saved.
		click(view("checkBox_fahuo"));
		click(view("button_ok"));
		assertEquals("总件数:30件", ((TextView) view("textView_num")).getText().toString());
		click(view("button_yes"));

		Call sent = waitForRequest("/delivery/sendOrdersToVehicle");
		// The code parameter joins the ticked order numbers with commas, in list order.
		assertEquals("YD160101,YD150102", sent.param("code"));
		assertEquals("苏E35791", sent.param("licenseNumber"));
		assertEquals("天津东丽网点", sent.param("arriveSitesName"));
		assertEquals("30", sent.param("chachefei"));
		assertEquals("60", sent.param("rengongfei"));
		// After departing, only the order left behind is listed.
		assertTrue(waitFor(() -> "发车成功".equals(lastToast()) && top() instanceof FahuogoodsManager
				&& shows("textView_orderCode", "YD140103")));
		Map<String, Object> t = backend.records(TRUCKS).get(0);
		assertEquals(DL, t.get("arriveSitesCode"));
		// The new truck heads to DL and is under way, travelPosition "1".
		assertEquals("1", t.get("travelPosition"));
	}

	@Test
	public void loadingNeedsASiteAndAPlate_andWithoutDepartingSendsNothing() {
		waiting("160101", "服装", "20", "300", "2026-12-16 08:30:00", DL);
		logIn();
		launch(FahuogoodsManager.class);
		assertTrue(waitFor(() -> all("checkBox1").size() == 1));
		click(nth("checkBox1", 0));
		click(view("aci_goods_btn2"));
		// Without a destination and a plate the screen refuses with a toast and stays.
		click(view("button_ok"));
		assertEquals("请填写完整信息!", lastToast());
		assertTrue(top() instanceof ZhuangChe);

		click(view("edittext_arrive"));
		pickSite("天津东丽网点");
		type("edittext_address", "津C11223");
		click(view("button_ok"));
		click(view("button_yes"));
		// Not ticking the depart box saves the loading, and after 300 ms no departure request has
		// been made.
		assertEquals("已保存", lastToast());
		assertTrue(top() instanceof FahuogoodsManager);
		runFor(300);
		assertNull(lastRequest("/sendOrdersToVehicle"));
	}

	@Test
	public void ordersAreFoundByNumberAndFilteredBySiteAndTime() {
		// Created today, ten days back and one day back, so only the first is to DL within a week.
		waiting("160101", "服装", "20", "300", daysAgo(0), DL);
		waiting("150102", "五金", "10", "200", daysAgo(10), DL);
		waiting("140103", "日用品", "8", "160", daysAgo(1), QX);
		logIn();
		launch(FahuogoodsManager.class);
		assertTrue(waitFor(() -> all("textView_orderCode").size() == 3));
		click(view("aci_query_btn1"));
		// An empty number is refused with a toast before any search.
		assertEquals("请输入单号后查询!", lastToast());
		type("aci_goods_et2", "150102");
		click(view("aci_query_btn1"));
		assertTrue(waitFor(() -> shows("textView_orderCode", "YD150102")));
		// The short number typed is sent as code.
		assertEquals("150102", lastRequest("/delivery/deliveryList").param("code"));

		click(view("aci_goods_btn4"));
		click(view("car_startoff"));
		pickSite("天津东丽网点");
		assertEquals("天津东丽网点", ((EditText) view("car_startoff")).getText().toString());
		((Spinner) view("car_time")).setSelection(3); // 一周内
		click(view("shaixuan_ok"));
		assertTrue(waitFor(() -> shows("textView_orderCode", "YD160101")));
		Call filter = lastRequest("/delivery/deliveryList");
		assertEquals("天津东丽网点", filter.param("consigneeSites"));
		// beginDate carries the spinner's text, not a date.
		assertEquals("一周内", filter.param("beginDate"));
		// the list loads once with the filter (onResume), each order once
		runFor(1500);
		// Only requests with a filter count, so a second filtered load would fail this.
		assertEquals(1, requests("/delivery/deliveryList").stream().filter(c -> c.param("beginDate") != null).count());
		assertTrue(shows("textView_orderCode", "YD160101"));
	}

	@Test
	public void loadMoreAsksForABiggerFirstPage() {
		// Six orders while the first page shows five.
		for (int i = 1; i <= 6; i++)
			waiting("16010" + i, "服装" + i, "1", "10", "2026-12-16 08:0" + i + ":00", DL);
		logIn();
		launch(FahuogoodsManager.class);
		assertTrue(waitFor(() -> all("textView_orderCode").size() == 5));
		loadMore("aci_goodsmanagement_listview");
		assertTrue(waitFor(() -> all("textView_orderCode").size() == 6));
		// Loading more asks again from the start with pageSize 10, not for page two.
		assertEquals("10", lastRequest("/delivery/deliveryList").param("pageSize"));
		runFor(500);
		// After the load has settled the six rows stay six, so no order is added twice.
		assertEquals(6, all("textView_orderCode").size());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void theOrdersTickedAfterScrollingAreTheOnesLoaded() {
		for (int i = 1; i <= 5; i++)
			waiting("16010" + i, "货物" + i, String.valueOf(i), "10", "2026-12-16 08:0" + i + ":00", DL);
		logIn();
		launch(FahuogoodsManager.class);
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 5));
		ListView l = (ListView) view("aci_goodsmanagement_listview");
		l.scrollListBy(l.getHeight());
		runFor(50);
		// The scroll moved past the first rows, so the shown rows are no longer the first ones
		// loaded.
		assertTrue(l.getFirstVisiblePosition() > 1);
		List<String> numbers = all("textView_cargoNumbers");
		// Ticks the last shown row; its cargo text, minus its first three characters, must be the
		// total on the loading screen.
		click(nth("checkBox1", numbers.size() - 1));
		click(view("aci_goods_btn2"));
		assertEquals("总件数：" + numbers.get(numbers.size() - 1).substring(3) + "件", text("textView_cargoNumber"));
	}

	@Test
	public void theShippedTrucksAreSearchedAndShowTheirOrders() {
		// truck-1 is under way and truck-2 has arrived, both from CY.
		truck("truck-1", USER, CY, "朝阳物流网点", DL, "天津东丽网点", "冀C24680", "1", "2026-12-15 18:00:00");
		truck("truck-2", USER, CY, "朝阳物流网点", QX, "石家庄桥西网点", "鲁A13579", "2", "2026-12-11 07:30:00");
		// An order on truck-1 with status "3", which the detail lists as 在途.
		order("150109", USER, "配件", "9", "210", "2026-12-15 15:30:00", DL, "3", "truck-1");
		logIn();
		launch(FahuogoodsManager.class);
		// The shipped tab lists this site's trucks.
		click(view("aci_goods_tv2"));
		assertTrue(waitFor(() -> shows("textView_licenseNumber", "冀C24680", "鲁A13579")));
		assertEquals("[在途, 已运抵]", all("textView_travelPositionStr").toString());
		click(view("aci_goods_et3"));
		pickSite("天津东丽网点");
		assertEquals("天津东丽网点", ((EditText) view("aci_goods_et3")).getText().toString());
		// The list reloads when the picker returns; the wait lets that finish before the plate is
		// typed.
		runFor(500); // the list reloads on return
		type("aci_goods_et4", "冀C");
		click(view("aci_goods_btn3"));
		assertTrue(waitFor(() -> shows("textView_licenseNumber", "冀C24680")));
		Call search = lastRequest("/delivery/delivered");
		// arriveSitesCode carries the chosen site's name.
		assertEquals("天津东丽网点", search.param("arriveSitesCode"));
		assertEquals("冀C", search.param("licenseNumber"));

		click(nth("tv_detail", 0));
		assertTrue(waitFor(() -> top() instanceof YiFaHuoDetail && shows("textView_orderCode", "YD150109")));
		assertEquals("truck-1", lastRequest("/delivery/getDetail").param("code"));
		assertEquals("[配件]", all("textView_cargoName").toString());
		assertEquals("[在途]", all("textView_status").toString());
	}

	@Test
	public void aTruckDepartsOnlyWhenTheDepartureIsConfirmed() {
		// A truck not yet departed, position "0", so its row offers 发车.
		truck("truck-2", USER, CY, "朝阳物流网点", DL, "天津东丽网点", "冀C24680", "0", "");
		order("150109", USER, "配件", "9", "210", "2026-12-15 15:30:00", DL, "2", "truck-2");
		logIn();
		launch(FahuogoodsManager.class);
		click(view("aci_goods_tv2"));
		assertTrue(waitFor(() -> shows("tv_startcar", "发车")));
		click(nth("tv_startcar", 0));
		// 发车 opens the UiCanselFocus confirmation first.
		assertTrue(top() instanceof UiCanselFocus);
		click(view("not_cansel"));
		// Declining sends nothing.
		runFor(300);
		assertNull(lastRequest("/sendOrdersToVehicle"));

		click(nth("tv_startcar", 0));
		click(view("to_cansel"));
		assertEquals("truck-2", waitForRequest("/sendOrdersToVehicle").param("code"));
		assertTrue(waitFor(() -> top() instanceof FahuogoodsManager && shows("textView_travelPositionStr", "在途")));
		// After the departure the row reads 在途 and its button is disabled, so only one request is
		// ever made.
		assertFalse(nth("tv_startcar", 0).isEnabled());
		assertEquals(1, requests("/sendOrdersToVehicle").size());
	}

	@Test
	public void theOrdersOfATruckLoadPageByPage() {
		truck("truck-1", USER, CY, "朝阳物流网点", DL, "天津东丽网点", "冀C24680", "1", "2026-12-15 18:00:00");
		// Eleven orders on one truck: ten on the first page, one on the next.
		for (int i = 10; i <= 20; i++)
			order("1501" + i, USER, "配件" + i, "1", "10", "2026-12-15 15:" + i + ":00", DL, "3", "truck-1");
		logIn();
		launch(new Intent(app, YiFaHuoDetail.class).putExtra("code", "truck-1"));
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 10));
		loadMore("aci_goodsmanagement_listview");
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 11));
		// The truck detail pages with pageNo.
		assertEquals("2", lastRequest("/delivery/getDetail").param("pageNo"));
	}

	// ------------------------------------------------------------ received goods

	@Test
	public void aTruckComingInIsReceivedAndItsOrdersReleased() {
		// truck-4 comes to CY and is listed; truck-5 goes from DL to QX and is not.
		truck("truck-4", "sd-user", SD, "顺达物流网点", CY, "朝阳物流网点", "沪A86420", "1", "2026-12-15 20:00:00");
		truck("truck-5", "", DL, "天津东丽网点", QX, "石家庄桥西网点", "津C11223", "1", "2026-12-15 20:00:00");
		order("150211", "sd-user", "服装样品", "3", "90", "2026-12-15 12:00:00", CY, "3", "truck-4");
		logIn();
		launch(Ui_GoodsManagement.class);
		assertTrue(waitFor(() -> shows("item_n_tv2", "车牌号：沪A86420")));
		assertEquals("[发货日期：2026-12-15]", all("item_n_tv3").toString());
		click(nth("textView_shouhuo", 0));
		assertTrue(top() instanceof UiCanselFocus);
		// Tapping 收货 only asks for confirmation; nothing is sent yet.
		assertNull(lastRequest("/takeDeliverys"));
		click(view("to_cansel"));
		assertEquals("truck-4", waitForRequest("/takeDelivery/takeDeliverys").param("code"));
		assertTrue(waitFor(() -> top() instanceof Ui_GoodsManagement && shows("textView_shouhuo", "已收货")));
		// Once received the row reads 已收货 and exactly one receive request was made.
		assertEquals(1, requests("/takeDeliverys").size());

		// The received tab lists the orders of received trucks.
		click(view("aci_goods_tv2"));
		assertTrue(waitFor(() -> shows("item_y_tv3", "运单号：YD150211")));
		assertEquals("[运输状态：运抵，未放货]", all("textView_status").toString());
		click(nth("textView_fanghuo", 0));
		click(view("to_cansel"));
		assertEquals("YD150211", waitForRequest("/takeDelivery/releaseCargo").param("code"));
		assertTrue(waitFor(() -> top() instanceof Ui_GoodsManagement && shows("textView_fanghuo", "已放货")));
		// Exactly one release request, and the row now reads 已放货.
		assertEquals(1, requests("/releaseCargo").size());
	}

	@Test
	public void receivedGoodsAreSearchedByDestinationPlateOrderAndPhone() {
		// Two trucks coming to CY and two orders on truck-5.
		truck("truck-4", "sd-user", SD, "顺达物流网点", CY, "朝阳物流网点", "沪A86420", "1", "2026-12-15 20:00:00");
		truck("truck-5", "", DL, "天津东丽网点", CY, "朝阳物流网点", "津C11223", "2", "2026-12-14 06:00:00");
		order("130313", "", "水果", "40", "520", "2026-12-13 17:00:00", CY, "4", "truck-5");
		order("130314", "", "粮油", "25", "380", "2026-12-13 17:20:00", CY, "4", "truck-5");
		logIn();
		launch(Ui_GoodsManagement.class);
		assertTrue(waitFor(() -> all("item_n_tv2").size() == 2));
		click(view("aci_goods_et1"));
		// The destination field opens a region popup; its province spinner is found in the latest
		// popup window.
		Spinner province = (Spinner) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id("add_province_box"));
		province.setSelection(1); // 北京市
		// Lets the spinner's selection take effect before OK is tapped.
		idle();
		click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id("ok_btn_layout")));
		assertEquals("北京市", ((EditText) view("aci_goods_et1")).getText().toString());
		type("aci_goods_et2", "津C");
		click(view("aci_goods_btn2"));
		assertTrue(waitFor(() -> shows("item_n_tv2", "车牌号：津C11223")));
		Call coming = lastRequest("/notTakeDeliveryList");
		// arriveSitesCode carries the province name, and licenseNumber the plate prefix typed.
		assertEquals("北京市", coming.param("arriveSitesCode"));
		assertEquals("津C", coming.param("licenseNumber"));

		click(view("aci_goods_tv2"));
		assertTrue(waitFor(() -> all("item_y_tv3").size() == 2));
		type("aci_goods_et3", "130314");
		type("aci_goods_et4", "0314");
		click(view("aci_goods_btn3"));
		assertTrue(waitFor(() -> shows("item_y_tv3", "运单号：YD130314")));
		Call search = lastRequest("/takeDelivery/takeDeliveryList");
		// The received orders are searched by order number and phone tail, from page 1.
		assertEquals("130314", search.param("order_code"));
		assertEquals("0314", search.param("consigneephone"));
		assertEquals("1", search.param("page"));
	}

	@Test
	public void theTrucksComingInAndTheReceivedOrdersLoadPageByPage() {
		// truck-5 carries eleven orders, and eleven more trucks come in, so twelve trucks come to
		// CY.
		truck("truck-5", "", DL, "天津东丽网点", CY, "朝阳物流网点", "津C11223", "2", "2026-12-14 06:00:00");
		for (int i = 10; i <= 20; i++) {
			order("1303" + i, "", "水果" + i, "1", "10", "2026-12-13 17:" + i + ":00", CY, "4", "truck-5");
			truck("truck-" + i, "", DL, "天津东丽网点", CY, "朝阳物流网点", "津C112" + i, "1", "2026-12-15 20:00:00");
		}
		logIn();
		launch(Ui_GoodsManagement.class);
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 10));
		loadMore("aci_goodsmanagement_listview");
		// The coming-in list pages with page: ten trucks, then twelve after page 2.
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 12));
		assertEquals("2", lastRequest("/notTakeDeliveryList").param("page"));
		click(view("aci_goods_tv2"));
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 10));
		// The received list pages with pageSize and pageNo: ten orders, then eleven.
		assertEquals("10", lastRequest("/arrivalLibraryList").param("pageSize"));
		loadMore("aci_goodsmanagement_listview");
		assertTrue(waitFor(() -> rows("aci_goodsmanagement_listview") == 11));
		assertEquals("2", lastRequest("/arrivalLibraryList").param("pageNo"));
	}

	// ------------------------------------------------------------ difficult parcels

	@Test
	public void aDifficultParcelIsHandledAndLeavesTheList() {
		// Four listed parcels with status "1", and one with "0" that never shows.
		difficult("150108", "药品", "2026-12-15 10:40:00", "1");
		difficult("140401", "瓷器", "2026-12-14 09:20:00", "1");
		difficult("130402", "电动车", "2026-12-13 15:00:00", "1");
		difficult("120403", "玻璃制品", "2026-12-12 11:00:00", "1");
		difficult("100404", "家具", "2026-12-10 14:30:00", "0");
		logIn();
		launch(UiDifficultObject.class);
		// The first page shows three.
		assertTrue(waitFor(() -> shows("difficult_name_and_num", "药品(2)", "瓷器(2)", "电动车(2)")));
		assertEquals(USER, lastRequest("/searchDifficultThing").param("userCode"));
		loadMore("difficult_lv");
		assertTrue(waitFor(() -> shows("difficult_name_and_num", "药品(2)", "瓷器(2)", "电动车(2)", "玻璃制品(2)")));
		// Loading more asks for page 2, which adds the fourth.
		assertEquals("2", lastRequest("/searchDifficultThing").param("page"));

		click(nth("difficult_option", 0));
		assertTrue(waitFor(() -> top() instanceof UiDifficultObjectDetail
				&& "药品".equals(((TextView) view("diff_cargoname")).getText().toString())));
		assertEquals("王收货", ((TextView) view("diff_b_name")).getText().toString());
		click(view("diff_btn"));
		Call handled = waitForRequest("/handleDifficultThing");
		assertEquals("d-150108", handled.param("code"));
		// Handling sends the parcel's code with status "0", and back on the list the parcel is
		// gone.
		assertEquals("0", handled.param("status"));
		assertTrue(waitFor(() -> top() instanceof UiDifficultObject
				&& shows("difficult_name_and_num", "瓷器(2)", "电动车(2)", "玻璃制品(2)")));

		click(view("difficult_query_btn"));
		// An empty number is refused with a toast.
		assertEquals("请输入订单号后查询!", lastToast());
		type("difficult_query_num", "120403");
		click(view("difficult_query_btn"));
		assertTrue(waitFor(() -> top() instanceof UiDifficultObjectDetail
				&& "玻璃制品".equals(((TextView) view("diff_cargoname")).getText().toString())));
		// Searching by number opens the detail of that parcel.
		assertEquals("120403", lastRequest("/searchDifficultThingByCode").param("code"));

		// an order number that is no difficult parcel: the handling fails and the screen stays
		back();
		type("difficult_query_num", "999999");
		click(view("difficult_query_btn"));
		click(view("diff_btn"));
		// The second handle request fails; the detail stays on top with the failure toast.
		assertTrue(waitFor(() -> requests("/handleDifficultThing").size() == 2));
		runFor(500);
		assertTrue(top() instanceof UiDifficultObjectDetail);
		assertEquals("网络请求失败", lastToast());
	}

	@Test
	public void refreshingTheDifficultParcelsShowsEachOnce() {
		difficult("150108", "药品", "2026-12-15 10:40:00", "1");
		difficult("140401", "瓷器", "2026-12-14 09:20:00", "1");
		logIn();
		UiDifficultObject ui = launch(UiDifficultObject.class);
		assertTrue(waitFor(() -> all("difficult_name_and_num").size() == 2));
		// Pulling the list refreshes it from page 1.
		pull(view("difficult_lv"));
		assertTrue(waitFor(() -> requests("/searchDifficultThing").size() == 2));
		runFor(500);
		// After the refresh the two parcels show once each, not appended to the old rows.
		assertEquals("[药品(2), 瓷器(2)]", all("difficult_name_and_num").toString());
		assertEquals("1", lastRequest("/searchDifficultThing").param("page"));
		// PassValue("2") makes the screen load again; the rows still show once each.
		ui.PassValue("2");
		assertTrue(waitFor(() -> requests("/searchDifficultThing").size() == 3));
		runFor(500);
		assertEquals("[药品(2), 瓷器(2)]", all("difficult_name_and_num").toString());
	}

	// ------------------------------------------------------------ sites

	@Test
	public void myCooperativeSitesAreSearchedRemovedAndAdded() {
		// Two cooperative links for USER: DL and QX.
		put("/cooperativeSite", "code", "cs-1", "userCode", USER, "cooperativeSiteCode", DL);
		put("/cooperativeSite", "code", "cs-2", "userCode", USER, "cooperativeSiteCode", QX);
		logIn();
		UiDotlist ui = launch(UiDotlist.class);
		// both sites, the first of the answer too
		assertTrue(waitFor(() -> all("dotlist_name").size() == 2));
		assertTrue(all("dotlist_name").containsAll(java.util.Arrays.asList("天津东丽网点", "石家庄桥西网点")));
		type("querydot_et", "天津");
		click(view("querydot_btn"));
		assertTrue(waitFor(() -> shows("dotlist_name", "天津东丽网点")));
		// The search text goes as siteName.
		assertEquals("天津", lastRequest("/site/URLcooperativeSite").param("siteName"));

		// Manage mode turns each row's button into 移除.
		click(view("managedot"));
		assertEquals("[移除]", all("dotlist_btn").toString());
		click(nth("dotlist_btn", 0));
		// Removing sends the link's code, cs-1, and the searched list is left empty.
		assertEquals("cs-1", waitForRequest("/site/removeCooperativeSite").param("code"));
		assertTrue(waitFor(() -> all("dotlist_name").isEmpty()));

		// 更多 lists all four sites, where the not-linked SD site offers 添加.
		click(view("moredot_btn"));
		assertTrue(waitFor(() -> all("dotlist_name").size() == 4));
		int sd = all("dotlist_name").indexOf("顺达物流网点");
		assertEquals("添加", all("dotlist_btn").get(sd));
		click(nth("dotlist_btn", sd));
		Call add = waitForRequest("/site/addCooperativeSite");
		assertEquals(USER, add.param("userCode"));
		assertEquals(SD, add.param("cooperativeSiteCode"));
		// Adding finishes the screen with RESULT_OK and the added site's name, code and mobile.
		assertTrue(waitFor(() -> ui.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
		assertEquals("顺达物流网点", shadowOf(ui).getResultIntent().getStringExtra("dot"));
		assertEquals(SD, shadowOf(ui).getResultIntent().getStringExtra("code"));
		assertEquals("13800001103", shadowOf(ui).getResultIntent().getStringExtra("dotPhone"));
		// The backend holds cs-2 and the new link; cs-1 was removed.
		assertEquals(2, backend.records("/cooperativeSite").size());

		// with eleven, the next page adds to the first
		for (int i = 1; i <= 9; i++) {
			// Nine more linked sites, eleven links in all.
			site("site-" + i, "合作网点" + i, "河北省保定市", "周经理", "1391111004" + i);
			put("/cooperativeSite", "code", "cs-" + (i + 2), "userCode", USER, "cooperativeSiteCode", "site-" + i);
		}
		launch(UiDotlist.class);
		assertTrue(waitFor(() -> rows("lsSites") == 10));
		loadMore("lsSites");
		assertTrue(waitFor(() -> rows("lsSites") == 11));
	}

	@Test
	public void afterARefreshTheSitePickerLoadsPageTwoNext() {
		// Eighteen sites, enough for two pages of ten.
		for (int i = 1; i <= 18; i++)
			site("site-" + i, "保定网点" + i, "河北省保定市", "周经理", "139111110" + (10 + i));
		launch(UiAllSites.class);
		assertTrue(waitFor(() -> rows("allsites_lv") == 10));
		loadMore("allsites_lv");
		assertTrue(waitFor(() -> "2".equals(lastRequest("/site/findAllSite").param("page"))));
		runFor(500);
		// A pull refresh loads page 1 again.
		pull(view("allsites_lv"));
		assertTrue(waitFor(() -> "1".equals(lastRequest("/site/findAllSite").param("page"))));
		runFor(500);
		loadMore("allsites_lv");
		assertTrue(waitFor(() -> requests("/site/findAllSite").size() == 4));
		// After the refresh the next load asks for page 2 again, not page 3: four requests in all.
		assertEquals("2", lastRequest("/site/findAllSite").param("page"));
	}

	@Test
	public void aCooperativeSiteIsChosen() {
		put("/cooperativeSite", "code", "cs-1", "userCode", USER, "cooperativeSiteCode", DL);
		logIn();
		UiSelectSites ui = launch(UiSelectSites.class);
		assertTrue(waitFor(() -> shows("dotlist_name", "天津东丽网点")));
		// Tapping a cooperative site finishes with RESULT_OK and its name.
		click(nth("dotlist_btn", 0));
		assertTrue(ui.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(ui).getResultCode());
		assertEquals("天津东丽网点", shadowOf(ui).getResultIntent().getStringExtra("dot"));

		// the list the login brought
		UiSelectCooperativeSites co = launch(UiSelectCooperativeSites.class);
		assertEquals("[天津东丽网点]", all("dotlist_name").toString());
		click(nth("dotlist_btn", 0));
		// This picker finishes with result code 4 and the site's name, code, area and phone.
		assertEquals(4, shadowOf(co).getResultCode());
		Intent r = shadowOf(co).getResultIntent();
		assertEquals("天津东丽网点|site-dl|天津市东丽区|13911110031", r.getStringExtra("dot") + "|" + r.getStringExtra("code") + "|"
				+ r.getStringExtra("area") + "|" + r.getStringExtra("phone"));
	}

	@Test
	public void aSiteIsChosenByAreaOrFromTheSites() {
		logIn();
		Activity a = launch(Ui_SelectSitesand.class);
		// Area mode: province, then city, then district; the first two taps both pick 北京市.
		click(nth("dotlist_btn", all("dotlist_name").indexOf("北京市")));
		click(nth("dotlist_btn", all("dotlist_name").indexOf("北京市")));
		click(nth("dotlist_btn", all("dotlist_name").indexOf("海淀区")));
		assertTrue(a.isFinishing());
		assertEquals(2, shadowOf(a).getResultCode());
		// The result has code 2 and the three names joined with nothing between.
		assertEquals("北京市北京市海淀区", shadowOf(a).getResultIntent().getStringExtra("address"));

		Activity b = launch(Ui_SelectSitesand.class);
		// aci_map_rb switches to the list of sites.
		click(view("aci_map_rb"));
		assertTrue(waitFor(() -> all("dotlist_name").size() == 4));
		runFor(500);
		// page 1 once, each site once
		assertEquals(1, requests("/site/ajax_allSites").size());
		assertEquals(4, all("dotlist_name").size());
		type("querydot_et", "石家庄");
		click(view("querydot_btn"));
		assertTrue(waitFor(() -> shows("dotlist_name", "石家庄桥西网点")));
		click(nth("dotlist_btn", 0));
		// A site picked from the list returns code 1 with its code and area.
		assertEquals(1, shadowOf(b).getResultCode());
		assertEquals(QX, shadowOf(b).getResultIntent().getStringExtra("code"));
		assertEquals("石家庄市桥西区", shadowOf(b).getResultIntent().getStringExtra("area"));

		// reopened, it lists the sites afresh
		launch(Ui_SelectSitesand.class);
		click(view("aci_map_rb"));
		assertTrue(waitFor(() -> all("dotlist_name").size() == 4));
		// A reopened picker asks again with an empty siteName, not the earlier search.
		assertEquals("", lastRequest("/site/ajax_allSites").param("siteName"));
	}

	@Test
	public void aSitesDetailShows() {
		logIn();
		launch(new Intent(app, UiSiteDetail.class).putExtra("CODE", CY));
		// The detail joins the profile record, looked up by siteCode, with the site record.
		assertTrue(waitFor(() -> "朝阳物流".equals(((TextView) view("textView_logisticsName")).getText().toString())));
		assertEquals(CY, lastRequest("/sitesUser/siteInfo").param("siteCode"));
		assertEquals("朝阳物流网点", ((TextView) view("textView_name")).getText().toString());
		assertEquals("13800000003", ((TextView) view("textView_mobile")).getText().toString());
		assertEquals("010-65550003", ((TextView) view("textView_phone")).getText().toString());
		assertEquals("每日发往天津、石家庄。", ((TextView) view("textView_description")).getText().toString());
	}

	// ------------------------------------------------------------ profile and certification

	@Test
	public void theProfileShowsAndSavesEachNumberInItsOwnField() {
		logIn();
		UiLogisticsBasicInfo ui = launch(UiLogisticsBasicInfo.class);
		assertTrue(waitFor(() -> "朝阳物流".equals(((EditText) view("aci_companyname_et")).getText().toString())));
		// The profile is loaded by the site code.
		assertEquals(CY, lastRequest("/site/toInfo").param("siteCode"));
		// 负责人电话 the contact's mobile, 联系电话 the site's phone
		assertEquals("13800000003", ((EditText) view("aci_poc_phone_et")).getText().toString());
		assertEquals("010-65550003", ((EditText) view("aci_phone_et")).getText().toString());
		type("aci_phone_et", "010-65550099");
		type("aci_insurance_rates_et", "0.004");
		click(view("aci_save_btn"));
		Call save = waitForRequest("/site/info");
		// The save is a POST; the mobile is sent as its own field, unchanged by the edit to the
		// phone.
		assertEquals("POST", save.method);
		assertEquals("010-65550099", save.param("phone"));
		assertEquals("13800000003", save.param("mobile"));
		assertEquals("0.004", save.param("insuredRate"));
		assertEquals(USER, save.param("userCode"));
		// A successful save closes the screen with 保存成功.
		assertTrue(waitFor(() -> ui.isFinishing() && "保存成功".equals(lastToast())));

		launch(UiLogisticsBasicInfo.class);
		// Reopened, the screen shows the saved phone and still the same mobile.
		assertTrue(waitFor(() -> "010-65550099".equals(((EditText) view("aci_phone_et")).getText().toString())));
		assertEquals("13800000003", ((EditText) view("aci_poc_phone_et")).getText().toString());
	}

	@Test
	public void aSitesPaperIsPhotographedAndSent() throws IOException {
		// Two papers of type SITES; only the licence has an authentication record, with status
		// "1".
		put("/api/authentiction/paper", "pcCode", "pc-licence", "pcName", "营业执照", "pcType", "SITES");
		put("/api/authentiction/paper", "pcCode", "pc-door", "pcName", "网点门头照片", "pcType", "SITES");
		put("/api/authentiction", "auID", "id-1", "auCode", "au-1", "auUserCode", CY, "pcCode", "pc-licence", "imgPath",
				"http://img.freight.example/img/licence.png", "auStatus", "1", "auOpinion", "");
		put("/img", "name", "licence.png", "color", "C62828");
		logIn();
		UiDotApproval ui = launch(UiDotApproval.class);
		ListView rows = (ListView) view("carappvoval_lv");
		assertTrue(waitFor(() -> rows.getCount() == 2));
		assertEquals(CY, lastRequest("/LogisticAuth").param("userCode"));
		assertEquals("朝阳物流", ((TextView) view("carapproval_name_tv")).getText().toString());
		// Rows follow the papers: the licence shows 审核成功 and the door photo 未审核.
		assertEquals("[审核成功, 未审核]", all("textView_approvastatus").toString());

		// Row 1 is the door photo paper, which has no record yet.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		follow();
		shadowOf((AlertDialog) openDialog()).clickOnItem(0); // 拍照
		follow();
		// The camera request leaves the app, so it is read from the recorded outgoing intents.
		Intent camera = leftApp.get(leftApp.size() - 1);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// pictureGiven answers the camera; the photo is then uploaded.
		pictureGiven();
		waitForRequest("/apiImgOnline/uploadFiles");
		assertTrue(waitFor(() -> "上传成功".equals(lastToast())));

		click(view("carapproval_btn"));
		Call send = waitForRequest("/api/authentiction/authentiction");
		assertEquals(CY, send.param("userCode"));
		// The submit sends the door paper's code as typeCode with authType SITES.
		assertEquals("pc-door", send.param("typeCode"));
		assertEquals("SITES", send.param("authType"));
		assertTrue(waitFor(() -> ui.isFinishing() && "提交成功".equals(lastToast())));
		// The new authentication record, the second, is saved with status "0".
		assertEquals("0", backend.records("/api/authentiction").get(1).get("auStatus"));
	}

	// ------------------------------------------------------------ receiving goods, messages

	@Test
	public void theGoodsToReceiveShowForTheAccount() {
		put("/cargoLarge", "code", "cargo-1", "startOff", "北京市", "arrive", "河北省保定市", "name", "建材", "address",
				"北京市丰台区南四环西路188号", "shipmentsName", "张发货", "shipmentsPhone", "13800000001", "createTime",
				"2026-12-15 08:00:00");
		// A grab record links USER to the cargo with a freight.
		put("/cargoLarge/receives", "code", "grab-1", "goodsCode", "cargo-1", "userCode", USER, "freight", "900",
				"createTime", "2026-12-16 07:30:00");
		logIn();
		launch(UiINeedReceiver.class);
		launch(UiINeedReceiverDetails.class);
		assertTrue(waitFor(() -> "建材".equals(((TextView) view("aci_goodsname_carrec_tv")).getText().toString())));
		// The details are requested with the user's code as code.
		assertEquals(USER, lastRequest("/myGrabOrder/receiveInfo").param("code"));
		// The address reads the cargo's street, then "——", then its destination.
		assertEquals("北京市丰台区南四环西路188号——河北省保定市", ((TextView) view("aci_address_carrec_tv")).getText().toString());
		assertEquals("13800000001", ((TextView) view("aci_phone_carrec_tv")).getText().toString());
		click(view("aci_sendgoods_carrec_tv"));
		// Tapping 发货 here leaves the details on top.
		assertTrue(top() instanceof UiINeedReceiverDetails);

		Ui_Message m = launch(new Intent(app, Ui_Message.class).putExtra("userId", USER));
		// The back icon finishes the message screen.
		click(view("iv_message_back"));
		assertTrue(m.isFinishing());
	}
}
