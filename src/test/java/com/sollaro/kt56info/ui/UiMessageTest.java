/*
 * Opens UiMessage from the home screen's personal centre as the seeded shipper. A second user is
 * seeded only so that its phone is already taken. Name and phone changes both go to
 * /user/updateNameAndPhone. On success the screen returns to UiMessage and updates BaseApp and the
 * stored user record, which field reads. Logging out clears the "user" preferences and BaseApp's
 * id and phone.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * My details, from the personal centre's photo: UiMessage shows the name the backend holds and the
 * phone; the name and the phone change through UiUsername and UiUserphone; logging out forgets the
 * account and goes back to the home screen.
 */
public class UiMessageTest extends AppTestBase {
	private static final String USERS = "/bori/shipment/auth/user";
	/**
	 * User code of the seeded shipper, shared with PersonalCenterActivityTest.
	 */
	private static final String CODE = PersonalCenterActivityTest.CODE;

	@Before
	public void loggedIn() throws Exception {
		PersonalCenterActivityTest.loggedInAsShipper(backend);
		// Holds the phone that the refused-phone test tries to take.
		UiSplashTest.user(backend, "13800000002", "b208a3fbe41f5c35de6794bc4423417d", "李车主", UiSplashTest.OWNER, "2");
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	private Object field(String name) {
		// Reads the first record under the users path. The assertions treat it as the shipper's:
		// its initial phone is checked as the shipper's own.
		return backend.records(USERS).get(0).get(name);
	}

	private void openFromTheCentre() {
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		click(view("img_userPhoto"));
		assertTrue(top() instanceof UiMessage);
		// On first display the labels use spaced prefixes. After a name change the label is
		// rewritten in a different form, "用户名：…".
		assertTrue(waitFor(() -> text("textView_username").equals("用  户  名:  张发货")));
		assertEquals("手机号码:  13800000001", text("textView_phonenumber"));
	}

	@Test
	public void aNewNameIsSentAndShown() {
		openFromTheCentre();
		click(view("username_rl"));
		// The name form shows the current name as the original.
		assertEquals("原始用户名:张发货", text("oldusername_tv"));
		type("newusername", "张大发");
		click(view("button_username"));
		Call c = waitForRequest("/user/updateNameAndPhone");
		assertEquals(CODE, c.param("userCode"));
		assertEquals("张大发", c.param("userName"));
		assertTrue(waitFor(() -> top() instanceof UiMessage));
		assertEquals("修改成功!", lastToast());
		assertEquals("用户名：张大发", text("textView_username"));
		// The new name is also kept in BaseApp for the rest of the app.
		assertEquals("张大发", BaseApp.UserName);
		assertEquals("张大发", field("name"));
	}

	@Test
	public void anEmptyNameIsNotSent() {
		openFromTheCentre();
		click(view("username_rl"));
		click(view("button_username"));
		assertEquals("请输入完整信息!", lastToast());
		assertTrue(requests("/user/updateNameAndPhone").isEmpty());
	}

	@Test
	public void aNewPhoneIsSentAndShown() {
		openFromTheCentre();
		click(view("nserphone_rl"));
		type("newuserphone", "13811112222");
		click(view("button_userphone"));
		assertEquals("13811112222", waitForRequest("/user/updateNameAndPhone").param("userPhone"));
		assertTrue(waitFor(() -> top() instanceof UiMessage));
		assertEquals("手机号码:  13811112222", text("textView_phonenumber"));
		assertEquals("13811112222", BaseApp.UserPhone);
		assertEquals("13811112222", field("phone"));
		assertEquals("张发货", field("name")); // the empty userName it sends leaves the name alone
	}

	@Test
	public void aPhoneAnotherUserHasIsRefused() {
		openFromTheCentre();
		click(view("nserphone_rl"));
		type("newuserphone", "13800000002");
		click(view("button_userphone"));
		// The phone belongs to the second user, so the backend refuses it. The form stays open and
		// the stored phone is unchanged.
		assertTrue(waitFor(() -> "修改失败!该手机号码已被注册!".equals(lastToast())));
		assertTrue(top() instanceof UiUserphone);
		assertEquals("13800000001", field("phone"));
	}

	@Test
	public void logOutForgetsTheAccountAndGoesHomeLoggedOut() {
		// Presets a saved login so the test can check that logging out clears it.
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", "13800000001")
				.putString("pass", "123456").commit();
		openFromTheCentre();
		click(view("btn_logout"));
		assertTrue(top() instanceof HomeActivity);
		assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals("", BaseApp.UserId);
		assertEquals("", BaseApp.UserPhone);
		// the personal centre now asks for the login
		click(view("ll_userCenter"));
		// With no user, the centre now opens UiLogin instead.
		assertTrue(top() instanceof UiLogin);
	}
}
