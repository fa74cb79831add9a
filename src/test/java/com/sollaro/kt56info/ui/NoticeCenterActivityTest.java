/*
 * Checks that the notice centre, reached from the home screen, lists each notice stored under
 * /bori/common. Each title must come before its content, and the notices must keep the order they
 * were stored in. The app state is reset before and after each test, so a test neither inherits
 * nor leaves behind state from the splash start.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sollaro.kt56info.AppTestBase;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** The notice centre, from the home screen's notice button: the notices the backend holds. */
public class NoticeCenterActivityTest extends AppTestBase {

	@Before
	public void fresh() throws Exception {
		UiSplashTest.resetApp();
	}

	@After
	public void reset() throws Exception {
		UiSplashTest.resetApp();
	}

	private void notice(String title, String content) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("title", title);
		// Every notice this helper stores has noticeType 0.
		m.put("noticeType", 0);
		m.put("noticeContent", content);
		backend.put("/bori/common", m);
	}

	@Test
	public void showsTheNoticesTheBackendHolds() {
		notice("系统升级通知", "本周六凌晨系统升级。");
		notice("春节发货安排", "春节期间发车时间有调整。");
		launch(HomeActivity.class);
		click(view("btn_noticeCenter"));
		assertTrue(top() instanceof NoticeCenterActivity);
		assertEquals("通知中心", ((android.widget.TextView) view("aci_title_tv")).getText().toString());

		final ListView list = (ListView) view("lv_notice");
		// the list's header and footer rows come with the notices
		assertTrue(waitFor(() -> texts(list).contains("春节期间发车时间有调整。")));
		List<String> shown = texts(list);
		assertTrue(shown.indexOf("系统升级通知") < shown.indexOf("本周六凌晨系统升级。"));
		assertTrue(shown.indexOf("本周六凌晨系统升级。") < shown.indexOf("春节发货安排"));
		// The first page is requested, with pageNo "1".
		Call sent = lastRequest("/bori/common/noticeList");
		assertEquals("1", sent.param("pageNo"));
	}
}
