/*
 * Exercises the screens that list and drop a user's follows. These are UiMineFocus with its
 * vehicle and line tabs, UiMineFocus_ShipMent, the two-page UiMineFocusActivity,
 * UiMineFocusFragment hosted in a bare FragmentActivity, UiCarfocus, and the UiCanselFocus
 * confirmation screen. Helpers seed vehicle, offer, course, hall, cargo and /attention records.
 * Each test then launches a screen, acts on its rows and checks the shown texts, the request
 * parameters and the /attention records that remain. BaseUi.hasNetWork is static, so logIn saves
 * it and restore puts it back after each test.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.fragment.UiMineFocusFragment;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import stubs.server.Call;

/**
 * My follows: the followed vehicles, lines and cargo (/attention records {code, consignorCode,
 * attentionCode, type}) from the home screen's tile and the other follow screens' manifest
 * entries, and unfollowing them. A tall screen, so that a list's rows are all on it.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class MyFollowsTest extends AppTestBase {
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String CAR1 = "d7e6f5a4b3c24d1e0f9a8b7c6d5e4f01";
	private static final String CAR2 = "d7e6f5a4b3c24d1e0f9a8b7c6d5e4f02";
	private static final String CARGO1 = "f1a2b3c4d5e64f708192a3b4c5d6e701";
	private static final String CARGO2 = "f1a2b3c4d5e64f708192a3b4c5d6e702";

	private boolean hadNetWork;

	@Before
	public void logIn() {
		hadNetWork = BaseUi.hasNetWork;
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		BaseApp.UserType = "1";
		BaseApp.roleCode = "shipments";
	}

	@After
	public void restore() {
		BaseUi.hasNetWork = hadNetWork;
	}

	// ------------------------------------------------------------ records

	private void vehicle(String code, String plate, String driver, String phone, String credit) {
		// The phone fills both driverPhone and masterPhone, so a lookup of vehicles by the user's
		// phone finds a vehicle seeded with that phone as the user's own. The credit picks the
		// level icon, for example 3.5 gives icon_level3.
		Map<String, Object> v = new LinkedHashMap<String, Object>();
		v.put("code", code);
		v.put("licenseNumber", plate);
		v.put("typeName", "高栏车");
		v.put("length", "13");
		v.put("driverName", driver);
		v.put("driverPhone", phone);
		v.put("masterPhone", phone);
		v.put("isOnline", "1");
		v.put("location", "河北省石家庄市");
		v.put("credit", credit);
		v.put("createCode", "e1d2c3b4a5964f7e8d9c0b1a2f3e4d01");
		backend.put("/vehicle", v);
	}

	private void offer(String vehicleCode, String from, String to, String info) {
		// The offer's code comes from the vehicle code. Its startOff and arrive become the leave
		// and arrive extras when the user publishes cargo to the vehicle.
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("code", "offer-" + vehicleCode);
		o.put("vehicleCode", vehicleCode);
		o.put("startOff", from);
		o.put("arrive", to);
		o.put("info", info);
		o.put("createTime", "2026-12-15 07:00:00");
		backend.put("/vehicleGoodsApi", o);
	}

	private void follow(String code, String what) {
		// Every follow belongs to USER. Its code is what /attention/abolish must send, while
		// consignorCode points at the vehicle, course or cargo followed.
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("code", code);
		f.put("consignorCode", what);
		f.put("attentionCode", USER);
		backend.put("/attention", f);
	}

	private void line(String code, String company, String from, String to, String authenticated) {
		// Writes a course record and a hall record sharing one courseCode. The hall record gives
		// the site codes "site-<code>-l" and "site-<code>-a" and the authentication flag; "no"
		// shows 未认证 and no send button.
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", code);
		c.put("levaeSites_logistics_name", company);
		c.put("leaveSitesName", from);
		c.put("arriveSitesName", to);
		backend.put("/logistics/courseApi", c);
		Map<String, Object> h = new LinkedHashMap<String, Object>();
		h.put("logistics_name", company);
		h.put("courseCode", code);
		h.put("leave_sites_code", "site-" + code + "-l");
		h.put("arrive_sites_code", "site-" + code + "-a");
		h.put("isAuthentictionCompleted", authenticated);
		backend.put("/bori/logistics/site/logistics", h);
	}

	private void cargo(String code, String name, String from, String to, String created) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", code);
		// The id is the code's last character: CARGO1 gives "1", and "cargo10" gives "0".
		c.put("id", code.substring(code.length() - 1));
		c.put("startOff", from);
		c.put("arrive", to);
		c.put("name", name);
		c.put("cargoTypeName", "重货");
		c.put("quantity", "12");
		c.put("vehicleLength", "9.6");
		c.put("configureTypeName", "整车");
		c.put("address", from + "经十路100号");
		c.put("shipmentsName", "钱货主");
		c.put("shipmentsPhone", "13800001201");
		c.put("shipmentsCode", "c8e7d6f5a4b34c2d1e0f9a8b7c6d5e41");
		c.put("createCode", "c8e7d6f5a4b34c2d1e0f9a8b7c6d5e41");
		c.put("status", "2");
		c.put("createTime", created);
		backend.put("/cargoLarge", c);
	}

	// ------------------------------------------------------------ the screen

	/** The shown texts of a list. */
	private List<String> rows(String listId) {
		return texts(view(listId));
	}

	private boolean shows(String listId, String text) {
		return rows(listId).contains(text);
	}

	/** Pulls a list down to refresh it (what the gesture ends in). */
	private void pullToRefresh(String listId) throws Exception {
		// XListView.startRefresh is private and is where a pull gesture ends, so it is called by
		// reflection instead of simulating the drag.
		Method m = XListView.class.getDeclaredMethod("startRefresh");
		m.setAccessible(true);
		m.invoke(view(listId));
		follow();
	}

	// ------------------------------------------------------------ see my follows

	@Test
	public void fromHomeTheFollowedVehiclesOpenTheVehicleAndPublishCargoToIt() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "4.5");
		offer(CAR1, "石家庄", "北京", "石家庄发北京，还有半车空位");
		follow("follow-car1", CAR1);
		launch(HomeActivity.class);
		click(view("ll_myAttention"));
		assertTrue(top() instanceof UiMineFocus);
		// The row appears only once the searchByVehicles reply arrives, which carries the user's
		// code.
		assertTrue(waitFor(() -> shows("xlv_minefocus", "冀C24680")));
		assertEquals(USER, lastRequest("/attention/searchByVehicles").param("userCode"));
		List<String> row = rows("xlv_minefocus");
		assertTrue(row.contains("赵师傅"));
		assertTrue(row.contains("13900000005"));
		// The vehicle length "13" is shown with a 米 suffix.
		assertTrue(row.contains("13米"));
		assertTrue(row.contains("石家庄发北京，还有半车空位"));

		click(view("tv_minefocus_chepaihao"));
		assertTrue(top() instanceof UiCarinfoDetails);
		// The plate opens the vehicle's details, keyed by the vehicle code.
		assertEquals(CAR1, top().getIntent().getStringExtra("carcode"));
		click(view("aci_left_btn"));

		click(view("tv_minefocus_fahuo"));
		assertTrue(top() instanceof UiReleaseCargoSource);
		// The publish screen gets the vehicle code and the offer's start and destination.
		assertEquals(CAR1, top().getIntent().getStringExtra("CarCode"));
		assertEquals("石家庄", top().getIntent().getStringExtra("leave"));
		assertEquals("北京", top().getIntent().getStringExtra("arrive"));
	}

	@Test
	public void theFollowedLinesOpenTheLineAndSendGoodsOnIt() {
		line("course-1", "顺达物流", "顺达北京朝阳站", "顺达上海浦东站", "yes");
		line("course-2", "远通物流", "远通北京大兴站", "远通广州白云站", "no");
		follow("follow-line1", "course-1");
		follow("follow-line2", "course-2");
		launch(UiMineFocus.class);
		click(view("textVie_guanzhuroad"));
		assertTrue(waitFor(() -> shows("xlv_minefocus", "远通物流")));
		assertEquals(USER, lastRequest("/attention/searchByCourse").param("userCode"));
		// The unauthenticated line shows 未认证, while the authenticated one keeps the send button
		// used below.
		assertTrue(shows("xlv_minefocus", "未认证")); // 远通 is not authenticated: no sending

		click(view("tv_list_arrivevar"));
		assertTrue(top() instanceof Detail);
		assertEquals("course-1", top().getIntent().getStringExtra("coursecode"));
		// The line opens with its course code and the hall record's leave site code.
		assertEquals("site-course-1-l", top().getIntent().getStringExtra("SitesCode"));
		back();

		click(view("btn_list_delivery2"));
		assertTrue(top() instanceof UiTrackDelivery);
		assertEquals("site-course-1-l", top().getIntent().getStringExtra("shipmentSites"));
		assertEquals("site-course-1-a", top().getIntent().getStringExtra("consigneeSites"));
		assertEquals("顺达物流", top().getIntent().getStringExtra("logisticName"));
	}

	// ------------------------------------------------------------ unfollow

	@Test
	public void unfollowingAVehicleTakesItsRowAway() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "4.5");
		vehicle(CAR2, "鲁A13579", "孙师傅", "13900000006", "3.5");
		follow("follow-car1", CAR1);
		follow("follow-car2", CAR2);
		launch(UiMineFocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "鲁A13579")));
		click(view("tv_minefocus_guanzhong"));
		assertTrue(openDialog() != null);
		click(viewWithText("确定"));
		// The clicked control belongs to the first vehicle's row, as the removed plate and the
		// abolish code show; the other row stays.
		assertTrue(waitFor(() -> !shows("xlv_minefocus", "冀C24680")));
		assertEquals("follow-car1", lastRequest("/attention/abolish").param("code"));
		assertTrue(shows("xlv_minefocus", "鲁A13579"));
		assertEquals(1, backend.records("/attention").size());
	}

	@Test
	public void aFollowAlreadyGoneSaysTheUnfollowFailed() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "4.5");
		follow("follow-car1", CAR1);
		launch(UiMineFocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "冀C24680")));
		// With the follow gone, abolish finds nothing: the screen toasts a failure and keeps the
		// row.
		backend.clear("/attention"); // unfollowed meanwhile on another screen
		click(view("tv_minefocus_guanzhong"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "操作失败，请稍后再试".equals(lastToast())));
		assertTrue(shows("xlv_minefocus", "冀C24680"));
	}

	@Test
	public void theConfirmationScreenUnfollowsByTheFollowsCode() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "3");
		follow("follow-car1", CAR1);
		launch(UiMineFocusActivity.class);
		assertTrue(waitFor(() -> shows("aci_MineFocusFragment_lv", "冀C24680")));

		// changing one's mind sends nothing
		click(view("tv_quxiao"));
		assertTrue(top() instanceof UiCanselFocus);
		click(view("not_cansel"));
		assertTrue(top() instanceof UiMineFocusActivity);
		// lastRequest returns null when no such request was recorded, so declining sends nothing.
		assertNull(lastRequest("/attention/abolish"));

		click(view("tv_quxiao"));
		assertEquals("确定取消关注吗？", ((TextView) view("dialog_yes")).getText().toString());
		click(view("to_cansel"));
		assertTrue(waitFor(() -> top() instanceof UiMineFocusActivity));
		// Confirming sends the follow's own code and empties the backend's follows.
		Call sent = lastRequest("/attention/abolish");
		assertEquals("follow-car1", sent.param("code"));
		assertTrue(backend.records("/attention").isEmpty());
	}

	// ------------------------------------------------------------ the other follow screens

	@Test
	public void theTwoPageFollowsShowTheVehiclesAndTheCargo() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "3.5");
		cargo(CARGO1, "钢材", "山东省济南市", "北京市", "2026-12-14 09:30:00");
		follow("follow-car1", CAR1);
		follow("follow-cargo1", CARGO1);
		launch(UiMineFocusActivity.class);
		assertTrue(waitFor(() -> shows("aci_MineFocusFragment_lv", "冀C24680")));
		// The vehicle page of this screen loads through attentionPager, not searchByVehicles.
		assertEquals(USER, lastRequest("/logistics/attentionApi/attentionPager").param("userCode"));
		assertTrue(shows("aci_MineFocusFragment_lv", "赵师傅"));
		// credit 3.5 is level 3
		ImageView level = (ImageView) view("cread_imag");
		assertEquals(R.drawable.icon_level3, shadowOf(level.getBackground()).getCreatedFromResId());

		click(view("aci_shipper_tv2"));
		// The second tab moves the ViewPager to page 1, and that page loads the followed cargo.
		assertEquals(1, ((ViewPager) view("aci_viewpager")).getCurrentItem());
		assertTrue(waitFor(() -> shows("aci_MineFocus_lv1", "山东省济南市")));
		assertEquals(USER, lastRequest("/attention/cargo").param("userCode"));
		List<String> row = rows("aci_MineFocus_lv1");
		// A quantity of "12" shows as 12吨, and the creation time shows as its hour and minute
		// only.
		assertTrue(row.contains("12吨"));
		assertTrue(row.contains("09:30"));
	}

	@Test
	public void theFragmentVersionShowsTheFollowsWithoutTheUnfollowedCargo() {
		cargo(CARGO1, "钢材", "山东省济南市", "北京市", "2026-12-14 09:30:00");
		cargo(CARGO2, "纸箱", "河北省石家庄市", "天津市", "2026-12-15 08:10:00");
		follow("follow-cargo1", CARGO1);
		follow("follow-cargo2", CARGO2);
		// as MainFragmentAdapter would hold it, in a FragmentActivity
		FragmentActivity host = launch(FragmentActivity.class);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UiMineFocusFragment()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		click(view("aci_shipper_tv2"));
		assertTrue(waitFor(() -> shows("aci_MineFocus_lv1", "河北省石家庄市")));
		assertTrue(shows("aci_MineFocus_lv1", "山东省济南市"));

		// newest first: the first row is 纸箱's
		click(view("imageView_grob"));
		assertTrue(top() instanceof UiCanselFocus);
		// The confirmation screen receives the follow's code, not the cargo's.
		assertEquals("follow-cargo2", top().getIntent().getStringExtra("code"));
		click(view("to_cansel"));
		// Confirming returns to the host, and the cargo page asks for its follows again, so the
		// unfollowed cargo drops out.
		assertTrue(waitFor(() -> top() == host && requests("/attention/cargo").size() >= 2));
		assertTrue(waitFor(() -> shows("aci_MineFocus_lv1", "山东省济南市") && !shows("aci_MineFocus_lv1", "河北省石家庄市")));
	}

	@Test
	public void theShipperVariantUnfollowsALineByItsFollowsCode() {
		line("course-1", "顺达物流", "顺达北京朝阳站", "顺达上海浦东站", "yes");
		follow("follow-line1", "course-1");
		launch(UiMineFocus_ShipMent.class);
		click(view("textVie_guanzhuroad"));
		assertTrue(waitFor(() -> shows("xlv_minefocus", "顺达物流")));
		// The authenticated line shows 发货, and btn_list_delivery1 here unfollows it after a
		// confirmation.
		assertTrue(shows("xlv_minefocus", "发货")); // authenticated: it may send goods
		click(view("btn_list_delivery1"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> !shows("xlv_minefocus", "顺达物流")));
		assertEquals("follow-line1", lastRequest("/attention/abolish").param("code"));
	}

	@Test
	public void theFollowedCargoOpensTheCargoWithMyVehicleAndIsUnfollowed() {
		cargo(CARGO1, "钢材", "山东省济南市", "北京市", "2026-12-14 09:30:00");
		cargo(CARGO2, "纸箱", "河北省石家庄市", "天津市", "2026-12-15 08:10:00");
		follow("follow-cargo1", CARGO1);
		follow("follow-cargo2", CARGO2);
		vehicle(CAR1, "冀A11111", "张发货", "13800000001", "4"); // the user's own vehicle
		launch(UiCarfocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "钢材")));
		assertEquals(USER, lastRequest("/attention/cargo").param("userCode"));
		// On this screen the creation time is shown in full.
		assertTrue(shows("xlv_minefocus", "2026-12-14 09:30:00"));

		click(viewWithText("钢材"));
		assertTrue(waitFor(() -> top() instanceof UiCargoDetails));
		// Opening the cargo looks up the user's vehicle by phone and passes that vehicle's code
		// along with the cargo code and status.
		assertEquals("13800000001", lastRequest("/vehicle/vehicleInfo").param("phone"));
		assertEquals(CARGO1, top().getIntent().getStringExtra("carcode"));
		assertEquals("2", top().getIntent().getStringExtra("status"));
		assertEquals(CAR1, top().getIntent().getStringExtra("vehicleCode"));
		assertTrue(waitFor(() -> openDialog() == null)); // the cargo loaded: back leaves the screen
		back();

		click(view("cancle_fouce_btn"));
		click(viewWithText("确定"));
		assertTrue(waitFor(() -> "取消成功".equals(lastToast())));
		// The cancel button unfollows the newest cargo, the one created later, and leaves the
		// other row.
		assertEquals("follow-cargo2", lastRequest("/attention/abolish").param("code"));
		assertFalse(shows("xlv_minefocus", "纸箱"));
		assertTrue(shows("xlv_minefocus", "钢材"));
	}

	// ------------------------------------------------------------ rules the jobs rest on

	@Test
	public void switchingTabsAfterLoadingMoreStartsAtTheFirstPage() {
		// Eleven followed vehicles, one more than the first page shows, so 查看更多 has a second page
		// to fetch.
		for (int i = 0; i < 11; i++) {
			String code = "car" + i;
			vehicle(code, "京A1000" + i, "司机" + i, "1390000000" + i, "4");
			follow("follow-" + code, code);
		}
		line("course-1", "顺达物流", "顺达北京朝阳站", "顺达上海浦东站", "yes");
		follow("follow-line1", "course-1");
		launch(UiMineFocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "京A10000")));
		click(view("xlistview_footer_content")); // 查看更多
		ListView list = (ListView) view("xlv_minefocus");
		// the eleventh vehicle joins the ten (between the list's header and footer)
		assertTrue(waitFor(() -> list.getAdapter().getCount() == 13));
		assertEquals("2", lastRequest("/attention/searchByVehicles").param("page"));

		click(view("textVie_guanzhuroad"));
		assertTrue(waitFor(() -> shows("xlv_minefocus", "顺达物流")));
		// The line tab asks for page 1 even though the vehicle tab had reached page 2.
		assertEquals("1", lastRequest("/attention/searchByCourse").param("page"));
	}

	@Test
	public void theVehiclePageLoadsOnceWhileTheNetworkIsUp() {
		BaseUi.hasNetWork = true;
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "4");
		follow("follow-car1", CAR1);
		launch(UiMineFocusActivity.class);
		assertTrue(waitFor(() -> shows("aci_MineFocusFragment_lv", "冀C24680")));
		// After a further second of running, the count stays at one: the page does not reload
		// again while the network flag is true.
		runFor(1000);
		assertEquals(1, requests("/logistics/attentionApi/attentionPager").size());
	}

	@Test
	public void refreshingTheCargoPageShowsEachCargoOnce() throws Exception {
		cargo(CARGO1, "钢材", "山东省济南市", "北京市", "2026-12-14 09:30:00");
		follow("follow-cargo1", CARGO1);
		launch(UiMineFocusActivity.class);
		click(view("aci_shipper_tv2"));
		assertTrue(waitFor(() -> shows("aci_MineFocus_lv1", "山东省济南市")));
		pullToRefresh("aci_MineFocus_lv1");
		// Two requests: the first load and the refresh.
		assertTrue(waitFor(() -> requests("/attention/cargo").size() == 2));
		runFor(500);
		ListView list = (ListView) view("aci_MineFocus_lv1");
		// one row between the list's header and footer
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void loadingMoreFollowedCargoAsksForPageTwoAndAddsIt() throws Exception {
		for (int i = 0; i < 11; i++) {
			// Each cargo gets its own creation time, so the newest-first order is well defined.
			cargo("cargo" + i, "货物" + i, "山东省济南市", "北京市", "2026-12-" + (10 + i) + " 09:30:00");
			follow("follow-cargo" + i, "cargo" + i);
		}
		launch(UiMineFocusActivity.class);
		click(view("aci_shipper_tv2"));
		ListView list = (ListView) view("aci_MineFocus_lv1");
		// Ten rows plus the header and footer make 12, so only the first page has loaded.
		assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12));
		Method m = XListView.class.getDeclaredMethod("startLoadMore");
		m.setAccessible(true);
		m.invoke(list);
		assertTrue(waitFor(() -> requests("/attention/cargo").size() == 2));
		assertEquals("2", lastRequest("/attention/cargo").param("page"));
		// the eleventh joins the ten (between the list's header and footer)
		assertTrue(waitFor(() -> ((ListView) view("aci_MineFocus_lv1")).getAdapter().getCount() == 13));
	}

	@Test
	public void theConfirmationSendsTheRequestOfItsState() {
		// GoodsManagementAdapter: 收货 of a waybill
		launch(new Intent(app, UiCanselFocus.class).putExtra("state", "shouhuo").putExtra("code", "waybill-1"));
		click(view("to_cansel"));
		assertEquals("waybill-1", waitForRequest("/takeDelivery/takeDeliverys").param("code"));
		// YiShouHuoAdapter: 放货 of a received order
		launch(new Intent(app, UiCanselFocus.class).putExtra("state", "fanghuo").putExtra("code", "order-1"));
		click(view("to_cansel"));
		assertEquals("order-1", waitForRequest("/takeDelivery/releaseCargo").param("code"));
		assertNull(lastRequest("/attention/abolish"));
	}

	@Test
	public void aVehicleWithNoOfferHasNowhereToPublishTo() {
		vehicle(CAR1, "冀C24680", "赵师傅", "13900000005", "4");
		follow("follow-car1", CAR1);
		launch(UiMineFocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "冀C24680")));
		// Without an offer record, publishing has no route, and the screen stays on UiMineFocus.
		click(view("tv_minefocus_fahuo"));
		assertTrue(top() instanceof UiMineFocus);
	}

	@Test
	public void theCargoRowsGrabIconOpensTheCargoWithItsStatus() {
		cargo(CARGO1, "钢材", "山东省济南市", "北京市", "2026-12-14 09:30:00");
		follow("follow-cargo1", CARGO1);
		launch(UiCarfocus.class);
		assertTrue(waitFor(() -> shows("xlv_minefocus", "钢材")));
		// the grab icon is outside the row's own clickable part: the list's item click
		ListView list = (ListView) view("xlv_minefocus");
		// The grab icon's view stands in as the clicked child, and position 1 is the first row
		// after the header, so the list's own item listener opens the cargo.
		View row = view("imageView2");
		list.performItemClick(row, 1, 1);
		follow();
		assertTrue(top() instanceof UiCargoDetails);
		assertEquals(CARGO1, top().getIntent().getStringExtra("carcode"));
		assertEquals("2", top().getIntent().getStringExtra("status"));
	}
}
