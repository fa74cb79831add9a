/*
 * Checks the vehicle owner's vehicle screens against the test backend: the list, adding through
 * JaiShiCar with its plate check, editing, and one vehicle's details. The @Before method logs in
 * as an owner who has one stored vehicle, and it clears BaseApp.vehicle so that only a save sets
 * it. Tests that open JaiShiCar first put the type and length lists in the backend and wait until
 * Common holds them.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.service.UserService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Backend;
import stubs.server.Call;

/**
 * 我的车辆 (UIMineCar) as a logged-in vehicle owner: a vehicle added through JaiShiCar (its plate
 * checked, type, length, load, brand) shows in the list; one vehicle's details in UiDriveCar.
 */
public class MyVehiclesTest extends AppTestBase {
	static final String OWNER = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
	/**
	 * Code of the vehicle stored before each test; the details test opens the vehicle by this
	 * code.
	 */
	static final String CAR = "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33";

	@Before
	public void loggedInAsOwnerWithAVehicle() {
		BaseApp.UserId = OWNER;
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		BaseApp.vehicle = null;
		backend.put("/vehicle", vehicle(CAR, "京A12345", "1", "厢式车", "6.8"));
	}

	/**
	 * Builds a full vehicle record. Only code, plate, type and length vary; the rest, such as
	 * isOnline "1", is the same on every call.
	 */
	static Map<String, Object> vehicle(String code, String plate, String typeCode, String typeName, String length) {
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", code);
		v.put("licenseNumber", plate);
		v.put("typeCode", typeCode);
		v.put("typeName", typeName);
		v.put("length", length);
		v.put("load", "10");
		v.put("brand", "解放");
		v.put("age", "3");
		v.put("conditions", "良好");
		v.put("masterName", "李车主");
		v.put("masterPhone", "13800000002");
		v.put("driverCode", "");
		v.put("driverName", "");
		v.put("driverPhone", "");
		v.put("isOnline", "1");
		v.put("remark", "");
		v.put("area", "北京");
		v.put("vehicleImg", "");
		v.put("activeTime", "2021/05/01");
		return v;
	}

	/** The type and length lists UiSplash's start fetches (Common), as JaiShiCar needs them. */
	static void vehicleLists(Backend b) {
		String[][] types = { { "1", "厢式车" }, { "2", "平板车" }, { "3", "高栏车" } };
		for (String[] ty : types)
			b.put("/paramConfig/vehicleTypeList", item(ty[0], ty[1]));
		String[] lengths = { "4.2米", "6.8米", "9.6米" };
		for (int i = 0; i < lengths.length; i++)
			b.put("/paramConfig/vehicleLengthList", item(String.valueOf(i + 1), lengths[i]));
		// Called only after the lists are in the backend. listsLoaded then polls until Common's
		// lists are filled.
		Common.getInstance();
	}

	static boolean listsLoaded() {
		// Each list must hold four entries, which is one more than the three records put for it.
		return Common.getInstance().getVehicleTypeNames_EditVehicle().size() == 4
				&& Common.getInstance().getVehicleLength_EditVehicle().size() == 4;
	}

