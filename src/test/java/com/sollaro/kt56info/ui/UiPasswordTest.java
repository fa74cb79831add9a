/*
 * Drives the password change that opens from UiMessage's settings, against a backend holding one
 * user record whose code loggedIn also sets as BaseApp.UserId. Each test types the old password,
 * the new one and its repeat into UiPassword and presses its button. A correct old password must
 * reach /user/updatepwd, return to UiMessage and change the stored password. A wrong one must
 * leave the screen and the record as they were. Two different new passwords must stop before any
 * request is made.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** Changing the password, from the settings of UiMessage (基本信息). */
public class UiPasswordTest extends AppTestBase {
	private static final String USERS = "/bori/shipment/auth/user";
	private static final String CODE = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	@Before
	public void loggedIn() {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("phone", "13800000001");
		u.put("password", "123456");
		u.put("code", CODE);
		u.put("name", "张发货");
		backend.put(USERS, u);
		// UserId must equal the record's code so that the userCode the screen sends names a stored
		// user.
		BaseApp.UserId = CODE;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
	}

	/** BaseApp's user fields are static: the next test starts logged out. */
	@After
	public void logOut() {
		BaseApp.UserId = "";
		BaseApp.UserName = "";
		BaseApp.UserPhone = "";
	}

	private void openFromSettings() {
		launch(UiMessage.class);
		click(viewWithText("修改密码"));
		assertTrue(top() instanceof UiPassword);
	}

	/**
	 * Reads the first record under USERS, the only one loggedIn puts, so assertions see what the
	 * backend now holds rather than what was typed.
	 */
	private String password() {
		return String.valueOf(backend.records(USERS).get(0).get("password"));
	}

	@Test
	public void sendsTheChangeAndGoesBack() {
		openFromSettings();
		type("oldpassword", "123456");
		type("newpassword", "654321");
		type("newpassword_2", "654321");
		click(view("button_password"));
		Call c = waitForRequest("/user/updatepwd");
		assertNotNull(c);
		assertEquals(CODE, c.param("userCode"));
		assertEquals("123456", c.param("oldPassword"));
		assertEquals("654321", c.param("password"));
		// The screen closes only after the answer, so this waits instead of checking top() at
		// once.
		assertTrue(waitFor(() -> top() instanceof UiMessage));
		assertEquals("修改成功!", lastToast());
		assertEquals("654321", password());
	}

	@Test
	public void showsTheAnswerWhenTheOldPasswordIsWrong() {
		openFromSettings();
		type("oldpassword", "111111");
		type("newpassword", "654321");
		type("newpassword_2", "654321");
		click(view("button_password"));
		assertTrue(waitFor(() -> "修改失败!原密码错误".equals(lastToast())));
		assertTrue(top() instanceof UiPassword);
		// The stored password is unchanged, so the refusal came from the backend's check and not
		// only from the screen.
		assertEquals("123456", password());
	}

	@Test
	public void twoDifferentNewPasswordsAreNotSent() {
		openFromSettings();
		type("oldpassword", "123456");
		type("newpassword", "654321");
		type("newpassword_2", "654322");
		click(view("button_password"));
		// Read without waiting, so the mismatch toast must already be up when the click returns.
		assertEquals("两次输入的密码不一致!", lastToast());
		assertTrue(requests("/user/updatepwd").isEmpty());
	}
}
