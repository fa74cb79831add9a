/*
 * Drives HomeActivity against the test backend from AppTestBase. Helpers put banner pictures,
 * recommendation panels, broadcasts and users into backend collections before launch, and each
 * test then waits on the views, the requests the screen makes and the activity left on top. Every
 * test is bracketed by UiSplashTest.resetApp, before and after, because logIn writes BaseApp's
 * static user fields, which outlive any single activity.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Reply;

/** The home screen: what the backend holds, and the tiles (each its screen, or UiLogin logged out). */
public class HomeActivityTest extends AppTestBase {
	/**
	 * Prefix of every image URL put into the backend. banner and recommend also register each file
	 * name under /img, so the screen's fetch of IMG + name can be seen with lastRequest("/img/" +
	 * name).
	 */
	private static final String IMG = "http://img.freight.example/img/";

	@Before
	public void fresh() throws Exception {
		UiSplashTest.resetApp();
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/**
	 * Returns -1 while the pager has no adapter, so "not bound yet" differs from a bound banner
	 * with no pictures.
	 */
	private int bannerImages() {
		ViewPager pager = (ViewPager) view("mybanner_viewpager");
		return pager.getAdapter() == null ? -1 : pager.getAdapter().getCount();
	}

	/**
	 * Puts one /pic record of the type the home screen later sends as picIndexType, with page as
	 * its remark, and registers its picture under /img.
	 */
	private void banner(String name, String page) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("picIndexType", "APP_SHIPMENT_INDEXPIC");
		m.put("url", IMG + name);
		m.put("remark", page);
		backend.put("/pic", m);
		image(name, "1E88E5");
	}

	private void image(String name, String color) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("name", name);
		m.put("color", color);
		backend.put("/img", m);
	}

	/**
	 * type picks the panel. The tests use LOGISTICS, OWNER and DISTRIBUTIONSTATION, each with a
	 * picture registered under /img.
	 */
	private void recommend(String type, String name, String image) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("recommendType", type);
		m.put("recommendName", name);
		m.put("recommendImage", IMG + image);
		backend.put("/bori/shipment/site/index", m);
		image(image, "43A047");
	}

	private void broadcast(String title, String url) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("type", "kt56-info");
		m.put("title", title);
		m.put("contentUrl", url);
		backend.put("/common/quickBroadcast", m);
	}

	/**
	 * Sets only BaseApp's static fields. userType "1" gives the 我的钱包 tile and "2" gives 找货源, as
	 * the tile tests below check.
	 */
	private void logIn(String userType) {
		BaseApp.UserId = "u0000000000000000000000000000041";
		BaseApp.UserName = "冯发货";
		BaseApp.UserPhone = "13900000041";
		BaseApp.UserType = userType;
	}

	@Test
	public void showsTheBannerTickerPanelsAndCountersTheBackendHolds() {
		banner("b1.png", "http://www.freight-demo.example/a.html");
		banner("b2.png", "");
		banner("b3.png", "");
		broadcast("专线今日正常发车", "http://cast.freight.example/1.html");
		for (int i = 1; i <= 6; i++)
			recommend("LOGISTICS", "物流" + i, "l" + i + ".png");
		recommend("OWNER", "京A00001", "v1.png");
		recommend("DISTRIBUTIONSTATION", "临沂调配中心", "s1.png");
		UiSplashTest.user(backend, "13900000042", "u42", "车主甲", UiSplashTest.OWNER, "2");
		UiSplashTest.user(backend, "13900000043", "u43", "车主乙", UiSplashTest.OWNER, "2");
		UiSplashTest.user(backend, "13900000044", "u44", "发货人", UiSplashTest.SHIPPER, "1");
		UiSplashTest.user(backend, "13900000045", "u45", "网点", "5b1c7e9a2d4f4e6a8c0b2d4f6a8c0e55", "3");

		launch(HomeActivity.class);
		// each panel asks the backend for its pictures
		final String[] pictures = { "l1.png", "l2.png", "l3.png", "l4.png", "l5.png", "l6.png", "v1.png", "s1.png" };
		// One wait covers every asynchronous result: all three counters, the three banner pages
		// and all eight panel pictures. Only then do the exact assertions below run.
		assertTrue(waitFor(() -> text("tv_stationCount").length() > 0 && text("tv_carCount").length() > 0
				&& text("tv_logisticsCount").length() > 0 && bannerImages() == 3
				&& Arrays.stream(pictures).allMatch(p -> lastRequest("/img/" + p) != null)));
		// Six LOGISTICS recommendations still give 1家, so the counters do not count
		// recommendations. The two OWNER users give 2辆.
		assertEquals("1家", text("tv_logisticsCount"));
		assertEquals("2辆", text("tv_carCount"));
		assertEquals("1家", text("tv_stationCount"));
		assertEquals("APP_SHIPMENT_INDEXPIC", lastRequest("/pic/repic").param("picIndexType"));
		// The ticker can take longer than the default wait, hence the explicit limit of 5000.
		assertTrue(waitFor(() -> text("tv_ad").equals("专线今日正常发车"), 5000));
		// a tap on the broadcast opens its page
		click(view("tv_ad"));
		assertTrue(top() instanceof UiOpenUrl);
		assertEquals("http://cast.freight.example/1.html", top().getIntent().getStringExtra("pageurl"));
	}

	@Test
	public void theBannerComesBackFromTheCacheWhenTheBackendFails() {
		banner("b1.png", "");
		banner("b2.png", "");
		banner("b3.png", "");
		launch(HomeActivity.class);
		assertTrue(waitFor(() -> bannerImages() == 3));

		// From here every /pic/repic call answers 500.
		backend.route("/pic/repic", (call, b) -> Reply.empty(500));
		launch(HomeActivity.class);
		// The second launch shows three pages before its failing request has even been answered.
		assertEquals(3, bannerImages()); // at once, from the cache
		// Two requests in all, one per launch. runFor then lets the 500 reply be handled, and the
		// count must stay at 3.
		assertTrue(waitFor(() -> requests("/pic/repic").size() == 2));
		runFor(500);
		assertEquals(3, bannerImages());
	}

	@Test
	public void aTileOpensItsScreenWhenLoggedIn() {
		logIn("1");
		launch(HomeActivity.class);
		assertEquals("我的钱包", text("find_goods_tv"));
		click(view("ll_findCar"));
		assertTrue(top() instanceof UiCarInfo);
		assertEquals("shipper", top().getIntent().getStringExtra("from"));
	}

	@Test
	public void aVehicleOwnerTypeGetsTheCargoSourceHallTile() {
		logIn("2");
		launch(HomeActivity.class);
		assertEquals("找货源", text("find_goods_tv"));
		click(view("ll_findGoods"));
		assertTrue(top() instanceof UiCargoSourceHall);
	}

	@Test
	public void loggedOutATileOpensUiLogin() {
		// No logIn here, so the tile shows the login toast and opens UiLogin instead of its
		// screen.
		launch(HomeActivity.class);
		click(view("ll_publishGoods"));
		assertEquals("您还未登录,请先登录...", lastToast());
		assertTrue(top() instanceof UiLogin);
	}
}
