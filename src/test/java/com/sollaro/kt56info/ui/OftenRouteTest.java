/*
 * Exercises the frequent-routes screen of the logged-in owner's vehicle. The screen loads the
 * vehicle by the owner's phone, adds a route from a start and an arrival, and removes a route
 * after a confirmation. It saves through the vehicle add request. The stored vehicle starts with
 * one route, so the list holds one row once it has loaded.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** The frequent routes (常跑路线) of my vehicle: shown, added, removed and saved with the vehicle. */
public class OftenRouteTest extends AppTestBase {
	private static final String CAR = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	@Before
	public void loggedInAsOwnerWithAVehicle() {
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", CAR);
		v.put("licenseNumber", "京A12345");
		v.put("masterPhone", "13800000002");
		v.put("oftenRoute", "北京-上海");
		backend.put("/vehicle", v);
	}

	private ListView routes() {
		return (ListView) view("lv_route");
	}

	@Test
	public void showsAddsRemovesAndSavesTheRoutes() {
		launch(OftenRoute.class);
		assertTrue(waitFor(() -> texts(routes()).equals(Arrays.asList("北京-上海"))));
		assertEquals("13800000002", lastRequest("/vehicle/vehicleInfo").param("phone"));

		type("et_start", "北京");
		type("et_arrive", "天津");
		click(view("btn_add"));
		// A new route is the start and the arrival joined by a hyphen, appended after the loaded
		// route.
		assertEquals(Arrays.asList("北京-上海", "北京-天津"), texts(routes()));

		// Clicking the first row asks for confirmation, and the route is removed only after 确定.
		routes().performItemClick(routes().getChildAt(0), 0, 0);
		follow();
		click(viewWithText("确定"));
		assertEquals(Arrays.asList("北京-天津"), texts(routes()));

		click(viewWithText("保存"));
		Call c = waitForRequest("/vehicle/vehicleAdd");
		assertNotNull(c);
		// Saving reuses the add request with the vehicle's code. The stored record keeps its other
		// fields, such as the plate.
		assertEquals(CAR, c.param("code"));
		assertEquals("北京-天津", c.param("oftenRoute"));
		// The screen finishes after saving, so no activity is left on top.
		assertTrue(waitFor(() -> top() == null));
		assertEquals("保存成功", lastToast());
		Map<String, Object> saved = backend.records("/vehicle").get(0);
		assertEquals("北京-天津", saved.get("oftenRoute"));
		assertEquals("京A12345", saved.get("licenseNumber"));
	}

	@Test
	public void anEmptyStartIsTold() {
		launch(OftenRoute.class);
		assertTrue(waitFor(() -> routes().getCount() == 1));
		type("et_arrive", "天津");
		click(view("btn_add"));
		assertEquals("请输入出发地", lastToast());
		// An empty start adds nothing, so the list keeps its one loaded route.
		assertEquals(1, routes().getCount());
	}
}
