/*
 * Launches UiMineKT56Fragment directly as an activity for the seeded shipper. Points and balance
 * come from records seeded through PersonalCenterActivityTest's helpers and load asynchronously,
 * hence the waitFor. Each row must open its screen and, once that screen finishes, return to the
 * same centre instance. Clearing the cache must show 0Byte, and logging out must clear the account
 * and go to HomeActivity.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.fragment.UiMineKT56Fragment;
import com.sollaro.kt56info.ui.fragment.UiMineSuggestionFragment;
import com.sollaro.kt56info.util.ACache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The shipper centre variant UiMineKT56Fragment, from its manifest entry: the same rows as the
 * personal centre, the cache it clears, and logging out.
 */
public class UiMineKT56FragmentTest extends AppTestBase {
	private static final String CODE = PersonalCenterActivityTest.CODE;

	@Before
	public void loggedIn() throws Exception {
		PersonalCenterActivityTest.loggedInAsShipper(backend);
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	@Test
	public void showsTheNamePointsAndBalanceAndItsRowsOpenTheirScreens() {
		PersonalCenterActivityTest.points(backend, CODE, "30");
		PersonalCenterActivityTest.paid(backend, CODE, "0", "12.50");
		UiMineKT56Fragment ui = launch(UiMineKT56Fragment.class);
		assertEquals("我的快托", text("aci_title_tv"));
		assertEquals("张发货", text("txtvName"));
		assertTrue(waitFor(() -> text("txt_GetJiFen").equals("积分：30") && text("tv_wallet").equals("当前余额: 12.50 元")));
		// Each pair is a row's view id and the activity class that row must open.
		Object[][] rows = { { "mineMess", UiMessage.class }, { "linearlayout1", UserRenZheng.class },
				{ "linearlayout4", UiAboutKT56.class }, { "ll_suggestion", UiMineSuggestionFragment.class },
				{ "linearlayout3", KTMyIntegral.class } };
		for (Object[] r : rows) {
			click(view((String) r[0]));
			Activity a = top();
			// The row id is the failure message, so a failing row names itself.
			assertEquals((String) r[0], r[1], a.getClass());
			// Finishing the opened screen and following the activity change brings the same centre
			// back on top for the next row.
			a.finish();
			follow();
			assertEquals(ui, top());
		}
	}

	@Test
	public void clearingTheCacheEmptiesIt() {
		// Puts an entry in ACache so the cache size is non-zero at launch.
		ACache.get(app).put("flowdata", "{\"list\":[]}");
		launch(UiMineKT56Fragment.class);
		assertTrue(!text("txt_clearcache").equals("0Byte"));
		click(view("clearcache_linear"));
		assertEquals("0Byte", text("txt_clearcache"));
	}

	@Test
	public void logOutForgetsTheAccountAndGoesHome() {
		app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", "13800000001").commit();
		launch(UiMineKT56Fragment.class);
		// In this layout btnLogin is the log-out button.
		click(view("btnLogin")); // 退出登录
		assertTrue(top() instanceof HomeActivity);
		assertEquals("", BaseApp.UserId);
		assertTrue(app.getSharedPreferences("user", Context.MODE_PRIVATE).getAll().isEmpty());
	}
}
