/*
 * Fills and sends UiReleaseCargoSource's form to /cargoLarge/publish, checking the fields preset
 * from the opening intent, the request and what the backend then stores. fromAFollowedVehicle
 * supplies the extras for a posting aimed at one vehicle; the home tile opens the form with only
 * "from" = "1". One test follows the posting to the personal centre's list and its detail screen.
 * The other two check that a missing cargo name sends nothing, and that an empty UserId is refused
 * with the form kept open. logIn sets the static user fields before each test.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/** Publishing a cargo source: the typed form, preset by the caller's extras, and the answer. */
public class UiReleaseCargoSourceTest extends AppTestBase {

	@Before
	public void logIn() {
		BaseApp.UserId = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
	}

	/** The extras MineFocusAdapter puts for "publish cargo to this vehicle". */
	private Intent fromAFollowedVehicle() {
		Intent i = new Intent(app, UiReleaseCargoSource.class);
		i.putExtra("leave", "山东省济南市");
		i.putExtra("arrive", "北京市");
		i.putExtra("CarCode", "c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33");
		i.putExtra("CreateCode", "b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22");
		i.putExtra("fromActivity", "MineFocus");
		i.putExtra("typeName", "厢式货车");
		i.putExtra("length", "9.6");
		return i;
	}

	@Test
	public void sendsTheFormWithTheMapPlaceForTheVehicleItCameFrom() {
		launch(fromAFollowedVehicle());
		assertEquals("山东省济南市", text("aci_startoff_et"));
		assertEquals("北京市", text("aci_arrive_et"));
		assertEquals("厢式货车", text("aci_cartype_et"));
		assertEquals("9.6", text("aci_carlength_et"));
		// The contact phone is never an extra; it comes from BaseApp.UserPhone, set in logIn.
		assertEquals("13800000001", text("aci_linkphone_et"));

		// the goods' place, marked on the map
		click(view("aci_map_btn"));
		assertTrue(top() instanceof MapPoiActivity);
		// Type "1" is the value the form passes to the map picker; the picker's OK button then
		// writes back the address and a coordinate.
		assertEquals("1", top().getIntent().getStringExtra("type"));
		runFor(300);
		click(view("btnOk"));
		assertTrue(top() instanceof UiReleaseCargoSource);
		// ADDRESS, LATITUDE and LONGITUDE are inherited from AppTestBase; the form's second place
		// field shows LATITUDE, while the request carries LONGITUDE.
		assertEquals(ADDRESS, text("aci_goodsPostation_et"));
		assertEquals(LATITUDE, text("aci_goodsPostation2_et"));

		type("aci_goodsname_et", "钢材");
		type("aci_quantity_et", "12");
		type("aci_freight_et", "3500");
		click(view("aci_release_btn"));
		Call sent = waitForRequest("/cargoLarge/publish");
		assertNotNull(sent);
		assertEquals("POST", sent.method);
		assertEquals("a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11", sent.param("userCode"));
		assertEquals("山东省济南市", sent.param("startOff"));
		assertEquals("北京市", sent.param("arrive"));
		assertEquals("钢材", sent.param("name"));
		// The cargo type is never typed, so "重货" is the form's default.
		assertEquals("重货", sent.param("cargoTypeName"));
		assertEquals("12", sent.param("quantity"));
		assertEquals("3500", sent.param("freight"));
		assertEquals("厢式货车", sent.param("vehicleTypeName"));
		assertEquals(ADDRESS, sent.param("address"));
		assertEquals(LONGITUDE, sent.param("longitude"));
		// The vehicle and driver codes come straight from the CarCode and CreateCode extras.
		assertEquals("c3f2e4d6a8b04c9e1f3a5b7c9d1e2f33", sent.param("vehicleCode"));
		assertEquals("b2e1d3c5f7a94b8d0e2f4a6b8c0d1e22", sent.param("driverCode"));

		assertTrue(waitFor(() -> !(top() instanceof UiReleaseCargoSource)));
		assertEquals("发布成功！", lastToast());
		List<Map<String, Object>> cargo = backend.records("/cargoLarge");
		assertEquals(1, cargo.size());
		assertEquals("钢材", cargo.get(0).get("name"));
		// The backend stores a new posting with status "2"; the list below shows it as 发布中.
		assertEquals("2", cargo.get(0).get("status"));
	}

	@Test
	public void fromTheHomeTileThePostingShowsAmongMyWaitingPostings() {
		launch(HomeActivity.class);
		click(view("ll_publishGoods"));
		assertTrue(top() instanceof UiReleaseCargoSource);
		assertEquals("1", top().getIntent().getStringExtra("from"));
		type("aci_startoff_et", "江苏省南京市");
		type("aci_arrive_et", "浙江省杭州市");
		type("aci_goodsname_et", "电子元件");
		type("aci_quantity_et", "8");
		click(view("aci_release_btn"));
		assertTrue(waitFor(() -> top() instanceof HomeActivity));
		// Freight is left empty here, and the form sends "0" in its place.
		assertEquals("0", lastRequest("/cargoLarge/publish").param("freight"));

		// the personal centre's 车货单: the posting waits for a carrier
		click(view("ll_userCenter"));
		click(view("ll_vehicleOrder"));
		assertTrue(top() instanceof UiShipperOrderManagerFragment);
		ListView lv = (ListView) view("aci_mygoodssource_lv");
		// The list must reach exactly three rows; the row built at position 1 is then expected to
		// be the new posting.
		assertTrue(waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3));
		// Builds the row through the adapter directly, since a ListView in a test need not have
		// laid out its children.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("电子元件", ((TextView) row.findViewById(R.id.aci_cargotype_tv)).getText().toString());
		assertEquals("发布中", ((TextView) row.findViewById(R.id.aci_grabtype_tv)).getText().toString());
		click(row.findViewById(R.id.linearlayout));
		// The detail screen loads the posting again, so the wait also covers its cargo type text
		// appearing.
		assertTrue(waitFor(() -> top() instanceof UiWoDeHuoYuan && "货物类型:  重货".equals(text("textView_cargoTypeName"))));
	}

	@Test
	public void anEmptyCargoNameIsNotSent() {
		Intent i = new Intent(app, UiReleaseCargoSource.class);
		i.putExtra("from", "1");
		launch(i);
		type("aci_startoff_et", "上海市");
		type("aci_arrive_et", "杭州市");
		type("aci_quantity_et", "5");
		click(view("aci_release_btn"));
		runFor(300);
		// The name check runs before any request, so the toast is shown and nothing reaches the
		// backend.
		assertEquals("请输入货物名称", lastToast());
		assertTrue(requests("/cargoLarge/publish").isEmpty());
		assertTrue(top() instanceof UiReleaseCargoSource);
	}

	@Test
	public void aRefusalIsShownAndTheFormStays() {
		// Clearing UserId after logIn makes the publish call carry an empty userCode; the refusal
		// toast is waited for, not read at once.
		BaseApp.UserId = "";
		launch(fromAFollowedVehicle());
		type("aci_goodsname_et", "钢材");
		type("aci_quantity_et", "12");
		click(view("aci_release_btn"));
		assertTrue(waitFor(() -> "请先登录".equals(lastToast())));
		assertFalse(top().isFinishing());
		assertTrue(backend.records("/cargoLarge").isEmpty());
	}
}
