/*
 * Drives the logistics-line hall against a stubbed backend and checks both what the screens show
 * and the parameters of the requests they send. Each test first seeds line records under LINES,
 * and where needed course, trade and comment records, then launches UiLogisticHall. It then clicks
 * through the hall, the filter screen or a line's Detail screen and reads the recorded HALL and
 * other requests. loggedInShipper sets BaseApp's static user fields before every test, so the
 * screens find a logged-in user. The helpers rows and company read the list through its adapter
 * and allow for its header and footer rows.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * The logistics-line hall from its manifest entry (UiLogisticHall): more lines, the sorts, the
 * filter (WuLiuDaTing_Screen with the region picker and the added services), and one line (Detail)
 * with its map points (DingweiActivity), its tabs and following it.
 */
public class LogisticsLineHallTest extends AppTestBase {
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String LINES = "/bori/logistics/site/logistics";
	private static final String HALL = "/logistics/logisticsHall";

	@Before
	public void loggedInShipper() {
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
	}

	/**
	 * Puts one hall record; n keeps the site and course codes apart ("site-1", "site-1-a",
	 * "course-1"). Every line gets the same arrival area and coordinates, so the tests tell lines
	 * apart only by company, leave area, the comma-terminated service numbers and credit.
	 */
	private void line(String n, String company, String leaveArea, String service, String credit) {
		Map<String, Object> l = new LinkedHashMap<String, Object>();
		l.put("logistics_name", company);
		l.put("leave_area", leaveArea);
		l.put("arrive_area", "上海市浦东新区");
		l.put("leave_sites_code", "site-" + n);
		l.put("arrive_sites_code", "site-" + n + "-a");
		l.put("leave_address", leaveArea + "物流园");
		l.put("leave_sites_X", "118.35");
		l.put("leave_sites_Y", "35.07");
		l.put("arrive_sites_X", "121.54");
		l.put("arrive_sites_Y", "31.22");
		l.put("counts", "10");
		l.put("credit", credit);
		l.put("creditPic", "horse");
		l.put("creditPicNum", "1");
		l.put("courseCode", "course-" + n);
		l.put("isAuthentictionCompleted", "yes");
		l.put("service", service);
		backend.put(LINES, l);
	}

	private ListView list() {
		return (ListView) view("aci_cargosource_lv");
	}

	/** Rows of the list (its adapter also counts the header and the footer). */
	private int rows() {
		ListView lv = list();
		// Returns -1 while no adapter is bound, so a waitFor on rows() keeps polling instead of
		// throwing; the header and footer are taken off the count.
		return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - 2;
	}

	private String company(int row) {
		// Position row + 1 skips the header, so company(0) is the first real line.
		View v = list().getAdapter().getView(row + 1, null, list());
		return String.valueOf(((TextView) v.findViewById(id("tv_list_company"))).getText());
	}

	@Test
	public void theFilterSendsTheStartAndEveryServiceTicked() {
		// Only this line both leaves from Linyi and lists services 1 and 2, so it is the one row
		// left after the filter below.
		line("1", "鲁南物流", "临沂市兰山区", "1,2,3,", "3");
		line("2", "沂蒙速递", "临沂市罗庄区", "1,", "4");
		line("3", "华北专线", "北京市丰台区", "1,2,", "5");
		launch(UiLogisticHall.class);
		assertTrue(waitFor(() -> rows() == 3));

		click(view("log_shaixuan"));
		assertTrue(top() instanceof WuLiuDaTing_Screen);
		click(view("car_startoff"));
		pickRow("lv_provinces", "山东省");
		pickRow("lv_cities", "临沂市");
		// Picking 不限 for the district keeps the start at city level, which is why the field reads
		// province plus city only.
		pickRow("lv_area", "不限");
		assertEquals("山东省临沂市", text("car_startoff"));
		click(view("checkBox_sms"));
		click(view("checkBox_shangmenjiehuo"));
		assertTrue(!((CheckBox) view("checkBox_daishouhuokuan")).isChecked());
		click(view("cshs_tv_ok"));

		assertTrue(top() instanceof UiLogisticHall);
		// Two hall requests: the first load and the filtered one.
		assertTrue(waitFor(() -> requests(HALL).size() == 2 && rows() == 1));
		Call filtered = lastRequest(HALL);
		// 代收货款 left unticked keeps the services ticked before it
		assertEquals("1,2,", filtered.param("service"));
		assertEquals("山东省临沂市", filtered.param("leaveName"));
		assertEquals("鲁南物流", company(0));
	}

