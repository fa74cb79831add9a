package com.sollaro.kt56info.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.AppTestBase;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import printerstub.LabelPrinterStub;

/** The order list adapters in their screens: rows under the XListView's header, the label print. */
public class OrderAdaptersTest extends AppTestBase {
	static final String SHIPPER = "a1f0c2d4e6b84a7c9d1e3f5a7b9c0d11";

	private LabelPrinterStub printer;

	@Before
	public void logInAndStartThePrinter() throws Exception {
		BaseApp.UserId = SHIPPER;
		BaseApp.UserPhone = "13800000001";
		printer = new LabelPrinterStub(0);
		printer.useAsPrinter();
	}

	@After
	public void stopThePrinter() throws Exception {
		printer.stop();
	}

	private static Map<String, Object> rec(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	/** One of my delivery orders as the order list gives it. */
	private Map<String, Object> delivery(String code, String consignee, String cargo, int count) {
		return rec("code", code, "createCode", SHIPPER, "createTime", "2024-01-15 09:30:00", "consigneeName",
				consignee, "consigneePhone", "13900000009", "consigneeArea", "北京市朝阳区", "cargoName", cargo,
				"cargoNumber", count, "collectionDelivery", 200, "collectionPay", "1", "isAdvance", 1, "bank",
				"中国工商银行", "bandNo", "朝阳支行", "bankAccount", "6222020200001234567", "designatedSiteInfo",
				"朝阳物流网点", "remark", "轻放", "isReceive", 0, "isComment", "n", "ticketImageUrl", "",
				"placeOrderCode", "P" + code, "shipmentsSitesCode", "d4a3f5e7b9c14d0f2a4b6c8d0e2f3a44");
	}

	/** The data rows an XListView shows (not its header or footer). */
	private List<View> rows(String listId) {
		ListView lv = (ListView) view(listId);
		List<View> out = new ArrayList<View>();
		for (int i = 0; i < lv.getChildCount(); i++) {
			int pos = lv.getFirstVisiblePosition() + i;
			if (pos >= lv.getHeaderViewsCount() && pos < lv.getCount() - lv.getFooterViewsCount())
				out.add(lv.getChildAt(i));
		}
		return out;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void myDeliveryOrdersShowTheirTextsAndPrintTheirOwnLabel() throws Exception {
		backend.put("/bori/shipment/um/order", delivery("D1", "王收货", "服装", 3));
		backend.put("/bori/shipment/um/order", delivery("D2", "赵收货", "家电", 7));
		// a push of type Delivery opens my orders on the third page
		launch(new Intent(app, UiLogistics_Order.class).putExtra("PageCount", "3"));
		ListView lv = (ListView) view("aci_deliveryorder_lv");
		assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));
		assertEquals(SHIPPER, lastRequest("/bori/shipment/um/order/list").param("createCode"));

		// the second order, scrolled to the top
		lv.setSelection(lv.getHeaderViewsCount() + 1);
		assertTrue(waitFor(() -> !rows("aci_deliveryorder_lv").isEmpty()
				&& "家电".equals(text(rows("aci_deliveryorder_lv").get(0), R.id.tv_cargoInfo))));
		View row = rows("aci_deliveryorder_lv").get(0);
		assertEquals("2024-01-15 09:30:00", text(row, R.id.tv_createdate));
		assertEquals("赵收货   13900000009   北京市朝阳区", text(row, R.id.tv_consigneeInfo));
		assertEquals("家电", text(row, R.id.tv_cargoInfo));
		assertEquals("7件", text(row, R.id.tv_cargoCount));
		assertEquals("200  (打卡)  垫付", text(row, R.id.tv_paymentInfo));
		assertEquals("中国工商银行 | 朝阳支行 | 6222020200001234567", text(row, R.id.tv_bankInfo));
		assertEquals("朝阳物流网点", text(row, R.id.tv_designatedSiteInfo));
		assertEquals("轻放", text(row, R.id.tv_remark));
		assertEquals("等待接单", text(row, R.id.tv_statusInfo));
		assertEquals("评价", text(row, R.id.btn_evaluate));

		click(row.findViewById(R.id.btn_print));
		List<String> labels = printer.awaitLabels(1, TIMEOUT_MS);
		assertEquals(1, labels.size());
		assertEquals("订单号:D2\n收货人:赵收货\n到货地区:北京市朝阳区\n指定网点:朝阳物流网点\n货物:家电\n件数:7件\n", labels.get(0));
	}

	/** An empty vehicle on offer in the vehicle hall (the records of /vehicleGoodsApi). */
	private Map<String, Object> vehicle(String vehicleCode, String plate, String startOff) {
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
		i.putExtra("url", "http://m.freight.example/vehicleGoodsApi/page");
		i.putExtra("type", "空车配货");
		launch(i);
		ListView lv = (ListView) view("aci_cargosource_lv");
		assertTrue(waitFor(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));

		// the pull-to-refresh header is position 0, the first vehicle position 1
		assertEquals(1, lv.getHeaderViewsCount());
		View first = rows("aci_cargosource_lv").get(0);
		assertEquals(1, lv.getPositionForView(first));
		lv.setSelection(2);
		assertTrue(waitFor(() -> lv.getFirstVisiblePosition() == 2));
		View second = lv.getChildAt(0);
		lv.performItemClick(second, 2, lv.getItemIdAtPosition(2));
		follow();
		assertTrue(top() instanceof UiCarinfoDetails);
		assertEquals("v2", top().getIntent().getStringExtra("carcode"));
		assertEquals("空车 冀B67890", top().getIntent().getStringExtra("info"));
	}
}
