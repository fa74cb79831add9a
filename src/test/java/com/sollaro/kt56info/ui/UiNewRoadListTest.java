/*
 * Tests route management against eleven seeded courses and two sites. UiNewRoadList loads ten
 * routes per page from coursePager, so the eleventh only arrives with "more". Adding a route picks
 * both sites in UiAllSites, which returns the pick to the form's field; saving closes the form and
 * the list reloads page 1. Editing sends the route's code with the changed fields, and removing
 * calls removeCourse and drops the row. row finds rows by their visible text among the children
 * currently laid out, so it is only used once the rows are loaded.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.ui.custom.XListView;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * The routes (线路管理, UiNewRoadList): paged list, refresh and more; a route added (UiNewRoad) or
 * changed (UiUpdataRoad) with sites picked in UiAllSites, the list reloading on return; a route
 * removed.
 */
public class UiNewRoadListTest extends AppTestBase {
	private static final String COURSES = "/logistics/courseApi";

	@Before
	public void routesAndSites() {
		// Eleven routes: page 1 is full at ten and page 2 holds one.
		for (int n = 1; n <= 11; n++) {
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("code", "course-" + n);
			c.put("leaveSitesArea", "北京市朝阳区");
			c.put("leaveSitesName", "朝阳站" + n);
			c.put("arriveSitesArea", "天津市东丽区");
			c.put("arriveSitesName", "东丽站" + n);
			c.put("duration", n + "天");
			backend.put(COURSES, c);
		}
		site("site-1", "朝阳物流网点");
		site("site-2", "天津东丽网点");
	}

	private void site(String code, String name) {
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("code", code);
		s.put("name", name);
		s.put("address", "物流园1号");
		// Site names beginning with 天津 get the Tianjin area; every other name gets the Beijing
		// one.
		s.put("area", name.startsWith("天津") ? "天津市东丽区" : "北京市朝阳区");
		s.put("businessContact", "刘站长");
		s.put("mobile", "13800000003");
		backend.put("/site", s);
	}

	/** The rows the list shows (not the XListView's header and footer). */
	private int shown(ListView lv) {
		// Adapter entries minus the XListView's header and footer views, or 0 before any adapter
		// exists.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private XListView list() {
		return (XListView) view("logistics_lv");
	}

	/** The row of the list that shows the text. */
	private View row(String text) {
		ListView lv = list();
		// Only children currently laid out are searched. The exception lists every text shown, to
		// help diagnose a missing row.
		for (int i = 0; i < lv.getChildCount(); i++)
			if (texts(lv.getChildAt(i)).contains(text))
				return lv.getChildAt(i);
		throw new IllegalArgumentException("no row " + text + " in " + texts(lv));
	}

	/** Picks a site in UiAllSites, opened from the field. */
	private void pickSite(String field, String name) {
		click(view(field));
		assertTrue(top() instanceof UiAllSites);
		ListView sites = (ListView) view("allsites_lv");
		assertTrue(waitFor(() -> texts(sites).contains(name)));
		// Clicks the pick button of the row showing the name. The callers then check that this
		// returned to the form with the field filled.
		for (int i = 0; i < sites.getChildCount(); i++)
			if (texts(sites.getChildAt(i)).contains(name))
				click(sites.getChildAt(i).findViewById(id("dotlist_btn")));
	}

	private UiNewRoadList open() {
		UiNewRoadList ui = launch(UiNewRoadList.class);
		// Every test starts from a fully loaded first page of ten.
		assertTrue(waitFor(() -> shown(list()) == 10));
		return ui;
	}

