/*
 * Drives the shipper's send-goods screens under Robolectric and checks both what each screen shows
 * and which request parameters reach the base class's backend. The @Before method puts a logged-in
 * shipper into BaseApp and seeds one record per book: sender, consignee, cargo name, designated
 * logistics and bank account. It also seeds two areas of the site, one bank name and two parks.
 * Each test then launches a screen by Intent, taps views by id name, and waits on screen changes
 * or on a request before asserting its parameters. The list, rows and item helpers reach the inner
 * list of a pull-to-refresh view and allow for header and footer rows. openParcelForm is the
 * shared way into the parcel form: through the site form opened with leave_sites_code.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.ui.model.CargoLittleDeliveryEntity;
import com.sollaro.kt56info.ui.model.ChildOrderEntity;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import stubs.server.Call;

/**
 * 我要发货 through a site (UiTrackDelivery_new_1, opened as the intra-city and hall rows open it, with
 * leave_sites_code): the sender book (CommonAddressList, CommonAddressEdit), one parcel
 * (Ui_goodsInfo_Order with Ui_GoodNameList, Ui_SortedAppoinLogistics, AddLogisticActivity,
 * ChooseLogisticsParkActivity, Ui_SortedDeliveryAddressList, Ui_DeliveryAddressEdit, BankListActivity,
 * Ui_AddCommonBank), its review (Ui_GoodsDetails_Order), and the older Ui_AppoinLogistics,
 * Ui_CollectionMoneyInfo and Ui_ChildOrderList from their manifest entries.
 */
public class SendGoodsTest extends AppTestBase {
	/**
	 * Shipper's user code: it goes into BaseApp.UserId and into the userCode of every seeded book
	 * record, so the books load for this account, and the consignee save test expects it back as
	 * userCode.
	 */
	private static final String USER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";
	private static final String SITE = "site-linyi-ls";
	/**
	 * Collection paths, used both to seed records and to build request paths such as CONSIGNEES +
	 * "/save" and LOGISTICS + "/deleteByParams".
	 */
	private static final String SENDERS = "/delivery/shipmentsAddressApi";
	private static final String CONSIGNEES = "/shipments/shipmentsDestinationApi";
	/**
	 * Parcels the app saves land here; the send test reads the first record's code to check the
	 * pickup order's codeList.
	 */
	private static final String ORDERS = "/bori/shipment/um/order";
	private static final String LOGISTICS = "/shipments/shipmentsSiteApi";

	/**
	 * Runs before each test, so each test starts with exactly one row in each book.
	 */
	@Before
	public void loggedInShipperWithBooks() {
		// The account goes into the BaseApp statics directly; no login request is made.
		BaseApp.UserId = USER;
		BaseApp.UserName = "张发货";
		BaseApp.UserPhone = "13800000001";
		// The sender's location_type is loc-1, the first area below, which is why the pickup order
		// later sends LOCATION_TYPE loc-1 with this address.
		put(SENDERS, "code", "addr-1", "userCode", USER, "link_man", "张发货", "phone_number", "13800000001",
				"address", "临沂市兰山区 通达路66号", "location_type", "loc-1");
		put(CONSIGNEES, "code", "dest-1", "userCode", USER, "link_man", "王收货", "phone_number", "13900000009",
				"destination", "上海市浦东新区世纪大道8号");
		// Two areas of SITE: the add-address spinner expects two entries, and selection 1 gives
		// loc-2 and its area name as the address prefix.
		put("/delivery/sitesResponsibleLocationAPI", "code", "loc-1", "sitesCode", SITE, "locationName", "临沂市兰山区");
		put("/delivery/sitesResponsibleLocationAPI", "code", "loc-2", "sitesCode", SITE, "locationName", "临沂市河东区");
		put("/shipments/shipmentsCargoApi", "code", "cargo-1", "userCode", USER, "cargo_name", "茶叶");
		// Designated logistics names have the form "park - place(company)"; the add-logistics test
		// expects the same form for a new one.
		put(LOGISTICS, "code", "lg-1", "userCode", USER, "site_name", "上海川沙物流园 - B区12号(顺达物流)");
		// One saved card, so the card list starts at one row and shows two after a card is added.
		put("/shipments/shipmentsBankAccountApi", "code", "bank-1", "userCode", USER, "bankName", "中国工商银行",
				"bankAccount", "6222020200112233445", "bankAccountOwner", "张发货");
		// One bank name, so the add-card spinner counts 1; it is the BANK value sent for the new
		// card.
		put("/paramConfig/bankList", "code", "ABC", "name", "中国农业银行");
		// Two parks; the tests tap them at list positions 1 and 2 respectively.
		put("/bori/shipment/um/destination", "code", "park-1", "park_name", "十八里店物流园");
		put("/bori/shipment/um/destination", "code", "park-2", "park_name", "上海川沙物流园");
	}

