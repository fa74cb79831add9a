/*
 * Drives the shipper's own-postings screens against the test backend, then asserts on the requests
 * sent, the records left in the backend, the toasts and the list rows. The @Before method logs in
 * as a shipper by setting BaseApp's static user fields, and it stores two vehicles. Each test then
 * seeds postings and grabs through the helpers, launches a screen and waits for rows before
 * clicking, because the lists fill asynchronously. Postings with status "2" show among the waiting
 * ones and "4" as revoked. Postings with a vehicleCode and order fields show among the car orders.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * My postings (the personal centre's 车货单): those waiting for a carrier (ViewMyGoodsResource →
 * UiWoDeHuoYuan, Ui_Grab_List) and those with a carrier (ViewCarOrder → UiHuoCheFaHuo, Ui_Evaluation).
 */
public class MyPostingsTest extends AppTestBase {
	/**
	 * The user code that every seeded posting carries as userCode, and that the waiting-postings
	 * request must send.
	 */
	private static final String ME = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	@Before
	public void logIn() {
		// BaseApp's user fields are static, so they are set again before each test launches
		// anything.
		BaseApp.UserId = ME;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		BaseApp.UserType = "1";
		// v1 has a driver, whose phone the order details' call button dials. v2 has no driver, and
		// it is the vehicle picked in the first test.
		vehicle("v1", "京A12345", "李车主", "13800000002", "王师傅", "13900000001");
		vehicle("v2", "鲁A13579", "孙师傅", "13900000006", "", "");
	}

