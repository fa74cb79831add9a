/*
 * Drives the order list screens against a stub backend and a stub label printer, then checks what
 * their rows show and which requests they send. Each test seeds backend records first, launches a
 * screen and waits until the list holds the expected number of data rows. That count leaves out
 * the XListView's header and footer views. Before each test the logged-in user is set in the
 * static BaseApp fields and a printer stub is started; after each test the stub is stopped. The
 * delivery tests reach the third page of the orders screen through the PageCount extra.
 */
package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printerstub.LabelPrinterStub;
import stubs.server.Call;

/**
 * The order list adapters in their screens: rows under the XListView's header, the label print; my
 * delivery orders (page 3 of my orders): the filter, delete, the ticket image and the review.
 */
public class OrderAdaptersTest extends AppTestBase {
	/**
	 * User code of the logged-in shipper. Every delivery record carries it as createCode, and the
	 * order list request must send it back under the same name.
	 */
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	private LabelPrinterStub printer;

	@Before
	public void logInAndStartThePrinter() throws Exception {
		BaseApp.UserId = SHIPPER;
		BaseApp.UserPhone = "13800000001";
		printer = new LabelPrinterStub(0);
		// The stub is installed before any screen launches, so a print click in a test goes to
		// this stub.
		printer.useAsPrinter();
	}

	@After
	public void stopThePrinter() throws Exception {
		printer.stop();
	}

	/** One of my delivery orders as the order list gives it. */
	private Map<String, Object> delivery(String code, String consignee, String cargo, int count) {
		// Builds one delivery record for the shipper. placeOrderCode is P followed by the order
		// code, so D1 becomes PD1, which the delete test expects back. isReceive 0 and isComment
		// "n" are the values the first test expects to show as waiting for acceptance and as not
		// yet reviewed.
		return rec("code", code, "createCode", SHIPPER, "createTime", "2024-01-15 09:30:00", "consigneeName",
				consignee, "consigneePhone", "13900000009", "consigneeArea", "北京市朝阳区", "cargoName", cargo,
				"cargoNumber", count, "collectionDelivery", 200, "collectionPay", "1", "isAdvance", 1, "bank",
				"中国工商银行", "bandNo", "朝阳支行", "bankAccount", "6222020200001234567", "designatedSiteInfo",
				"朝阳物流网点", "remark", "轻放", "isReceive", 0, "isComment", "n", "ticketImageUrl", "",
				"placeOrderCode", "P" + code, "shipmentsSitesCode", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44");
	}

	@Test
	public void myDeliveryOrdersShowTheirTextsAndPrintTheirOwnLabel() throws Exception {
		// Records put under the same path add up: two puts give two rows on the page.
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		backend.put("/bori/shipment/um/order", delivery("D2", "赵收货", "家电", 7));
		// a push of type Delivery opens my orders on the third page
		launch(new Intent(app, UiLogistics_Order.class).putExtra("PageCount", "3"));
		ListView lv = (ListView) view("aci_deliveryorder_lv");
		// getCount includes the list's header and footer, so both are subtracted to count only
		// orders.
		assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));
		// The list is loaded only for the logged-in shipper's orders.
		assertEquals(SHIPPER, lastRequest("/bori/shipment/um/order/list").param("createCode"));

		// the second order, scrolled to the top
		lv.setSelection(lv.getHeaderViewsCount() + 1);
		// Waits until the first shown row is really D2's row, so the scroll has finished before
		// the row's texts are read.
		assertTrue(waitFor(() -> !shownRows("aci_deliveryorder_lv").isEmpty()
				&& "家电".equals(text(shownRows("aci_deliveryorder_lv").get(0), R.id.tv_cargoInfo))));
		View row = shownRows("aci_deliveryorder_lv").get(0);
		assertEquals("2024-01-15 09:30:00", text(row, R.id.tv_createdate));
		// The consignee line joins name, phone and area with three spaces each.
		assertEquals("赵收货   13900000009   北京市朝阳区", text(row, R.id.tv_consigneeInfo));
		assertEquals("家电", text(row, R.id.tv_cargoInfo));
		assertEquals("7件", text(row, R.id.tv_cargoCount));
		// The payment line is the collection amount 200 followed by the markers the test expects
		// for collectionPay "1" and isAdvance 1.
		assertEquals("200  (打卡)  垫付", text(row, R.id.tv_paymentInfo));
		// Bank name, branch and account are joined with " | ".
		assertEquals("中国工商银行 | 朝阳支行 | 6222020200001234567", text(row, R.id.tv_bankInfo));
		assertEquals("朝阳物流网点", text(row, R.id.tv_designatedSiteInfo));
		assertEquals("轻放", text(row, R.id.tv_remark));
		assertEquals("等待接单", text(row, R.id.tv_statusInfo));
		assertEquals("评价", text(row, R.id.btn_evaluate));

