/*
 * Walks password recovery. UiForgetPsd asks /common/getCode to send an SMS code to the typed phone
 * and checks the code the user types. It then passes the phone to UiSetPsd, which sends the new
 * password to /user/forgetpwd and returns to UiLogin. The code check is synchronous: the next
 * screen or the refusal toast is asserted without waiting. A code typed before any was requested
 * is refused, and the screen stays.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.sollaro.kt56info.AppTestBase;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import stubs.server.Call;

/** Forgot password: phone and SMS code (UiForgetPsd), then the new password (UiSetPsd). */
public class UiForgetPsdTest extends AppTestBase {
	private static final String USERS = "/bori/shipment/auth/user";

	@Test
	public void checksTheCodeAndGoesOnWithThePhone() {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("phone", "13800000001");
		u.put("password", "123456");
		u.put("code", "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11");
		backend.put(USERS, u);

		launch(UiForgetPsd.class);
		type("forget_phone", "13800000001");
		click(view("forget_get"));
		Call sent = waitForRequest("/common/getCode");
		assertNotNull(sent);
		assertEquals("13800000001", sent.param("phone"));
		assertTrue(waitFor(() -> "验证码已发送至13800000001".equals(lastToast())));

		// The code the backend generated is read from the first /common record's verity field and
		// typed back.
		type("forget_yanzhengma", String.valueOf(backend.records("/common").get(0).get("verity")));
		click(view("forget_next"));
		assertTrue(top() instanceof UiSetPsd);
		assertEquals("13800000001", top().getIntent().getStringExtra("phone"));

		type("newpsd", "654321");
		type("newpsd_2", "654321");
		click(view("setpsd_ok"));
		Call reset = waitForRequest("/user/forgetpwd");
		assertEquals("13800000001", reset.param("mobile"));
		assertEquals("654321", reset.param("password"));
		assertTrue(waitFor(() -> top() instanceof UiLogin));
		assertEquals("找回密码成功!", lastToast());
		// The stored user record now holds the new password.
		assertEquals("654321", backend.records(USERS).get(0).get("password"));
	}

	@Test
	public void aCodeThatWasNeverSentIsRefused() {
		launch(UiForgetPsd.class);
		type("forget_phone", "13800000001");
		type("forget_yanzhengma", "123456");
		click(view("forget_next"));
		assertEquals("您输入的验证码不正确", lastToast());
		assertTrue(top() instanceof UiForgetPsd);
	}
}
