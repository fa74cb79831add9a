/*
 * Checks the order pages reached by a vehicle owner and by a shipper: grabbed orders, accepted
 * orders, waybills in transit and orders sent to the user. It checks their rows, their buttons and
 * the requests behind them. Each test logs in by setting the static BaseApp fields, seeds records
 * in which only some belong to that user, and launches a page. The expected row counts therefore
 * check the filtering. Each grab pairs a posted cargo record with a receive record that points
 * back to it through goodsCode.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.fragment.UiOrderManagerFragment;


import org.junit.Test;

import stubs.server.Call;

/**
 * The order pages: my grabbed and accepted orders (a vehicle owner), waybills in transit and the orders
 * sent to me (a shipper).
 */
public class OrderPagesTest extends AppTestBase {
	/**
	 * User code of the vehicle owner.
	 */
	static final String OWNER = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
	/**
	 * User code of the shipper, logged in by the waybill tests.
	 */
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	/**
	 * The single vehicle used by every grab, and the vehicleCode a chosen cargo carries.
	 */
	static final String VEHICLE = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	/**
	 * A posted cargo and the user's grab of it with their vehicle (as CargoRoutes keeps them); a
	 * cargo the shipper gave to that vehicle has it as vehicleCode.
	 */
	private void grab(String grabCode, String user, boolean chosen, String cargoName, String startOff) {
		// Links the two records. For example, grab g1 points to cargo "cargo-g1".
		String cargo = "cargo-" + grabCode;
		// A chosen grab's cargo gets status "3" and the vehicle's code; an unchosen one gets
		// status "2" and an empty vehicleCode.
		backend.put("/cargoLarge", rec("code", cargo, "name", cargoName, "startOff", startOff, "arrive", "北京市",
				"shipmentsName", "张发货", "shipmentsPhone", "13800000001", "quantity", "12", "cargoTypeName", "重货",
				"status", chosen ? "3" : "2", "vehicleCode", chosen ? VEHICLE : ""));
		// The receive record's userCode decides whose grab it is.
		backend.put("/cargoLarge/receives", rec("code", grabCode, "goodsCode", cargo, "userCode", user,
				"vehicleCode", VEHICLE, "licenseNumber", "京A12345", "freight", "3500",
				"createTime", "2024-01-15 10:00:00"));
	}

	private void logIn(String code, String phone) {
		// Sets the static user fields that the screens read, so call this before launching.
		BaseApp.UserId = code;
		BaseApp.UserPhone = phone;
	}

	@Test
	public void myGrabbedOrdersListMyGrabsAndARowOpensItsDetails() {
		logIn(OWNER, "13800000002");
		grab("g1", OWNER, false, "钢材", "山东省济南市");
		// A grab by another user, which must not appear on the owner's page.
		grab("g2", "someone-else", false, "木材", "河北省石家庄市");
		// Ui_Rob's "check my orders" opens the grabbed page
		launch(new Intent(app, UiOrderManagerFragment.class).putExtra("index", "1"));
		// Only the owner's grab g1 is listed.
		assertTrue(waitFor(() -> shownRows("xlv_grabsingle").size() == 1));

		Call sent = lastRequest("/myGrabOrder/myGrabOrderList");
		assertEquals(OWNER, sent.param("userCode"));
		// The first load asks for page 1.
		assertEquals("1", sent.param("pageNumber"));
		View row = shownRows("xlv_grabsingle").get(0);
		assertEquals("山东省济南市", text(row, R.id.order_item_startOff));
		assertEquals("北京市", text(row, R.id.order_item_arriver));
		assertEquals("钢材", text(row, R.id.order_item_cargoName));
		assertEquals("张发货", text(row, R.id.order_item_name));
		// A status "2" cargo shows the grabbing-in-progress label.
		assertEquals("抢单中", text(row, R.id.order_item_status));

		// a grab still waiting for the shipper cannot be deleted
		click(row.findViewById(R.id.order_item_delete));
		// The refusal is only a toast; no delete request is sent.
		assertEquals("亲，当前状态不能删除！", lastToast());
		assertTrue(requests("/myGrabOrder/myGrabOrderDel").isEmpty());

		// Opening the row passes the grab's code, and the details screen then loads the cargo name
		// and the plate.
		click(row.findViewById(R.id.order_item_layout));
		assertTrue(top() instanceof UiMineGrabOrderDetails);
		assertEquals("g1", top().getIntent().getStringExtra("code"));
		assertTrue(waitFor(() -> "货物名称:钢材".equals(((TextView) view("gg_cargoname")).getText().toString())));
		assertEquals("车牌号:京A12345", ((TextView) view("gg_carnumber")).getText().toString());
	}