		// Uses the row's own print button, so the label must carry D2's fields and not D1's.
		click(row.findViewById(R.id.btn_print));
		List<String> labels = printer.awaitLabels(1, TIMEOUT_MS);
		assertEquals(1, labels.size());
		// The label holds one field per line, each line ending in a newline, and the piece count
		// has the same suffix as the row.
		assertEquals("订单号:D2\n收货人:赵收货\n到货地区:北京市朝阳区\n指定网点:朝阳物流网点\n货物:家电\n件数:7件\n", labels.get(0));
	}

	/** An empty vehicle on offer in the vehicle hall (the records of /vehicleGoodsApi). */
	private Map<String, Object> vehicle(String vehicleCode, String plate, String startOff) {
		// code is "vg-" followed by vehicleCode. The detail screen is expected to get the bare
		// vehicleCode as its carcode extra, so that extra comes from vehicleCode and not code.
		// info is the plate with a fixed prefix.
		return rec("code", "vg-" + vehicleCode, "vehicleCode", vehicleCode, "licenseNumber", plate, "startOff",
				startOff, "arrive", "北京市", "configure", "空车配货", "length", "9.6", "vehicleType", "1",
				"vehicleTypeName", "厢式车", "isOnline", "1", "creditPic", "horse", "creditPicNum", "2", "linkMan",
				"李车主", "linkManPhone", "13800000002", "loadPrice", "", "createTime", "2024-01-15 08:00:00", "info",
				"空车 " + plate);
	}

	@Test
	public void aClickOnAVehicleRowUnderTheListHeaderOpensThatVehicle() {
		backend.put("/vehicleGoodsApi", vehicle("v1", "京A12345", "山东省济南市"));
		backend.put("/vehicleGoodsApi", vehicle("v2", "冀B67890", "河北省石家庄市"));
		// UiCarInfo's "空车配货"
		Intent i = new Intent(app, UiDepartLibrary.class);
		// UiDepartLibrary is given the page URL and type that it is expected to open with.
		i.putExtra("url", "http://m.freight.example/vehicleGoodsApi/page");
		i.putExtra("type", "空车配货");
		launch(i);
		ListView lv = (ListView) view("aci_cargosource_lv");
		assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));

		// the pull-to-refresh header is position 0, the first vehicle position 1
		assertEquals(1, lv.getHeaderViewsCount());
		View first = shownRows("aci_cargosource_lv").get(0);
		assertEquals(1, lv.getPositionForView(first));
		View second = shownRows("aci_cargosource_lv").get(1);
		assertEquals(2, lv.getPositionForView(second));
		// Clicking position 2 must open v2. That only happens if the screen subtracts the one
		// header before indexing its records.
		lv.performItemClick(second, 2, lv.getItemIdAtPosition(2));
		// follow() runs before top() is read, so top() gives the activity the click started.
		follow();
		assertTrue(top() instanceof UiCarinfoDetails);
		assertEquals("v2", top().getIntent().getStringExtra("carcode"));
		assertEquals("空车 冀B67890", top().getIntent().getStringExtra("info"));
	}

	// ------------------------------------------------------------ my delivery orders (page 3 of my orders)

	/** My orders opened on the delivery page, once its rows came. */
	private ListView deliveryPage(int rows) {
		// Opens my orders on the delivery page. The test fails unless exactly rows orders appear;
		// the list is returned for later counts.
		launch(new Intent(app, UiLogistics_Order.class).putExtra("PageCount", "3"));
		ListView lv = (ListView) view("aci_deliveryorder_lv");
		assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == rows));
		return lv;
	}

	private int shown(ListView lv) {
		// Counts the orders shown, the same way as in the first test.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	@Test
	public void theFilterListsTheOrdersOfTheChosenConsigneeInTheChosenDays() {
		Map<String, Object> later = delivery("D3", "王收货", "文具", 4);
		// D3 is moved outside the month picked below. The filter drops it by date and drops D2 by
		// consignee, so only D1 should remain.
		later.put("createTime", "2024-02-20 10:00:00");
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		backend.put("/bori/shipment/um/order", delivery("D2", "赵收货", "家电", 7));
		backend.put("/bori/shipment/um/order", later);
		// One saved consignee address for the shipper; it is the single row the address list
		// shows.
		backend.put("/shipments/shipmentsDestinationApi", rec("code", "dest-1", "userCode", SHIPPER, "link_man", "王收货",
				"phone_number", "13900000009", "destination", "上海市浦东新区世纪大道8号"));
		ListView lv = deliveryPage(3);

		click(view("btn_filter"));
		assertTrue(top() instanceof UiLogistics_OrderFilter);
		click(view("llt_address"));
		assertTrue(top() instanceof Ui_DeliveryAddressList);
		ListView addresses = (ListView) view("list_commonaddress");
		assertTrue(waitFor(() -> addresses.getChildCount() == 1));
		// Picks that address. Its name and phone fill the consignor field as name(phone).
		addresses.performItemClick(addresses.getChildAt(0), 0, 0);
		follow();
		assertEquals("王收货(13900000009)", ((TextView) view("tv_consignor")).getText().toString());
		((DatePicker) view("dp_start")).updateDate(2024, 0, 1);
		((DatePicker) view("dp_end")).updateDate(2024, 0, 31);
		// The dates were set with month 0 on both pickers; DatePicker months start at 0, so this
		// is the first month. Confirming should reload the list with the start day from 00:00 and
		// the end day up to 23:59, in minutes only.
		click(view("btn_ok"));

		assertTrue(top() instanceof UiLogistics_Order);
		// The filtered reload comes after the first load. The test waits until the newest list
		// request carries the filter's begin time before it reads the other parameters.
		assertTrue(waitFor(() -> "2024-01-01 00:00".equals(lastRequest("/bori/shipment/um/order/list").param("beginTime"))));
		Call sent = lastRequest("/bori/shipment/um/order/list");
		assertEquals("王收货", sent.param("consigneeName"));
		assertEquals("13900000009", sent.param("consigneePhone"));
		assertEquals("2024-01-31 23:59", sent.param("endTime"));
		// Three orders minus D2 (wrong consignee) and minus D3 (outside the dates) leaves one row.
		assertTrue(waitFor(() -> shown(lv) == 1 && !shownRows("aci_deliveryorder_lv").isEmpty()));
		assertEquals("服装", text(shownRows("aci_deliveryorder_lv").get(0), R.id.tv_cargoInfo));
	}

	@Test
	public void deletingAnOrderAfterLoadingMoreShowsTheFirstPageWithoutIt() {
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		backend.put("/bori/shipment/um/order", delivery("D2", "赵收货", "家电", 7));
		ListView lv = deliveryPage(2);
		// Clicking the footer loads the next page of orders.
		click(lv.findViewById(id("xlistview_footer_content"))); // 查看更多
		assertTrue(waitFor(() -> "2".equals(lastRequest("/bori/shipment/um/order/list").param("pageNo"))));
		// Lets the page 2 answer settle before the delete, so the delete happens after loading
		// more.
		runFor(300);

		click(shownRows("aci_deliveryorder_lv").get(0).findViewById(R.id.btn_delete));
		// The delete sends both the order code and its placeOrderCode.
		Call sent = waitForRequest("/delLittleDelivery");
		assertEquals("D1", sent.param("deliveryCode"));
		assertEquals("PD1", sent.param("placeOrderCode"));
		assertTrue(waitFor(() -> "删除成功!".equals(lastToast())));
		assertTrue(waitFor(() -> shown(lv) == 1));
		// After a delete the list is loaded again from page 1, not from the page last loaded, so
		// only D2 remains.
		assertEquals("1", lastRequest("/bori/shipment/um/order/list").param("pageNo"));
		assertEquals("家电", text(shownRows("aci_deliveryorder_lv").get(0), R.id.tv_cargoInfo));
	}

	@Test
	public void anOrdersTicketImageOpensAndItsLinkIsCopied() {
		Map<String, Object> order = delivery("D1", "王收货", "服装", 3);
		order.put("ticketImageUrl", "http://img.freight.example/img/ticket_D1.png");
		backend.put("/bori/shipment/um/order", order);
		// The backend serves an image under the ticket URL's file name, 30 pixels wide. The width
		// check below ties the shown bitmap to that image.
		backend.put("/img", rec("name", "ticket_D1.png", "color", "8D6E63", "width", 30, "height", 40));
		deliveryPage(1);

		// The order text in the row opens that order's ticket image.
		click(shownRows("aci_deliveryorder_lv").get(0).findViewById(R.id.tv_order));
		assertTrue(top() instanceof ShipmentOrderImageActivity);
		ImageView image = (ImageView) view("img_order");
		assertTrue(waitFor(() -> image.getDrawable() instanceof BitmapDrawable));
		assertEquals(30, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		// The image is fetched exactly once.
		assertEquals(1, requests("/img/ticket_D1.png").size());

		// Copy link puts the ticket URL, exactly as the record holds it, on the clipboard.
		click(view("btn_copyLink"));
		assertEquals("复制成功", lastToast());
		ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://img.freight.example/img/ticket_D1.png", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void reviewingAnOrderSendsTheRatingAndMarksItsRow() {
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		deliveryPage(1);
		click(shownRows("aci_deliveryorder_lv").get(0).findViewById(R.id.btn_evaluate));
		assertTrue(top() instanceof Ui_Evaluation);

		// no words yet
		click(view("evaluation_btn"));
		// An empty comment shows a tip instead, and no comment request is sent.
		assertEquals("请输入评语", ((TextView) view("tip_comments_tview")).getText().toString());
		assertTrue(requests("/comment/shipmentComment").isEmpty());

		// The test expects this rating to be sent as commentCode cc3.
		click(view("bad_radio"));
		((EditText) view("comments_et")).setText("提货太慢");
		click(view("evaluation_btn"));
		Call sent = waitForRequest("/comment/shipmentComment");
		assertEquals("cc3", sent.param("commentCode"));
		assertEquals("提货太慢", sent.param("content"));
		assertEquals("D1", sent.param("orderCode"));
		// receiveCode is the order's shipmentsSitesCode.
		assertEquals("d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44", sent.param("receiveCode"));
		assertTrue(waitFor(() -> top() instanceof UiLogistics_Order));
		// After the comment is sent, the screen returns to the order list and that row's button
		// shows the reviewed label.
		assertTrue(waitFor(() -> "已评价".equals(text(shownRows("aci_deliveryorder_lv").get(0), R.id.btn_evaluate))));
	}

	@Test
	public void aReviewOfAnotherListsOrderLeavesTheDeliveryRowsAlone() {
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		deliveryPage(1);
		// Ui_Evaluation's broadcast for a car order (ViewCarOrder's list) at the same position, and at
		// a position this list does not have
		for (int position : new int[] { 0, 5 }) {
			// A broadcast with the action that Ui_Evaluation uses for a car order, carrying an
			// order code that is not on this page.
			Intent i = new Intent("ViewCarOrder");
			i.putExtra("position", position);
			i.putExtra("orderCode", "CL202612160001");
			// Sent with the app's permission string, so only receivers that hold it get it.
			app.sendBroadcast(i, "com.sollaro.kt56info.BroadcastReceiver");
			// Gives the receivers time to run before the next broadcast or the check.
			runFor(200);
		}
		assertTrue(top() instanceof UiLogistics_Order);
		// Neither broadcast, at position 0 or at 5, changes the delivery row's evaluate button.
		assertEquals("评价", text(shownRows("aci_deliveryorder_lv").get(0), R.id.btn_evaluate));
	}
}
