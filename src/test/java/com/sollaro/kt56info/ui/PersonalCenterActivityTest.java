/*
 * Checks the personal centre opened from the home screen's tile. It covers the user's name, points
 * summed from the points log, the balance from payments in minus payments out, each entry's target
 * screen, and the share text. Before each test the app is reset and a shipper is logged in by
 * loggedInAsShipper; after each test the app is reset again, so the static user fields do not
 * carry over.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.fragment.UiMineSuggestionFragment;
import com.sollaro.kt56info.ui.fragment.UiMineWalletFragment;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Backend;

/**
 * The personal centre, from the home screen's tile: the name, the points and the balance the backend
 * holds, an entry a screen, and the share panel.
 */
public class PersonalCenterActivityTest extends AppTestBase {
	/**
	 * The shipper's user code, shared with other tests through loggedInAsShipper.
	 */
	static final String CODE = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	@Before
	public void loggedIn() throws Exception {
		loggedInAsShipper(backend);
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/** The shipper of CODE, logged in as UiLogin leaves him, in a new process. */
	static void loggedInAsShipper(Backend b) throws Exception {
		// Resets first, then adds the user to the backend and sets the same user in the static
		// BaseApp fields.
		UiSplashTest.resetApp();
		UiSplashTest.user(b, "13800000001", CODE, "张发货", UiSplashTest.SHIPPER, "1");
		BaseApp.UserId = CODE;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		BaseApp.UserType = "1";
	}

	/** A change of the user's points (the points log). */
	static void points(Backend b, String user, String integral) {
		// LinkedHashMap keeps the fields in the order they are put.
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userCode", user);
		m.put("integral", integral);
		m.put("tradeDesc", "发货奖励");
		b.put("/tradeDetailApi", m);
	}

	/** A payment in (0) or out (1) of the user's wallet. */
	static void paid(Backend b, String user, String type, String amount) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("userCode", user);
		m.put("paidFeeType", type);
		// The amount key is spelled paidAmout, as the records use it.
		m.put("paidAmout", amount);
		b.put("/bori/shipment/um/paid", m);
	}

	private PersonalCenterActivity openFromHome() {
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		assertTrue(top() instanceof PersonalCenterActivity);
		return (PersonalCenterActivity) top();
	}

	@Test
	public void theHomeTileShowsTheNamePointsAndBalanceTheBackendHolds() {
		points(backend, CODE, "100");
		points(backend, CODE, "20");
		// Worked example: points 100 + 20 = 120, and the other user's 500 is not counted. Balance
		// 80.00 in minus 30.00 out = 50.00.
		points(backend, "someoneElse", "500");
		paid(backend, CODE, "0", "80.00");
		paid(backend, CODE, "1", "30.00");

		openFromHome();
		assertEquals("张发货", text("tv_userName"));
		assertTrue(waitFor(() -> text("tv_score").equals("积分 120") && text("tv_money").equals("余额 50.00 元")));
		assertEquals(CODE, lastRequest("/account/getBalanceByUserCode").param("userCode"));
		assertEquals(CODE, lastRequest("/bori/shipment/um/paid/amout").param("userCode"));
	}

	@Test
	public void withoutAnAnswerThePointsSayTheyFailed() {
		// No points record exists for this user, so the score shows the failure text.
		BaseApp.UserId = "nobody";
		openFromHome();
		assertTrue(waitFor(() -> text("tv_score").equals("获取积分失败")));
	}

	@Test
	public void eachEntryOpensItsScreen() {
		points(backend, CODE, "120");
		PersonalCenterActivity centre = openFromHome();
		assertTrue(waitFor(() -> text("tv_score").equals("积分 120")));
		// Each pair is an entry view id and the class of the screen it must open.
		Object[][] entries = { { "img_userPhoto", UiMessage.class }, { "ll_bankCard", UiMyBankCard.class },
				{ "ll_authenticate", UserRenZheng.class }, { "ll_about", UiAboutKT56.class },
				{ "ll_score", KTMyIntegral.class }, { "ll_suggest", UiMineSuggestionFragment.class },
				{ "ll_wallet", UiMineWalletFragment.class }, { "ll_logisticsOrder", UiLogistics_Order.class },
				{ "ll_vehicleOrder", UiShipperOrderManagerFragment.class } };
		for (Object[] e : entries) {
			click(view((String) e[0]));
			Activity a = top();
			// The view id is the failure message, so a failing entry is named.
			assertEquals((String) e[0], e[1], a.getClass());
			// The points screen also gets the shown score, 120, as its points extra.
			if (a instanceof KTMyIntegral)
				assertEquals("120", a.getIntent().getStringExtra("points"));
			// Finishing the opened screen and calling follow() brings the centre back on top for
			// the next click.
			a.finish();
			follow();
			assertEquals(centre, top());
		}
	}

	@Test
	public void shareHandsTheInvitationToTheSharePanel() {
		openFromHome();
		click(view("tv_share"));
		// The invitation names the logged-in user and ends with the download link; the test reads
		// it from the last toast.
		assertEquals("你的好友张发货,邀请你注册示例网会员！\n下载地址: http://m.app.example/download/app.html", lastToast());
	}
}
