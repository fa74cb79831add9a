/*
 * Exercises a vehicle owner's order screens against the stub backend: grabbing a posted cargo with
 * a chosen vehicle and quote, listing, paging and reviewing waybills, deleting or cancelling
 * grabs, acting on a single waybill, and hosting MainFragmentAdapter's pages in a plain
 * FragmentActivity. The @Before method sets the static login fields and seeds the owner's two
 * vehicles. The posting, order and grab helpers then build /cargoLarge and /cargoLarge/receives
 * records linked by code, and record reads them back to check backend state after an action. Each
 * test launches a screen, waits on request counts or rendered rows, then asserts request
 * parameters, shown text and toasts.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MainFragmentAdapter;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.server.Call;

/**
 * A vehicle owner's orders: grabbing an order (Ui_ToRob → Ui_Rob → my orders), my waybills
 * (DefaultSortView: list, refresh, load more, review), my grabbed orders (delete a lost grab, cancel
 * one from UiMineGrabOrderDetails), a waybill (Ui_Mywaybill: call, arrived; Ui_wodejiedan and
 * Ui_WaybillDetails: call, cancel), the layout-only order screens and the pages of MainFragmentAdapter.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class DriverOrdersTest extends AppTestBase {
	/**
	 * Codes that link records: OWNER makes every grab, SHIPPER posts every cargo and receives the
	 * review, and CAR1 and CAR2 are the owner's vehicles.
	 */
	static final String OWNER = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	static final String CAR1 = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";
	static final String CAR2 = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f34";

	/** The owner as a login sets BaseApp's fields (the login screen itself turns owners away). */
	@Before
	public void logInAsOwner() {
		BaseApp.UserId = OWNER;
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		BaseApp.UserType = "2";
		BaseApp.roleCode = "owner";
		// Two vehicles give the grab spinner two entries; only CAR2 has a driver, whose phone the
		// accepted-order screens dial.
		backend.put("/vehicle", rec("code", CAR1, "licenseNumber", "京A12345", "masterName", "李车主",
				"masterPhone", "13800000002", "driverName", "", "driverPhone", ""));
		backend.put("/vehicle", rec("code", CAR2, "licenseNumber", "京B67890", "masterName", "李车主",
				"masterPhone", "13800000002", "driverName", "王师傅", "driverPhone", "13900000001"));
	}

	/** A shipper's posting: status 2 (发布中) with no carrier, else 3 with the vehicle as carrier. */
	private Map<String, Object> posting(String code, String name, String startOff, String arrive, String vehicle) {
		// id keeps only the code's digits, e.g. cg01 gives 01. A null vehicle yields status 2 with
		// an empty vehicleCode. Any non-null code marks the posting taken, even one that is not
		// the owner's.
		return rec("code", code, "id", code.replaceAll("\\D", ""), "name", name, "startOff", startOff, "arrive", arrive,
				"cargoTypeName", "重货", "cargoTypeCode", "1", "quantity", "30", "freight", "1200", "shipmentsName", "张发货",
				"shipmentsPhone", "13800000001", "shipmentsCode", SHIPPER, "userCode", SHIPPER,
				"status", vehicle == null ? "2" : "3", "vehicleCode", vehicle == null ? "" : vehicle);
	}

	private void put(Map<String, Object> posting) {
		backend.put("/cargoLarge", posting);
	}

	/** A posting whose carrier the shipper chose, with its order (as CargoRoutes' bargain makes it). */
	private void order(Map<String, Object> posting, String orderCode, String status, String statusStr, String time) {
		posting.put("orderCode", orderCode);
		posting.put("orderStatus", status);
		posting.put("orderStatusStr", statusStr);
		posting.put("orderTime", time);
		posting.put("price", "1100");
		posting.put("isComment", "false");
		put(posting);
	}

	/** A grab of the user's (CargoRoutes' receive keeps them so). */
	private void grab(String code, String cargo, String vehicle, String plate, String time) {
		// Every grab belongs to OWNER with a quote of 1100; goodsCode ties it to a posting, and
		// the tests expect a grab to show as lost when that posting's vehicleCode is another
		// vehicle.
		backend.put("/cargoLarge/receives", rec("code", code, "goodsCode", cargo, "vehicleCode", vehicle,
				"userCode", OWNER, "licenseNumber", plate, "freight", "1100", "createTime", time));
	}

	/**
	 * Linear search over the collection's current records; returns null when no code matches, and
	 * callers dereference the result directly.
	 */
	private Map<String, Object> record(String collection, String code) {
		for (Map<String, Object> r : backend.records(collection))
			if (code.equals(r.get("code")))
				return r;
		return null;
	}

	/**
	 * Data string of the newest intent that left the app, such as tel: followed by the dialled
	 * number.
	 */
	private String lastCall() {
		return leftApp.get(leftApp.size() - 1).getDataString();
	}

	// ------------------------------------------------------------ grab an order

	@Test
	public void grabbingWithOneOfMyVehiclesAndAQuoteShowsTheAnswerThenMyGrabbedOrders() {
		put(posting("cg01", "钢材", "山东省济南市", "北京市", null));
		Ui_ToRob toRob = launch(new Intent(app, Ui_ToRob.class).putExtra("orderCode", "cg01"));
		Spinner cars = (Spinner) view("torob_chosecar");
		// The spinner fills from the getCar request, keyed by the user's phone, and must list both
		// vehicles.
		assertTrue(waitFor(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 2));
		assertEquals("13800000002", lastRequest("/publishVehicleGoodsApi/getCar").param("userPhone"));

		click(view("torob_OK"));
		// With no quote entered the screen only toasts, and no receive request goes out.
		assertEquals("请输入运费!", lastToast());
		assertTrue(requests("/cargoLarge/client/cargoLarge/receive").isEmpty());

		// Index 1 is CAR2, the second vehicle seeded; the receive request uses the mixed-case
		// names VehicleCode and Quotation.
		cars.setSelection(1);
		((EditText) view("torob_getmoney")).setText("3000");
		click(view("torob_OK"));
		Call sent = waitForRequest("/cargoLarge/client/cargoLarge/receive");
		assertEquals("cg01", sent.param("code"));
		assertEquals(OWNER, sent.param("userCode"));
		assertEquals(CAR2, sent.param("VehicleCode"));
		assertEquals("3000", sent.param("Quotation"));
		assertTrue(waitFor(() -> top() instanceof Ui_Rob));
		// On success the grab screen finishes itself and the result screen is on top.
		assertTrue(toRob.isFinishing());
		assertEquals("抢单成功", text("orb_stof"));

		click(view("ord_checklist"));
		assertTrue(top() instanceof UiOrderManagerFragment);
		assertTrue(waitFor(() -> shownRows("xlv_grabsingle").size() == 1));
		View row = shownRows("xlv_grabsingle").get(0);
		assertEquals("钢材", text(row, R.id.order_item_cargoName));
		// The posting still has no carrier, so the new grab shows as 抢单中.
		assertEquals("抢单中", text(row, R.id.order_item_status));
	}

	@Test
	public void withNoVehicleToPickNothingIsSent() {
		backend.clear("/vehicle");
		put(posting("cg01", "钢材", "山东省济南市", "北京市", null));
		launch(new Intent(app, Ui_ToRob.class).putExtra("orderCode", "cg01"));
		waitForRequest("/publishVehicleGoodsApi/getCar");
		// Lets the empty getCar response settle so the spinner is empty when the button is tapped.
		runFor(300);
		((EditText) view("torob_getmoney")).setText("3000");
		click(view("torob_OK"));
		assertEquals("选择车辆!", lastToast());
		assertTrue(top() instanceof Ui_ToRob);
		assertTrue(requests("/cargoLarge/client/cargoLarge/receive").isEmpty());
	}

	// ------------------------------------------------------------ my orders

	/** 水泥 has arrived (waits for my review), 建材 was just accepted; another owner's order is not mine. */
	private void twoWaybills() {
		order(posting("cg31", "水泥", "天津市", "河北省唐山市", CAR1), "CL0031", "2", "已运抵", "2026-12-14 09:00:00");
		grab("g31", "cg31", CAR1, "京A12345", "2026-12-14 08:30:00");
		order(posting("cg22", "建材", "北京市", "河北省保定市", CAR2), "CL0022", "0", "已接单", "2026-12-17 09:00:00");
		grab("g22", "cg22", CAR2, "京B67890", "2026-12-17 08:30:00");
		// cg23 is carried by a vehicle that is not the owner's and has no grab, so the waybill
		// list should hold only the two others.
		order(posting("cg23", "农产品", "河北省石家庄市", "北京市", "someone-elses-car"), "CL0023", "2", "已运抵", "2026-12-12 10:00:00");
	}

	@Test
	public void myWaybillsListMyOrdersAndReviewingOneMarksItsRow() {
		twoWaybills();
		// the manifest entry (no "index"): my waybills
		launch(UiOrderManagerFragment.class);
		assertTrue(waitFor(() -> shownRows("xlv_defaultsort").size() == 2));
		Call asked = lastRequest("/myWayOrder");
		assertEquals(OWNER, asked.param("userCode"));
		// The first load asks page 1 for the owner.
		assertEquals("1", asked.param("pageNumber"));

		// Rows are expected newest first by order time, so 建材 comes before 水泥.
		View newest = shownRows("xlv_defaultsort").get(0);
		assertEquals("(建材)", text(newest, R.id.aci_cargotype_tv));
		assertEquals("已接单", text(newest, R.id.aci_orderstate_tv));
		// The accepted order (status 0) hides its review button, while the arrived one offers it.
		assertEquals(View.INVISIBLE, newest.findViewById(R.id.aci_evaluate_btn).getVisibility());
		View arrived = shownRows("xlv_defaultsort").get(1);
		assertEquals("天津市", text(arrived, R.id.startOff_tview));
		assertEquals("河北省唐山市", text(arrived, R.id.arrive_tview));
		assertEquals("张发货", text(arrived, R.id.aci_shipmentsname_tv));
		assertEquals("13800000001", text(arrived, R.id.aci_shipmentsphone_tv));
		assertEquals("已运抵", text(arrived, R.id.aci_orderstate_tv));
		assertEquals("2026-12-14 09:00:00", text(arrived, R.id.aci_time_tv));

		click(arrived.findViewById(R.id.aci_evaluate_btn));
		assertTrue(top() instanceof Ui_Evaluation);
		((EditText) view("comments_et")).setText("装卸及时");
		click(view("evaluation_btn"));
		Call review = waitForRequest("/comment/ownerComment");
		assertEquals("CL0031", review.param("orderCode"));
		assertEquals(OWNER, review.param("sendCode"));
		// The review names the order and goes from the owner to the posting's shipper code.
		assertEquals(SHIPPER, review.param("receiveCode"));
		assertTrue(waitFor(() -> top() instanceof UiOrderManagerFragment));
		assertTrue(waitFor(() -> shownRows("xlv_defaultsort").get(1).findViewById(R.id.aci_evaluate_btn)
				.getVisibility() == View.INVISIBLE));
		// the page's receiver marked the row; the list was not asked again
		assertEquals(1, requests("/myWayOrder").size());
	}

	@Test
	public void refreshingAsksTheFirstPageAgainAndLoadingMoreTheNextWithoutDoublingRows() {
		twoWaybills();
		launch(UiOrderManagerFragment.class);
		assertTrue(waitFor(() -> shownRows("xlv_defaultsort").size() == 2));

		// Pull-to-refresh asks page 1 again and must replace the rows rather than append them, so
		// the count stays 2.
		pull(view("xlv_defaultsort"));
		assertTrue(waitFor(() -> requests("/myWayOrder").size() == 2));
		// Extra time lets any late rows bind before they are counted.
		runFor(300);
		assertEquals("1", lastRequest("/myWayOrder").param("pageNumber"));
		assertEquals(2, shownRows("xlv_defaultsort").size());

		// The footer asks page 2; with nothing more stored, the count must stay at 2.
		click(view("xlv_defaultsort").findViewById(R.id.xlistview_footer_content));
		assertTrue(waitFor(() -> requests("/myWayOrder").size() == 3));
		runFor(300);
		assertEquals("2", lastRequest("/myWayOrder").param("pageNumber"));
		assertEquals(2, shownRows("xlv_defaultsort").size());
	}

	@Test
	public void anIndexOtherThanTheGrabbedOrAcceptedPageLoadsMyWaybills() {
		twoWaybills();
		// The tests use index 1 for the grabbed page; other values, such as 0, are expected to
		// show the waybills.
		launch(new Intent(app, UiOrderManagerFragment.class).putExtra("index", "0"));
		assertTrue(waitFor(() -> shownRows("xlv_defaultsort").size() == 2));
	}

	@Test
	public void aLostGrabIsDeletedAndAWaitingOneCancelledFromItsDetails() {
		// 办公家具 went to another vehicle (lost); 钢材 still waits for the shipper
		put(posting("cg03", "办公家具", "北京市", "上海市", "someone-elses-car"));
		// The lost grab is the newer one, so it is expected first.
		grab("g03", "cg03", CAR2, "京B67890", "2026-12-17 10:30:00");
		put(posting("cg01", "钢材", "山东省济南市", "北京市", null));
		grab("g01", "cg01", CAR1, "京A12345", "2026-12-15 11:20:00");
		launch(new Intent(app, UiOrderManagerFragment.class).putExtra("index", "1"));
		assertTrue(waitFor(() -> shownRows("xlv_grabsingle").size() == 2));
		View lost = shownRows("xlv_grabsingle").get(0);
		assertEquals("办公家具", text(lost, R.id.order_item_cargoName));
		assertEquals("抢单失败", text(lost, R.id.order_item_status));

		click(lost.findViewById(R.id.order_item_delete));
		click(viewWithText("确定"));
		assertEquals("g03", waitForRequest("/myGrabOrder/myGrabOrderDel").param("code"));
		assertTrue(waitFor(() -> "删除成功!".equals(lastToast())));
		// Only g01 is left in the grab store after the confirmed delete.
		assertEquals(1, backend.records("/cargoLarge/receives").size());

		View waiting = shownRows("xlv_grabsingle").get(1);
		assertEquals("抢单中", text(waiting, R.id.order_item_status));
		// Tapping the row body, not its buttons, opens the grab's details.
		click(waiting.findViewById(R.id.order_item_layout));
		assertTrue(top() instanceof UiMineGrabOrderDetails);
		assertTrue(waitFor(() -> "货物名称:钢材".equals(text("gg_cargoname"))));
		assertEquals("抢单中", text("way_stu_tv"));
		// Joins the posting's cargoTypeName and quantity with the unit.
		assertEquals("重货 30 吨", text("gg_cargoType"));
		// the details are asked once
		runFor(300);
		assertEquals(1, requests("/myGrabOrder/receiveInfo").size());

		click(view("gg_revocation_btn"));
		click(viewWithText("确定"));
		assertEquals("g01", waitForRequest("/myGrabOrder/myGrabOrderCancel").param("code"));
		assertTrue(waitFor(() -> "撤销成功!".equals(lastToast())));
		// Cancelling g01 removes the last grab, so the store is empty.
		assertTrue(backend.records("/cargoLarge/receives").isEmpty());
	}

	@Test
	public void aDeleteOrCancelConfirmedAfterTheRowsAreBoundAgainGoesToTheRowTapped() {
		put(posting("cg03", "办公家具", "北京市", "上海市", "someone-elses-car"));
		grab("g03", "cg03", CAR2, "京B67890", "2026-12-17 10:30:00");
		put(posting("cg01", "钢材", "山东省济南市", "北京市", null));
		grab("g01", "cg01", CAR1, "京A12345", "2026-12-15 11:20:00");
		put(posting("cg05", "木材", "河北省石家庄市", "北京市", null));
		grab("g05", "cg05", CAR1, "京A12345", "2026-12-14 09:00:00");
		launch(new Intent(app, UiOrderManagerFragment.class).putExtra("index", "1"));
		assertTrue(waitFor(() -> shownRows("xlv_grabsingle").size() == 3));
		// The ListView wraps the adapter for its header and footer, so the test unwraps it to
		// rebind the rows directly.
		BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) ((ListView) view("xlv_grabsingle")).getAdapter())
				.getWrappedAdapter();

		// the lost grab's delete, asked while the rows are bound again (as a scroll does)
		click(shownRows("xlv_grabsingle").get(0).findViewById(R.id.order_item_delete));
		rows.notifyDataSetChanged();
		idle();
		click(viewWithText("确定"));
		// The request must carry the code of the row first tapped, g03, even though the row views
		// were rebound before the confirm.
		assertEquals("g03", waitForRequest("/myGrabOrder/myGrabOrderDel").param("code"));

		// the same for a waiting grab's cancel
		click(shownRows("xlv_grabsingle").get(1).findViewById(R.id.order_item_send));
		rows.notifyDataSetChanged();
		idle();
		click(viewWithText("确定"));
		assertEquals("g01", waitForRequest("/myGrabOrder/myGrabOrderCancel").param("code"));
	}

	// ------------------------------------------------------------ a waybill

	@Test
	public void aWaybillOpenedFromMyWaybillsCallsTheShipperAndIsMarkedArrived() {
		// Order status 1 (运输中) is the state the arrive button moves on from.
		order(posting("cg02", "日用百货", "北京市", "天津市", CAR1), "CL0002", "1", "运输中", "2026-12-16 10:00:00");
		grab("g02", "cg02", CAR1, "京A12345", "2026-12-16 09:10:00");
		launch(UiOrderManagerFragment.class);
		assertTrue(waitFor(() -> shownRows("xlv_defaultsort").size() == 1));
		click(shownRows("xlv_defaultsort").get(0).findViewById(R.id.linearlayout));
		assertTrue(top() instanceof Ui_Mywaybill);
		// The row opens the waybill keyed by the order code, not the posting code.
		assertEquals("CL0002", top().getIntent().getStringExtra("orderCode"));
		assertTrue(waitFor(() -> "日用百货".equals(text("textView_goodsName"))));
		assertEquals("出发地:北京市", text("textView_startOff"));
		assertEquals("目的地:天津市", text("textView_arrive"));
		// The spaces inside these expected strings must match the screen's text exactly.
		assertEquals("重货 30   吨", text("textView_quantity"));
		assertEquals("车牌号：京A12345", text("textView_cargoTypeName"));
		assertEquals("联系人:张发货", text("textView_shipmentsNames"));
		assertEquals("运        费:1100   元 ", text("textView_price"));

		click(view("gg_phone_btn"));
		// The phone button dials the shipper's phone.
		assertEquals("tel:13800000001", lastCall());

		click(view("gg_message_btn")); // 确认运抵
		assertEquals("CL0002", waitForRequest("/myWayOrder/wayOrderArrived").param("code"));
		assertTrue(waitFor(() -> "运抵成功!".equals(lastToast())));
		// Arrival sends the order code, and the stored order moves to orderStatus 2.
		assertEquals("2", record("/cargoLarge", "cg02").get("orderStatus"));
		// once arrived it cannot arrive again
		click(view("gg_message_btn"));
		assertTrue(waitFor(() -> "运抵失败!".equals(lastToast())));
	}

	@Test
	public void myAcceptedOrderCallsItsDriverAndIsCancelledBackToTheHall() {
		order(posting("cg22", "建材", "北京市", "河北省保定市", CAR2), "CL0022", "0", "已接单", "2026-12-17 09:00:00");
		grab("g22", "cg22", CAR2, "京B67890", "2026-12-17 08:30:00");
		// This screen is keyed by the grab code, not the order code.
		launch(new Intent(app, Ui_wodejiedan.class).putExtra("code", "g22"));
		assertTrue(waitFor(() -> "货物名称：建材".equals(text("aci_cargoname_tv"))));
		assertEquals("北京市——河北省保定市", text("way_arrive_tv"));
		assertEquals("车牌号：京B67890", text("aci_carnumber_tv"));
		assertEquals("联系人：张发货", text("aci_contacts_tv"));
		click(view("xx_phone_btn"));
		// Here the call goes to CAR2's driver, not the shipper.
		assertEquals("tel:13900000001", lastCall());

		click(view("xx_revocation_btn"));
		click(viewWithText("确定"));
		assertEquals("g22", waitForRequest("/myGrabOrder/myGrabOrderCancel").param("code"));
		assertTrue(waitFor(() -> "撤销成功!".equals(lastToast())));
		Map<String, Object> cargo = record("/cargoLarge", "cg22");
		assertEquals("2", cargo.get("status"));
		// The cancel reverts the posting to status 2 and removes vehicleCode altogether rather
		// than blanking it, putting the cargo back in the hall.
		assertFalse(cargo.containsKey("vehicleCode"));
	}

	@Test
	public void aGrabbedOrdersWaybillShowsItsCarrierAndCancelsMyGrab() {
		order(posting("cg22", "建材", "北京市", "河北省保定市", CAR2), "CL0022", "0", "已接单", "2026-12-17 09:00:00");
		grab("g22", "cg22", CAR2, "京B67890", "2026-12-17 08:30:00");
		launch(new Intent(app, Ui_WaybillDetails.class).putExtra("code", "CL0022"));
		assertTrue(waitFor(() -> "货物名称：建材".equals(text("aci_cargoname_tv"))));
		// Opened by order code, so the details come from the orderInfo request.
		assertEquals("CL0022", lastRequest("/cargoOrder/orderInfo").param("orderCode"));
		assertEquals("车牌号：京B67890", text("aci_carnumber_tv"));
		click(view("mm_phone_btn"));
		assertEquals("tel:13900000001", lastCall());

		click(view("mm_revocation_btn"));
		click(viewWithText("确定"));
		// The cancel still targets the grab g22, although the screen was opened by order code.
		assertEquals("g22", waitForRequest("/myGrabOrder/myGrabOrderCancel").param("code"));
		assertTrue(waitFor(() -> "撤销成功!".equals(lastToast())));
	}

	// ------------------------------------------------------------ the other order screens

	@Test
	public void theLayoutOnlyOrderScreensShowTheirTitles() {
		// Screens are resolved by simple name; each check confirms the launched class and that its
		// title text is shown.
		String[][] screens = { { "UiMineGrabOrder", "我的抢单" }, { "UiWodeQiangDan", "我的抢单" },
				{ "UiWayBillManager", "运单管理" }, { "UiOrderManager", "订单管理" } };
		for (String[] s : screens) {
			launch(activityClass(s[0]));
			assertEquals(s[0], top().getClass().getSimpleName());
			assertTrue(viewWithText(s[1]).isShown());
		}
	}

	/**
	 * A FragmentActivity holding one of MainFragmentAdapter's pages, added in its onCreate as a
	 * holding screen would. (In MainFragmentAdapter's own pager, support-v4 r7 stops the order
	 * manager: its inner pager runs the activity's fragment manager while that manager is adding the
	 * page, "Recursive entry to executePendingTransactions".)
	 */
	private ActivityController<FragmentActivity> host(int position) {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).create();
		FragmentActivity host = c.get();
		FrameLayout content = new FrameLayout(host);
		// A generated id gives the page a container without any layout resource.
		content.setId(View.generateViewId());
		host.setContentView(content);
		host.getSupportFragmentManager().beginTransaction()
				.add(content.getId(), new MainFragmentAdapter(host.getSupportFragmentManager()).getItem(position)).commit();
		// Runs the add at once, while the activity is only created, so the page's views exist
		// before start, resume and visible drive its lifecycle; callers must tear the controller
		// down themselves.
		host.getSupportFragmentManager().executePendingTransactions();
		return c.start().resume().visible();
	}

	@Test
	public void mainFragmentAdaptersHomePageShowsTodaysNewCounts() {
		// The counts are for today, so createTime uses the current date. vg2's past date must be
		// left out, which leaves 1条 for vehicle offers.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		backend.put("/cargoLarge", rec("code", "cg09", "createTime", today + " 08:00:00"));
		backend.put("/vehicleGoodsApi", rec("code", "vg1", "createTime", today + " 07:00:00"));
		backend.put("/vehicleGoodsApi", rec("code", "vg2", "createTime", "2026-01-02 07:00:00"));
		// Position 0 is the home page.
		ActivityController<FragmentActivity> c = host(0);
		FragmentActivity a = c.get();
		try {
			// new cargo postings (the hall's and the publish tile), vehicle offers, logistics companies
			assertTrue(waitFor(() -> "1条".equals(((TextView) a.findViewById(R.id.aci_sourcehallnewadded_tv)).getText().toString())));
			assertEquals("1条", ((TextView) a.findViewById(R.id.aci_releasesourcenewadded_tv)).getText().toString());
			assertEquals("1条", ((TextView) a.findViewById(R.id.aci_carinfonewadded_tv)).getText().toString());
			// No logistics company records are seeded, so that count is 0条.
			assertEquals("0条", ((TextView) a.findViewById(R.id.aci_findlogisticsnewadded_tv)).getText().toString());
		} finally {
			// Tearing down in finally keeps a failed assertion from leaving the activity running.
			c.pause().stop().destroy();
		}
	}

	@Test
	public void mainFragmentAdaptersOrderManagerPageHoldsThreeWaybillPages() {
		// Position 1 is the order manager.
		ActivityController<FragmentActivity> c = host(1);
		FragmentActivity a = c.get();
		try {
			ViewPager orders = (ViewPager) a.findViewById(R.id.vp_ordermanagerId);
			// each DefaultSortFragment finds its list in the shared layout and asks for the waybills
			assertTrue(orders.findViewById(R.id.xlv_defaultsort) != null);
			// Matched by the full API path.
			assertTrue(waitFor(() -> !requests("/kt56-api/myWayOrder/page").isEmpty()));
			a.findViewById(R.id.aci_order_tv).performClick();
			// The order tab selects the third inner page, index 2.
			assertEquals(2, orders.getCurrentItem());
		} finally {
			c.pause().stop().destroy();
		}
	}
}
