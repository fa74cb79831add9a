/*
 * Covers finding vehicles as a shipper: the vehicle hall filtered through its place fields and the
 * screening screen, paging and sorting, publishing cargo for a listed vehicle, the logged-out
 * hall, and the vehicle library with its own filter. The @Before method logs in and seeds the
 * type, length and condition lists that the filter spinners read. vehicle writes a vehicle and its
 * hall offer together, so both list screens see the same vehicle. The row helpers read the shared
 * list id, net of headers and footers, while pickPlace and choose set spinners by item text before
 * confirming.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;


import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * Find vehicles: UiCarInfo (as the home tile opens it) -> the vehicle hall UiDepartLibrary with its
 * place fields and its filter UiCar_Screening -> publishing cargo for a vehicle; the vehicle library
 * UiVehicleInformation with its filter UiCarSelete; the layout-only UiCarDetails and Uicardetail.
 */
public class FindVehiclesTest extends AppTestBase {
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	static final String OWNER_ROLE = "46edc801ae35484c8b05b0304ebcf855";

	@Before
	public void logInAndPutTheLists() {
		BaseApp.UserId = SHIPPER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		// Types map to codes 1 and 2, which the filters send as vehicleType or typeCode; each
		// length uses its label as both name and code.
		String[][] types = { { "厢式车", "1" }, { "平板车", "2" } };
		for (String[] t : types)
			backend.put("/paramConfig/vehicleTypeList", rec("name", t[0], "code", t[1]));
		for (String l : new String[] { "6.8米", "9.6米" })
			backend.put("/paramConfig/vehicleLengthList", rec("name", l, "code", l));
		backend.put("/paramConfig/vehicleStatusTypeList", rec("name", "良好", "code", "1"));
		backend.put("/paramConfig/vehicleStatusTypeList", rec("name", "一般", "code", "2"));
	}

	/** A vehicle (/vehicle) and its offer in the hall (/vehicleGoodsApi). */
	private void vehicle(String code, String plate, String type, String typeCode, String length, int age,
			String conditions, String startOff, String arrive, String configure, double credit, int deals) {
		// The offer's code is vg- plus the vehicle code and its createCode is owner- plus it; the
		// publish test expects these back as vehicleGoodsCode and driverCode. info joins start and
		// destination around 发.
		backend.put("/vehicle", rec("code", code, "licenseNumber", plate, "typeCode", typeCode, "typeName", type,
				"length", length, "load", "10", "brand", "解放", "age", String.valueOf(age), "conditions", conditions,
				"masterName", "李车主", "masterPhone", "13800000002", "driverPhone", "13800000002", "isOnline", "1",
				"credit", String.valueOf(credit), "creditPic", "horse", "creditPicNum", "1", "orderCount",
				String.valueOf(deals), "createTime", "2024-01-15 08:00:00"));
		backend.put("/vehicleGoodsApi", rec("code", "vg-" + code, "vehicleCode", code, "createCode", "owner-" + code,
				"licenseNumber", plate, "startOff", startOff, "arrive", arrive, "configure", configure, "vehicleType",
				type, "vehicleTypeName", type, "length", length, "linkMan", "李车主", "linkManPhone", "13800000002",
				"isOnline", "1", "credit", String.valueOf(credit), "creditPic", "horse", "creditPicNum", "1",
				"orderCount", String.valueOf(deals), "loadPrice", "", "info", startOff + "发" + arrive,
				"createTime", "2024-01-15 08:00:00"));
	}

	/** Three empty vehicles and a shared one. */
	private void threeEmptyVehicles() {
		vehicle("v1", "鲁A11111", "平板车", "2", "9.6", 4, "良好", "济南", "北京", "空车配货", 4.8, 10);
		vehicle("v2", "冀B22222", "厢式车", "1", "6.8", 8, "一般", "石家庄", "北京", "空车配货", 3.0, 50);
		vehicle("v3", "鲁C33333", "平板车", "2", "9.6", 2, "良好", "济南", "上海", "空车配货", 4.0, 20);
		// v4 is a 拼车配货 offer, so the empty-vehicle hall, which asks with configure 空车配货, lists the
		// other three.
		vehicle("v4", "京D44444", "厢式车", "1", "6.8", 5, "良好", "北京", "天津", "拼车配货", 4.5, 5);
	}

