package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.fragment.UiCarMineKT56Fragment;

import org.junit.After;
import org.junit.Test;

/** The vehicle owner's centre: logging out goes back to the home screen (HomeActivity) logged out. */
public class UiCarMineKT56FragmentTest extends AppTestBase {

	/** BaseApp's user fields are static: the next test starts logged out. */
	@After
	public void logOut() {
		BaseApp.UserId = "";
		BaseApp.UserName = "";
		BaseApp.UserPhone = "";
	}

	@Test
	public void loggingOutGoesHomeLoggedOut() {
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserName = "李车主";
		BaseApp.UserPhone = "13800000002";
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("name", "13800000002").putString("pass", "123456").commit();

		launch(UiCarMineKT56Fragment.class);
		click(view("btnLogin"));
		assertTrue(top() instanceof HomeActivity);
		assertEquals("", BaseApp.UserId);
		assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
