/*
 * Tests the vehicle owner's centre, launched directly, against a seeded backend. BaseApp's static
 * user fields are set per test and blanked after it. VolleySingleton's static instance is cleared
 * before each test, so screens get a fresh queue. loggedInAsOwner() seeds the user record and two
 * point records. The tests click the centre's entries and check the top activity, its extras, the
 * backend requests and toasts. leave() waits for a screen's progress dialog to close before going
 * back.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.fragment.UiCarMineKT56Fragment;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The vehicle owner's centre: points and plate, my vehicle (its details, or adding one), the
 * centre's entries; logged out it asks for the login; logging out goes back to the home screen
 * (HomeActivity) logged out.
 */
public class UiCarMineKT56FragmentTest extends AppTestBase {

	/** BaseApp's user fields are static: the next test starts logged out. */
	@After
	public void logOut() {
		BaseApp.UserId = "";
		BaseApp.UserName = "";
		BaseApp.UserPhone = "";
	}

	/** A new process: the app's Volley queue (VolleySingleton) is made again, for this test's screens. */
	@Before
	public void newVolleyQueue() throws Exception {
		// The field is static, so set takes a null receiver; setAccessible lets the test write it
		// whatever its declared access.
		Field f = VolleySingleton.class.getDeclaredField("mInstance");
		f.setAccessible(true);
		f.set(null, null);
	}

	private void loggedInAsOwner() {
		BaseApp.UserId = MyVehiclesTest.OWNER;
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("phone", "13800000002");
		u.put("code", MyVehiclesTest.OWNER);
		u.put("name", "李车主");
		backend.put("/bori/shipment/auth/user", u);
		// Two point records, 100 and 20, are stored. The screen must sum them: the test expects
		// 积分：120 on the centre and "120" passed to KTMyIntegral.
		for (String points : new String[] { "100", "20" }) {
			Map<String, Object> p = new LinkedHashMap<String, Object>();
			p.put("userCode", MyVehiclesTest.OWNER);
			p.put("integral", points);
			backend.put("/tradeDetailApi", p);
		}
	}

	/** Back from a screen once it has loaded (its progress dialog gone). */
	private void leave() {
		// Waiting for the dialog to close means back() acts on the loaded screen.
		assertTrue(waitFor(() -> openDialog() == null));
		back();
	}

	@Test
	public void showsPointsAndPlateAndOpensMyVehicleAndTheCentresEntries() {
		loggedInAsOwner();
		backend.put("/vehicle", MyVehiclesTest.vehicle(MyVehiclesTest.CAR, "京A12345", "1", "厢式车", "6.8"));
		launch(UiCarMineKT56Fragment.class);
		assertEquals("李车主", text("txtvName"));
		assertTrue(waitFor(() -> text("txt_GetJiFen").equals("积分：120") && text("txt_carno").equals("京A12345")));
		// The vehicle lookup is keyed by the logged-in user's phone, not by the user code.
		assertEquals("13800000002", lastRequest("/vehicle/vehicleInfo").param("phone"));

		click(view("ll_mycar"));
		assertTrue(waitFor(() -> top() instanceof Ui_Vehicle_Details));
		assertEquals(MyVehiclesTest.CAR, top().getIntent().getStringExtra("carcode"));
		leave();
		click(view("ll_KuaiBi"));
		assertTrue(top() instanceof UIMineCar);
		assertTrue(waitFor(() -> requests("/vehicle/vehiclePage").size() == 1 && openDialog() == null));
		leave();
		click(view("ll_JiFen"));
		assertTrue(top() instanceof KTMyIntegral);
		assertEquals("120", top().getIntent().getStringExtra("points"));
		leave();
		click(view("ll_About"));
		assertTrue(top() instanceof UiAboutKT56);
		leave();
		click(view("rl_updatepwd"));
		assertTrue(top() instanceof UiMessage);
		leave();
		assertTrue(top() instanceof UiCarMineKT56Fragment);
		click(view("ll_update")); // no release on the stand-in
		assertNotNull(waitForRequest("/download/update.xml"));
		assertTrue(waitFor(() -> "无法获取版本更新信息".equals(lastToast())));
	}

	@Test
	public void withNoVehicleMyVehicleOffersToAddOne() {
		loggedInAsOwner();
		// Seeds the vehicle lists but no /vehicle record, and waits for the lists to load before
		// launching. The owner therefore has no vehicle, and the plate line shows the add prompt.
		MyVehiclesTest.vehicleLists(backend);
		assertTrue(waitFor(MyVehiclesTest::listsLoaded));
		launch(UiCarMineKT56Fragment.class);
		assertTrue(waitFor(() -> text("txt_carno").equals("暂无驾驶车辆，点此添加")));
		click(view("ll_mycar"));
		assertTrue(waitFor(() -> top() instanceof JaiShiCar));
		// JaiShiCar is opened in add mode: from "addcar" and isfirst "y".
		assertEquals("addcar", top().getIntent().getStringExtra("from"));
		assertEquals("y", top().getIntent().getStringExtra("isfirst"));
		assertEquals("添加车辆", text("textView1"));
	}

	@Test
	public void loggedOutTheCentreAsksForTheLogin() {
		// No user is set here (the previous test's @After blanked it), so the centre redirects to
		// UiLogin with a toast.
		launch(UiCarMineKT56Fragment.class);
		assertTrue(top() instanceof UiLogin);
		assertEquals("您还未登录,请先登录...", lastToast());
	}

	@Test
	public void loggingOutGoesHomeLoggedOut() {
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		// Saved credentials in the "user" preferences. Logging out must empty this file as well as
		// BaseApp.UserId.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("name", "13800000002").putString("pass", "123456").commit();

		launch(UiCarMineKT56Fragment.class);
		click(view("btnLogin"));
		assertTrue(top() instanceof HomeActivity);
		assertEquals("", BaseApp.UserId);
		assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
