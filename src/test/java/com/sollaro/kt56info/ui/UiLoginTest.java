/*
 * Exercises UiLogin against two seeded accounts, a shipper of type "1" and a vehicle owner of type
 * "2". The app state is reset before and after each test. logIn sets the fields directly and
 * presses login. A shipper's success fills BaseApp's user fields, sets the JPush alias to the
 * phone with the shipperTag tag, and stores phone and password in the "user" preferences. A wrong
 * password or an owner account leaves BaseApp.UserId empty, and an empty field sends no request.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** Log in: a shipper goes to the home screen and is remembered; the other accounts are told apart. */
public class UiLoginTest extends AppTestBase {

	@Before
	public void loggedOut() throws Exception {
		UiSplashTest.resetApp();
		UiSplashTest.user(backend, "13900000031", "u0000000000000000000000000000031", "吴发货", UiSplashTest.SHIPPER, "1");
		UiSplashTest.user(backend, "13900000032", "u0000000000000000000000000000032", "郑车主", UiSplashTest.OWNER, "2");
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/**
	 * Uses setText rather than typing, so an empty password really stays empty.
	 */
	private void logIn(String phone, String password) {
		launch(UiLogin.class);
		((EditText) view("txtPhone")).setText(phone);
		((EditText) view("txtPass")).setText(password);
		click(view("btnLogin"));
	}

	@Test
	public void aShippersRightPasswordOpensTheHomeScreenAndIsRemembered() {
		logIn("13900000031", "123456");
		assertTrue(waitFor(() -> top() instanceof HomeActivity));

		// The login request carries the phone and password exactly as entered.
		Call login = lastRequest("/bori/shipment/auth/user/login");
		assertEquals("13900000031", login.param("phone"));
		assertEquals("123456", login.param("password"));
		assertEquals("u0000000000000000000000000000031", BaseApp.UserId);
		assertEquals("吴发货", BaseApp.UserName);
		assertEquals("13900000031", BaseApp.UserPhone);
		assertEquals("1", BaseApp.UserType);
		assertEquals("13900000031", JPushInterface.getAlias());
		assertTrue(JPushInterface.getTags().contains("shipperTag"));
		// the keys UiSplash logs in with next time
		SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Stored under the keys name and pass.
		assertEquals("13900000031", user.getString("name", null));
		assertEquals("123456", user.getString("pass", null));
	}

	@Test
	public void aWrongPasswordShowsTheBackendsMessage() {
		logIn("13900000031", "654321");
		// The toast shows the backend's own error message.
		assertTrue(waitFor(() -> "密码错误".equals(lastToast())));
		assertTrue(top() instanceof UiLogin);
		assertEquals("", BaseApp.UserId);
	}

	@Test
	public void emptyFieldsAreNotSent() {
		logIn("13900000031", "");
		assertEquals("输入手机号或密码！", lastToast());
		// runFor(300) lets any asynchronous request be recorded before the check that none was
		// sent.
		runFor(300);
		assertTrue(requests("/bori/shipment/auth/user/login").isEmpty());
	}

	@Test
	public void aVehicleOwnerGetsTheDriverNotice() {
		logIn("13900000032", "123456");
		// An owner's login raises a dialog telling them to use the driver version. Its text is
		// read from the dialog window's decor view, and the user stays logged out.
		assertTrue(waitFor(() -> openDialog() != null
				&& texts(openDialog().getWindow().getDecorView()).contains("您是司机用户，请下载并使用司机版。")));
		assertTrue(top() instanceof UiLogin);
		assertEquals("", BaseApp.UserId);
	}

	@Test
	public void theTitlesRegisterAndTheRegisterButtonOpenUiRegister() {
		launch(UiLogin.class);
		// The title's 注册 text and btn_regiter both open UiRegister; back() returns to UiLogin
		// between the two.
		click(viewWithText("注册"));
		assertTrue(top() instanceof UiRegister);
		back();
		assertTrue(top() instanceof UiLogin);
		click(view("btn_regiter"));
		assertTrue(top() instanceof UiRegister);
	}

	@Test
	public void forgotPasswordOpensUiForgetPsd() {
		launch(UiLogin.class);
		click(view("forgetpsd"));
		assertTrue(top() instanceof UiForgetPsd);
	}
}