	@Test
	public void aRouteAddedWithPickedSitesShowsWhenTheListReloads() {
		open();
		click(view("logistics_increase_btn"));
		assertTrue(top() instanceof UiNewRoad);
		pickSite("edittext_sendfoods", "朝阳物流网点");
		assertTrue(top() instanceof UiNewRoad);
		assertEquals("朝阳物流网点", ((EditText) view("edittext_sendfoods")).getText().toString());
		pickSite("edittext_receivefoods", "天津东丽网点");
		assertEquals("天津东丽网点", ((EditText) view("edittext_receivefoods")).getText().toString());
		type("editText_time", "2天");
		type("editText_heavyprice", "300");
		type("editText_qingprice", "80");
		// With this box ticked, the save sends addedServicesCode "3".
		click(view("checkBox_sahngmenjiehuo"));
		click(view("button_OK"));

		Call save = waitForRequest(COURSES + "/saveCourse");
		assertNotNull(save);
		assertEquals("site-1", save.param("leaveSitesCode"));
		assertEquals("朝阳物流网点", save.param("leaveSitesName"));
		assertEquals("site-2", save.param("arriveSitesCode"));
		assertEquals("天津东丽网点", save.param("arriveSitesName"));
		assertEquals("2天", save.param("duration"));
		assertEquals("300", save.param("heavyCargoPrice"));
		assertEquals("80", save.param("bulkyCargoPrice"));
		assertEquals("3", save.param("addedServicesCode"));
		assertNull(save.param("leaveSitesArea")); // no longer a fixed 北京海淀: the sites' own

		// the form closes once saved, and the list loads its first page again
		assertTrue(waitFor(() -> top() instanceof UiNewRoadList));
		assertEquals("添加路线成功", lastToast());
		// Two page requests: one from the first load and one from the reload on return.
		assertTrue(waitFor(() -> requests(COURSES + "/coursePager").size() == 2));
		assertEquals("1", lastRequest(COURSES + "/coursePager").param("pageNo"));
		// The eleven seeded routes plus the new one make 12.
		assertEquals(12, backend.records(COURSES).size());
	}

	@Test
	public void aChangedRouteIsSentWithItsCodeAndTheListReloads() {
		open();
		// The route's updata_call control opens UiUpdataRoad for that route.
		click(row("出发网点：朝阳站1").findViewById(id("updata_call")));
		assertTrue(top() instanceof UiUpdataRoad);
		type("editText_time", "3天");
		click(view("button_OK"));

		Call edit = waitForRequest(COURSES + "/editCourse");
		assertEquals("course-1", edit.param("code"));
		assertEquals("3天", edit.param("duration"));
		assertTrue(waitFor(() -> top() instanceof UiNewRoadList));
		assertEquals("修改路线成功", lastToast());
		// Waits for the reload to finish before reading the row, since row only sees laid-out
		// children.
		assertTrue(waitFor(() -> requests(COURSES + "/coursePager").size() == 2 && shown(list()) == 10));
		assertTrue(waitFor(() -> texts(row("出发网点：朝阳站1")).contains("运输时长：3天")));
		// what was not picked or typed stays as it was
		assertTrue(texts(row("出发网点：朝阳站1")).contains("到达网点：东丽站1"));
	}

	@Test
	public void moreAddsTheNextPageAndPullingLoadsTheFirstAgain() throws Exception {
		open();
		click(list().findViewById(id("xlistview_footer_content"))); // 查看更多
		assertTrue(waitFor(() -> "2".equals(lastRequest(COURSES + "/coursePager").param("pageNo"))));
		assertTrue(waitFor(() -> shown(list()) == 11));

		// startRefresh is private to XListView. It is invoked by reflection to act as a pull.
		Method pull = XListView.class.getDeclaredMethod("startRefresh");
		pull.setAccessible(true);
		pull.invoke(list());
		// A third request follows the launch and the "more".
		assertTrue(waitFor(() -> requests(COURSES + "/coursePager").size() == 3));
		assertEquals("1", lastRequest(COURSES + "/coursePager").param("pageNo"));
		// The refresh replaces the list with page 1, so 11 rows drop back to 10.
		assertTrue(waitFor(() -> shown(list()) == 10));
	}

	@Test
	public void aRemovedRouteLeavesTheList() {
		open();
		// carfocus_calls in the route's row is the delete control.
		click(row("出发网点：朝阳站2").findViewById(id("carfocus_calls")));
		assertEquals("course-2", waitForRequest(COURSES + "/removeCourse").param("code"));
		assertTrue(waitFor(() -> "删除线路成功".equals(lastToast())));
		// One route of the ten shown is removed: 10 - 1 = 9.
		assertTrue(waitFor(() -> shown(list()) == 9));
		List<String> shown = texts(list());
		assertTrue(!shown.contains("出发网点：朝阳站2") && shown.contains("出发网点：朝阳站3"));
		// The backend dropped it as well: 11 - 1 = 10.
		assertEquals(10, backend.records(COURSES).size());
	}
}
