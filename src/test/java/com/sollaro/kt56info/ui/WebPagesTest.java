/*
 * Tests the app's web screens: a banner tap on the home screen opening UiOpenUrl, UiUserAgreement
 * opened from its extras, and UiAds. The app is reset before and after each test, so no test's
 * state reaches the next. loads() drives the chrome client that the screen set on its WebView and
 * checks the progress bar both page screens share.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SafeWebViewBridge.InjectedChromeClient;

import com.sollaro.kt56info.AppTestBase;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The web pages: UiOpenUrl from the home screen's banner, UiUserAgreement (the progress bar both
 * follow while a page loads) and UiAds from its manifest entry.
 */
public class WebPagesTest extends AppTestBase {

	@Before
	public void fresh() throws Exception {
		// Starts each test from a reset app.
		UiSplashTest.resetApp();
	}

	@After
	public void reset() throws Exception {
		// Resets again so a later test class does not inherit this one's state.
		UiSplashTest.resetApp();
	}

	private String title() {
		return ((TextView) view("aci_title_tv")).getText().toString();
	}

	/** The page loads as far as the engine says: the progress bar follows, and goes at 75. */
	private void loads(WebView web) {
		// The client the screen installed, read through the Robolectric shadow.
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		assertTrue(chrome instanceof InjectedChromeClient); // the HostApp bridge (util.HostJsScope)
		ProgressBar bar = (ProgressBar) view("mypProgressBar");
		// 40 lies below the cut-off, so the bar shows that value and stays visible.
		chrome.onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		assertEquals(View.VISIBLE, bar.getVisibility());
		// 80 lies above it, so the bar is hidden; exactly 75 is not checked.
		chrome.onProgressChanged(web, 80);
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void aBannerTapOpensItsPageInUiOpenUrl() {
		// One banner record: url is the image shown, and remark is the page a tap opens.
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("picIndexType", "APP_SHIPMENT_INDEXPIC");
		m.put("url", "http://img.freight.example/img/b1.png");
		m.put("remark", "http://www.freight-demo.example/a.html");
		backend.put("/pic", m);
		// The image record, named after the file in the banner's url.
		Map<String, Object> img = new LinkedHashMap<String, Object>();
		img.put("name", "b1.png");
		img.put("color", "1E88E5");
		backend.put("/img", img);

		launch(HomeActivity.class);
		ViewPager pager = (ViewPager) view("mybanner_viewpager");
		// Waits until the adapter holds one page and the pager has a child view to tap.
		assertTrue(waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && pager.getChildCount() > 0));
		click(pager.getChildAt(0));
		assertTrue(top() instanceof UiOpenUrl);
		assertEquals("信息", title());
		WebView web = (WebView) view("webView1");
		// The page loaded is the banner's remark, not its image url.
		assertEquals("http://www.freight-demo.example/a.html", shadowOf(web).getLastLoadedUrl());
		loads(web);
	}

	@Test
	public void uiUserAgreementFollowsItsPageToo() {
		// The title extra becomes the title bar text.
		launch(new Intent(app, UiUserAgreement.class).putExtra("pageurl", "http://www.freight-demo.example")
				.putExtra("title", "官网首页"));
		assertEquals("官网首页", title());
		loads((WebView) view("webView1"));
	}

	@Test
	public void uiAdsShowsTheAdItIsGiven() {
		launch(new Intent(app, UiAds.class).putExtra("url", "http://www.freight-demo.example/ad.html"));
		// UiAds shows a fixed title; only the loaded URL comes from its extra.
		assertEquals("快托推广", title());
		assertEquals("http://www.freight-demo.example/ad.html",
				shadowOf((WebView) view("ad_webview")).getLastLoadedUrl());
	}
}