	@Test
	public void theFooterLoadsMoreAndTheCreditTabSortsByCredit() {
		for (int i = 1; i <= 11; i++)
			line(String.valueOf(i), "物流" + i, "临沂市兰山区", i == 11 ? "1,2," : "1,", String.valueOf(i % 6));
		launch(UiLogisticHall.class);
		assertTrue(waitFor(() -> rows() == 10));

		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rows() == 11));
		assertEquals("2", lastRequest(HALL).param("pageNo"));

		click(view("aci_creditline_tv"));
		// Three requests: page one, the footer's page two, and the credit sort, which starts again
		// at page one with ordertype 2.
		assertTrue(waitFor(() -> requests(HALL).size() == 3 && rows() == 10));
		assertEquals("2", lastRequest(HALL).param("ordertype"));
		assertEquals("1", lastRequest(HALL).param("pageNo"));
		assertEquals("物流5", company(0));

		// a filter after 查看更多 starts again at page 1 and shows only the lines it finds
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rows() == 11));
		click(view("log_shaixuan"));
		click(view("checkBox_shangmenjiehuo"));
		click(view("cshs_tv_ok"));
		// Two more requests, for the second load-more and the filter, make five.
		assertTrue(waitFor(() -> requests(HALL).size() == 5 && rows() == 1));
		assertEquals("1", lastRequest(HALL).param("pageNo"));
		assertEquals("物流11", company(0));
	}

	private void course(String n) {
		// Record answered by /courseApi/getCourse for "course-n", matching the line's courseCode.
		// The empty arrival address is what makes the detail show 暂未提供地址.
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", "course-" + n);
		c.put("levaeSitesAREA", "临沂市兰山区");
		c.put("arriveSitesAREA", "上海市浦东新区");
		c.put("levaeSites_logistics_name", "鲁南物流");
		c.put("leaveSitesName", "鲁南临沂站");
		c.put("leaveSitesAddress", "临沂市兰山区物流城A8号");
		c.put("levaeSites_longitude", "118.35");
		c.put("levaeSites_latitude", "35.07");
		c.put("arriveSites_longitude", "121.54");
		c.put("arriveSites_latitude", "31.22");
		c.put("arriveSites_logistics_name", "鲁南物流");
		c.put("arriveSitesName", "鲁南上海站");
		c.put("arriveSitesAddress", "");
		c.put("arriveName", "赵站长");
		c.put("levaeName", "吴经理");
		c.put("arriveMobile", "13900000002");
		c.put("arrivePhone", "021-1");
		c.put("levaeMobile", "13900000001");
		c.put("levaePhone", "0539-1");
		c.put("creditPicNum", 2);
		c.put("creditPic", "crown");
		c.put("isAuentictioned", "yes");
		backend.put("/logistics/courseApi", c);
	}

	@Test
	public void aLineShowsBothSitesItsStartOnTheMapItsTabsAndCanBeFollowedOnce() {
		line("1", "鲁南物流", "临沂市兰山区", "1,", "3");
		course("1");
		Map<String, Object> trade = new LinkedHashMap<String, Object>();
		trade.put("sitesCode", "site-1");
		trade.put("order_code", "DD1");
		trade.put("cargo_name", "五金");
		backend.put("/logistics/tradeRecordApi", trade);
		Map<String, Object> comment = new LinkedHashMap<String, Object>();
		comment.put("objectCode", "site-1");
		comment.put("sendName", "张发货");
		comment.put("content", "准时");
		backend.put("/comment", comment);
		launch(UiLogisticHall.class);
		assertTrue(waitFor(() -> rows() == 1));

		// Position 1 is the first line after the header.
		list().performItemClick(list().getChildAt(1), 1, 1);
		follow();
		assertTrue(top() instanceof Detail);
		assertEquals("course-1", waitForRequest("/courseApi/getCourse").param("code"));
		assertTrue(waitFor(() -> "临沂市兰山区".equals(text("startArea"))));
		assertEquals("鲁南物流", text("textView2"));
		assertEquals("名称：鲁南物流(鲁南临沂站)", text("textVie_leavebussinessname"));
		assertEquals("地址：暂未提供地址", text("textView_arriveAddress"));
		assertEquals("0539-1", text("car_driverpho_tview"));
		assertEquals("已认证", text("renzheng_tview"));
		assertEquals("site-1", waitForRequest("/tradeRecordApi/tradeRecordPager").param("sitesCode"));
		assertTrue(waitFor(() -> ((ListView) view("listView1")).getAdapter() != null
				&& ((ListView) view("listView1")).getAdapter().getCount() == 1));

		click(view("tv_postation_l"));
		assertTrue(top() instanceof DingweiActivity);
		assertEquals("118.35", top().getIntent().getStringExtra("X"));
		// One marker only, placed at the leave site's latitude of 35.07 taken from the line and
		// course records.
		List<Marker> markers = ((MapView) view("ui_dingwei_bmapView")).getMap().getMarkers();
		assertEquals(1, markers.size());
		assertEquals(35.07, markers.get(0).getPosition().latitude, 1e-9);
		back();

		// The second click must not add a follow: it toasts that the line is already followed, and
		// the backend keeps one /attention record.
		click(view("btn_focus"));
		Call follow = waitForRequest("/attention/attentionCourse");
		assertEquals("course-1", follow.param("consignorCode"));
		assertEquals(USER, follow.param("attentionCode"));
		assertTrue(waitFor(() -> "关注成功".equals(lastToast())));
		click(view("btn_focus"));
		assertTrue(waitFor(() -> "您已关注过该线路".equals(lastToast())));
		assertEquals(1, backend.records("/attention").size());

		// This tab loads the comments by the leave site's code, not by the course code.
		click(view("textVie_guanzhuroad"));
		assertEquals("site-1", waitForRequest("/comment/commentList").param("objectCode"));
		assertTrue(waitFor(() -> texts(view("listView1")).contains("准时")));
	}
}
