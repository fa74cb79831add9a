/*
 * Starts the app from its launcher intent into UiSplash, which fetches the lookup lists, logs in
 * any phone and password remembered in the "user" preferences, and then opens HomeActivity. The
 * login's answer decides the outcome. A shipper ends logged in with a push alias and tag, and a
 * vehicle owner gets a driver notice with the remembered phone removed. Another role is asked to
 * register again. An answer arriving after the splash's 3 s leaves the home screen alone. Every
 * test swaps in an uncaught-exception handler that collects crashes from any thread, and restores
 * it and the static state afterwards.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.Common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Backend;
import stubs.server.Call;
import stubs.server.Route;

/** The start: UiSplash shows, fetches the lookup lists, logs a remembered account in and goes on. */
public class UiSplashTest extends AppTestBase {
	static final String USERS = "/bori/shipment/auth/user";
	static final String SHIPPER = "46edc801ae35484c8b05b0304ebcf857";
	static final String OWNER = "46edc801ae35484c8b05b0304ebcf855";

	/**
	 * Synchronized because the handler can add from background threads while the test thread reads
	 * the list.
	 */
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());
	private Thread.UncaughtExceptionHandler before;

	@Before
	public void freshStart() throws Exception {
		resetApp();
		before = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
	}

	@After
	public void restore() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(before);
		resetApp();
	}

	/** What a new process starts with: nobody logged in, the lookup lists not fetched yet. */
	static void resetApp() throws Exception {
		BaseApp.UserId = "";
		BaseApp.UserName = "";
		BaseApp.UserPhone = "";
		BaseApp.UserType = "";
		BaseApp.roleCode = "";
		// Common keeps its fetched lookup lists in a private static field "common"; setting it to
		// null through reflection, with a null target because the field is static, makes the next
		// start fetch them again.
		Field f = Common.class.getDeclaredField("common");
		f.setAccessible(true);
		f.set(null, null);
	}

	/**
	 * Every account gets password "123456", the value remember() saves, so the login matches
	 * unless a test changes it.
	 */
	static void user(Backend b, String phone, String code, String name, String role, String userType) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("phone", phone);
		u.put("password", "123456");
		u.put("code", code);
		u.put("name", name);
		u.put("roleCode", role);
		u.put("userType", userType);
		b.put(USERS, u);
	}

	private void remember(String phone, String pass) {
		// commit() writes synchronously, so the preferences are in place before launch reads them.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", phone)
				.putString("pass", pass).commit();
	}

	@Test
	public void aRememberedShipperIsLoggedInAndSeesTheHomeScreen() {
		user(backend, "13900000021", "u0000000000000000000000000000021", "孙发货", SHIPPER, "1");
		remember("13900000021", "123456");

		launch(launcherIntent());
		assertTrue(top() instanceof UiSplash);
		assertTrue(waitFor(() -> top() instanceof HomeActivity, 8000));

		Call login = lastRequest("/bori/shipment/auth/user/login");
		assertEquals("13900000021", login.param("phone"));
		assertEquals("123456", login.param("password"));
		assertFalse(requests("/paramConfig/vehicleTypeList").isEmpty());
		assertFalse(requests("/paramConfig/bankList").isEmpty());
		assertEquals("u0000000000000000000000000000021", BaseApp.UserId);
		assertEquals("孙发货", BaseApp.UserName);
		assertEquals("13900000021", BaseApp.UserPhone);
		assertEquals("1", BaseApp.UserType);
		assertEquals("13900000021", JPushInterface.getAlias());
		assertTrue(JPushInterface.getTags().contains("shipperTag"));
		assertTrue(crashes.isEmpty());
	}

	@Test
	public void withNothingRememberedTheHomeScreenOpensLoggedOut() {
		launch(launcherIntent());
		assertTrue(waitFor(() -> top() instanceof HomeActivity, 8000));
		// With nothing remembered the splash still sends a login, and the failed answer leaves
		// UserId empty.
		assertNotNull(lastRequest("/bori/shipment/auth/user/login"));
		assertEquals("", BaseApp.UserId);
		assertTrue(crashes.isEmpty());
	}

	@Test
	public void aRememberedVehicleOwnerGetsTheDriverNoticeAndNothingCrashes() {
		user(backend, "13900000022", "u0000000000000000000000000000022", "周车主", OWNER, "2");
		remember("13900000022", "123456");

		launch(launcherIntent());
		assertTrue(waitFor(() -> openDialog() != null));
		assertNotNull(viewWithText("您是司机用户，请下载并使用司机版。"));
		// Past the 3 s after which the splash would otherwise move on, the dialog must still hold
		// UiSplash open.
		runFor(3500); // past the splash's 3 s
		assertTrue(top() instanceof UiSplash);
		assertNotNull(openDialog());
		assertTrue("crashed: " + crashes, crashes.isEmpty());
		assertEquals("", BaseApp.UserId);
		SharedPreferences prefs = app.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Removing the remembered phone stops the next start from logging the owner in again.
		assertNull(prefs.getString("name", null));
	}

	@Test
	public void aRememberedSiteAccountIsAskedToRegisterAgain() {
		// A role code other than SHIPPER or OWNER, with userType "3", takes the register-again
		// branch.
		user(backend, "13900000023", "u0000000000000000000000000000023", "东城物流网点", "5b1c7e9a2d4f4e6a8c0b2d4f6a8c0e55", "3");
		remember("13900000023", "123456");

		launch(launcherIntent());
		assertTrue(waitFor(() -> openDialog() != null));
		runFor(3500);
		assertTrue("crashed: " + crashes, crashes.isEmpty());
		click(viewWithText("去注册"));
		assertTrue(top() instanceof UiRegister);
	}

	@Test
	public void aVehicleOwnerAnsweredAfterTheSplashIsLeftOnTheHomeScreen() {
		user(backend, "13900000024", "u0000000000000000000000000000024", "吴车主", OWNER, "2");
		remember("13900000024", "123456");
		// Delays the login answer by 4.5 s and then lets the backend answer generically for USERS;
		// 4.5 s outlasts the 3 s splash, so HomeActivity opens first.
		Route late = (call, b) -> {
			try {
				Thread.sleep(4500);
			} catch (InterruptedException e) {
			}
			return b.generic(call, USERS);
		};
		backend.route(USERS + "/login", late);

		launch(launcherIntent());
		assertTrue(waitFor(() -> top() instanceof HomeActivity, 8000));
		// Home shows after about 3 s, and 3 s more reaches about 6 s, past the 4.5 s delay, so the
		// late answer has arrived when the checks below run.
		runFor(3000); // the login answers
		assertTrue("crashed: " + crashes, crashes.isEmpty());
		assertNull(openDialog());
		assertTrue(top() instanceof HomeActivity);
	}
}
