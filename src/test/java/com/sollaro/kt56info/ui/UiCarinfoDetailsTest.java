/*
 * Opens UiCarinfoDetails with the extras its callers set and checks what it shows for the one
 * vehicle seeded before each test. The carcode extra selects the vehicle fetched from
 * /vehicle/vehicleDetail, and the info extra is shown as text. A from extra of "order" hides the
 * publishing button and the info line. A code with no record gives a toast and leaves the fields
 * empty.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/** A vehicle's details for its code, with the extras its callers put. */
public class UiCarinfoDetailsTest extends AppTestBase {

	@Before
	public void logInAndPutTheVehicle() {
		// Logs in and seeds one vehicle with no brand field.
		BaseApp.UserId = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
		BaseApp.UserPhone = "13800000001";
		Map<String, Object> car = new LinkedHashMap<String, Object>();
		car.put("code", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		car.put("licenseNumber", "京A12345");
		car.put("typeName", "厢式货车");
		car.put("length", "9.6");
		car.put("load", "18");
		car.put("age", "3");
		car.put("driverName", "李车主");
		car.put("driverPhone", "13800000002");
		car.put("createCode", "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22");
		backend.put("/vehicle", car);
	}

	@Test
	public void showsTheVehicleOfItsCarcodeAndTheHallsInfo() {
		// as UiDepartLibrary opens it
		Intent i = new Intent(app, UiCarinfoDetails.class);
		i.putExtra("carcode", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		i.putExtra("info", "今日济南发北京，电话13800000002");
		launch(i);
		assertTrue(waitFor(() -> "京A12345".equals(text("carinfo_license_tv"))));
		assertEquals("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", lastRequest("/vehicle/vehicleDetail").param("vehicleCode"));
		assertEquals("厢式货车", text("carinfo_type_tv"));
		assertEquals("9.6", text("carinfo_length_tv"));
		assertEquals("李车主", text("carinfo_driver_tv"));
		// The record has no brand, so the screen falls back to 暂无.
		assertEquals("暂无", text("carinfo_brand_tv"));
		assertEquals("今日济南发北京，电话13800000002", text("carinfo_info_tv"));

		// publishing cargo to this vehicle opens the form preset with it
		click(view("carinfo_delivery_btn"));
		// Checked without waitFor: the click opens UiReleaseCargoSource at once, passing the
		// vehicle code as CarCode and prefilling the vehicle type.
		assertTrue(top() instanceof UiReleaseCargoSource);
		assertEquals("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", top().getIntent().getStringExtra("CarCode"));
		assertEquals("厢式货车", ((EditText) view("aci_cartype_et")).getText().toString());
	}

	@Test
	public void fromAGrabbedOrderItOnlyShowsTheVehicle() {
		// as Grab_ListAdapter opens it
		Intent i = new Intent(app, UiCarinfoDetails.class);
		i.putExtra("carcode", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		i.putExtra("from", "order");
		launch(i);
		assertTrue(waitFor(() -> "京A12345".equals(text("carinfo_license_tv"))));
		// isShown is false here, whether the button itself or a parent is hidden.
		assertFalse(view("carinfo_delivery_btn").isShown());
		assertEquals(View.GONE, view("carinfo_info_tv").getVisibility());
	}

	@Test
	public void anUnknownVehicleSaysSo() {
		Intent i = new Intent(app, UiCarinfoDetails.class);
		// A code that matches no vehicle record.
		i.putExtra("carcode", "nosuchcar");
		launch(i);
		assertTrue(waitFor(() -> lastToast() != null));
		// The licence field stays empty after the failed lookup.
		assertEquals("", text("carinfo_license_tv"));
	}
}
