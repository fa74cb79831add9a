/*
 * Shows the details of one grabbed order and lets the user call the shipper or cancel the order.
 * The order code arrives in the "code" extra. A background thread fetches the order's "info"
 * object and copies its fields into instance fields, then sends message 1 to mHandler, which fills
 * the views on the main thread. Confirming the cancel dialog runs setchexiao on another thread,
 * which reports 3 or 2 through the same handler. Because the phone and text fields are only filled
 * once message 1 arrives, the call button dials an empty number until loading finishes.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UiMineGrabOrderDetails extends BaseUi {

	private TextView aci_cargoname_tv;
	private TextView aci_ordertime_tv;
	private TextView aci_carnumber_tv;
	private TextView aci_contacts_tv;
	private TextView aci_address_tv;
	private Button aci_phone_btn;
	private Button aci_revocation_btn;
	private TextView gg_cargoType;
	private Button aci_delivery_btn;
	private TextView way_stu_tv;
	private TextView textview_price; // 运费
	private TextView textView_shipmentsPhone;
	/**
	 * These start as empty strings, so the dial URI and the labels never contain "null" before a
	 * successful load; the remaining fields stay null until then.
	 */
	private String start = "";
	private String end = "";
	private String caogo = "";
	private String car = "";
	private String men = "";
	private String phone = "";
	private String time = "";
	private String statusStr;
	private String result;
	private AppClient appClient;
	private String price; // 运费
	private String code;
	private String quantity; // 数量
	private String cargoTypeName;
	JSONObject jsonObj;
	Runnable run;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.ui_minegraborderdetails);
		AppManager.getAppManager().addActivity(this);
		aci_address_tv = (TextView) this.findViewById(R.id.gg_address);
		aci_cargoname_tv = (TextView) this.findViewById(R.id.gg_cargoname);
		aci_contacts_tv = (TextView) this.findViewById(R.id.gg_contacts);
		aci_carnumber_tv = (TextView) this.findViewById(R.id.gg_carnumber);
		aci_ordertime_tv = (TextView) this.findViewById(R.id.gg_ordertime);
		aci_phone_btn = (Button) this.findViewById(R.id.gg_phone_btn);
		aci_revocation_btn = (Button) this.findViewById(R.id.gg_revocation_btn);
		aci_delivery_btn = (Button) this.findViewById(R.id.gg_delivery_btn);
		way_stu_tv = (TextView) this.findViewById(R.id.way_stu_tv);
		// The status label comes from the caller's "statusStr" extra, not from the server
		// response.
		way_stu_tv.setText(getIntent().getStringExtra("statusStr"));
		textview_price = (TextView) this.findViewById(R.id.textview_price);
		textView_shipmentsPhone = (TextView) this
				.findViewById(R.id.textView_shipmentsPhone);
		/**
		 * 点击返回按钮，返回
		 */
		ImageView imageView1_back = (ImageView) this
				.findViewById(R.id.imageView1_back);
		gg_cargoType = (TextView) this.findViewById(R.id.gg_cargoType);
		imageView1_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 订单号
		code = getIntent().getStringExtra("code");

		// Any exception here ends the run without sending a message, so every view keeps its
		// layout defaults. That includes network errors and JSONObject.getString throwing on a
		// missing key.
		run = new Runnable() {
			@Override
			public void run() {
				String url = "http://m.kt56.com/myGrabOrder/receiveInfo?code="
						+ code;

				try {

					// 获取网络数据
					appClient = new AppClient(url);

					result = appClient.get(url);

					// 网络解析
					jsonObj = new JSONObject(result).getJSONObject("info");

					start = jsonObj.getString("startOff");
					end = jsonObj.getString("arrive");
					caogo = jsonObj.getString("name");
					men = jsonObj.getString("shipmentsName");

					phone = jsonObj.getString("shipmentsPhone");

					time = jsonObj.getString("createTime");
					car = jsonObj.getString("licenseNumber");

					price = jsonObj.getString("freight");// 运费
					// 货源数量
					quantity = jsonObj.getString("quantity");
					// 货源类型
					cargoTypeName = jsonObj.getString("cargoTypeName");

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Views are only touched in mHandler. Its no-argument Handler is created on the
				// main thread during construction, so handleMessage runs there.
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}
		};
		new Thread(run).start();
	}

	/**
	 * 接收线程的结果，填充页面数据或提示撤销结果
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				aci_address_tv.setText(start + "--" + end);
				aci_cargoname_tv.setText("货物名称:" + caogo);
				
				// Only "重货" is shown in tons. Every other type, including an empty one, is shown
				// in "方". For example, type "重货" with quantity "10" gives "重货 10 吨".
				if(!StringUtil.isEmpty(cargoTypeName)
						&& "重货".equals(cargoTypeName)){
					gg_cargoType.setText(cargoTypeName + " " + quantity + " 吨");
				}else{
					gg_cargoType.setText(cargoTypeName + " " + quantity + " 方");
				}
				aci_contacts_tv.setText("联系人:" + men);
				aci_carnumber_tv.setText("车牌号:" + car);
				aci_ordertime_tv.setText("订单时间:" + time);
				textview_price.setText("运        费 :" + price);
				textView_shipmentsPhone.setText(phone);
				break;
			// Codes 2 and 3 come from setchexiao. Any unexpected code is also reported as a
			// failure.
			case 2:
				UiUtil.makeText(UiMineGrabOrderDetails.this, "撤销失败!",
						3).show();
				break;
			case 3:
				UiUtil.makeText(UiMineGrabOrderDetails.this, "撤销成功!",
						3).show();
				break;
			default:
				UiUtil.makeText(UiMineGrabOrderDetails.this, "撤销失败!",
						3).show();
				break;
			}
		}
	};

	@Override
	protected void initListener() {
		aci_phone_btn.setOnClickListener(this);
		aci_revocation_btn.setOnClickListener(this);
		aci_delivery_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the positive button starts the cancel request. The negative button just lets the
		// dialog close.
		case R.id.gg_revocation_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon_warning_03);
			builder.setTitle("提示");
			builder.setMessage("亲，确定撤销吗?");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					setchexiao(2);
				}
			});
			builder.create();
			builder.show();
			break;
		case R.id.gg_phone_btn:
			// ACTION_CALL places the call directly rather than opening the dialer. It uses the
			// phone loaded from "shipmentsPhone", which is "" before the details arrive.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			break;
		}
	}

	// 撤销抢单
	private void setchexiao(final int position) {

		// Success is judged only by a non-null response. The response body is not inspected, so
		// any non-null reply counts as "撤销成功".
		new Thread(new Runnable() {
			@Override
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("code", code);
				String url = "http://m.kt56.com/myGrabOrder/myGrabOrderCancel";
				String ShopCarResponse = AppClient.getDataPost(url, map);
				Message msg = Message.obtain();
				if (ShopCarResponse != null)
					msg.what = 3;
				else
					msg.what = 2;
				mHandler.sendMessage(msg);
			}
		}).start();
	}
}
