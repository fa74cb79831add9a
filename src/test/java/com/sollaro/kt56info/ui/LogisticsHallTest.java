/*
 * Tests the 找物流 flow against the test backend. Companies go into /bori/shipment/site/logistics and
 * are served through its pager nine per page, and reviews go into commentMessage. The @Before puts
 * the logged-in shipper both into BaseApp's static fields and into the backend's user collection.
 * Helpers open the hall from the home tile, pick rows of the region picker, and read the grid and
 * review list back as names and counts. Tests go from the grid into the detail, the shipping forms
 * and the review screens, asserting each recorded request's parameters. The last test checks that
 * request-queue threads started by a detail screen end once their replies arrive.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.view.SelectPicPopupWindow;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;
import stubs.server.Reply;

/**
 * 找物流 from the home screen: LogisticsHallActivity (list, pull, load more, the region picker,
 * search, sort), a company's LogisticsDetailActivity, shipping with it (ActivityLogisticsDeliver,
 * UiTrackDelivery) and its reviews (LogisticsEvaluateActivity, LogisticsEvaluateCreateActivity).
 */
public class LogisticsHallTest extends AppTestBase {
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String COMPANIES = "/bori/shipment/site/logistics";
	private static final String REVIEWS = "/bori/logistics/site/commentMessage";
	/**
	 * The grid's page request. Tests count its requests so each reload can be told apart.
	 */
	private static final String PAGER = "/bori/shipment/site/logistics/pager";
	private static final String UPLOAD = "/bori/common/apiImgOnline/uploadFilesToOss";

	@Before
	public void loggedInShipper() {
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		BaseApp.UserType = "1";
		// The same user goes into the backend's auth/user collection, so a screen that fetches the
		// user record finds one matching BaseApp.
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("code", USER);
		u.put("name", "张发货");
		u.put("phone", "13800000001");
		backend.put("/bori/shipment/auth/user", u);
	}

	private void company(String code, String name, String localCity, String directCity, int pageView) {
		backend.put(COMPANIES, companyRecord(code, name, localCity, directCity, pageView));
	}