	private static Map<String, Object> item(String code, String name) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("name", name);
		return m;
	}

	/** The plate box loses its focus (the user goes on to the load), which checks the plate. */
	private void typePlate(String plate) {
		// Focus must move into the plate box first, so that moving it on to the load box is a
		// focus loss, and that loss sends the plate check.
		view("license_et").requestFocus();
		type("license_et", plate);
		view("car_load_et").requestFocus();
	}

	@Test
	public void anAddedVehicleShowsInMyVehicles() {
		backend.put("/bori/shipment/auth/user", rec("phone", "13800000002", "password", "123456", "code", OWNER,
				"roleCode", "46edc801ae35484c8b05b0304ebcf855", "vehicle", "{}"));
		vehicleLists(backend);
		assertTrue(waitFor(MyVehiclesTest::listsLoaded));
		launch(UIMineCar.class);
		ListView list = (ListView) view("ll_mycar");
		assertTrue(waitFor(() -> list.getCount() == 1));
		assertEquals("13800000002", lastRequest("/vehicle/vehiclePage").param("masterPhone"));

		click(view("add_btn"));
		assertTrue(top() instanceof JaiShiCar);
		assertEquals("添加车辆", ((TextView) view("textView1")).getText().toString());
		typePlate("B24680");
		// The sent plate is the province spinner's choice followed by the typed text, so "B24680"
		// goes out as "鲁B24680".
		assertEquals("鲁B24680", waitForRequest("/vehicle/checkLicenseNumber").param("licenseNumber"));
		((Spinner) view("car_type_et")).setSelection(1); // 平板车
		((Spinner) view("car_length_et")).setSelection(2); // 9.6米
		type("car_load_et", "18");
		type("car_brand_et", "东风");
		click(view("car_remark_et")); // 常跑路线
		assertTrue(top() instanceof OftenRoute);
		assertTrue(waitFor(() -> openDialog() == null)); // its routes loaded: back leaves the screen
		back();
		click(view("save_btn"));

		Call add = waitForRequest("/vehicle/vehicleAdd");
		assertNotNull(add);
		assertEquals("鲁B24680", add.param("licenseNumber"));
		assertEquals("2", add.param("typeCode"));
		assertEquals("平板车", add.param("typeName"));
		assertEquals("9.6米", add.param("length"));
		assertEquals("18", add.param("loadWeight"));
		assertEquals("13800000002", add.param("masterPhone"));
		// A new vehicle is sent with an empty code. The later edit sends the code that this save
		// assigned.
		assertEquals("", add.param("code"));
		assertTrue(waitFor(() -> openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains("以后再说")));
		assertEquals("保存成功", lastToast());
		assertEquals("鲁B24680", BaseApp.vehicle.getLicenseNumber());
		click(viewWithText("以后再说"));
		// the next login gives it as the owner's vehicle (his offers name it)
		String code = BaseApp.vehicle.getCode();
		// A fresh login must bring back the same vehicle code in BaseApp.vehicle.
		new UserService().Login("13800000002", "123456");
		assertEquals(code, BaseApp.vehicle.getCode());

		// back on my vehicles, reloaded: the new vehicle's length once with its 米
		assertTrue(top() instanceof UIMineCar);
		assertTrue(waitFor(() -> list.getCount() == 2));
		List<String> shown = texts(list);
		// If the check fails, the message lists every text shown.
		assertTrue(shown.toString(), shown.contains("鲁B24680") && shown.contains("9.6米") && shown.contains("6.8米"));

		// the shippers' vehicle library shows it, online
		launch(UiVehicleInformation.class);
		assertTrue(waitFor(() -> texts(view("aci_cargosource_lv")).contains("鲁B24680")));
		assertEquals("在线", text(shownRows("aci_cargosource_lv").get(1), R.id.tv_list_onoffline));
		back();
		// 修改信息 shows its plate, and 保存 saves it
		click(viewWithText("鲁B24680"));
		click(view("btn_edit"));
		// The edit screen shows the plate without its province prefix.
		assertTrue(waitFor(() -> "B24680".equals(text("license_et"))));
		click(view("save_btn"));
		assertTrue(waitFor(() -> requests("/vehicle/vehicleAdd").size() == 2 && "保存成功".equals(lastToast())));
		assertEquals(code, lastRequest("/vehicle/vehicleAdd").param("code"));
	}

	@Test
	public void aPlateAlreadyThereIsToldAndAnEmptyBrandIsNotSent() {
		vehicleLists(backend);
		assertTrue(waitFor(MyVehiclesTest::listsLoaded));
		// Opens the add screen directly, with the from and isfirst extras, without going through
		// UIMineCar.
		launch(new Intent(app, JaiShiCar.class).putExtra("from", "addcar").putExtra("isfirst", "n"));
		((Spinner) view("car_proshort_sp")).setSelection(0); // 京
		idle();
		typePlate("A12345");
		// 京 plus "A12345" is the plate of the vehicle stored in @Before, so the check reports it
		// as existing.
		assertTrue(waitFor(() -> openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains("该车辆已存在，您可以：")));
		((AlertDialog) openDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		follow();

		typePlate("C13579");
		type("car_load_et", "10");
		click(view("save_btn"));
		// With the load filled but the brand empty, saving stops at a toast. The 200 ms run then
		// shows that no vehicleAdd went out.
		assertEquals("请输入车辆品牌！", lastToast());
		runFor(200);
		assertEquals(0, requests("/vehicle/vehicleAdd").size());
	}

	@Test
	public void oneVehiclesDetailsShowWithItsPicture() {
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("name", "car_a.png");
		img.put("color", "FB8C00");
		backend.put("/img", img);
		// Takes the stored record, clears the collection and puts the record back with an image
		// and a description, so one vehicle remains.
		Map<String, Object> v = backend.records("/vehicle").get(0);
		backend.clear("/vehicle");
		v.put("vehicleImg", "http://img.freight.example/img/car_a.png");
		v.put("disposeString", "车况良好，可随时发车");
		backend.put("/vehicle", v);

		launch(new Intent(app, UiDriveCar.class).putExtra("code", CAR));
		assertTrue(waitFor(() -> "京A12345".equals(((TextView) view("tv_carNumber")).getText().toString())));
		assertEquals(CAR, lastRequest("/vehicle/vehicleDetail").param("vehicleCode"));
		// The expected text is the length "6.8", the type code "1" and the type name, joined with
		// nothing between.
		assertEquals("6.81厢式车", ((TextView) view("tv_carType")).getText().toString());
		assertEquals("车况良好，可随时发车", ((TextView) view("tv_carDtails")).getText().toString());
		// The picture is fetched once from the backend's /img path, and then it is shown as a
		// bitmap.
		assertTrue(waitFor(() -> requests("/img/car_a.png").size() == 1));
		assertTrue(waitFor(() -> ((ImageView) view("iv_carphoto")).getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ((ImageView) view("iv_carphoto")).getDrawable()).getBitmap() != null));
	}

	@Test
	public void theLayoutOnlyMyCarsScreenOpens() {
		// Only checks that UiMineCars opens with the "我的车辆" title text in its window.
		launch(UiMineCars.class);
		assertTrue(texts(top().getWindow().getDecorView()).contains("我的车辆"));
	}
}
