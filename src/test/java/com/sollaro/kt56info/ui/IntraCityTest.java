/*
 * Exercises the intra-city delivery screens against the test backend. company() puts records under
 * /logistic/client, which the list request /v2_sameCityDeliverylist pages through ten at a time,
 * while notice() and city() fill the notice and city-picker collections. Every test runs as a
 * logged-in user at AppTestBase's LATITUDE and LONGITUDE; the list request sends these, and
 * distances and leave markers are placed relative to them. Tests open Intra_City_Service directly
 * or through HomeActivity's tile and wait until rows() matches. They then drive paging, sorting,
 * the city popup, the map and the detail screens, checking both the views and the recorded
 * requests.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * Intra-city delivery: HomeActivity's tile (its dialog's "取消") → Intra_City_Service (list, load
 * more, pull to refresh, sort buttons, city picker, notice, map) → DetailIntraCity (its lines, its
 * point through DingweiActivity, follow) and a marker's window → UiTrackDelivery.
 */
public class IntraCityTest extends AppTestBase {
	/**
	 * Used as BaseApp.UserId and expected back as attentionCode when a line is followed.
	 */
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String COMPANIES = "/logistic/client";
	/**
	 * The list endpoint. Tests count its requests to tell a reload from the earlier requests.
	 */
	private static final String LIST = "/v2_sameCityDeliverylist";

	@Before
	public void loggedInShipperWithALocation() {
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		// what the location listener keeps once UiSplash has started the location client
		BaseApp.lat = new StringBuffer(LATITUDE);
		BaseApp.lng = new StringBuffer(LONGITUDE);
	}

	/** A company whose leave site is dLat degrees north of the user, its arrive site further on. */
	private void company(String city, String name, String code, double dLat) {
		// The leave site sits at the user's longitude and LATITUDE + dLat, so its distance and
		// marker position can be predicted. Every arrive site is the same point, 39.95 / 116.30.
		// Site codes are code + "-leave" / "-arrive" and the course code is "course-" + code,
		// which the marker window and follow tests read back.
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("localCity", city);
		c.put("logistics_name", name);
		c.put("bussinessContact", "王站长");
		c.put("mobile", "13911110003");
		c.put("leave_area", city + "市东城区");
		c.put("arrive_area", city + "市西城区");
		c.put("leave_sites_name", name + "东站");
		c.put("leave_sites_code", code + "-leave");
		c.put("arrive_sites_name", name + "西站");
		c.put("arrive_sites_code", code + "-arrive");
		c.put("leave_sites_X", LONGITUDE);
		c.put("leave_sites_Y", String.valueOf(Double.parseDouble(LATITUDE) + dLat));
		c.put("arrive_sites_X", "116.30");
		c.put("arrive_sites_Y", "39.95");
		c.put("leave_address", city + "市东城区东直门外大街12号");
		c.put("arrive_address", city + "市西城区西单北大街120号");
		c.put("counts", "64");
		c.put("credit", "4");
		c.put("comment_count", "1");
		c.put("courseCode", "course-" + code);
		c.put("creditPic", "diamond");
		c.put("creditPicNum", "2");
		c.put("heavyCargoPrice", "90");
		c.put("bulkyCargoPrice", "40");
		c.put("isAuthentictionCompleted", "yes");
		backend.put(COMPANIES, c);
	}

	/**
	 * All n companies share city 北京 and dLat 0.01, differing only in name and code. With n = 11,
	 * page 1 holds 10 and page 2 holds 1.
	 */
	private void companies(int n) {
		for (int i = 1; i <= n; i++)
			company("北京", "同城配" + i, "c" + i, 0.01);
	}

