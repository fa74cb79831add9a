/*
 * Tests the cargo details screen as the cargo hall opens it. Before each test it seeds cargo
 * "cg01", with coordinates and a shipper, and logs in a user of type "2". open() builds the hall's
 * intent with a chosen status and waits until the goods name has loaded. The tests cover the map,
 * following and calling the shipper, a cargo the backend lacks, and the grab's refusals. Those
 * refusals are a missing fare and a cargo whose status is "3".
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** A cargo's details, as the hall's 配货 opens it: its place, calling and following the shipper, the grab's checks. */
public class UiCargoDetailsTest extends AppTestBase {
	/**
	 * The shipper's code; the follow request must send it as consignorCode.
	 */
	private static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	@Before
	public void cargo() {
		BaseApp.UserId = "c1a0b9d8e7f64a5b4c3d2e1f0a9b8c10";
		BaseApp.UserPhone = "13800001010";
		BaseApp.UserType = "2";
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", "cg01");
		c.put("startOff", "山东省济南市");
		c.put("arrive", "北京市");
		c.put("name", "钢材");
		c.put("latitude", "36.651216");
		c.put("longitude", "117.120095");
		c.put("shipmentsName", "张发货");
		c.put("shipmentsPhone", "13800000001");
		c.put("shipmentsCode", SHIPPER);
		c.put("status", "2");
		backend.put("/cargoLarge", c);
	}

	/** Opens the cargo as CargoSourceHallAdapter does, with the row's status and my vehicle. */
	private void open(String status) {
		// carcode and orderCode both name the seeded cargo. The status comes from the row, so "3"
		// makes the screen treat the cargo as already taken.
		Intent i = new Intent(app, UiCargoDetails.class);
		i.putExtra("carcode", "cg01");
		i.putExtra("orderCode", "cg01");
		i.putExtra("status", status);
		i.putExtra("vehicleCode", "c1a0b9d8e7f64a5b4c3d2e1f0a9b8d11");
		i.putExtra("licenseNumber", "苏A24680");
		launch(i);
		assertTrue(waitFor(() -> "钢材".equals(text("goods_name"))));
	}

	@Test
	public void itsPlaceOpensTheMapAtTheCargo() {
		open("2");
		click(view("dingwei"));
		assertTrue(top() instanceof DingweiActivity);
		// DingweiActivity reads X as the longitude and Y as the latitude
		assertEquals("117.120095", top().getIntent().getStringExtra("X"));
		assertEquals("36.651216", top().getIntent().getStringExtra("Y"));
		// The first marker must sit at the cargo's coordinates, compared within 1e-9.
		LatLng p = ((MapView) view("ui_dingwei_bmapView")).getMap().getMarkers().get(0).getPosition();
		assertEquals(36.651216, p.latitude, 1e-9);
		assertEquals(117.120095, p.longitude, 1e-9);
	}

	@Test
	public void followingTheShipperIsKeptAndCallingDialsHim() {
		open("2");
		assertEquals("关注", text("text_focus_fhr"));
		click(view("btn_focus_fhr"));
		assertTrue(waitFor(() -> "已关注".equals(text("text_focus_fhr"))));
		assertEquals("关注成功！", lastToast());
		assertEquals(SHIPPER, lastRequest("/attention/attentionShipment").param("consignorCode"));
		// The follow is stored on the backend as exactly one record, whose attentionCode is the
		// logged-in user's id.
		List<Map<String, Object>> follows = backend.records("/attention");
		assertEquals(1, follows.size());
		assertEquals("c1a0b9d8e7f64a5b4c3d2e1f0a9b8c10", follows.get(0).get("attentionCode"));

		click(view("aci_phone_btn"));
		// The call is the most recent intent that left the app.
		Intent call = leftApp.get(leftApp.size() - 1);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());

		// opened again, the cargo says the shipper is followed
		top().finish();
		open("2");
		assertEquals("已关注", text("text_focus_fhr"));
	}

	@Test
	public void aCargoTheServerNoLongerHasNeitherDialsNorCrashes() {
		Intent i = new Intent(app, UiCargoDetails.class);
		// "cg99" has no record on the backend. The test waits for the layout, then presses call
		// and map.
		i.putExtra("carcode", "cg99");
		i.putExtra("status", "2");
		launch(i);
		assertTrue(waitFor(() -> view("car_lls").isShown()));
		click(view("aci_phone_btn"));
		click(view("dingwei"));
		assertEquals("获取数据失败，请稍后再试!", lastToast());
		// Neither press may start a call or leave the screen.
		assertTrue(leftApp.isEmpty());
		assertTrue(top() instanceof UiCargoDetails);
	}

	@Test
	public void noQuoteIsNotSent() {
		open("2");
		// With the fare field empty, the grab stops with a toast before any dialog or receive
		// request.
		click(view("aci_delivery_btn"));
		assertEquals("请输入运费!", lastToast());
		assertNull(openDialog());
		assertTrue(requests("/cargoLarge/client/cargoLarge/receive").isEmpty());
	}

	@Test
	public void aCargoThatFoundItsCarrierCannotBeGrabbed() {
		open("3");
		((EditText) view("torob_getmoney")).setText("3000");
		click(view("aci_delivery_btn"));
		assertEquals("此单已成交，不能再抢单!", lastToast());
		assertNull(openDialog());
		assertTrue(requests("/cargoLarge/client/cargoLarge/receive").isEmpty());
	}
}