	/**
	 * Returns the record without storing it, so a test can change fields first. allCity copies
	 * directCity and is what the destination filter matches. sitesCode is "site-" + code, which
	 * the order form sends as sitesIntroCode. pageView drives the hottest-first sort, and
	 * receiveCargoAddress uses "；" between entries, which the detail shows on separate lines.
	 */
	private Map<String, Object> companyRecord(String code, String name, String localCity, String directCity, int pageView) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", code);
		c.put("sitesCode", "site-" + code);
		c.put("companyName", name);
		c.put("companyAddress", localCity + "市物流园1号");
		c.put("contactPhone", "010-6000000；13900000000");
		c.put("contactMan", "刘经理");
		c.put("comment", "0");
		c.put("creditPic", "diamond");
		c.put("creditPicNum", "2");
		c.put("localCity", localCity);
		c.put("directCity", directCity);
		c.put("allCity", directCity);
		c.put("pageView", pageView);
		c.put("orderCount", 12);
		c.put("fans", 3);
		c.put("receiveCargoAddress", "收货点一；收货点二");
		c.put("dichargeCargoAddress", "卸货点");
		c.put("authStatus", 1);
		c.put("album", "");
		c.put("webSite", "");
		return c;
	}

	/**
	 * receiveCode ties the review to a company's code. remark holds four comma-separated scores,
	 * in the form the review screen sends.
	 */
	private void review(String company, String who, String remark, String time) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("receiveCode", company);
		r.put("sendName", who);
		r.put("content", who + "的评价");
		r.put("remark", remark);
		r.put("createTime", time);
		backend.put(REVIEWS, r);
	}

	private GridView grid() {
		return (GridView) view("gv_logistics");
	}

	/** The names the grid shows, in order. */
	private String names() {
		StringBuilder sb = new StringBuilder();
		// Each row is built through the adapter instead of read from the visible children, so rows
		// scrolled out of view are included too.
		for (int i = 0; i < grid().getAdapter().getCount(); i++) {
			View row = grid().getAdapter().getView(i, null, grid());
			sb.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(id("tv_logisticsName"))).getText());
		}
		return sb.toString();
	}

	/** The home screen's 找物流 tile, the hall's first page shown. */
	private LogisticsHallActivity openHall(int rows) {
		launch(HomeActivity.class);
		click(view("ll_findLogistics"));
		assertTrue(top() instanceof LogisticsHallActivity);
		// The first page counts as loaded only once exactly one pager request has been made. Later
		// waits compare against 2, 3 and so on.
		assertTrue(waitFor(() -> grid().getAdapter().getCount() == rows && requests(PAGER).size() == 1));
		return (LogisticsHallActivity) top();
	}

	/** Province, city and area rows of the region picker (the area only when the city has one). */
	private void pickPlace(String province, String city, String area) {
		pickRow("lv_provinces", province);
		// A null city stops at the province, as the 不限 pick does.
		if (city != null)
			pickRow("lv_cities", city);
		if (area != null)
			pickRow("lv_area", area);
	}

	private void clickRow(int position, String id) {
		// Uses the visible child at position, so only on-screen rows can be tapped this way.
		View row = grid().getChildAt(position);
		click(row.findViewById(id(id)));
	}

	@Test
	public void findsACompanyByDestinationFromTheHomeTileAndOpensItsDetail() {
		Map<String, Object> a = companyRecord("logi-a", "甲物流", "北京", "上海", 10);
		a.put("album", "http://img.freight.example/img/a1.png,http://img.freight.example/img/a2.png");
		// allCity includes 苏州 although directCity is 上海, so only this company matches 苏州市.
		a.put("allCity", "上海、苏州、杭州");
		backend.put(COMPANIES, a);
		company("logi-b", "乙物流", "北京", "广州", 20);
		company("logi-c", "丙物流", "临沂", "上海", 30);
		openHall(3);
		Call first = lastRequest(PAGER);
		assertEquals("1", first.param("page"));
		assertEquals("9", first.param("pageSize"));
		// Page 1 of 9 with an empty arriveArea, since no destination has been picked yet.
		assertEquals("", first.param("arriveArea"));

		// 苏州市: the company whose cities list 苏州
		click(view("tv_menu1"));
		// With area 不限, the city becomes both the label and the arriveArea sent.
		pickPlace("江苏省", "苏州市", "不限");
		assertTrue(top() instanceof LogisticsHallActivity);
		assertEquals("苏州市", text("tv_menu1"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 2 && grid().getAdapter().getCount() == 1));
		assertEquals("苏州市", lastRequest(PAGER).param("arriveArea"));
		assertEquals("甲物流", names());

		grid().performItemClick(grid().getChildAt(0), 0, 0);
		follow();
		assertTrue(top() instanceof LogisticsDetailActivity);
		assertEquals("logi-a", waitForRequest("/logistics/detail").param("code"));
		assertTrue(waitFor(() -> "甲物流".equals(text("tv_logisticsName"))));
		assertEquals("0", text("tv_commentCount"));
		assertEquals("收货点一\n收货点二", text("tv_receiveCargoAddress"));
		// Two credit icons, matching creditPicNum "2".
		assertEquals(2, ((android.widget.LinearLayout) view("ll_credit")).getChildCount());
		ViewPager banner = (ViewPager) view("mybanner_viewpager");
		assertNotNull(banner.getAdapter());
		// a2.png is the album's second picture; its request shows the banner fetches every album
		// picture.
		assertTrue(waitFor(() -> lastRequest("/img/a2.png") != null));
	}

	@Test
	public void pullingUpLoadsTheNextPageAndPullingDownStartsAgain() throws Exception {
		for (int i = 1; i <= 10; i++)
			company("logi-" + i, "物流" + i, "北京", "上海", i);
		// Ten companies: page 1 holds nine and page 2 the tenth, still in the order they were put.
		openHall(9);

		pull("scrollView", true);
		assertTrue(waitFor(() -> grid().getAdapter().getCount() == 10));
		assertEquals("2", lastRequest(PAGER).param("page"));
		assertTrue(names().endsWith("物流9,物流10"));

		pull("scrollView", false);
		// Pulling down sends a third request, for page 1, which replaces the ten rows with nine.
		assertTrue(waitFor(() -> requests(PAGER).size() == 3 && grid().getAdapter().getCount() == 9));
		assertEquals("1", lastRequest(PAGER).param("page"));
	}

	@Test
	public void searchesByNameAndSortsTheHottestFirst() {
		company("logi-a", "顺达物流", "北京", "上海", 10);
		company("logi-b", "顺风货运", "北京", "上海", 90);
		company("logi-c", "远通物流", "北京", "广州", 50);
		openHall(3);

		((EditText) view("et_search")).setText("物流");
		// The search sends companyName 物流, which leaves 顺风货运 out, and hides llt_logistics.
		click(view("btn_search"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 2 && grid().getAdapter().getCount() == 2));
		assertEquals("物流", lastRequest(PAGER).param("companyName"));
		assertEquals(View.GONE, view("llt_logistics").getVisibility());

		// tv_menu3 sends sortType 1 and keeps the search, so the two matches come back by
		// pageView: 50 before 10.
		click(view("tv_menu3"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 3 && grid().getAdapter().getCount() == 2));
		assertEquals("1", lastRequest(PAGER).param("sortType"));
		assertEquals("远通物流,顺达物流", names());
	}

	@Test
	public void theStartPlaceIsTheMostExactLevelPickedNoLimitListsAllAndBackingOutClearsIt() {
		company("logi-a", "朝阳物流", "北京", "上海", 10);
		company("logi-b", "临沂物流", "临沂", "上海", 20);
		openHall(2);

		click(view("tv_startPlace"));
		// The area, the most exact level, becomes both the label and leaveArea. No company
		// matches, so the grid empties.
		pickPlace("北京市", "北京市", "朝阳区");
		assertEquals("朝阳区", text("tv_startPlace"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 2 && grid().getAdapter().getCount() == 0));
		assertEquals("朝阳区", lastRequest(PAGER).param("leaveArea"));

		// 山东省, city 临沂市, area 不限: the city
		click(view("tv_startPlace"));
		pickPlace("山东省", "临沂市", "不限");
		assertEquals("临沂市", text("tv_startPlace"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 3 && grid().getAdapter().getCount() == 1));

		// 不限 is a choice: it is shown and sent, and lists every company
		click(view("tv_startPlace"));
		pickPlace("不限", null, null);
		assertEquals("不限", text("tv_startPlace"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 4 && grid().getAdapter().getCount() == 2));
		assertEquals("不限", lastRequest(PAGER).param("leaveArea"));

		// into the cities and out again without a choice: the default label, no start filter
		click(view("tv_startPlace"));
		pickRow("lv_provinces", "北京市");
		// Leaving the cities through view_blank returns to the provinces screen rather than to the
		// hall.
		click(view("view_blank"));
		assertTrue(top() instanceof ChooseProvinceActivity);
		// back on the provinces finishes them (a device's back ends in finish(); Robolectric's
		// back skips the screen's own finish(), which puts the result)
		top().finish();
		follow();
		assertEquals("临沂", text("tv_startPlace"));
		assertTrue(waitFor(() -> requests(PAGER).size() == 5));
		assertEquals("", lastRequest(PAGER).param("leaveArea"));
	}

	@Test
	public void shipsWithACompanyFromItsRow() {
		company("logi-a", "甲物流", "北京", "上海", 10);
		openHall(1);
		// The row's tv_fahuo opens ActivityLogisticsDeliver for that company.
		clickRow(0, "tv_fahuo");
		assertTrue(top() instanceof ActivityLogisticsDeliver);

		// With no arrival address the form only toasts; no save request is sent.
		click(view("btn_delivery"));
		assertEquals("请输入到货地址", lastToast());
		assertNull(lastRequest("/orderDetailInfor/save"));

		((EditText) view("et_consigneeArea")).setText("上海市浦东新区世纪大道8号");
		((EditText) view("et_shipmentsName")).setText("张发货");
		((EditText) view("et_shipmentsPhone")).setText("13800000001");
		((EditText) view("et_consigneeName")).setText("王收货");
		((EditText) view("et_consigneePhone")).setText("13900000009");
		((EditText) view("et_cargoName")).setText("服装");
		((EditText) view("et_cargoNumber")).setText("3");
		// The two checked boxes produce the addedServices value "要回单;等通知放货;".
		click(view("cbox_huidan"));
		click(view("cbox_notice"));
		click(view("btn_delivery"));
		Call sent = waitForRequest("/bori/logistics/um/orderDetailInfor/save");
		assertEquals(USER, sent.param("userCode"));
		assertEquals("site-logi-a", sent.param("sitesIntroCode"));
		assertEquals("王收货", sent.param("consigneeName"));
		assertEquals("3", sent.param("cargoNumber"));
		assertEquals("要回单;等通知放货;", sent.param("addedServices"));
		// A successful save returns to the hall, and the order record holds the cargo name.
		assertTrue(waitFor(() -> top() instanceof LogisticsHallActivity));
		assertEquals("发布成功！", lastToast());
		assertEquals("服装", backend.records("/bori/logistics/um/orderDetailInfor").get(0).get("cargoName"));
	}

	@Test
	public void sendGoodsOnTheDetailOpensTheFormOfThatCompany() {
		company("logi-a", "甲物流", "北京", "上海", 10);
		launch(new Intent(app, LogisticsDetailActivity.class).putExtra("code", "logi-a").putExtra("commentCount", "0"));
		assertTrue(waitFor(() -> "甲物流".equals(text("tv_logisticsName"))));

		// On the detail, tv_fahuo opens UiTrackDelivery instead, with the company code as siteCode
		// and localCity and directCity as start and destination.
		click(view("tv_fahuo"));
		assertTrue(top() instanceof UiTrackDelivery);
		assertEquals("logi-a", waitForRequest("/shipmentsAddressApi/pager").param("siteCode"));
		assertEquals("甲物流", text("tv_logisticName"));
		assertEquals("北京", text("tv_startPlace"));
		assertEquals("上海", text("tv_destination"));
	}

	/** The order picture taken with the camera through SelectPicPopupWindow. */
	private void takePicture() throws IOException {
		click(view("img_photo"));
		assertTrue(top() instanceof SelectPicPopupWindow);
		click(view("btn_take_photo"));
		pictureGiven();
	}

	private ListView reviewList() {
		return ((PullToRefreshListView) view("listView")).getRefreshableView();
	}

	private int reviewRows() {
		ListView lv = reviewList();
		// Header and footer views of the pull-to-refresh list are subtracted from the adapter
		// count.
		return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private String firstReviewer() {
		ListView lv = reviewList();
		// Returns the first visible child that has a tv_name, skipping header children that have
		// none. Returns null if there is no such child.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View name = lv.getChildAt(i).findViewById(id("tv_name"));
			if (name != null)
				return String.valueOf(((TextView) name).getText());
		}
		return null;
	}

	@Test
	public void readsTheReviewsNewestFirstAndWritesOneWithItsOrderPicture() throws IOException {
		company("logi-a", "甲物流", "北京", "上海", 10);
		review("logi-a", "王先生", "4,4,4,4", "2026-12-01 10:00:00");
		// The second review is newer, so newest-first ordering shows it first even though it was
		// put last.
		review("logi-a", "李女士", "2,3,3,3", "2026-12-09 10:00:00");
		launch(new Intent(app, LogisticsDetailActivity.class).putExtra("code", "logi-a").putExtra("commentCount", "2"));
		assertTrue(waitFor(() -> "甲物流".equals(text("tv_logisticsName"))));

		click(view("tv_commentCount"));
		assertTrue(top() instanceof LogisticsEvaluateActivity);
		assertEquals("logi-a", waitForRequest("/commentMessage/pager").param("receiveCode"));
		assertTrue(waitFor(() -> reviewRows() == 2));
		assertEquals("李女士", firstReviewer());

		click(view("tv_evaluate"));
		assertTrue(top() instanceof LogisticsEvaluateCreateActivity);
		((EditText) view("et_content")).setText("准时到货");
		click(view("tv_publish"));
		// Publishing without an uploaded order picture opens a dialog; back() closes it.
		assertTrue(texts(openDialog().getWindow().getDecorView()).contains("请先上传订单图片!"));
		back();

		takePicture();
		Call up = waitForRequest(UPLOAD);
		// The upload carries a non-empty fileContent part.
		assertTrue(up.files.get("fileContent") > 0);
		assertTrue(waitFor(() -> ((ImageView) view("img_photo")).getDrawable() != null));
		assertEquals("图片上传成功", lastToast());
		((RatingBar) view("ratingBar1")).setRating(5);
		((RatingBar) view("ratingBar2")).setRating(4);
		((RatingBar) view("ratingBar3")).setRating(3);
		((RatingBar) view("ratingBar4")).setRating(2);
		click(view("tv_publish"));
		Call saved = waitForRequest("/commentMessage/save");
		assertEquals(USER, saved.param("sendCode"));
		assertEquals("logi-a", saved.param("receiveCode"));
		assertEquals("准时到货", saved.param("content"));
		// The four ratings are joined in bar order into remark, giving 5,4,3,2.
		assertEquals("5,4,3,2", saved.param("remark"));
		assertTrue(saved.param("imgUrl").endsWith(".jpg"));

		// back on the list, reloaded: the new review on top, under the writer's name
		assertTrue(waitFor(() -> top() instanceof LogisticsEvaluateActivity && reviewRows() == 3));
		assertEquals("评论成功", lastToast());
		assertEquals("张发货", firstReviewer());
		// The stored company record's comment count reads 3 afterwards.
		assertEquals("3", backend.records(COMPANIES).get(0).get("comment"));
	}

	@Test
	public void aRefusedUploadIsNotCalledASuccess() throws IOException {
		// Every upload is refused. runFor lets the reply be handled before checking that none of
		// the success effects occurred and that publishing stays blocked.
		backend.route(UPLOAD, (call, b) -> Reply.fail("上传失败"));
		launch(new Intent(app, LogisticsEvaluateCreateActivity.class).putExtra("code", "logi-a"));
		takePicture();
		waitForRequest(UPLOAD);
		runFor(300);
		assertFalse("图片上传成功".equals(lastToast()));
		assertNull(((ImageView) view("img_photo")).getDrawable());
		click(view("tv_publish"));
		assertNotNull(openDialog());
		assertNull(lastRequest("/commentMessage/save"));
	}

	@Test
	public void aLinesReviewsTappedBeforeItsDealsArriveLeaveNoRequestQueueRunning() {
		// Detail, a line of UiLogisticHall: its deals answer only after its reviews
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		CountDownLatch deals = new CountDownLatch(1);
		// The deals reply blocks on the latch until the reviews have been shown, so the reviews
		// answer first and countDown then releases the deals.
		backend.route("/logistics/tradeRecordApi/tradeRecordPager", (call, b) -> {
			try {
				deals.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return b.generic(call, call.collection());
		});
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("objectCode", "site-1");
		comment.put("sendName", "张发货");
		comment.put("content", "准时");
		backend.put("/comment", comment);
		launch(new Intent(app, Detail.class).putExtra("coursecode", "course-1").putExtra("SitesCode", "site-1")
				.putExtra("chengyunfang", "鲁南物流"));
		click(view("textVie_guanzhuroad"));
		assertTrue(waitFor(() -> texts(view("listView1")).contains("准时")));
		deals.countDown();
		waitForRequest("/tradeRecordApi/tradeRecordPager");
		// Passes only when no thread started during the test whose class is in com.android.volley
		// is still alive.
		assertTrue(waitFor(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> !before.contains(t) && t.getClass().getName().startsWith("com.android.volley."))));
	}
}