	@Test
	public void myAcceptedOrdersListOnlyTheGrabsTheShipperChose() {
		logIn(OWNER, "13800000002");
		grab("g1", OWNER, false, "钢材", "山东省济南市");
		// Only g2 was chosen by the shipper, so it is the only accepted row.
		grab("g2", OWNER, true, "木材", "河北省石家庄市");
		// the push receiver's "我发布的大货" opens the accepted page
		launch(new Intent(app, UiOrderManagerFragment.class).putExtra("index", "2"));
		assertTrue(waitFor(() -> shownRows("xlv_pickuporder").size() == 1));

		assertEquals(OWNER, lastRequest("/myGrabOrder/myReceiveOrderList").param("userCode"));
		View row = shownRows("xlv_pickuporder").get(0);
		assertEquals("木材", text(row, R.id.order_item_cargoName));
		assertEquals("河北省石家庄市", text(row, R.id.order_item_startOff));
		// A status "3" cargo shows the accepted label.
		assertEquals("已接单", text(row, R.id.order_item_status));
	}

	@Test
	public void waybillsInTransitAreTheFirstPageOfMyOrders() {
		logIn(SHIPPER, "13800000001");
		// w1 belongs to the logged-in shipper by shipmentsphone.
		backend.put("/bori/shipment/um/order", rec("code", "w1", "orderCode", "YD0001", "shipmentsphone",
				"13800000001", "shipmentsname", "张发货", "cargoName", "服装", "cargoNumber", 3, "consigneeName", "王收货",
				"consigneePhone", "13900000009", "consigneeSites", "朝阳物流网点", "consigneeArea", "北京市朝阳区",
				"shipmentArea", "山东省济南市", "shipmentSites", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44",
				"shipmentsSitesPhone", "0531-88888888", "createTime", "2024-01-15 09:00:00", "status", "3",
				"statusStr", "在途", "isComment", false));
		// w2 has another shipper's phone, so it is left out of the page.
		backend.put("/bori/shipment/um/order", rec("code", "w2", "orderCode", "YD0002", "shipmentsphone",
				"13700000000", "cargoName", "家具", "createTime", "2024-01-15 09:00:00", "status", "3"));
		// Launching with no PageCount extra opens the in-transit page.
		launch(UiLogistics_Order.class);
		assertTrue(waitFor(() -> shownRows("xlv_transorder").size() == 1));

		// The in-transit list is filtered by the logged-in user's phone.
		assertEquals("13800000001", lastRequest("/bori/shipment/um/order/transitList").param("shipmentsphone"));
		View row = shownRows("xlv_transorder").get(0);
		assertEquals("在途", text(row, R.id.aci_orderstate_tves));
		assertEquals("服装", text(row, R.id.aci_cargotype_tv));
		assertEquals("3件", text(row, R.id.tv_cargo_count));
		// The row shows the consignee under a prefix, and the site phone in the driver phone
		// field.
		assertEquals("收货人:王收货", text(row, R.id.startOff_tview));
		assertEquals("0531-88888888", text(row, R.id.aci_driverphone_tv));
	}

