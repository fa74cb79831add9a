/*
 * Robolectric tests for the vehicle details screen, run against the fake backend. Before each
 * test, the setup sets the static login fields on BaseApp and stores one vehicle record under
 * "/vehicle". Each test then opens the screen, either by tapping the row in UIMineCar or by
 * passing the code as the "carcode" extra. The tests cover binding a driver, editing the vehicle,
 * binding a new owner after an SMS code and a vehicle code the backend does not know. They check
 * the parameters each request sent and the texts the screen shows once it has reloaded.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** One of my vehicles, opened from 我的车辆 (UIMineCar), which reloads on its result 501. */
public class Ui_Vehicle_DetailsTest extends AppTestBase {
	/**
	 * The vehicle code links every step: it is the record's "code", and each request from the
	 * details screen must carry it back.
	 */
	private static final String CAR = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	/**
	 * Runs before each test, so the login fields and the vehicle record exist before any screen is
	 * launched.
	 */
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
		// The record has no driver fields, so the list row and tv_driver both start by showing
		// that no driver is assigned.
		backend.put("/vehicle", v);
	}

	@Test
	public void showsTheVehicleAndMyVehiclesReloadAfterADriverIsAssigned() {
		launch(UIMineCar.class);
		ListView list = (ListView) view("ll_mycar");
		// Waits for the list to load before tapping; the tap needs child 0, the row of the only
		// stored vehicle.
		assertTrue(waitFor(() -> texts(list).contains("司机:  未分配")));
		click(list.getChildAt(0).findViewById(id("linear_item")));

		assertTrue(top() instanceof Ui_Vehicle_Details);
		assertTrue(waitFor(() -> text("tv_licenseNumber").equals("京A12345")));
		// The details request is keyed by the code of the tapped row, sent as "vehicleCode".
		assertEquals(CAR, lastRequest("/vehicle/vehicleDetail").param("vehicleCode"));
		assertEquals("厢式车", text("tv_typeName"));
		// The stored length "6.8" is shown with a unit suffix added, so the text is not the raw
		// field.
		assertEquals("6.8米", text("tv_length"));
		assertEquals("未分配  ", text("tv_driver"));

		click(view("btn_binddriver"));
		assertTrue(top() instanceof Ui_BindDriver_Car);
		((EditText) view("driverName_edit")).setText("王司机");
		((EditText) view("driverPhone_edit")).setText("13900000009");
		click(view("makeSure_btn"));
		Call bind = waitForRequest("/vehicle/bindDriver");
		assertNotNull(bind);
		// Binding sends the vehicle under the parameter "code", not "vehicleCode" as the details
		// request does.
		assertEquals(CAR, bind.param("code"));

		// back on the details, reloaded
		assertTrue(waitFor(() -> top() instanceof Ui_Vehicle_Details && text("tv_driver").equals("王司机  13900000009")));
		// Counts the list requests before going back, so the reload caused by result 501 can be
		// checked as exactly one more.
		int pages = requests("/vehicle/vehiclePage").size();
		Ui_Vehicle_Details details = (Ui_Vehicle_Details) top();
		back();
		// The result code comes from the details activity itself; UIMineCar reacts to 501 by
		// fetching its page again.
		assertEquals(501, shadowOf(details).getResultCode());
		assertTrue(top() instanceof UIMineCar);
		assertTrue(waitFor(() -> requests("/vehicle/vehiclePage").size() == pages + 1));
		ListView reloaded = (ListView) view("ll_mycar");
		assertTrue(waitFor(() -> texts(reloaded).contains("司机:  王司机")));
	}

	@Test
	public void editingKeepsTheTypeAndLengthAndTheDetailsReload() {
		// Replaces the setup's vehicle with a MyVehiclesTest record whose type code is "3", so the
		// edit form has a type and a length to preselect.
		backend.clear("/vehicle");
		backend.put("/vehicle", MyVehiclesTest.vehicle(CAR, "京A12345", "3", "高栏车", "9.6"));
		MyVehiclesTest.vehicleLists(backend);
		// The lookup lists must load before launch, or the edit screen's spinners would have no
		// entries to select from.
		assertTrue(waitFor(MyVehiclesTest::listsLoaded));
		launch(new Intent(app, Ui_Vehicle_Details.class).putExtra("carcode", CAR));
		assertTrue(waitFor(() -> text("tv_brand").equals("解放")));

		click(view("btn_edit"));
		assertTrue(top() instanceof JaiShiCar);
		assertTrue(waitFor(() -> text("car_brand_et").equals("解放")));
		assertEquals("修改信息", text("textView1"));
		// The license field shows the number without its leading character, yet the save at the
		// check below still sends the full number.
		assertEquals("A12345", text("license_et"));
		assertEquals("高栏车", ((Spinner) view("car_type_et")).getSelectedItem());
		assertEquals("9.6米", ((Spinner) view("car_length_et")).getSelectedItem());
		assertEquals("2021-05-01", text("buyDate"));
		((EditText) view("car_brand_et")).setText("欧曼");
		click(view("save_btn"));

		Call save = waitForRequest("/vehicle/vehicleAdd");
		assertNotNull(save);
		assertEquals(CAR, save.param("code"));
		assertEquals("京A12345", save.param("licenseNumber"));
		assertEquals("3", save.param("typeCode"));
		assertEquals("高栏车", save.param("typeName"));
		assertEquals("欧曼", save.param("brand"));
		// Saving opens a dialog; choosing "以后再说" closes it and returns to the details screen,
		// which must then show the new brand.
		assertTrue(waitFor(() -> openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains("以后再说")));
		click(viewWithText("以后再说"));

		assertTrue(top() instanceof Ui_Vehicle_Details);
		assertTrue(waitFor(() -> text("tv_brand").equals("欧曼")));
		assertEquals("高栏车", text("tv_typeName"));
		assertEquals("9.6米", text("tv_length"));
		// Editing updates the existing record rather than adding one, so exactly one "/vehicle"
		// record remains.
		assertEquals(1, backend.records("/vehicle").size());
	}

	@Test
	public void aNewOwnerIsBoundByTheTypedPhoneOnceTheCodeIsRight() {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("phone", "13800001101");
		u.put("code", "e5b4a6f8c0d24e1a3b5c7d9e1f3a5b66");
		u.put("name", "王车主");
		// A user record for the typed phone, so after binding the owner shows as that user's name
		// and phone.
		backend.put("/bori/shipment/auth/user", u);
		launch(new Intent(app, Ui_Vehicle_Details.class).putExtra("carcode", CAR));
		assertTrue(waitFor(() -> text("tv_master").equals("李车主  13800000002")));

		click(view("btn_bindowner"));
		assertTrue(top() instanceof ManagCar);
		((EditText) view("etxtphone")).setText("13800001101");
		click(view("btnCodeGet"));
		assertTrue(waitFor(() -> "验证码已发送至13800001101".equals(lastToast())));
		// Reads the code the backend recorded under "/common" when it sent the SMS (field
		// "verity").
		String code = String.valueOf(backend.records("/common").get(0).get("verity"));
		((EditText) view("etxtCode")).setText("000000".equals(code) ? "111111" : "000000");
		click(view("btnSave"));
		assertEquals("您输入的验证码不正确", lastToast());
		// The wrong code is rejected before any request; no bindOwner call reaches the backend.
		assertEquals(0, requests("/vehicle/bindOwner").size());

		((EditText) view("etxtCode")).setText(code);
		click(view("btnSave"));
		Call bind = waitForRequest("/vehicle/bindOwner");
		assertEquals(CAR, bind.param("code"));
		assertEquals("13800001101", bind.param("ownerPhone"));
		assertTrue(waitFor(() -> top() instanceof Ui_Vehicle_Details && text("tv_master").equals("王车主  13800001101")));
	}

	@Test
	public void aVehicleThatIsGoneIsTold() {
		// An unknown code: the details request finds nothing, a toast says so, and the license
		// field stays empty.
		launch(new Intent(app, Ui_Vehicle_Details.class).putExtra("carcode", "nosuchcar"));
		assertTrue(waitFor(() -> "车辆不存在".equals(lastToast())));
		assertEquals("", text("tv_licenseNumber"));
	}
}
