/*
 * Shows one vehicle's details fetched by the carcode extra, lets the user call its driver, and
 * opens UiReleaseCargoSource prefilled for that vehicle. initView reads the extras, binds views
 * and starts loadDatas; the background task returns the raw response and onPostExecute parses it
 * on the UI thread, storing the vehicle object in jsonObject. Both buttons do nothing until
 * jsonObject is set, and showCar fills each field through text, which falls back to a placeholder.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

/**
 * 车辆详情：按车辆编号（carcode）加载车辆信息，拨打司机电话，给该车发布货源。
 * info为车源列表带来的发布信息；from为"order"（抢单列表进入）时不再给该车发货。
 */
public class UiCarinfoDetails extends UiCarDetails {
	private MyCommonTitle aci_mytitle;
	private TextView carinfo_license_tv, carinfo_type_tv, carinfo_length_tv,
			carinfo_load_tv, carinfo_age_tv, carinfo_brand_tv,
			carinfo_driver_tv, carinfo_phone_tv, carinfo_info_tv;
	private Button carinfo_call_btn;// 拨打电话
	private Button carinfo_delivery_btn;// 给TA发货
	private String carcode;// 车辆编号
	private String from;
	private String info;// 发布信息
	/**
	 * Null until a load succeeds; onClick checks it before acting.
	 */
	private JSONObject jsonObject;// 车辆信息

	@Override
	protected void initView() {
		super.initView();
		Intent intent = getIntent();
		carcode = intent.getStringExtra("carcode");
		from = intent.getStringExtra("from");
		info = intent.getStringExtra("info");

		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("车辆详情");
		aci_mytitle.setRightTextVisible(false);
		carinfo_license_tv = (TextView) findViewById(R.id.carinfo_license_tv);
		carinfo_type_tv = (TextView) findViewById(R.id.carinfo_type_tv);
		carinfo_length_tv = (TextView) findViewById(R.id.carinfo_length_tv);
		carinfo_load_tv = (TextView) findViewById(R.id.carinfo_load_tv);
		carinfo_age_tv = (TextView) findViewById(R.id.carinfo_age_tv);
		carinfo_brand_tv = (TextView) findViewById(R.id.carinfo_brand_tv);
		carinfo_driver_tv = (TextView) findViewById(R.id.carinfo_driver_tv);
		carinfo_phone_tv = (TextView) findViewById(R.id.carinfo_phone_tv);
		carinfo_info_tv = (TextView) findViewById(R.id.carinfo_info_tv);
		carinfo_call_btn = (Button) findViewById(R.id.carinfo_call_btn);
		carinfo_delivery_btn = (Button) findViewById(R.id.carinfo_delivery_btn);

		if (!StringUtil.isEmpty(info)) {
			carinfo_info_tv.setText(info);
		} else {
			carinfo_info_tv.setVisibility(View.GONE);
		}
		// Only from equal to "order" hides the delivery button; a missing from keeps it.
		if ("order".equals(from)) {
			carinfo_delivery_btn.setVisibility(View.GONE);
		}
		loadDatas();
	}

	@Override
	protected void initListener() {
		carinfo_call_btn.setOnClickListener(this);
		carinfo_delivery_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 车辆信息加载完之前不响应
		if (jsonObject == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.carinfo_call_btn:
			// ACTION_CALL places the call directly instead of opening the dialer, which Android
			// allows only with the call-phone permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ jsonObject.optString("driverPhone")));
			startActivity(intent);
			break;
		case R.id.carinfo_delivery_btn:
			// The extras use the names UiReleaseCargoSource reads, so the new cargo is addressed
			// to this vehicle and its type and length are prefilled.
			Intent in = new Intent(this, UiReleaseCargoSource.class);
			in.putExtra("CarCode", jsonObject.optString("code"));
			in.putExtra("CreateCode", jsonObject.optString("createCode"));
			in.putExtra("typeName", jsonObject.optString("typeName"));
			in.putExtra("length", jsonObject.optString("length"));
			in.putExtra("driverphone", jsonObject.optString("driverPhone"));
			in.putExtra("fromActivity", "MineFocus");
			in.putExtra("formType", "caradd");
			startActivity(in);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载车辆信息
	 */
	private void loadDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected String doInBackground(Integer... params) {
				// carcode is appended as received.
				String url = "http://m.freight.example/vehicle/vehicleDetail?vehicleCode=" + carcode;
				try {
					AppClient appClient = new AppClient();
					// Returns the raw body; an exception gives null, which ends in the network
					// message.
					return appClient.get(url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				UiUtil.hideProgressBar();
				try {
					if (!StringUtil.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						// An "info" object means success; without it the server's message is
						// shown, or a fixed text if the response has none.
						JSONObject car = json.optJSONObject("info");
						if (car != null) {
							jsonObject = car;
							showCar();
						} else {
							UiUtil.makeText(UiCarinfoDetails.this, json.optString("message", "获取数据失败，请稍后再试!"),
									Toast.LENGTH_SHORT).show();
						}
						// Returning here keeps the generic network message for an empty response
						// or unparsable JSON only.
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				UiUtil.makeText(UiCarinfoDetails.this, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}.execute(1);
	}

	// 显示车辆信息，没有的显示"暂无"
	private void showCar() {
		carinfo_license_tv.setText(text("licenseNumber"));
		carinfo_type_tv.setText(text("typeName"));
		carinfo_length_tv.setText(text("length"));
		carinfo_load_tv.setText(text("load"));
		carinfo_age_tv.setText(text("age"));
		carinfo_brand_tv.setText(text("brand"));
		carinfo_driver_tv.setText(text("driverName"));
		carinfo_phone_tv.setText(text("driverPhone"));
	}

	private String text(String key) {
		String value = jsonObject.optString(key);
		// E.g. a missing age gives "" and a JSON null gives the text "null"; both show the "none"
		// placeholder.
		if (StringUtil.isEmpty(value) || "null".equals(value)) {
			return "暂无";
		}
		return value;
	}
}