	private int rowCount() {
		ListView lv = (ListView) view("aci_cargosource_lv");
		// Counts data items only, e.g. 10 items with one header and one footer give 12 minus 2,
		// that is 10.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** The first data row shown (under the list's header). */
	private View firstRow() {
		ListView lv = (ListView) view("aci_cargosource_lv");
		// Turns the first data position into a child index by subtracting the first visible
		// position; with one header and no scrolling that is child 1.
		return lv.getChildAt(lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private void clickRow(int position) {
		ListView lv = (ListView) view("aci_cargosource_lv");
		// position is an adapter position that counts the header, so clickRow(1) taps the first
		// vehicle.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
		follow();
	}

	/** Picks a province (and city) in the place popup the field opens, and confirms. */
	@SuppressWarnings("unchecked")
	private void pickPlace(String field, String province, String city) {
		click(view(field));
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		for (Object[] box : new Object[][] { { R.id.add_province_box, province }, { R.id.add_city_box, city } }) {
			Spinner s = (Spinner) popup.getContentView().findViewById((Integer) box[0]);
			// Each item is found by its text; runFor gives the selection time to take effect
			// before the next spinner is read.
			s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition((String) box[1]));
			runFor(100);
		}
		click(popup.getContentView().findViewById(R.id.ok_btn_layout));
	}

	@SuppressWarnings("unchecked")
	private void choose(String spinner, String item) {
		Spinner s = (Spinner) view(spinner);
		s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition(item));
		runFor(100);
	}

	/** UiCarInfo as the home screen's "找车" tile opens it. */
	private void openFindVehicles() {
		launch(new Intent(app, UiCarInfo.class).putExtra("from", "shipper"));
	}

	/** The hall of empty vehicles, as UiCarInfo's "空车配货" opens it. */
	private void openEmptyVehicles() {
		openFindVehicles();
		click(view("iv_carinfo_dispatchcar"));
		assertTrue(top() instanceof UiDepartLibrary);
	}

	@Test
	public void findsEmptyVehiclesFromTheDepartureTypedThroughThePlaceWindow() {
		// Two owner-role users are seeded, matching the 2 expected in tv_carnum.
		backend.put("/bori/shipment/auth/user", rec("phone", "13900000001", "roleCode", OWNER_ROLE));
		backend.put("/bori/shipment/auth/user", rec("phone", "13900000002", "roleCode", OWNER_ROLE));
		threeEmptyVehicles();
		openFindVehicles();
		assertTrue(waitFor(() -> "2".equals(text("tv_carnum"))));
		assertEquals("APP_SHIPMENT_FIND_VEHICLE_INDEXPIC", waitForRequest("/pic/repic").param("picIndexType"));

		click(view("iv_carinfo_dispatchcar"));
		assertEquals("空车", text("aci_title_tv"));
		assertTrue(waitFor(() -> rowCount() == 3));
		// The empty-vehicle button asks with configure 空车配货, which leaves out v4.
		assertEquals("空车配货", lastRequest("/vehicleGoodsApi/page").param("configure"));

		pickPlace("aci_departure_et", "山东省", "济南市");
		assertEquals("山东省济南市", text("aci_departure_et"));
		click(view("myquery_btn"));
		// The field shows province and city joined, and the query sends that joined text as
		// startOff, keeping v1 and v3, which start from 济南.
		assertTrue(waitFor(() -> "山东省济南市".equals(lastRequest("/vehicleGoodsApi/page").param("startOff"))));
		assertTrue(waitFor(() -> rowCount() == 2));
		assertEquals(View.VISIBLE, view("aci_cargosource_lv").getVisibility());
		assertEquals("济南", text(firstRow(), R.id.tv_list_setout));
	}

	@Test
	public void theFilterSendsPlacesAgeTypeAndLengthAndKeepsThePlacesBothWays() {
		threeEmptyVehicles();
		Common.getInstance(); // UiSplash's start fetches the type and length lists
		assertTrue(waitFor(() -> Common.getInstance().getVehicleLength_EditVehicle().size() == 3));
		openEmptyVehicles();
		assertTrue(waitFor(() -> rowCount() == 3));

		click(view("myshaixuan"));
		assertTrue(top() instanceof UiCar_Screening);
		assertEquals("空车配货", text("car_peihuo"));
		pickPlace("car_startoff", "山东省", "济南市");
		// 北京市 as both province and city yields a plain 北京市, as the arrive parameter shows below.
		pickPlace("car_arriver", "北京市", "北京市");
		((EditText) view("car_age_min")).setText("3");
		((EditText) view("car_age_max")).setText("5");
		choose("car_cartype", "平板车");
		choose("car_carlength", "9.6米");
		click(view("car_ok"));

		assertTrue(top() instanceof UiDepartLibrary);
		// Only v1 passes: from 济南 to 北京, age 4 within 3 to 5, 平板车 (code 2), length 9.6. v3 goes to
		// 上海 and v2 is a 厢式车.
		assertTrue(waitFor(() -> rowCount() == 1));
		Call sent = lastRequest("/vehicleGoodsApi/page");
		assertEquals("山东省济南市", sent.param("startOff"));
		assertEquals("北京市", sent.param("arrive"));
		assertEquals("3", sent.param("age"));
		assertEquals("5", sent.param("age2"));
		assertEquals("2", sent.param("vehicleType"));
		assertEquals("9.6米", sent.param("length"));
		// The hall masks plates, so 鲁A11111 shows as 鲁A**111.
		assertEquals("鲁A**111", text(firstRow(), R.id.tv_list_varnumber));
		// The filter's places are copied back into the hall's own fields.
		assertEquals("山东省济南市", text("aci_departure_et"));
		assertEquals("北京市", text("aci_destination_et"));

		// the filter opens again on the places in use
		click(view("myshaixuan"));
		assertEquals("山东省济南市", text("car_startoff"));
		assertEquals("北京市", text("car_arriver"));
	}

	@Test
	public void loadsMoreThenSortsByCreditAndByDealsFromPageOne() {
		// Eleven vehicles, one more than the first page's ten. Credit is i % 5, so the highest is
		// 4 (v4 and v9), and the number of deals equals i.
		for (int i = 1; i <= 11; i++)
			vehicle("v" + i, "鲁A1000" + (i % 10), "平板车", "2", "9.6", 3, "良好", "济南", "北京", "空车配货", i % 5, i);
		openEmptyVehicles();
		assertTrue(waitFor(() -> rowCount() == 10));
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rowCount() == 11));
		assertEquals("2", lastRequest("/vehicleGoodsApi/page").param("pageNo"));

