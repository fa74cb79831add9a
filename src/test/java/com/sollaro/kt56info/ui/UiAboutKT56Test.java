/*
 * Tests the about screen reached from the personal centre, against a fake backend that each test
 * seeds with the release records it needs. Every test starts logged in as a shipper and resets the
 * app afterwards. release() stores a release record, and openFromTheCentre() walks from the home
 * screen to the about page. The tests then press the check entry and wait for either an update
 * dialog or a toast. The one exception lets HomeActivity run its own quiet check at launch.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.Common;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * About and updates, from the personal centre: the version, the update check against the releases
 * the backend holds (util.UpdateManager), and the agreement, website and Weibo pages.
 */
public class UiAboutKT56Test extends AppTestBase {

	@Before
	public void loggedIn() throws Exception {
		PersonalCenterActivityTest.loggedInAsShipper(backend);
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	/**
	 * Adds one release record to /download; calls add up and do not replace. The download URL is
	 * built from the name, so name "2.0" ends in kt56info-2.0.apk, which the download test later
	 * expects in both the request path and the install intent. A compel of 1 marks the update as
	 * forced.
	 */
	private void release(int code, String name, String log, int compel) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("versionCode", code);
		m.put("versionName", name);
		m.put("downloadUrl", "http://m.freight-app.example/download/kt56info-" + name + ".apk");
		m.put("updateLog", log);
		m.put("compel", compel);
		m.put("size", 4096);
		backend.put("/download", m);
	}

	/** The open update offer (not the "checking" progress dialog before it), or null. */
	private AlertDialog offer() {
		// The ProgressDialog exclusion is needed because ProgressDialog is a subclass of
		// AlertDialog. Without it, the "checking" dialog would match and waitFor would return
		// before the offer appears.
		return openDialog() instanceof AlertDialog && !(openDialog() instanceof ProgressDialog)
				? (AlertDialog) openDialog() : null;
	}

	/** The about page, the home screen's own quiet check already done in this run. */
	private void openFromTheCentre() {
		// Marking the check as already done keeps HomeActivity from popping its own offer, which
		// it otherwise does at launch (see the quiet-check test). The about page's check would
		// then compete with that dialog.
		Common.getInstance().setCheckUpdate(true);
		launch(HomeActivity.class);
		click(view("ll_userCenter"));
		click(view("ll_about"));
		assertTrue(top() instanceof UiAboutKT56);
		assertEquals("关于速运", ((TextView) view("aci_title_tv")).getText().toString());
		assertEquals("版本： 1.0", ((TextView) view("textView_logo")).getText().toString());
		// Clears the navigation's traffic, so lastRequest in the tests sees only requests made
		// after the check entry is pressed.
		backend.clearRequests();
	}

	@Test
	public void aNewerReleaseIsOfferedDownloadedAndHandedToTheInstaller() {
		// Release 2 is newer than the installed 1.0 shown on the page. The offer is expected to
		// carry release 2's update log.
		release(1, "1.0", "首个版本", 0);
		release(2, "2.0", "新增同城配送", 0);
		openFromTheCentre();
		click(view("ll_checkUpdate"));
		assertTrue(waitFor(() -> offer() != null));
		assertNotNull(lastRequest("/download/update.xml"));
		AlertDialog d = offer();
		assertEquals("新增同城配送", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 立即更新
		// leftApp gathers intents that leave the app. The install intent arrives only after the
		// APK request, so the test waits instead of asserting at once.
		assertTrue(waitFor(() -> !leftApp.isEmpty()));
		assertNotNull(lastRequest("/download/kt56info-2.0.apk"));
		Intent install = leftApp.get(0);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("kt56info-2.0.apk"));
	}

	@Test
	public void theHomeScreenChecksQuietlyAtStartAndOffersANewerRelease() {
		release(2, "2.0", "新增同城配送", 0);
		launch(HomeActivity.class);
		assertTrue(waitFor(() -> offer() != null));
		assertEquals("新增同城配送", shadowOf(offer()).getMessage().toString());
		// The quiet check sets the flag, which openFromTheCentre sets by hand to skip this check.
		assertTrue(Common.getInstance().isCheckUpdate());
	}

	@Test
	public void theSameVersionIsTheNewest() {
		// The only release has versionCode 1, the same as the installed version, so no offer is
		// made and the up-to-date toast appears.
		release(1, "1.0", "首个版本", 0);
		openFromTheCentre();
		click(view("ll_checkUpdate"));
		assertTrue(waitFor(() -> "您当前已经是最新版本".equals(lastToast())));
	}

	@Test
	public void withNoReleaseTheCheckSaysItCouldNotTell() {
		// No release is seeded here, so the check finds nothing and reports that it cannot tell.
		openFromTheCentre();
		click(view("ll_checkUpdate"));
		assertTrue(waitFor(() -> "无法获取版本更新信息".equals(lastToast())));
	}

	@Test
	public void aForcedUpdateCannotBePutOff() {
		release(3, "3.0", "必须更新", 1);
		openFromTheCentre();
		click(view("ll_checkUpdate"));
		assertTrue(waitFor(() -> offer() != null));
		AlertDialog d = offer();
		// A forced update hides the put-off button, and the back press that follows leaves the
		// dialog showing.
		assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
		back();
		assertTrue(d.isShowing());
	}

	@Test
	public void theAgreementWebsiteAndWeiboOpenInUiUserAgreement() {
		openFromTheCentre();
		// Each row holds the view to click, the title UiUserAgreement must show, and the URL its
		// WebView must load.
		String[][] pages = { { "textView2", "用户协议", "http://www.freight-demo.example/static/script/mobile/demo.html" },
				{ "guanwang_tivew", "官网首页", "http://www.freight-demo.example" },
				{ "weibo_tivew", "微博首页", "http://weibo.com/u/1000000001?nick=速运网" } };
		for (String[] p : pages) {
			click(view(p[0]));
			assertTrue(top() instanceof UiUserAgreement);
			assertEquals(p[1], ((TextView) view("aci_title_tv")).getText().toString());
			assertEquals(p[2], shadowOf((WebView) view("webView1")).getLastLoadedUrl());
			back();
			assertTrue(top() instanceof UiAboutKT56);
		}
		// The WeChat entry opens no page; it only shows a toast.
		click(view("weixin_tivew"));
		assertEquals("微信官网正在研发中....", lastToast());
	}
}