	private void notice(int type, String title, String content) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("noticeType", type);
		m.put("title", title);
		m.put("noticeContent", content);
		backend.put("/bori/common", m);
	}

	private void city(String name) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("city", name);
		backend.put("/bori/provid/site/sameCityDelivery", m);
	}

	private ListView list() {
		return (ListView) view("aci_cargosource_lv");
	}

	/** The companies the list shows (its header and footer left out). */
	private int rows() {
		// Until the adapter is a HeaderViewListAdapter (what a ListView with header or footer
		// views uses), the count is 0. After that, only the wrapped adapter is counted.
		if (!(list().getAdapter() instanceof HeaderViewListAdapter))
			return 0;
		return ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter().getCount();
	}

	private BaiduMap map() {
		return ((MapView) view("aci_cargosource_mView")).getMap();
	}

	/** The home tile, its dialog's "取消", and the list's first answer shown. */
	private Intra_City_Service openFromHome(int rows) {
		// The tile first shows a download dialog. 取消 declines it and goes on to
		// Intra_City_Service, which must then show exactly rows companies.
		launch(HomeActivity.class);
		click(view("ll_intraCity"));
		assertEquals("是否下载同城配送专用版本?", text("dialog_message_tv"));
		click(viewWithText("取消"));
		assertTrue(top() instanceof Intra_City_Service);
		assertTrue(waitFor(() -> rows() == rows));
		return (Intra_City_Service) top();
	}

	/**
	 * Skips the home tile and its dialog, with the same wait for the expected row count.
	 */
	private Intra_City_Service open(int rows) {
		Intra_City_Service s = launch(Intra_City_Service.class);
		assertTrue(waitFor(() -> rows() == rows));
		return s;
	}

	@Test
	public void browsesTheCompaniesFromTheHomeTileAndLoadsMore() {
		companies(11);
		notice(0, "系统升级通知", "本周六凌晨系统升级。");
		openFromHome(10);
		// The first request asks for page 1 of size 10 and carries the user's position as mLat and
		// mLon.
		Call first = lastRequest(LIST);
		assertEquals("1", first.param("pageNo"));
		assertEquals("10", first.param("pageSize"));
		assertEquals(LATITUDE, first.param("mLat"));
		assertEquals(LONGITUDE, first.param("mLon"));
		// 0.01 degrees north of the user: the stand-in's distance, shown in kilometres
		assertEquals("1.1千米", text("tv_distance"));
		assertEquals("同城配1", text("tv_list_company"));
		// a notice that is no alert shows no dialog
		assertEquals("1", waitForRequest("/bori/common/noticeList").param("pageSize"));
		assertNull(openDialog());

		// a full first page keeps "查看更多"; the second, shorter page ends it
		assertEquals("查看更多", text("xlistview_footer_hint_textview"));
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rows() == 11));
		// pageNo counts from 1, so the footer's click asks for page 2, which holds the eleventh
		// company.
		assertEquals("2", lastRequest(LIST).param("pageNo"));
		assertEquals(View.GONE, view("xlistview_footer_content").getVisibility());
	}

	@Test
	public void pullToRefreshAndTheSortButtonsReloadTheFirstPage() {
		// Twelve companies: page 1 holds 10 and page 2 the remaining 2.
		companies(12);
		open(10);
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rows() == 12));
		assertEquals(View.GONE, view("xlistview_footer_content").getVisibility());

		// Captured before the pull so the wait can pick out the refresh request from the earlier
		// two.
		int sent = requests(LIST).size();
		pull(list());
		// A refresh replaces the rows rather than adding to them: 12 drop back to the first page's
		// 10.
		assertTrue(waitFor(() -> requests(LIST).size() == sent + 1 && rows() == 10));
		assertEquals("1", lastRequest(LIST).param("pageNo"));
		// a full first page again: load more is back
		assertEquals(View.VISIBLE, view("xlistview_footer_content").getVisibility());

		for (String sort : new String[] { "aci_creditline_tv", "aci_order_tv", "aci_defaultsort_tv" }) {
			// Taken per button, so each click is shown to send exactly one new page-1 request.
			int before = requests(LIST).size();
			click(view(sort));
			assertTrue(waitFor(() -> requests(LIST).size() == before + 1));
			assertEquals("1", lastRequest(LIST).param("pageNo"));
		}
		assertTrue(waitFor(() -> rows() == 10));
	}

	@Test
	public void theCityPickerShowsThatCitysCompanies() {
		// One company in 临沂 and two in 北京. open(3) lists all three before any city is picked.
		company("临沂", "临沂同城快运", "ly", 0.01);
		company("北京", "京城同城配", "bj", 0.01);
		company("北京", "王府井速配", "wfj", 0.02);
		city("临沂");
		city("北京");
		open(3);
		assertEquals("临沂", text("aci_right_btn"));

		click(view("aci_right_btn"));
		waitForRequest("/sameCityDelivery/searchSameCityList");
		// The city list comes up in a PopupWindow, which is found through Robolectric's latest
		// popup window.
		assertTrue(waitFor(() -> shadowOf(app).getLatestPopupWindow() != null));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView cities = (ListView) popup.getContentView().findViewById(R.id.lv_citylist);
		assertEquals(2, cities.getCount());
		// Position 1 is 北京, the second city put.
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		follow();

		assertEquals("北京", text("aci_right_btn"));
		// The pick sends localCity 北京 and lists only that city's two companies, then closes the
		// popup.
		assertTrue(waitFor(() -> rows() == 2));
		assertEquals("北京", lastRequest(LIST).param("localCity"));
		assertEquals("京城同城配", text("tv_list_company"));
		assertFalse(popup.isShowing());
	}

	@Test
	public void anAlertNoticeShowsInADialog() {
		// Type 1, unlike type 0 in the browsing test, shows the notice in a dialog with its title
		// and content; 确定 closes it.
		notice(1, "暴雪停运通知", "今日暴雪，同城配送暂停半天。");
		open(0);
		assertTrue(waitFor(() -> openDialog() != null && texts(openDialog().getWindow().getDecorView()).contains("暴雪停运通知")));
		assertEquals("今日暴雪，同城配送暂停半天。", text("dialog_message_tv"));
		click(viewWithText("确定"));
		assertNull(openDialog());
	}

	@Test
	public void theMapShowsArriveSitesByDestinationAndLeaveSitesByStartPlace() {
		company("北京", "京城同城配", "bj", 0.01);
		company("北京", "王府井速配", "wfj", 0.02);
		open(2);

		// The destination button hides the list and shows the map. Both arrive sites are at the
		// same point, so marker 0 suffices.
		click(view("screenByDestination"));
		assertEquals(View.VISIBLE, view("aci_cargosource_mView").getVisibility());
		assertEquals(View.GONE, list().getVisibility());
		List<Marker> arrive = map().getMarkers();
		assertEquals(2, arrive.size());
		assertEquals(39.95, arrive.get(0).getPosition().latitude, 1e-9);
		assertEquals(116.30, arrive.get(0).getPosition().longitude, 1e-9);

		// The start-place button swaps in the leave markers. Marker 1 is the second company put,
		// at LATITUDE + 0.02.
		click(view("screeningByStartPlace"));
		List<Marker> leave = map().getMarkers();
		assertEquals(2, leave.size());
		assertEquals(Double.parseDouble(LATITUDE) + 0.02, leave.get(1).getPosition().latitude, 1e-9);
		assertEquals(Double.parseDouble(LONGITUDE), leave.get(1).getPosition().longitude, 1e-9);
	}

	@Test
	public void theMapByStartPlaceSaysThereIsNoDataWithoutCompanies() {
		// With no companies, the start-place map is never shown: a toast appears and the list
		// stays visible.
		open(0);
		click(view("screeningByStartPlace"));
		assertEquals("暂无数据", lastToast());
		assertEquals(View.VISIBLE, list().getVisibility());
	}

	@Test
	public void aMarkersWindowSendsGoodsWithThatCompany() {
		company("北京", "京城同城配", "bj", 0.01);
		open(1);
		click(view("screeningByStartPlace"));
		// The single company's leave marker opens a window showing its name.
		map().performMarkerClick(map().getMarkers().get(0));
		assertEquals("京城同城配", text("marker_text_address"));

		// The window opens UiTrackDelivery with the leave and arrive site codes, the two areas as
		// start and destination, and a request for the leave site's addresses.
		click(view("marker_text_address"));
		assertTrue(top() instanceof UiTrackDelivery);
		Intent sent = topScreen().intent;
		assertEquals("bj-leave", sent.getStringExtra("shipmentSites"));
		assertEquals("bj-arrive", sent.getStringExtra("consigneeSites"));
		assertEquals("京城同城配", text("tv_logisticName"));
		assertEquals("北京市东城区", text("tv_startPlace"));
		assertEquals("北京市西城区", text("tv_destination"));
		assertEquals("bj-leave", waitForRequest("/shipmentsAddressApi/pager").param("siteCode"));
	}

	@Test
	public void aRowShowsTheCompanysLinesItsPointAndFollowsIt() {
		company("北京", "京城同城配", "bj", 0.01);
		Map<String, Object> deal = new LinkedHashMap<String, Object>();
		// The deal and the review are both keyed by the leave site code, which DetailIntraCity
		// asks with.
		deal.put("sitesCode", "bj-leave");
		deal.put("cargo_name", "蛋糕");
		deal.put("cargo_number", "2");
		deal.put("shipments_phone", "13700001111");
		deal.put("create_time", "2026-12-12 15:05:00");
		backend.put("/logistics/tradeRecordApi", deal);
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("objectCode", "bj-leave");
		comment.put("commentName", "好评");
		comment.put("content", "半小时就送到了。");
		backend.put("/comment", comment);
		open(1);

		// Row 0 is the list's header view, so the first company sits at position 1.
		list().performItemClick(list().getChildAt(1), 1, 0);
		follow();
		assertTrue(top() instanceof DetailIntraCity);
		// The name line combines the company and its leave site name; the address line shows the
		// arrive address.
		assertEquals("名称：京城同城配(京城同城配东站)", text("textVie_leavebussinessname"));
		assertEquals("地址：北京市西城区西单北大街120号", text("textView_arriveAddress"));
		// the deals of its leave site, then its reviews
		assertEquals("bj-leave", waitForRequest("/tradeRecordApi/tradeRecordPager").param("sitesCode"));
		ListView lines = (ListView) view("listView1");
		assertTrue(waitFor(() -> lines.getAdapter() != null && texts(lines).contains("蛋糕")));
		// The same listView1 switches from deals to reviews, fetched by objectCode for the same
		// leave site.
		click(view("textVie_guanzhuroad"));
		assertEquals("bj-leave", waitForRequest("/comment/commentList").param("objectCode"));
		assertTrue(waitFor(() -> texts(lines).contains("半小时就送到了。")));

		// DingweiActivity shows one marker at the leave site: LATITUDE + 0.01 and LONGITUDE.
		click(view("tv_postation_l"));
		assertTrue(top() instanceof DingweiActivity);
		Marker point = ((MapView) view("ui_dingwei_bmapView")).getMap().getMarkers().get(0);
		assertEquals(Double.parseDouble(LATITUDE) + 0.01, point.getPosition().latitude, 1e-9);
		assertEquals(Double.parseDouble(LONGITUDE), point.getPosition().longitude, 1e-9);
		back();

		// Following sends the company's course code with USER. A second tap then shows 您已关注过该线路.
		click(view("btn_focus"));
		Call focus = waitForRequest("/attention/attentionCourse");
		assertEquals("course-bj", focus.param("consignorCode"));
		assertEquals(USER, focus.param("attentionCode"));
		assertTrue(waitFor(() -> "关注成功".equals(lastToast())));
		click(view("btn_focus"));
		assertTrue(waitFor(() -> "您已关注过该线路".equals(lastToast())));

		// 我的关注 → 关注的线路 lists it, and unfollows it
		launch(UiMineFocus.class);
		click(view("textVie_guanzhuroad"));
		assertTrue(waitFor(() -> texts(view("xlv_minefocus")).contains("京城同城配东站")));
		click(view("btn_list_delivery1"));
		click(viewWithText("确定"));
		// Confirming the unfollow must empty the /attention collection as well as remove the row.
		assertTrue(waitFor(() -> backend.records("/attention").isEmpty() && !texts(view("xlv_minefocus")).contains("京城同城配东站")));
	}
}
