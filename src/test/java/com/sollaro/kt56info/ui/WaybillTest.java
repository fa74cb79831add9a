/*
 * Tests that drive the order list, the waybill detail, the complaint screen and WayBillDetail
 * against a recorded backend. logIn sets BaseApp's static user fields before each test. waybill()
 * seeds one order record under ORDERS, and waybillRow() opens the list and waits for its single
 * row. Each test seeds the backend before launching the screen that reads it. It then checks what
 * is shown, the params of the requests sent and how the backend's records change.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** A waybill of my orders' first page: its detail (release, void, delete), the complaint, WayBillDetail. */
public class WaybillTest extends AppTestBase {
	/**
	 * SHIPPER is the logged-in user id and comes back as the complaint's userCode; SITE is the
	 * waybill's shipmentSites and comes back as its accusedCode.
	 */
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	static final String SITE = "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44";
	/**
	 * The backend path holding the waybill record; release, void and delete are checked by reading
	 * its records back.
	 */
	static final String ORDERS = "/bori/shipment/um/order";

	/**
	 * Runs before every test, so each starts with the same user in BaseApp's static fields.
	 */
	@Before
	public void logIn() {
		BaseApp.UserId = SHIPPER;
		BaseApp.UserPhone = "13800000001";
	}

	/** One of my waybills that has arrived at its site (status 4), with every key the screens read. */
	private void waybill() {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// Alternating key and value; values mix String, Integer and Boolean, hence Object[].
		Object[] kv = { "code", "w3", "id", "103", "orderCode", "YD0003", "shortOrderCode", "0003", "shipmentsname",
				"张发货", "shipmentsphone", "13800000001", "shipmentArea", "北京市朝阳区", "shipmentSites", SITE,
				"shipmentsSitesPhone", "010-65550003", "consigneeName", "孙收货", "consigneePhone", "13900000006",
				"consigneeArea", "河北省石家庄市", "consigneeSites", "石家庄长安站", "consigneeSitesArea", "河北省石家庄市长安区",
				"cargoName", "图书", "cargoNumber", 6, "price", "150", "backPrice", "5", "collectiondelivery", "500",
				"paymentStr", "现付", "deliveryTypeStr", "自提", "difficultThingStatus", 0, "insuredFee", "3",
				"insuredSum", "3000", "status", "4", "statusStr", "运抵", "isComment", false, "createTime",
				"2026-12-18 10:20:00" };
		// Steps by two, so kv[i] is a key and kv[i + 1] its value: i = 0 puts "code" to "w3", i =
		// 2 puts "id" to "103".
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		backend.put(ORDERS, m);
	}