	/**
	 * Builds an ordered record from alternating key and value arguments, e.g. put(X, "code", "a",
	 * "name", "b") stores {code=a, name=b}; an odd count makes kv[i + 1] throw.
	 */
	private void put(String collection, String... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		backend.put(collection, r);
	}

	/** A list of the top screen (a pull-to-refresh list's own list). */
	private ListView list(String id) {
		View v = view(id);
		// A PullToRefreshListView wraps the ListView that holds the adapter, so that inner list is
		// returned; any other view is cast and must itself be a ListView.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	private int rows(String id) {
		ListView l = list(id);
		// -1 while the list has no adapter keeps waits such as rows(...) == 0 from passing before
		// the first load; otherwise the adapter count minus headers and footers, e.g. 3 with one
		// header gives 2.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Taps a row of a list on the top screen (header rows counted, as the list counts them). */
	private void item(String id, int position) {
		ListView l = list(id);
		// getChildAt indexes only visible children, so the position is shifted by the first
		// visible one; follow() then lets the tap's effects run.
		l.performItemClick(l.getChildAt(position - l.getFirstVisiblePosition()), position, l.getItemIdAtPosition(position));
		follow();
	}

	/** The site form with its sender shown, then its parcel form with the book's first consignee. */
	private void openParcelForm() {
		Intent intent = new Intent(app, UiTrackDelivery_new_1.class);
		intent.putExtra("leave_sites_code", SITE);
		launch(intent);
		// The site form has loaded the sender from the book once its name shows.
		assertTrue(waitFor(() -> "张发货".equals(text("aci_consignor_name_tv"))));
		click(view("aci_goodslist_btn"));
		assertTrue(top() instanceof Ui_goodsInfo_Order);
		// The parcel form uses the same id for the consignee, which shows the book's first
		// consignee once loaded.
		assertTrue(waitFor(() -> "王收货".equals(text("aci_consignor_name_tv"))));
	}

	@Test
	public void sendsAParcelWithCashOnDeliveryToANewCardAndNotifiesThePickup() {
		openParcelForm();
		click(view("llt_goodsname"));
		// The cargo-name list and the logistics list share the id lv_goodname, so the same wait
		// serves both pickers.
		assertTrue(waitFor(() -> rows("lv_goodname") == 1));
		item("lv_goodname", 0);
		type("edt_goodscount", "5");
		click(view("llt_logisticsInfo"));
		assertTrue(waitFor(() -> rows("lv_goodname") == 1));
		item("lv_goodname", 0);
		type("edt_collection_money", "300");
		// the advance is ticked before the card is chosen: the card's answer keeps it
		click(view("check_isadvance"));
		click(view("check_useCard"));
		// Ticking check_useCard opens the card list straight away.
		assertTrue(top() instanceof BankListActivity);
		assertTrue(waitFor(() -> rows("lv_banklist") == 1));
		click(view("aci_right_btn"));
		// The add-card screen is ready once its bank spinner has the one seeded bank name.
		assertTrue(waitFor(() -> top() instanceof Ui_AddCommonBank && ((android.widget.Spinner) view("spinner_banklist")).getCount() == 1));
		type("edt_accountname", "张发货");
		type("edt_accountnumber", "6228480010001234567");
		click(view("btn_saveBank"));
		// Saving returns to the card list, which now holds the seeded card and the new one; row 1
		// is the new card, as the card number check confirms.
		assertTrue(waitFor(() -> top() instanceof BankListActivity && rows("lv_banklist") == 2));
		item("lv_banklist", 1);
		assertEquals("6228480010001234567", text("tv_bankCardNumb"));

		// Release sends the parcel; every field entered above is checked in the saveDelivery
		// parameters.
		click(view("aci_release_btn"));
		Call parcel = waitForRequest("/order/saveDelivery");
		assertEquals("王收货", parcel.param("CONSIGNEE_NAME"));
		assertEquals("茶叶", parcel.param("CARGO_NAME"));
		assertEquals("5", parcel.param("CARGO_NUMBER"));
		assertEquals("上海川沙物流园 - B区12号(顺达物流)", parcel.param("DESIGNATED_SITE_INFO"));
		assertEquals("300", parcel.param("COLLECTION_DELIVERY"));
		assertEquals("1", parcel.param("COLLECTION_PAY"));
		assertEquals("中国农业银行", parcel.param("BANK"));
		assertEquals("6228480010001234567", parcel.param("BANK_ACCOUNT"));
		assertEquals("1", parcel.param("IS_ADVANCE"));
		assertEquals(SITE, parcel.param("sitesCode"));
		// After the save the site form is back on top with the parcel as its single order row.
		assertTrue(waitFor(() -> top() instanceof UiTrackDelivery_new_1 && rows("ltv_orderImte") == 1));
		assertEquals("代收金额:300  (打卡)  垫付", text("tv_collection_info"));

		click(view("btn_saveOrders"));
		// Saving orders asks for confirmation; "确定" confirms it.
		click(viewWithText("确定"));
		Call order = waitForRequest("/order/savePlaceOrder");
		assertEquals("临沂市兰山区 通达路66号", order.param("LOCATION"));
		assertEquals("loc-1", order.param("LOCATION_TYPE"));
		// codeList is the saved parcel's code followed by a comma, e.g. "p1" gives "p1,".
		assertEquals(backend.records(ORDERS).get(0).get("code") + ",", order.param("codeList"));
		// a site's form has no consignee site to send
		assertNull(order.param("consigneeSites"));

		// 我发的货: the parcel found by its consignee, its review goes to the site
		launch(new Intent(app, UiLogistics_Order.class).putExtra("PageCount", "3"));
		// The order list's filter narrows by consignee from the book and by today's date as both
		// start and end.
		click(view("btn_filter"));
		click(view("llt_address"));
		assertTrue(waitFor(() -> rows("list_commonaddress") == 1));
		item("list_commonaddress", 0);
		LocalDate today = LocalDate.now();
		for (String day : new String[] { "dp_start", "dp_end" })
			((DatePicker) view(day)).updateDate(today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
		click(view("btn_ok"));
		// Done once the last list request carries the consignee's name and no dialog is open.
		assertTrue(waitFor(() -> lastRequest("/order/list").param("consigneeName").equals("王收货") && openDialog() == null));
		assertEquals(1, rows("aci_deliveryorder_lv"));
		click(shownRows("aci_deliveryorder_lv").get(0).findViewById(id("btn_evaluate")));
		type("comments_et", "准时");
		click(view("evaluation_btn"));
		assertEquals(SITE, waitForRequest("/comment/shipmentComment").param("receiveCode"));
	}

	@Test
	public void aCardRenumberedInMyCardsIsStillOneCardInTheCardList() {
		// The card list is opened first, so it has loaded the seeded card before the card is
		// edited elsewhere.
		launch(BankListActivity.class);
		assertTrue(waitFor(() -> rows("lv_banklist") == 1));
		launch(UiMyBankCard.class);
		assertTrue(waitFor(() -> rows("orderList") == 1));
		// Tapping at the header count hits the first data row, the seeded card.
		item("orderList", list("orderList").getHeaderViewsCount());
		assertTrue(waitFor(() -> top() instanceof Ui_AddCommonBank && ((android.widget.Spinner) view("spinner_banklist")).getCount() == 1));
		type("edt_accountnumber", "6222020200998877665");
		click(view("btn_saveBank"));
		assertTrue(waitFor(() -> top() instanceof UiMyBankCard));
		// Reopened, the list must still have one row carrying the new number, not the old card
		// plus a new one.
		launch(BankListActivity.class);
		assertEquals(1, rows("lv_banklist"));
		assertEquals("银行卡号：6222020200998877665", text(shownRows("lv_banklist").get(0), id("cardNo")));
	}

	@Test
	public void theSenderBookAddsAnAddressInTheSitesAreaAndTheFormTakesIt() {
		Intent intent = new Intent(app, UiTrackDelivery_new_1.class);
		intent.putExtra("leave_sites_code", SITE);
		launch(intent);
		assertTrue(waitFor(() -> "张发货".equals(text("aci_consignor_name_tv"))));
		click(view("llt_address"));
		// The sender book shows the seeded address before a new one is added.
		assertTrue(waitFor(() -> top() instanceof CommonAddressList && rows("list_commonaddress") == 1));
		click(view("btn_addAddress"));
		assertTrue(waitFor(() -> ((android.widget.Spinner) view("sp_addresstype")).getCount() == 2));
		// The area spinner is filled from the areas of the site passed in, as the sitesCode
		// parameter shows.
		assertEquals(SITE, lastRequest("/sitesResponsibleLocationAPI/list").param("sitesCode"));
		((android.widget.Spinner) view("sp_addresstype")).setSelection(1);
		type("edt_addressxx", "凤凰大街9号");
		type("edt_link_man", "李发货");
		type("edt_phone_number", "13800000006");
		click(view("btn_submit"));

		Call saved = waitForRequest("/shipmentsAddressApi/save");
		// The saved address is the chosen area's name, a space, and the street typed, e.g. area
		// loc-2 plus the street.
		assertEquals("临沂市河东区 凤凰大街9号", saved.param("ADDRESS"));
		assertEquals("loc-2", saved.param("LOCATION_TYPE"));
		assertTrue(waitFor(() -> top() instanceof CommonAddressList && rows("list_commonaddress") == 2));
		// Row 1 is the new address; tapping it hands it back to the site form.
		item("list_commonaddress", 1);
		assertTrue(top() instanceof UiTrackDelivery_new_1);
		assertEquals("李发货", text("aci_consignor_name_tv"));
		assertEquals("临沂市河东区 凤凰大街9号", text("aci_consignor_address_tv"));
		// The backend now holds two senders, the new one second.
		assertEquals("李发货", backend.records(SENDERS).get(1).get("link_man"));
	}

	@Test
	public void anAddressTheBackendRefusesToDeleteStaysInTheBook() {
		// Its code matches no backend record, so the delete request fails.
		ShipmentsAddressEntity gone = new ShipmentsAddressEntity();
		gone.setCode("addr-unknown");
		gone.setLink_man("张发货");
		gone.setPhone_number("13800000001");
		gone.setAddress("临沂市兰山区 通达路66号");
		Intent intent = new Intent(app, CommonAddressEdit.class);
		intent.putExtra("addressinfo", gone);
		intent.putExtra("sitesCode", SITE);
		Activity edit = launch(intent);
		click(view("aci_right_tv"));
		click(viewWithText("确定"));
		waitForRequest("/shipmentsAddressApi/delete");
		// On failure the screen stays open with the network toast and the book keeps its one
		// sender.
		assertTrue(waitFor(() -> "网络不给力，请稍后再试！".equals(lastToast())));
		assertFalse(edit.isFinishing());
		assertEquals(1, backend.records(SENDERS).size());
	}

	@Test
	public void aNewConsigneeIsSavedAndPickedForTheParcel() {
		openParcelForm();
		click(view("llt_address"));
		// The consignee book shows the seeded consignee before the add.
		assertTrue(waitFor(() -> top() instanceof Ui_SortedDeliveryAddressList && rows("list_commonaddress") == 1));
		click(view("btn_addAddress"));
		type("edt_link_man", "赵收货");
		type("edt_phone_number", "13900000008");
		type("edt_addressxx", "上海市闵行区七宝镇");
		click(view("btn_submit"));

		Call saved = waitForRequest(CONSIGNEES + "/save");
		assertEquals(USER, saved.param("userCode"));
		assertEquals("上海市闵行区七宝镇", saved.param("DESTINATION"));
		// Back in the book the new consignee is row 1, and picking it fills the parcel form.
		assertTrue(waitFor(() -> top() instanceof Ui_SortedDeliveryAddressList && rows("list_commonaddress") == 2));
		item("list_commonaddress", 1);
		assertTrue(top() instanceof Ui_goodsInfo_Order);
		assertEquals("赵收货", text("aci_consignor_name_tv"));
		assertEquals("上海市闵行区七宝镇", text("aci_consignor_address_tv"));
	}

	@Test
	public void aConsigneeTheBackendRefusesToDeleteStaysInTheBook() {
		// As with the sender, a code the backend does not know makes the delete fail.
		ShipmentsAddressEntity gone = new ShipmentsAddressEntity();
		gone.setCode("dest-unknown");
		gone.setLink_man("王收货");
		gone.setPhone_number("13900000009");
		gone.setDestination("上海市浦东新区世纪大道8号");
		Intent intent = new Intent(app, Ui_DeliveryAddressEdit.class);
		intent.putExtra("addressinfo", gone);
		Activity edit = launch(intent);
		click(view("aci_right_tv"));
		click(viewWithText("确定"));
		waitForRequest(CONSIGNEES + "/delete");
		assertTrue(waitFor(() -> "网络不给力，请稍后再试！".equals(lastToast())));
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aDesignatedLogisticsIsAddedWithAParkFromTheList() {
		openParcelForm();
		click(view("llt_logisticsInfo"));
		assertTrue(waitFor(() -> rows("lv_goodname") == 1));
		click(view("btn_addLogistic"));
		click(view("ll_parkName"));
		assertTrue(top() instanceof ChooseLogisticsParkActivity);
		assertTrue(waitFor(() -> rows("listView") == 2));
		item("listView", 1);
		assertEquals("十八里店物流园", text("tv_parkName"));
		type("et_address", "A区3号");
		type("et_logisticName", "顺达物流");
		click(view("btn_save"));

		Call saved = waitForRequest(LOGISTICS + "/save");
		// The saved name joins park, place and company as "park - place(company)", the same form
		// the seeded record has.
		assertEquals("十八里店物流园 - A区3号(顺达物流)", saved.param("SITE_NAME"));
		assertTrue(waitFor(() -> top() instanceof Ui_goodsInfo_Order));
		assertEquals("十八里店物流园 - A区3号(顺达物流)", text("tv_logisticsname"));
		// The new designation is the second logistics record after the seeded one.
		assertEquals("十八里店物流园 - A区3号(顺达物流)", backend.records(LOGISTICS).get(1).get("site_name"));
	}

	@Test
	public void theParkListLoadsItsNextPageAndSearchesByName() throws Exception {
		// Ten more parks make twelve, so the first page of ten leaves two for the next.
		for (int i = 3; i <= 12; i++)
			put("/bori/shipment/um/destination", "code", "park-" + i, "park_name", "园区" + i);
		launch(ChooseLogisticsParkActivity.class);
		assertTrue(waitFor(() -> rows("listView") == 10));
		// Pulling up loads the next page; the list then holds all twelve.
		pull("listView", true);
		assertTrue(waitFor(() -> requests("/destination/pager").size() == 2));
		assertTrue(waitFor(() -> rows("listView") == 12));
		type("et_search", "上海川沙物流园");
		click(view("btn_search"));
		assertTrue(waitFor(() -> rows("listView") == 1));
		ListView parks = list("listView");
		// getItemAtPosition counts header rows, so the header count is the index of the first
		// found park.
		assertEquals("上海川沙物流园", ((ShipmentsAddressEntity) parks.getItemAtPosition(parks.getHeaderViewsCount())).getPark_name());
	}

	@Test
	public void editingAReviewedParcelKeepsItsCashOnDelivery() {
		// The backend holds the parcel with the same code, so saving the edit updates it; the
		// Intent carries the same values to the review screen.
		put(ORDERS, "code", "parcel-1", "createCode", USER, "CONSIGNEE_NAME", "王收货", "CARGO_NAME", "茶叶",
				"CARGO_NUMBER", "5", "COLLECTION_DELIVERY", "300", "COLLECTION_PAY", "1", "IS_ADVANCE", "1");
		CargoLittleDeliveryEntity parcel = new CargoLittleDeliveryEntity();
		parcel.setCode("parcel-1");
		parcel.setConsigneeName("王收货");
		parcel.setCargoName("茶叶");
		parcel.setCargoNumber(5);
		parcel.setCollectionDelivery("300");
		parcel.setCollectionPay("1");
		parcel.setIsAdvance(1);
		Intent intent = new Intent(app, Ui_GoodsDetails_Order.class);
		intent.putExtra("CargoLittlePlaceOrderEntity", parcel);
		intent.putExtra("sitesCode", SITE);
		launch(intent);
		assertEquals("300", text("tv_collection_money"));
		assertEquals("是", text("tv_isadvance"));

		// The right button opens the parcel form filled from the reviewed parcel.
		click(view("aci_right_btn"));
		assertTrue(top() instanceof Ui_goodsInfo_Order);
		type("edt_goodscount", "6");
		click(view("aci_release_btn"));
		Call saved = waitForRequest("/order/saveDelivery");
		// orderCode names the parcel being edited; the cash-on-delivery amount and advance flag
		// must come back unchanged.
		assertEquals("parcel-1", saved.param("orderCode"));
		assertEquals("300", saved.param("COLLECTION_DELIVERY"));
		assertEquals("1", saved.param("IS_ADVANCE"));
		// The review screen reopens showing the new count.
		assertTrue(waitFor(() -> top() instanceof Ui_GoodsDetails_Order && "6".equals(text("edt_goodscount"))));
		assertEquals("300", text("tv_collection_money"));
	}

	@Test
	public void theOlderDesignationSavesAParkAndCompanyAndDeletesOne() {
		// The older designation screen: it lists the seeded logistics, deletes it by name, then
		// saves a new one and finishes with a result.
		Activity screen = launch(Ui_AppoinLogistics.class);
		assertTrue(waitFor(() -> rows("lv_goodname") == 1));
		// The right text switches the list into its edit mode, where each row has a delete button.
		click(view("aci_right_tv"));
		click(view("btn_delete"));
		click(viewWithText("确定"));
		Call deleted = waitForRequest(LOGISTICS + "/deleteByParams");
		// Delete sends the row's name as siteName, and the backend is left with no logistics
		// records.
		assertEquals("上海川沙物流园 - B区12号(顺达物流)", deleted.param("siteName"));
		assertTrue(waitFor(() -> rows("lv_goodname") == 0));
		assertTrue(backend.records(LOGISTICS).isEmpty());

		click(view("tv_park_name"));
		assertTrue(waitFor(() -> top() instanceof ChooseLogisticsParkActivity && rows("listView") == 2));
		// Position 2 is the second park.
		item("listView", 2);
		type("et_goodsname", "安达速运");
		click(view("btn_savegoodname"));
		// Here the name is park and company joined by "-", with no place and no spaces.
		assertEquals("上海川沙物流园-安达速运", waitForRequest(LOGISTICS + "/save").param("SITE_NAME"));
		assertTrue(waitFor(screen::isFinishing));
		// The screen finishes with result code 10006 and the new name in LogisticsName.
		assertEquals(10006, shadowOf(screen).getResultCode());
		assertEquals("上海川沙物流园-安达速运", shadowOf(screen).getResultIntent().getStringExtra("LogisticsName"));
	}

	@Test
	public void theCollectionDetailsOpenWithTheAdvanceTheCallerPutAndReturnTheCard() {
		Intent intent = new Intent(app, Ui_CollectionMoneyInfo.class);
		intent.putExtra("collection_money_amount", "500");
		intent.putExtra("collection_money_type", "1");
		// The advance flag from the caller ticks the check box when the screen opens.
		intent.putExtra("isadvance", "1");
		Activity screen = launch(intent);
		assertTrue(((CheckBox) view("ckb_isadvance")).isChecked());
		assertTrue(waitFor(() -> rows("lv_banklist") == 1));
		item("lv_banklist", 0);
		// The right button ends the screen, returning the amount, the chosen card's number and the
		// advance flag.
		click(view("aci_right_btn"));

		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("500", result.getStringExtra("collection_money_amount"));
		assertEquals("6222020200112233445", result.getStringExtra("accountnumber"));
		assertEquals("1", result.getStringExtra("isadvance"));
	}

	@Test
	public void theChildOrdersAreTheParcelsOfThatPickupOrder() {
		// Two parcels belong to order-1 and one to order-2; only order-1's two must be listed.
		put(ORDERS, "code", "p-1", "placeOrderCode", "order-1", "consigneeName", "王收货", "cargoName", "茶叶",
				"cargoNumber", "5", "bankAccount", "");
		put(ORDERS, "code", "p-2", "placeOrderCode", "order-1", "consigneeName", "赵收货", "cargoName", "服装",
				"cargoNumber", "2", "bankAccount", "");
		put(ORDERS, "code", "p-3", "placeOrderCode", "order-2", "consigneeName", "刘收货", "cargoName", "家电",
				"cargoNumber", "1", "bankAccount", "");
		Intent intent = new Intent(app, Ui_ChildOrderList.class);
		intent.putExtra("placeOrderCode", "order-1");
		launch(intent);

		assertTrue(waitFor(() -> rows("ltv_orderImte") == 2));
		// The list is asked for by the pickup order's code.
		assertEquals("order-1", lastRequest("/pagerByOrderCode").param("search_cargoLittleDelivery_placeOrderCode"));
		// The adapter's item 1 is the second parcel of order-1 in the order seeded.
		assertEquals("赵收货", ((ChildOrderEntity) list("ltv_orderImte").getAdapter().getItem(1)).getConsignee_name());
		assertTrue(String.join(" ", texts(view("ltv_orderImte"))).contains("王收货"));
	}
}
