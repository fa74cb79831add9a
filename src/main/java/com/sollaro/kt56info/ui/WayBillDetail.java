/*
 * Shows one waybill's details, fetched from the URL passed in the intent extra "url1". onCreate
 * binds the text views, then load() fetches the JSON on a plain thread and parses it through
 * getWaybillDetails(), which fills the shared field wayBillDetailmodel. The thread then posts
 * message 1 on success, or 2 on a parse or network failure. The handler handles that message on
 * the main thread, either copying each model field into its view or showing a toast.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.WayBillDetailmodel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the read-only fields, the back button is the only control.
 */
public class WayBillDetail extends BaseUi {
	private Button aci_goods_btn;
	/**
	 * Holds the single parsed model, or null after a parse failure; load uses only its nullness to
	 * pick the message.
	 */
	private ArrayList<WayBillDetailmodel> list;
	/**
	 * Written by the worker thread before message 1 is sent, and read by the handler afterwards.
	 */
	private WayBillDetailmodel wayBillDetailmodel;
	private String url;
	private TextView textView_orderCode;
	private TextView textView_cargoName;
	private TextView textView_cargoNumber;
	private TextView textView_shipmentSites;
	private TextView textView_shipmentsname;
	private TextView textView_shipmentsphone;
	private TextView textView_consigneeSites;
	private TextView textView_consigneeName;
	private TextView textView_consigneePhone;
	private TextView textView_collectiondelivery;
	private TextView textView_backPrice;
	private TextView textView_price;
	private TextView textView_statusStr;
	private TextView textView_deliveryTypeStr;
	private TextView textView_paymentStr;
	private TextView textView_insuredFee;
	private TextView textView_insuredSum;
	private TextView textView_createTime;
	/**
	 * Raw response text, set by the worker thread and parsed by getWaybillDetails on that same
	 * thread.
	 */
	private String result;
	private Runnable run;

	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs there
	 * and may update views.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each view gets the string stored under the matching JSON key.
				textView_backPrice.setText(wayBillDetailmodel.getBackPrice());
				textView_cargoName.setText(wayBillDetailmodel.getCargoName());
				textView_cargoNumber.setText(wayBillDetailmodel.getCargoNumber());
				textView_collectiondelivery.setText(wayBillDetailmodel.getCollectiondelivery());
				textView_consigneeName.setText(wayBillDetailmodel.getConsigneeName());
				textView_consigneePhone.setText(wayBillDetailmodel.getConsigneePhone());
				textView_consigneeSites.setText(wayBillDetailmodel.getConsigneeSites());
				textView_createTime.setText(wayBillDetailmodel.getCreateTime());
				textView_deliveryTypeStr.setText(wayBillDetailmodel.getDeliveryTypeStr());
				textView_insuredFee.setText(wayBillDetailmodel.getInsuredFee());
				textView_insuredSum.setText(wayBillDetailmodel.getInsuredSum());
				textView_orderCode.setText(wayBillDetailmodel.getOrderCode());
				textView_paymentStr.setText(wayBillDetailmodel.getPaymentStr());
				textView_price.setText(wayBillDetailmodel.getPrice());
				textView_shipmentSites.setText(wayBillDetailmodel.getShipmentSites());
				textView_shipmentsname.setText(wayBillDetailmodel.getShipmentsname());
				textView_shipmentsphone.setText(wayBillDetailmodel.getShipmentsphone());
				textView_statusStr.setText(wayBillDetailmodel.getStatusStr());
				break;
			// Sent when the request throws or the response does not parse.
			case 2:
				Toast.makeText(WayBillDetail.this, "网络不给力，请稍后再试！", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_fahuodetail);
		AppManager.getAppManager().addActivity(this);
		init();
		// null if the extra is absent; it is passed on to load as is.
		url = getIntent().getStringExtra("url1");
		load(url);
	}

	private void load(final String url) {
		// A plain thread; its results reach the views only through the handler.
		new Thread() {
			public void run() {
				try {
					AppClient appClient = new AppClient(url);
					result = appClient.get(url);
					list = getWaybillDetails();
					Message msg = Message.obtain();
					// null from getWaybillDetails means the JSON did not parse, so the handler
					// shows the network toast instead of filling the fields.
					msg.what = list == null ? 2 : 1;
					// Carries the raw text, though the handler reads the model field instead.
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					// Any other failure, for example from the request itself, also ends in message
					// 2.
					handler.sendEmptyMessage(2);
				}
			}

		}.start();

	}

	/**
	 * Reads the "info" object; getString throws JSONException for any missing key, so one absent
	 * field fails the whole parse and returns null. Other exceptions are not caught here and reach
	 * the catch in load.
	 */
	protected ArrayList<WayBillDetailmodel> getWaybillDetails() {
		try {
			JSONObject jsonObject = new JSONObject(result).getJSONObject("info");
			// Assigns the field as well, so the field and the return value are the same list
			// holding one model.
			list = new ArrayList<WayBillDetailmodel>();
			wayBillDetailmodel = new WayBillDetailmodel();
			wayBillDetailmodel.setBackPrice(jsonObject.getString("backPrice"));
			wayBillDetailmodel.setCargoName(jsonObject.getString("cargoName"));
			wayBillDetailmodel.setCargoNumber(jsonObject.getString("cargoNumber"));
			wayBillDetailmodel.setCode(jsonObject.getString("code"));
			wayBillDetailmodel.setCollectiondelivery(jsonObject.getString("collectiondelivery"));
			wayBillDetailmodel.setConsigneeName(jsonObject.getString("consigneeName"));
			wayBillDetailmodel.setConsigneePhone(jsonObject.getString("consigneePhone"));
			wayBillDetailmodel.setConsigneeSites(jsonObject.getString("consigneeSites"));
			wayBillDetailmodel.setCreateTime(jsonObject.getString("createTime"));
			wayBillDetailmodel.setDifficultThingStatus(jsonObject.getString("difficultThingStatus"));
			wayBillDetailmodel.setInsuredFee(jsonObject.getString("insuredFee"));
			wayBillDetailmodel.setInsuredSum(jsonObject.getString("insuredSum"));
			wayBillDetailmodel.setOrderCode(jsonObject.getString("orderCode"));
			wayBillDetailmodel.setPaymentStr(jsonObject.getString("paymentStr"));
			wayBillDetailmodel.setPrice(jsonObject.getString("price"));
			wayBillDetailmodel.setShipmentSites(jsonObject.getString("shipmentSites"));
			wayBillDetailmodel.setShipmentsname(jsonObject.getString("shipmentsname"));
			wayBillDetailmodel.setShipmentsphone(jsonObject.getString("shipmentsphone"));
			wayBillDetailmodel.setStatusStr(jsonObject.getString("statusStr"));
			wayBillDetailmodel.setDeliveryTypeStr(jsonObject.getString("deliveryTypeStr"));
			list.add(wayBillDetailmodel);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return list;

	}

	/**
	 * Must run after setContentView, because it looks up views in that layout.
	 */
	private void init() {
		textView_orderCode = (TextView) findViewById(R.id.textView_orderCode);
		textView_cargoName = (TextView) findViewById(R.id.textView_cargoName);
		textView_cargoNumber = (TextView) findViewById(R.id.textView_cargoNumber);
		textView_shipmentSites = (TextView) findViewById(R.id.textView_shipmentSites);
		textView_shipmentsname = (TextView) findViewById(R.id.textView_shipmentsname);
		textView_shipmentsphone = (TextView) findViewById(R.id.textView_shipmentsphone);
		textView_consigneeSites = (TextView) findViewById(R.id.textView_consigneeSites);
		textView_consigneeName = (TextView) findViewById(R.id.textView_consigneeName);
		textView_consigneePhone = (TextView) findViewById(R.id.textView_consigneePhone);
		textView_collectiondelivery = (TextView) findViewById(R.id.textView_collectiondelivery);
		textView_backPrice = (TextView) findViewById(R.id.textView_backPrice);
		textView_price = (TextView) findViewById(R.id.textView_price);
		textView_statusStr = (TextView) findViewById(R.id.textView_statusStr);
		textView_deliveryTypeStr = (TextView) findViewById(R.id.textView_deliveryTypeStr);
		textView_paymentStr = (TextView) findViewById(R.id.textView_paymentStr);
		textView_insuredFee = (TextView) findViewById(R.id.textView_insuredFee);
		textView_insuredSum = (TextView) findViewById(R.id.textView_insuredSum);
		textView_createTime = (TextView) findViewById(R.id.textView_createTime);
		aci_goods_btn = (Button) findViewById(R.id.aci_goods_btn);
		aci_goods_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

}
