/*
 * Drives the cargo source hall screen against the test backend: each test seeds /cargoLarge
 * records, launches UiCargoSourceHall and reads the rows back through the list's adapter. The
 * helpers list, rows and row share one rule. The adapter also counts the list's header and footer
 * views, so a cargo's position is shifted by the header count and the total is reduced by both.
 * The first test follows a row's 配货 click into UiCargoDetails. The other two cover paging by ten
 * and a pull refresh.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** The cargo source hall: the backend's cargo, page by page; a row's 配货 opens the cargo. */
public class UiCargoSourceHallTest extends AppTestBase {

	@Before
	public void logInAsDriver() {
		// The phone here is the masterPhone of the vehicle seeded in the first test, so the
		// vehicle lookup made before opening the details finds that vehicle.
		BaseApp.UserId = "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22";
		BaseApp.UserPhone = "13800000002";
		BaseApp.UserType = "2";
	}

	/**
	 * Seeds one cargo with the given code and route. Type name and quantity are fixed, so every
	 * row's type field reads "重货 12吨".
	 */
	private void cargo(String code, String startOff, String arrive) {
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("code", code);
		c.put("startOff", startOff);
		c.put("arrive", arrive);
		c.put("name", "钢材");
		c.put("cargoTypeName", "重货");
		c.put("quantity", "12");
		c.put("shipmentType", "0");
		c.put("shipmentsName", "张发货");
		c.put("shipmentsCode", "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11");
		c.put("status", "2");
		c.put("createTime", "2026-12-01 08:00:00");
		backend.put("/cargoLarge", c);
	}

	private ListView list() {
		return (ListView) view("aci_cargosource_lv");
	}

	/** Rows of cargo (the list has a header and a footer). */
	private int rows() {
		ListView lv = list();
		// A null adapter means nothing has loaded yet. Returning 0 lets waitFor keep polling
		// instead of throwing. With two cargo, one header and one footer, the count is 4 - 1 - 1 =
		// 2.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The row view of a cargo, as the list shows it. */
	private View row(int i) {
		ListView lv = list();
		// Passing a null convertView makes the adapter build a fresh row, so its fields can be
		// read whether or not that row is laid out on screen.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	@Test
	public void listsTheCargoAndItsPeihuoOpensTheCargo() {
		cargo("cg01", "山东省济南市", "北京市");
		cargo("cg02", "河北省石家庄市", "天津市");
		Map<String, Object> car = new LinkedHashMap<String, Object>();
		car.put("code", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		car.put("licenseNumber", "京A12345");
		car.put("masterPhone", "13800000002");
		car.put("typeName", "厢式货车");
		car.put("length", "9.6");
		backend.put("/vehicle", car);

		launch(UiCargoSourceHall.class);
		assertTrue(waitFor(() -> rows() == 2));
		Call sent = lastRequest("/cargoLarge/page");
		// The first load asks for page 1 at ten per page.
		assertEquals("1", sent.param("pageNo"));
		assertEquals("10", sent.param("pageSize"));
		View first = row(0);
		assertEquals("山东省济南市", ((TextView) first.findViewById(R.id.carg_startOff)).getText().toString());
		assertEquals("北京市", ((TextView) first.findViewById(R.id.carg_arrive)).getText().toString());
		// The type field joins the type name and the quantity with a space and 吨.
		assertEquals("重货 12吨", ((TextView) first.findViewById(R.id.carg_cargoTypeName)).getText().toString());

		// Clicks the second row's 配货 area (cg02).
		click(row(1).findViewById(R.id.ord_rl));
		assertTrue(waitFor(() -> top() instanceof UiCargoDetails));
		// Before the details open, the vehicle is looked up by the user's phone. Its code then
		// travels to UiCargoDetails as the vehicleCode extra.
		assertEquals("13800000002", lastRequest("/vehicle/vehicleInfo").param("phone"));
		assertEquals("cg02", top().getIntent().getStringExtra("carcode"));
		assertEquals("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", top().getIntent().getStringExtra("vehicleCode"));
		// The details screen loads the cargo by its carcode and shows its start, so this waits for
		// that second request.
		assertTrue(waitFor(() -> "河北省石家庄市".equals(((TextView) view("goods_start")).getText().toString())));
		assertEquals("cg02", lastRequest("/cargoLarge/client/cargolarge").param("code"));
	}

	@Test
	public void moreLoadsTheNextPageBelowTheFirst() {
		// Twelve cargo: page 1 holds ten, and page 2 the remaining two.
		for (int i = 1; i <= 12; i++)
			cargo("cg" + i, "起点" + i, "终点" + i);
		launch(UiCargoSourceHall.class);
		assertTrue(waitFor(() -> rows() == 10));
		// The footer's content view is the "more" control.
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rows() == 12));
		assertEquals("2", lastRequest("/cargoLarge/page").param("pageNo"));
		// Row 10 is the first of page 2 (cg11), appended after the first page rather than
		// replacing it.
		assertEquals("起点11", ((TextView) row(10).findViewById(R.id.carg_startOff)).getText().toString());
		assertNotNull(row(0));
		assertEquals("起点1", ((TextView) row(0).findViewById(R.id.carg_startOff)).getText().toString());
	}

	@Test
	public void aPullRefreshShowsTheCargoPublishedSince() {
		cargo("cg01", "山东省济南市", "北京市");
		launch(UiCargoSourceHall.class);
		assertTrue(waitFor(() -> rows() == 1));
		// Added after the first load, so only the refresh can bring it in.
		cargo("cg02", "江苏省南京市", "浙江省杭州市");
		pull(list());
		assertTrue(waitFor(() -> rows() == 2));
		// One request from the launch and one from the pull; the pull asks for page 1 again.
		assertEquals(2, requests("/cargoLarge/page").size());
		assertEquals("1", lastRequest("/cargoLarge/page").param("pageNo"));
		assertEquals("江苏省南京市", ((TextView) row(1).findViewById(R.id.carg_startOff)).getText().toString());
	}
}
