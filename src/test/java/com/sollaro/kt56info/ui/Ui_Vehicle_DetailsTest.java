package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** One of my vehicles, opened from 我的车辆 (UIMineCar), which reloads on its result 501. */
public class Ui_Vehicle_DetailsTest extends AppTestBase {
	private static final String CAR = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	@Before
	public void loggedInAsOwnerWithAVehicle() {
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", CAR);
		v.put("licenseNumber", "京A12345");
		v.put("typeName", "厢式车");
		v.put("length", "6.8");
		v.put("load", "10");
		v.put("brand", "解放");
		v.put("masterName", "李车主");
		v.put("masterPhone", "13800000002");
		backend.put("/vehicle", v);
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void showsTheVehicleAndMyVehiclesReloadAfterADriverIsAssigned() {
		launch(UIMineCar.class);
		ListView list = (ListView) view("ll_mycar");
		assertTrue(waitFor(() -> texts(list).contains("司机:  未分配")));
		click(list.getChildAt(0).findViewById(id("linear_item")));

		assertTrue(top() instanceof Ui_Vehicle_Details);
		assertTrue(waitFor(() -> text("tv_licenseNumber").equals("京A12345")));
		assertEquals(CAR, lastRequest("/vehicle/vehicleDetail").param("vehicleCode"));
		assertEquals("厢式车", text("tv_typeName"));
		assertEquals("6.8米", text("tv_length"));
		assertEquals("未分配  ", text("tv_driver"));

		click(view("btn_binddriver"));
		assertTrue(top() instanceof Ui_BindDriver_Car);
		((EditText) view("driverName_edit")).setText("王司机");
		((EditText) view("driverPhone_edit")).setText("13900000009");
		click(view("makeSure_btn"));
		Call bind = waitForRequest("/vehicle/bindDriver");
		assertNotNull(bind);
		assertEquals(CAR, bind.param("code"));

		// back on the details, reloaded
		assertTrue(waitFor(() -> top() instanceof Ui_Vehicle_Details && text("tv_driver").equals("王司机  13900000009")));
		int pages = requests("/vehicle/vehiclePage").size();
		Ui_Vehicle_Details details = (Ui_Vehicle_Details) top();
		back();
		assertEquals(501, shadowOf(details).getResultCode());
		assertTrue(top() instanceof UIMineCar);
		assertTrue(waitFor(() -> requests("/vehicle/vehiclePage").size() == pages + 1));
		ListView reloaded = (ListView) view("ll_mycar");
		assertTrue(waitFor(() -> texts(reloaded).contains("司机:  王司机")));
	}

	@Test
	public void aVehicleThatIsGoneIsTold() {
		launch(new Intent(app, Ui_Vehicle_Details.class).putExtra("carcode", "nosuchcar"));
		assertTrue(waitFor(() -> "车辆不存在".equals(lastToast())));
		assertEquals("", text("tv_licenseNumber"));
	}
}