	/**
	 * Each call adds one complaint type record; the spinner lists them in the order they were put.
	 */
	private void complaintType(String name, String code) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("name", name);
		m.put("code", code);
		backend.put("/paramConfig/locComplaintType", m);
	}

	/** My orders' first page with its one waybill row. */
	private View waybillRow() {
		launch(UiLogistics_Order.class);
		ListView lv = (ListView) view("xlv_transorder");
		// Filled inside the waitFor lambda, which can change the list's contents though not the
		// variable.
		List<View> rows = new ArrayList<View>();
		// Each poll rebuilds rows from scratch, so a row is never counted twice; children without
		// R.id.linearlayout are skipped.
		assertTrue(waitFor(() -> {
			rows.clear();
			for (int i = 0; i < lv.getChildCount(); i++)
				if (lv.getChildAt(i).findViewById(R.id.linearlayout) != null)
					rows.add(lv.getChildAt(i));
			return rows.size() == 1;
		}));
		return rows.get(0);
	}

	@Test
	public void aWaybillIsReleasedVoidedAndDeletedFromItsDetail() {
		waybill();
		click(waybillRow().findViewById(R.id.linearlayout));
		assertTrue(top() instanceof UiWuLiuFaHuoDetail);
		// Waiting on the order code shows the info request has been answered; that request must
		// carry the waybill's code, w3.
		assertTrue(waitFor(() -> "运单号：YD0003".equals(text("textView_orderCode"))));
		assertEquals("w3", lastRequest("/bori/shipment/um/order/info").param("code"));
		assertEquals("运抵", text("textView_status"));
		assertEquals("孙收货", text("textView_consigneeName"));
		// cargoNumber 6 is shown with the suffix 件.
		assertEquals("6件", text("textView_verifyNumber"));

		// Release must send the code to takeGoods and turn the record's statusStr to 已放货.
		click(view("aci_fanghuo_btn")); // 放货
		assertTrue(waitFor(() -> "放货成功".equals(lastToast())));
		assertEquals("w3", lastRequest("/cargoLittle/takeGoods").param("code"));
		assertEquals("已放货", backend.records(ORDERS).get(0).get("statusStr"));

		// Voiding continues on the same detail from the released state.
		click(view("aci_zuofei_btn")); // 作废
		assertTrue(waitFor(() -> "作废成功".equals(lastToast())));
		assertEquals("已作废", backend.records(ORDERS).get(0).get("statusStr"));

		// Deleting sends the id, 103, rather than the code, and the record must be gone
		// afterwards.
		click(view("aci_delete_btn"));
		assertTrue(waitFor(() -> "删除成功".equals(lastToast())));
		assertEquals("103", lastRequest("/cargoLittle/removeById").param("id"));
		assertTrue(backend.records(ORDERS).isEmpty());
	}

	@Test
	public void aComplaintFromTheWaybillNamesItsOrderAndItsSite() {
		waybill();
		// Two types are put in order, so spinner index 1 below picks LOC03.
		complaintType("服务态度差", "LOC01");
		complaintType("延误送达", "LOC03");
		// the status area of the row opens the detail too
		click(waybillRow().findViewById(R.id.linearlayout2));
		assertTrue(waitFor(() -> "运单号：YD0003".equals(text("textView_orderCode"))));
		click(view("aci_complaint_btn"));
		assertTrue(waitFor(() -> top() instanceof UiTousu));
		Spinner types = (Spinner) view("tousuType");
		// The types load after the screen opens; selecting before both arrive would pick nothing.
		assertTrue(waitFor(() -> types.getCount() == 2));
		types.setSelection(1);
		((EditText) view("tousuText")).setText("到站三天未通知提货");
		click(view("tousu_OK"));

		Call sent = waitForRequest("/api/complaint/complaint");
		assertEquals(SHIPPER, sent.param("userCode"));
		assertEquals("w3", sent.param("orderCode"));
		assertEquals(SITE, sent.param("accusedCode"));
		assertEquals("LOC03", sent.param("type"));
		assertEquals("到站三天未通知提货", sent.param("complainReason"));
		assertTrue(waitFor(() -> "投诉成功!".equals(lastToast())));
		// After a successful complaint the complaint screen closes, leaving the detail on top.
		assertTrue(top() instanceof UiWuLiuFaHuoDetail);
		// The backend keeps one complaint record under its own path, separate from the request
		// path.
		assertEquals(1, backend.records("/kt56-api/api/complaint").size());
	}

	@Test
	public void withNoComplaintTypeToChooseTheComplaintFails() {
		// Opens the complaint screen directly with no complaint types seeded, so its spinner stays
		// empty.
		Intent i = new Intent(app, UiTousu.class);
		i.putExtra("orderCode", "w3");
		i.putExtra("accusedCode", SITE);
		i.putExtra("who", "物流");
		launch(i);
		waitForRequest("/paramConfig/locComplaintType");
		// Runs on for 300 ms so a late reply would have filled the spinner before the count is
		// checked.
		runFor(300);
		assertEquals(0, ((Spinner) view("tousuType")).getCount());
		((EditText) view("tousuText")).setText("服务差");
		click(view("tousu_OK"));

		// With nothing selected, type is sent as ""; the complaint then fails and nothing is
		// stored.
		assertEquals("", waitForRequest("/api/complaint/complaint").param("type"));
		assertTrue(waitFor(() -> "投诉失败!".equals(lastToast())));
		assertTrue(backend.records("/kt56-api/api/complaint").isEmpty());
	}

	@Test
	public void wayBillDetailShowsTheWaybillItsUrlNames() {
		waybill();
		// WayBillDetail takes the whole info URL in url1; its code=w3 query names the waybill
		// seeded above.
		launch(new Intent(app, WayBillDetail.class).putExtra("url1",
				"http://m.logistics.example/bori/shipment/um/order/info?code=w3"));
		// Unlike the other detail screen, this one shows the order code without the 运单号： prefix.
		assertTrue(waitFor(() -> "YD0003".equals(text("textView_orderCode"))));
		assertEquals("运抵", text("textView_statusStr"));
		assertEquals("自提", text("textView_deliveryTypeStr"));
		assertEquals("石家庄长安站", text("textView_consigneeSites"));
		assertEquals("500", text("textView_collectiondelivery"));
	}
}
