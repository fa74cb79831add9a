/*
 * Walks registration across its two screens: UiRegister asks /common/getCode for an SMS code and
 * passes the phone, the code and a role code to UiRegisterFinish, which posts /user/client/regist
 * with the password and ends on HomeActivity logged in. The code is never fixed in the test; it is
 * read back from the record the backend stored under /common as "verity". An empty phone must
 * yield a toast and no request. logOut clears the five static user fields after every test.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

import stubs.server.Call;

/** Registration: phone, SMS code, role (UiRegister), then the password (UiRegisterFinish). */
public class UiRegisterTest extends AppTestBase {

	@Test
	public void asksForTheCodeAndGoesOnWithPhoneCodeAndRole() {
		launch(UiRegister.class);
		type("register_phone", "13900000011");
		click(view("register_getcode"));
		Call sent = waitForRequest("/common/getCode");
		assertNotNull(sent);
		assertEquals("13900000011", sent.param("phone"));
		assertEquals("验证码已发送，请注意查收", lastToast());
		// The code record is written when the backend answers, which can come after the toast, so
		// the test waits before reading it.
		assertTrue(waitFor(() -> !backend.records("/common").isEmpty()));

		String code = String.valueOf(backend.records("/common").get(0).get("verity"));
		type("register_code", code);
		click(view("register_next"));
		assertTrue(top() instanceof UiRegisterFinish);
		Intent next = top().getIntent();
		assertEquals("13900000011", next.getStringExtra("phone"));
		assertEquals(code, next.getStringExtra("code"));
		// No role is picked in the test, so this is the role code the first screen passes on by
		// itself.
		assertEquals("46edc801ae35484c8b05b0304ebcf857", next.getStringExtra("roleCode"));
	}

	@Test
	public void stepTwoRegistersWithTheCodeAndOpensTheHomeScreen() {
		launch(UiRegister.class);
		type("register_phone", "13900000012");
		click(view("register_getcode"));
		assertTrue(waitFor(() -> !backend.records("/common").isEmpty()));
		String code = String.valueOf(backend.records("/common").get(0).get("verity"));
		type("register_code", code);
		click(view("register_next"));

		// The '&' checks that the password reaches the stored record unchanged, as asserted below.
		type("register_pass", "ab&c12");
		type("register_pass_again", "ab&c12");
		click(view("register_okkk"));
		Call reg = waitForRequest("/user/client/regist");
		assertEquals("13900000012", reg.param("phone"));
		assertEquals(code, reg.param("verity"));
		assertEquals("46edc801ae35484c8b05b0304ebcf857", reg.param("roleid"));
		assertTrue(waitFor(() -> top() instanceof HomeActivity));
		Map<String, Object> user = backend.records("/bori/shipment/auth/user").get(0);
		assertEquals("ab&c12", user.get("password"));
		// A registered user counts as logged in: UserId takes the code the backend gave the new
		// record.
		assertEquals(user.get("code"), BaseApp.UserId);
	}

	/** BaseApp's user fields are static: the next test starts logged out. */
	@After
	public void logOut() {
		BaseApp.UserId = "";
		BaseApp.UserName = "";
		BaseApp.UserPhone = "";
		BaseApp.UserType = "";
		BaseApp.roleCode = "";
	}

	@Test
	public void anEmptyPhoneGetsNoCode() {
		launch(UiRegister.class);
		click(view("register_getcode"));
		// Gives a request that might be sent off the main thread time to show up, so the empty
		// check below means something.
		runFor(300);
		assertEquals("请输入手机号!", lastToast());
		assertTrue(requests("/common/getCode").isEmpty());
		assertTrue(top() instanceof UiRegister);
	}
}
