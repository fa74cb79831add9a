/*
 * Checks the vehicle picker popup on the cargo details screen, and grabbing an order with the
 * vehicle picked there. The @Before step logs in a driver and seeds three vehicles and one cargo
 * record. Only two of those vehicles have the driver's phone as masterPhone, so the grid lists
 * two, and the getCar request carries that phone. The test opens UiCargoDetails with the extras a
 * hall row would pass, picks the second vehicle, enters a quote and confirms the grab. It then
 * checks the receive request and the grab the backend stored.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** Picking one of my vehicles in UiCargoDetails (MyCarWindow) and grabbing the order with it. */
public class MyCarWindowTest extends AppTestBase {

	@Before
	public void logInAsDriver() {
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserPhone = "13800000002";
		BaseApp.UserType = "2";
		vehicle("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", "京A12345", "13800000002");
		vehicle("v2", "京B67890", "13800000002");
		vehicle("v3", "冀C11111", "13900000005");
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", "cg01");
		c.put("startOff", "山东省济南市");
		c.put("arrive", "北京市");
		c.put("name", "钢材");
		c.put("status", "2");
		c.put("shipmentsCode", "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11");
		backend.put("/cargoLarge", c);
	}

	private void vehicle(String code, String plate, String masterPhone) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", code);
		v.put("licenseNumber", plate);
		v.put("masterPhone", masterPhone);
		v.put("typeName", "厢式货车");
		v.put("length", "9.6");
		backend.put("/vehicle", v);
	}

	private PopupWindow popup() {
		// Reads the popup from Robolectric's shadow of the application, so it is whichever popup
		// opened last.
		return shadowOf(app).getLatestPopupWindow();
	}

	@Test
	public void listsMyVehiclesAndTheOnePickedGrabsTheOrder() {
		// as CargoSourceHallAdapter opens it, with the vehicle of /vehicle/vehicleInfo
		Intent i = new Intent(app, UiCargoDetails.class);
		i.putExtra("carcode", "cg01");
		i.putExtra("orderCode", "cg01");
		i.putExtra("status", "2");
		i.putExtra("vehicleCode", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		i.putExtra("licenseNumber", "京A12345");
		launch(i);
		assertTrue(waitFor(() -> "钢材".equals(((TextView) view("goods_name")).getText().toString())));

		click(view("chooseBtn"));
		assertTrue(popup().isShowing());
		GridView grid = (GridView) popup().getContentView().findViewById(R.id.mycar_gv);
		assertTrue(waitFor(() -> grid.getAdapter().getCount() == 2));
		assertEquals("13800000002", lastRequest("/publishVehicleGoodsApi/getCar").param("userPhone"));
		assertEquals("京B67890", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());

		// Picking position 1 closes the popup and puts the plate in VehicleCodeEdit. The request
		// below still sends that vehicle's code, v2, not its plate.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		idle();
		assertFalse(popup().isShowing());
		assertEquals("京B67890", ((EditText) view("VehicleCodeEdit")).getText().toString());

		((EditText) view("torob_getmoney")).setText("3000");
		click(view("aci_delivery_btn"));
		click(viewWithText("确定"));
		// The receive call carries the cargo code, the picked vehicle's code and the typed
		// quotation, then leads on to Ui_Rob.
		Call sent = waitForRequest("/cargoLarge/client/cargoLarge/receive");
		assertEquals("cg01", sent.param("code"));
		assertEquals("v2", sent.param("VehicleCode"));
		assertEquals("3000", sent.param("Quotation"));
		assertTrue(waitFor(() -> top() instanceof Ui_Rob));
		assertEquals("抢单成功", ((TextView) view("orb_stof")).getText().toString());
		// The backend keeps exactly one grab, stored under the picked vehicle's plate.
		List<Map<String, Object>> grabs = backend.records("/cargoLarge/receives");
		assertEquals(1, grabs.size());
		assertEquals("京B67890", grabs.get(0).get("licenseNumber"));
	}
}