		click(view("creditline_btn"));
		assertTrue(waitFor(() -> "2".equals(lastRequest("/vehicleGoodsApi/page").param("order"))));
		assertTrue(waitFor(() -> rowCount() == 10));
		// Switching the sort restarts from page 1 with order 2, so the list drops back to ten
		// rows, topped by credit 4.0.
		assertEquals("1", lastRequest("/vehicleGoodsApi/page").param("pageNo"));
		assertEquals("信用：4.0", text(firstRow(), R.id.tv_list_toreturn));

		click(view("order_btn"));
		// order 3 sorts by deals, so v11 with 11 deals leads.
		assertTrue(waitFor(() -> "成交11单".equals(text(firstRow(), R.id.tv_list_comment))));
		assertEquals("3", lastRequest("/vehicleGoodsApi/page").param("order"));
	}

	@Test
	public void publishesCargoForAVehicleOfTheHall() {
		vehicle("v1", "鲁A11111", "平板车", "2", "9.6", 4, "良好", "济南", "北京", "空车配货", 4.8, 10);
		openEmptyVehicles();
		assertTrue(waitFor(() -> rowCount() == 1));
		// The row's delivery button opens the publish screen, prefilled with the offer's start and
		// vehicle type.
		click(firstRow().findViewById(R.id.btn_list_delivery));
		assertTrue(top() instanceof UiReleaseCargoSource);
		assertEquals("济南", text("aci_startoff_et"));
		assertEquals("平板车", text("aci_cartype_et"));

		((EditText) view("aci_goodsname_et")).setText("钢材");
		((EditText) view("aci_quantity_et")).setText("12");
		click(view("aci_release_btn"));
		Call sent = waitForRequest("/cargoLarge/publish");
		// The publish links the cargo to the vehicle, its offer and the offer's creator.
		assertEquals("v1", sent.param("vehicleCode"));
		assertEquals("vg-v1", sent.param("vehicleGoodsCode"));
		assertEquals("owner-v1", sent.param("driverCode"));
		assertTrue(waitFor(() -> top() instanceof UiDepartLibrary));
		assertEquals("发布成功！", lastToast());
	}

	@Test
	public void loggedOutTheHallHidesTheCallAndOpensNoVehicle() {
		// Empty id and phone stand for a logged-out user.
		BaseApp.UserId = BaseApp.UserPhone = "";
		threeEmptyVehicles();
		vehicle("v5", "鲁E55555", "平板车", "2", "9.6", 4, "良好", "济南", "北京", "回程车配货", 4.8, 10);
		launch(new Intent(app, UiDepartLibrary.class).putExtra("url", "http://m.freight.example/vehicleGoodsApi/page")
				.putExtra("type", "回程车配货"));
		assertEquals("回程车", text("aci_title_tv"));
		assertTrue(waitFor(() -> rowCount() == 1));
		assertEquals(View.GONE, firstRow().findViewById(R.id.tv_list_iphone).getVisibility());
		clickRow(1);
		// Logged out, the call icon is gone and tapping a row leaves the hall on top.
		assertTrue(top() instanceof UiDepartLibrary);
	}

	@Test
	public void theVehicleLibraryFiltersByAgeTypeLengthAndStateAndOpensAVehicle() {
		threeEmptyVehicles();
		openFindVehicles();
		click(view("iv_carinfo_carlibrary"));
		assertTrue(top() instanceof UiVehicleInformation);
		assertEquals("车辆库", text("aci_title_tv"));
		// The library reads /vehicle rather than the hall offers, so all four vehicles are listed,
		// including v4.
		assertTrue(waitFor(() -> rowCount() == 4));

		click(view("aci_shaixuan"));
		assertTrue(top() instanceof UiCarSelete);
		// The test waits for the spinners to be enabled before choosing items.
		assertTrue(waitFor(() -> view("car_cartype").isEnabled()));
		((EditText) view("car_age_min")).setText("3");
		((EditText) view("car_age_max")).setText("6");
		choose("car_cartype", "平板车");
		choose("car_carlength", "9.6米");
		choose("car_carstate", "良好");
		click(view("car_ok"));

		assertTrue(top() instanceof UiVehicleInformation);
		assertTrue(waitFor(() -> rowCount() == 1));
		// The library sends the length without its 米 label as minLength, and 良好 as its code 1.
		// Only v1 is a 9.6 平板车 aged 3 to 6 in 良好 state.
		Call sent = lastRequest("/vehicle/page");
		assertEquals("3", sent.param("age"));
		assertEquals("6", sent.param("age2"));
		assertEquals("2", sent.param("typeCode"));
		assertEquals("9.6", sent.param("minLength"));
		assertEquals("1", sent.param("conditions"));
		// Unlike the hall, the library shows the plate unmasked.
		assertEquals("鲁A11111", text(firstRow(), R.id.tv_list_varnumber));

		clickRow(1);
		assertTrue(top() instanceof UiCarinfoDetails);
		// The vehicle's code goes to the details screen as carcode.
		assertEquals("v1", top().getIntent().getStringExtra("carcode"));
	}

	@Test
	public void aFilterAfterMorePagesShowsOnlyTheFilteredVehicles() {
		for (int i = 1; i <= 11; i++)
			vehicle("v" + i, "鲁A1000" + (i % 10), "平板车", "2", "9.6", i, "良好", "济南", "北京", "空车配货", 4, i);
		launch(UiVehicleInformation.class);
		assertTrue(waitFor(() -> rowCount() == 10));
		click(view("xlistview_footer_content"));
		assertTrue(waitFor(() -> rowCount() == 11));

		click(view("aci_shaixuan"));
		assertTrue(waitFor(() -> view("car_cartype").isEnabled()));
		((EditText) view("car_age_min")).setText("11");
		click(view("car_ok"));
		assertTrue(waitFor(() -> "11".equals(lastRequest("/vehicle/page").param("age"))));
		assertTrue(waitFor(() -> rowCount() == 1));
		// The filtered reload must restart at page 1 and replace the eleven rows rather than keep
		// the second page.
		assertEquals("1", lastRequest("/vehicle/page").param("pageNo"));
	}

	@Test
	public void theLayoutOnlyVehicleScreensOpenFromTheirManifestEntries() {
		launch(UiCarDetails.class);
		// Launched with no extras, the screen shows an empty plate and sends no detail request.
		assertEquals("", text("carinfo_license_tv"));
		assertNull(lastRequest("/vehicle/vehicleDetail"));

		launch(Uicardetail.class);
		assertEquals("返回", text("aci_left_btn"));
		click(view("aci_left_btn"));
		// Back finishes Uicardetail, leaving the UiCarDetails launched before it on top.
		assertTrue(top() instanceof UiCarDetails);
	}
}