	private void vehicle(String code, String plate, String master, String masterPhone, String driver, String driverPhone) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", code);
		v.put("licenseNumber", plate);
		v.put("masterName", master);
		v.put("masterPhone", masterPhone);
		v.put("driverName", driver);
		v.put("driverPhone", driverPhone);
		// The order details read the driver's name and the owner's phone from these /vehicle
		// records.
		backend.put("/vehicle", v);
	}

	/** One of my postings; the pairs after the status are more fields (a carrier, an order). */
	private void posting(String id, String name, String status, String... more) {
		// The code is "cg" plus the id, so posting("1", ...) is stored as cg1, which grabs and
		// extras refer to. Revocation is sent by the id and deletion by the code.
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", "cg" + id);
		c.put("id", id);
		c.put("userCode", ME);
		c.put("startOff", "山东省济南市");
		c.put("arrive", "北京市");
		c.put("name", name);
		c.put("address", "济南市经十路100号");
		c.put("shipmentsName", "张发货");
		c.put("shipmentsPhone", "13800000001");
		c.put("freight", "3500");
		c.put("status", status);
		c.put("createTime", "2026-12-14 09:30:00");
		// Reads the extras two at a time, and a single extra left at the end is dropped. With
		// three extras, i + 1 < 3 holds only for i = 0, so one field is added.
		for (int i = 0; i + 1 < more.length; i += 2)
			c.put(more[i], more[i + 1]);
		backend.put("/cargoLarge", c);
	}

	private void grab(String code, String cargo, String vehicle, String plate, String freight) {
		// A carrier's offer on the cargo named by goodsCode. Its freight is what the bargain
		// request sends as the price when this grab is chosen.
		Map<String, Object> g = new LinkedHashMap<String, Object>();
		g.put("code", code);
		g.put("goodsCode", cargo);
		g.put("vehicleCode", vehicle);
		g.put("licenseNumber", plate);
		g.put("typeName", "厢式车");
		g.put("length", "9.6");
		g.put("credit", "4");
		g.put("freight", freight);
		g.put("masterPhone", "13800000002");
		backend.put("/cargoLarge/receives", g);
	}

	private Map<String, Object> stored(String code) {
		// Returns null when no record has that code.
		return backend.records("/cargoLarge").stream().filter(c -> code.equals(c.get("code"))).findFirst().orElse(null);
	}

	/** Rows of a list (it has a header and a footer). */
	private int rows(String list) {
		ListView lv = (ListView) view(list);
		// A list with no adapter yet counts as empty, so waitFor keeps polling until data arrives
		// instead of throwing.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The row view of a list's item, as the list shows it. */
	private View row(String list, int i) {
		ListView lv = (ListView) view(list);
		// Builds the row through the adapter, offset past the header views. Rows that are not laid
		// out on screen can therefore be checked too.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	private boolean shows(String text) {
		try {
			// An IllegalArgumentException from viewWithText counts as the text not being shown, so
			// this check can be polled by waitFor.
			return viewWithText(text) != null;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	/** The car orders page of 车货单, opened from its manifest entry. */
	private void openCarOrders(int rows) {
		launch(UiShipperOrderManagerFragment.class);
		click(view("aci_carorders_tv"));
		// Waits for exactly the given count of rows, not for at least that many.
		assertTrue(waitFor(() -> rows("aci_carorder_lv") == rows));
	}

	@Test
	public void pickingACarrierReloadsTheWaitingPostingsAndMovesThePostingToTheCarOrders() {
		// Both postings are waiting. Grabs g1 and g2 are offers on cg1 only, so the first row's
		// grab list has two rows.
		posting("1", "钢材", "2");
		posting("2", "纸箱", "2");
		grab("g1", "cg1", "v1", "京A12345", "3300");
		grab("g2", "cg1", "v2", "鲁A13579", "3400");
		launch(PersonalCenterActivity.class);
		click(view("ll_vehicleOrder"));
		assertTrue(waitFor(() -> rows("aci_mygoodssource_lv") == 2));
		assertEquals(ME, lastRequest("/cargoLarge/searchByWait").param("userCode"));

		click(row("aci_mygoodssource_lv", 0).findViewById(R.id.check_btn));
		click(viewWithText("确定"));
		assertTrue(top() instanceof Ui_Grab_List);
		assertTrue(waitFor(() -> rows("xlv_minefocus") == 2));
		assertEquals("鲁A13579", text(row("xlv_minefocus", 1), R.id.licenseno_tview));
		// Row 1 is g2, so the bargain must carry receiveCode g2 and its freight, 3400, as the
		// price.
		click(row("xlv_minefocus", 1).findViewById(R.id.cheack_btn));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> top() instanceof UiShipperOrderManagerFragment));
		Call sent = lastRequest("/cargoLarge/bargain");
		assertEquals("cg1", sent.param("goodsCode"));
		assertEquals("g2", sent.param("receiveCode"));
		assertEquals("3400", sent.param("price"));
		assertEquals("选定成功", lastToast());
		// the "updateView" broadcast reloads the waiting postings
		assertTrue(waitFor(() -> rows("aci_mygoodssource_lv") == 1));
		assertEquals("纸箱", text(row("aci_mygoodssource_lv", 0), R.id.aci_cargotype_tv));
		// The backend now gives cg1 the chosen grab's vehicle, and cg1 then appears as the one car
		// order.
		assertEquals("v2", stored("cg1").get("vehicleCode"));

		click(view("aci_carorders_tv"));
		assertTrue(waitFor(() -> rows("aci_carorder_lv") == 1));
		View order = row("aci_carorder_lv", 0);
		assertEquals("鲁A13579", text(order, R.id.aci_carorder_licensenumber_tv));
		assertEquals("已接单", text(order, R.id.aci_carorder_orderstate_tv));
	}

	@Test
	public void aPostingThatFoundItsCarrierCannotBePickedAgain() {
		// Status "3" with v1 already set: the bargain for g2 must be refused, and the stored
		// vehicle stays v1.
		posting("1", "钢材", "3", "vehicleCode", "v1");
		grab("g2", "cg1", "v2", "鲁A13579", "3400");
		Intent i = new Intent(app, Ui_Grab_List.class);
		// The cargo code reaches the grab list as the codeString extra.
		i.putExtra("codeString", "cg1");
		launch(i);
		assertTrue(waitFor(() -> rows("xlv_minefocus") == 1));
		click(row("xlv_minefocus", 0).findViewById(R.id.cheack_btn));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "选定失败".equals(lastToast())));
		assertTrue(top() instanceof Ui_Grab_List);
		assertEquals("v1", stored("cg1").get("vehicleCode"));
	}

	@Test
	public void theGrabListWithoutACargoCodeShowsNoProgress() {
		launch(Ui_Grab_List.class);
		// Gives the screen time to act. No dialog and no search request mean nothing is fetched
		// without codeString.
		runFor(300);
		assertNull(openDialog());
		assertTrue(requests("/cargoLarge/searchReceivesByCargoCode").isEmpty());
	}

	@Test
	public void revokingAWaitingPostingOffersToRepublishItAndRepublishingToRevokeIt() {
		posting("1", "钢材", "2");
		launch(UiShipperOrderManagerFragment.class);
		assertTrue(waitFor(() -> rows("aci_mygoodssource_lv") == 1));
		click(row("aci_mygoodssource_lv", 0).findViewById(R.id.linearlayout));
		assertTrue(top() instanceof UiWoDeHuoYuan);
		assertTrue(waitFor(() -> "货物名称：钢材".equals(text("textView_name"))));
		assertEquals("撤销", text("aci_revocation_btn"));

		click(view("aci_revocation_btn"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "重新发布".equals(text("aci_revocation_btn"))));
		assertEquals("撤销成功", lastToast());
		// Revocation turns status "2" into "4", and republishing turns it back to "2".
		assertEquals("1", lastRequest("/cargoLarge/revocation").param("id"));
		assertEquals("4", stored("cg1").get("status"));

		click(view("aci_revocation_btn"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "发布成功".equals(lastToast())));
		assertEquals("撤销", text("aci_revocation_btn"));
		assertEquals("2", stored("cg1").get("status"));
	}

	@Test
	public void aRevokedRowOpensWithRepublishAndTheRowsAfterItWithRevoke() {
		posting("1", "陶瓷", "4");
		posting("2", "纸箱", "2");
		launch(UiShipperOrderManagerFragment.class);
		assertTrue(waitFor(() -> rows("aci_mygoodssource_lv") == 2));
		// The first row has status "4" and shows as revoked. The detail screen gets its button
		// label as the textstring extra, chosen per row.
		assertEquals("已撤销", text(row("aci_mygoodssource_lv", 0), R.id.aci_grabtype_tv));
		click(row("aci_mygoodssource_lv", 0).findViewById(R.id.linearlayout));
		assertEquals("重新发布", top().getIntent().getStringExtra("textstring"));
		assertTrue(waitFor(() -> "货物名称：陶瓷".equals(text("textView_name"))));
		back();
		// Row 1 is opened through linearlayout2 instead of linearlayout, and it still reaches the
		// detail screen.
		click(row("aci_mygoodssource_lv", 1).findViewById(R.id.linearlayout2));
		assertEquals("撤销", top().getIntent().getStringExtra("textstring"));
		assertEquals("撤销", text("aci_revocation_btn"));
	}

	@Test
	public void deletingAPostingRemovesItAndItsGrabs() {
		posting("1", "纸箱", "2");
		grab("g1", "cg1", "v1", "京A12345", "3300");
		// as MyGoodsResourceAdapter opens it
		Intent i = new Intent(app, UiWoDeHuoYuan.class);
		// Deleting by code "cg1" must remove the posting and also its grab g1.
		i.putExtra("code", "cg1");
		i.putExtra("status", "2");
		i.putExtra("idstring", "1");
		i.putExtra("textstring", "撤销");
		launch(i);
		click(view("aci_delete_btn"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "删除成功".equals(lastToast())));
		assertEquals("cg1", lastRequest("/cargoLarge/remove").param("code"));
		assertTrue(backend.records("/cargoLarge").isEmpty());
		assertTrue(backend.records("/cargoLarge/receives").isEmpty());
	}

	@Test
	public void anOrderNotUnderWayShowsItsPeopleAndIsRevokedThenOfferedForRepublishing() {
		// orderStatus "0" is an order not yet under way, so its revoke button stays visible.
		// Revoking it clears vehicleCode, sets status "4" and then offers republishing through
		// UiReleaseCargoSource.
		posting("1", "建材", "3", "vehicleCode", "v1", "price", "1400", "orderCode", "CL1", "orderStatus", "0",
				"orderStatusStr", "已接单", "orderTime", "2026-12-17 09:00:00", "isComment", "false");
		openCarOrders(1);
		click(row("aci_carorder_lv", 0).findViewById(R.id.linearlayout));
		assertTrue(top() instanceof UiHuoCheFaHuo);
		assertTrue(waitFor(() -> "司机姓名：王师傅".equals(text("textView_driver_name"))));
		assertEquals("CL1", lastRequest("/cargoOrder/orderInfo").param("orderCode"));
		assertEquals("车主电话：13800000002", text("textView_master_phone"));
		assertEquals("期望运费：1400", text("textView_price"));
		click(view("btn_call"));
		// The call button dials v1's driver phone. The started intent is the last one recorded in
		// leftApp.
		assertEquals("tel:13900000001", leftApp.get(leftApp.size() - 1).getDataString());

		assertEquals(View.VISIBLE, view("aci_carorder_delivery_btn").getVisibility());
		click(view("aci_carorder_delivery_btn"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> shows("是否要重新发布")));
		click(viewWithText("确定"));
		assertTrue(top() instanceof UiReleaseCargoSource);
		assertEquals("4", stored("cg1").get("status"));
		assertFalse(stored("cg1").containsKey("vehicleCode"));
	}

	@Test
	public void anOrderUnderWayCannotBeRevoked() {
		posting("1", "日用百货", "3", "vehicleCode", "v1", "orderCode", "CL1", "orderStatus", "1",
				"orderStatusStr", "运输中", "orderTime", "2026-12-16 10:00:00", "isComment", "false");
		openCarOrders(1);
		click(row("aci_carorder_lv", 0).findViewById(R.id.linearlayout));
		assertTrue(waitFor(() -> "司机姓名：王师傅".equals(text("textView_driver_name"))));
		// With orderStatus "1", the details screen hides the revoke button. The row's own button
		// only gets a refusal toast, and status stays "3".
		assertEquals(View.GONE, view("aci_carorder_delivery_btn").getVisibility());
		back();
		// the row's own 撤销
		click(row("aci_carorder_lv", 0).findViewById(R.id.aci_carorder_delivery_btn));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "当前状态无法撤销".equals(lastToast())));
		assertEquals("3", stored("cg1").get("status"));
	}

	@Test
	public void reviewingADeliveredOrderHidesItsReviewButton() {
		posting("1", "农产品", "3", "vehicleCode", "v1", "orderCode", "CL2", "orderStatus", "2",
				"orderStatusStr", "已送达", "orderTime", "2026-12-12 10:00:00", "isComment", "false");
		// the grab the shipper chose: its user is the carrier
		backend.put("/cargoLarge/receives", rec("code", "g1", "goodsCode", "cg1", "vehicleCode", "v1", "userCode", "carrier-1"));
		// The review must name the carrier by the chosen grab's userCode, not by the grab code g1.
		openCarOrders(1);
		Button review = (Button) row("aci_carorder_lv", 0).findViewById(R.id.aci_evaluate_btn);
		assertEquals(View.VISIBLE, review.getVisibility());
		click(review);
		assertTrue(top() instanceof Ui_Evaluation);
		((EditText) view("comments_et")).setText("准时送达");
		click(view("evaluation_btn"));
		assertTrue(waitFor(() -> top() instanceof UiShipperOrderManagerFragment));
		assertEquals("CL2", lastRequest("/comment/shipmentComment").param("orderCode"));
		assertEquals("carrier-1", lastRequest("/comment/shipmentComment").param("receiveCode"));
		assertEquals("评论成功", lastToast());
		// After the review the row's button is INVISIBLE rather than GONE, so it still takes up
		// its space in the row.
		assertEquals(View.INVISIBLE, row("aci_carorder_lv", 0).findViewById(R.id.aci_evaluate_btn).getVisibility());
	}

	@Test
	public void leavingTheCarriedOrdersTabUnmarksItAndMarksOnlyTheTabChosen() {
		launch(UiShipperOrderManagerFragment.class);
		click(view("aci_logisticsorders_tv"));
		// Choosing the logistics tab hides the marker under the own-goods tab. Switching to car
		// orders turns the logistics tab's text back to black.
		assertEquals(View.INVISIBLE, view("aci_minegoods_tv_view").getVisibility());
		click(view("aci_carorders_tv"));
		assertEquals(Color.BLACK, ((TextView) view("aci_logisticsorders_tv")).getCurrentTextColor());
	}

	@Test
	public void closingTheOrderScreenUnregistersItsUpdateReceiver() {
		launch(UiShipperOrderManagerFragment.class);
		// The "updateView" receiver, which reloads the waiting postings in the first test, exists
		// only while the screen is open. The back button must unregister it.
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("updateView")));
		click(view("id_btn_back"));
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("updateView")));
	}
}
