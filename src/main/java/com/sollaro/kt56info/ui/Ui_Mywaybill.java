/*
 * Shows the details of one waybill, picked by the orderCode extra, and lets the user call the
 * shipper or report arrival. GetData fetches the details on a plain thread, stores the raw reply
 * in resultString and sends a what code to mHandler. The handler hides the progress bar and, on
 * code 1, has BindData fill the text views. The arrival report also runs on its own thread, parses
 * the reply into fahuojieguo and posts code 1003 so the handler can toast the outcome. Both worker
 * threads write fields that the handler reads after the message arrives.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.entity.Fahuojieguo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Ui_Mywaybill extends Activity implements View.OnClickListener {

	private String orderCode;
	private String status;
	/**
	 * Written by the GetData thread before it posts its message, then read by BindData on the main
	 * thread.
	 */
	private String resultString;
	private Button gg_phone_btn, gg_message_btn, gg_revocation_btn;
	private LinearLayout linear_back;
	private TextView textView_address;
	private TextView textView_freight;
	private TextView textView_shipmentsPhone;
	private TextView textView_shipmentsNames;
	private TextView textView_quantity;
	private TextView textView_cargoTypeName;
	private TextView textView_name;
	private TextView textView_arrive;
	private TextView textView_startOff;
	private TextView textView_shipmentsName;
	private TextView textView_price;
	/**
	 * Replaced by analysisData on the arrival thread; case 1003 reads the latest value.
	 */
	Fahuojieguo fahuojieguo = new Fahuojieguo();
	/**
	 * Set only for cargo codes 1 and 2; any other code keeps the previous values, which are null
	 * on the first bind.
	 */
	private String cargo_type, unit_type;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 关闭对话框
			UiUtil.hideProgressBar();
			// 0 means an empty reply, 1 success, 2 a failed or erroring request, 1003 an arrival
			// result; 1002 has no case, so it only hides the progress bar.
			switch (msg.what) {
			case 0:
				// 网络连接超时
				UiUtil.makeText(Ui_Mywaybill.this.getApplicationContext(),
						"网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
				break;
			case 1:
				// 绑定数据
				BindData();
				break;
			case 2:
				// 获取数据失败
				Toast.makeText(Ui_Mywaybill.this.getApplicationContext(),
						"数据获取失败，请稍后再试", Toast.LENGTH_LONG).show();
				break;

			case 1003:
				if (fahuojieguo.message != null) {
					// Success is judged by this exact server text, not by a code.
					if (fahuojieguo.message.equals("到达成功")) {
						UiUtil.makeText(getApplicationContext(), "运抵成功!",
								3).show();

					} else {
						UiUtil.makeText(getApplicationContext(), "运抵失败!",
								3).show();
					}

				} else {
					UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试",
							3).show();

				}
				break;
			}
		}

		private void BindData() {
			if (!StringUtil.isEmpty(resultString)) {
				try {
					// The details sit under info; getString gives its JSON text whether it is a
					// nested object or a string, and that text is parsed again.
					JSONObject jObjects = new JSONObject(resultString);
					String info = jObjects.getString("info");
					JSONObject jObject = new JSONObject(info);
					textView_startOff.setText("出发地:"
							+ jObject.getString("start_off"));
					textView_arrive
							.setText("目的地:" + jObject.getString("arrive"));
					textView_name.setText(jObject.getString("name"));
					textView_cargoTypeName.setText("车牌号："
							+ jObject.getString("licenseNumber"));
					textView_shipmentsNames.setText("联系人:"
							+ jObject.getString("shipments_name"));
					textView_shipmentsPhone.setText(jObject
							.getString("shipments_phone"));
					// getString throws if CARGO_TYP_CODE is missing; the catch below then leaves
					// the remaining views unset.
					if (!StringUtil.isEmpty(jObject
							.getString("CARGO_TYP_CODE"))) {
						if ("1".equals(jObject.getString("CARGO_TYP_CODE"))) {
							cargo_type = "重货 ";
							unit_type = "吨";
						} else if ("2".equals(jObject
								.getString("CARGO_TYP_CODE"))) {
							cargo_type = "泡货 ";
							unit_type = "方";
						}
					}
					textView_quantity.setText(cargo_type
							+ jObject.getString("quantity") + "   " + unit_type);
					// An empty price shows 暂未提供 instead of an amount.
					textView_price.setText("运        费:"
							+ (StringUtil.isEmpty(jObject.getString("price")) ? "暂未提供"
									: jObject.getString("price") + "   元 "));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mywaybill);
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		textView_startOff = (TextView) findViewById(R.id.textView_startOff);
		textView_arrive = (TextView) findViewById(R.id.textView_arrive);
		textView_name = (TextView) findViewById(R.id.textView_goodsName);
		textView_cargoTypeName = (TextView) findViewById(R.id.textView_cargoTypeName);
		textView_quantity = (TextView) findViewById(R.id.textView_quantity);
		textView_shipmentsNames = (TextView) findViewById(R.id.textView_shipmentsNames);
		textView_shipmentsPhone = (TextView) findViewById(R.id.textView_shipmentsPhone);
		textView_freight = (TextView) findViewById(R.id.textView_freight);
		textView_address = (TextView) findViewById(R.id.textView_address);
		gg_revocation_btn = (Button) findViewById(R.id.gg_revocation_btn);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		gg_message_btn = (Button) findViewById(R.id.gg_message_btn);
		gg_phone_btn = (Button) findViewById(R.id.gg_phone_btn);
		textView_price = (TextView) findViewById(R.id.textView_price);
	}

	private void initEvent() {
		gg_revocation_btn.setOnClickListener(this);
		linear_back.setOnClickListener(this);
		gg_message_btn.setOnClickListener(this);
		gg_phone_btn.setOnClickListener(this);
	}

	private void initData() {
		orderCode = getIntent().getStringExtra("orderCode");
		status = getIntent().getStringExtra("statu");
		GetData();
	}

	private void GetData() {
		UiUtil.showProgressBar(this, "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppClient appClient = new AppClient();
				try {
					// Stays 0 when the reply is empty, which the handler shows as a network
					// timeout.
					int falg = 0;
					resultString = appClient
							.get("http://m.freight.example/myWayOrder/orderInfo?orderCode=" + Uri.encode(orderCode));
					if (!StringUtil.isEmpty(resultString)) {
						JSONObject jObject = new JSONObject(resultString);
						// Any returnCode other than SUCCESS, or any exception thrown below, ends
						// as code 2.
						if (jObject.getString("returnCode").equals("SUCCESS")) {
							falg = 1;
						} else {
							falg = 2;
						}
					}
					Message msg = Message.obtain();
					msg.what = falg;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					mHandler.sendEmptyMessage(2);
					e.printStackTrace();
				}

			}
		}).start();

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.aci_left_btn:// 返回
			finish();
			break;
		case R.id.linear_back:
			finish();
			break;

		case R.id.gg_phone_btn:
			// Uses the number already bound into the view, so before BindData runs it is whatever
			// the layout holds; ACTION_CALL dials directly rather than opening the dialer.
			String phone = textView_shipmentsPhone.getText().toString();

			if (!StringUtil.isEmpty(phone)) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phone));
				startActivity(intent);
			}
			break;

		case R.id.gg_revocation_btn:
			deleteOrder();
			break;

		case R.id.gg_message_btn:

			new Thread(new Runnable() {

				@Override
				public void run() {
					// An empty or failed reply sends no message, so the user sees nothing;
					// otherwise analysisData decides between 1003 and 1002.
					String urlString = "http://m.freight.example/myWayOrder/wayOrderArrived?code=" + Uri.encode(orderCode);
					AppClient appClient = new AppClient();
					String resultString = null;
					try {
						resultString = appClient.get(urlString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (!StringUtil.isEmpty(resultString)) {
						Message message = Message.obtain();
						if (analysisData(resultString) > 0) {
							message.what = 1003;
						} else {
							message.what = 1002;
						}
						mHandler.sendMessage(message);
					}

				}
			}).start();

			break;
		default:
			break;
		}

	}

	private void deleteOrder() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.icon_warning_03);
		builder.setTitle("提示");
		builder.setMessage("亲，确定撤销吗");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {

			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * Returns 2 when Gson yields an object with a message and 0 otherwise. The parsed object is
	 * stored in fahuojieguo for case 1003 to read, while a JsonParseException leaves the field
	 * unchanged and gives 0.
	 */
	private int analysisData(String result) {
		int count = 0;
		Gson gson = new Gson();
		try {
			fahuojieguo = gson.fromJson(result, Fahuojieguo.class);
			if (fahuojieguo != null && fahuojieguo.message != null) {
				count = 2;
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return count;
	}
}