	@Test
	public void reviewingADeliveredWaybillMarksItsRowReviewed() {
		logIn(SHIPPER, "13800000001");
		// Status "8" with isComment false makes the row offer a review.
		backend.put("/bori/shipment/um/order", rec("code", "w2", "orderCode", "YD0002", "shipmentsphone",
				"13800000001", "cargoName", "家电", "cargoNumber", 2, "consigneeName", "赵收货", "consigneeSites",
				"天津和平站", "shipmentArea", "北京市朝阳区", "shipmentSites", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44",
				"shipmentsSitesPhone", "0531-88888888", "createTime", "2024-01-15 09:00:00", "status", "8",
				"statusStr", "已放货", "isComment", false));
		launch(UiLogistics_Order.class);
		assertTrue(waitFor(() -> shownRows("xlv_transorder").size() == 1));
		View evaluate = shownRows("xlv_transorder").get(0).findViewById(R.id.aci_evluate_btn);
		assertEquals("评价", ((TextView) evaluate).getText().toString());

		click(evaluate);
		assertTrue(top() instanceof Ui_Evaluation);
		((EditText) view("comments_et")).setText("准时送达");
		click(view("evaluation_btn"));
		// Waybill reviews go to the site comment endpoint, not the shipment comment endpoint that
		// delivery orders use.
		Call sent = waitForRequest("/comment/siteComment");
		assertEquals("w2", sent.param("orderCode"));
		// receiveCode is the waybill's shipmentSites code.
		assertEquals("d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44", sent.param("receiveCode"));
		assertEquals("准时送达", sent.param("content"));
		assertTrue(waitFor(() -> top() instanceof UiLogistics_Order));
		assertTrue(waitFor(() -> "已评价".equals(((TextView) shownRows("xlv_transorder").get(0)
				.findViewById(R.id.aci_evluate_btn)).getText().toString())));
		// the page's receiver marked the row; the list was not loaded again
		assertEquals(1, requests("/bori/shipment/um/order/transitList").size());
	}

	@Test
	public void fromThePersonalCentreMyOrdersSecondPageListsWhatIsSentToMe() {
		logIn(SHIPPER, "13800000001");
		// r1 is sent to the logged-in user, matched by userPhone.
		backend.put("/bori/shipment/um/order", rec("code", "r1", "orderCode", "YD0101", "userPhone", "13800000001",
				"consigneeName", "刘发货", "consigneePhone", "13900000007", "cargoName", "水果", "cargoNumber", 8,
				"status", "3", "statusStr", "在途", "createTime", "2024-01-14 07:45:00"));
		// r2 goes to another phone and must not be listed.
		backend.put("/bori/shipment/um/order", rec("code", "r2", "orderCode", "YD0102", "userPhone", "13700000000",
				"cargoName", "家具", "cargoNumber", 1, "status", "3", "statusStr", "在途"));
		launch(PersonalCenterActivity.class);
		click(view("ll_logisticsOrder"));
		assertTrue(top() instanceof UiLogistics_Order);
		// Waits for the first page's own load before switching tabs.
		waitForRequest("/bori/shipment/um/order/transitList");

		click(view("aci_carorders_tv")); // 我收的货
		assertTrue(waitFor(() -> shownRows("aci_carorder_lv").size() == 1));
		// The second tab loads its list by the user's phone.
		assertEquals("13800000001", lastRequest("/myReceiveCargoLittleList").param("userPhone"));
		View row = shownRows("aci_carorder_lv").get(0);
		// The row shows the record's consigneeName under the sender prefix.
		assertEquals("发货人:刘发货", text(row, R.id.startOff_tview));
		assertEquals("水果", text(row, R.id.aci_carorder_cargotype_tv));
		assertEquals("8件", text(row, R.id.tv_cargo_count));
		assertEquals("在途", text(row, R.id.aci_carorder_orderstate_tv));
		click(row.findViewById(R.id.aci_carorder_complain_btn)); // 跟踪
		assertTrue(top() instanceof TrackDetail);
		// The tracking button opens the tracker with the order's orderCode, not its record code.
		assertEquals("YD0101", top().getIntent().getStringExtra("orderCode"));
	}
}
