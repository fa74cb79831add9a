/*
 * Form for publishing a cargo source, optionally addressed to one vehicle. initView binds the
 * fields, prefills the contact with the current user, fills route, vehicle type and length from
 * intent extras, and keeps the target-vehicle extras. The map button opens MapPoiActivity, and the
 * release button checks the required fields before saveData posts the form through a Volley queue.
 * The three static EditTexts let the map screen write address, latitude and longitude back into
 * this form. The queue is stopped in onDestroy.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布货源。从车辆列表、我的关注进入时带着该车的信息（CarCode、CreateCode、typeName、length、
 * driverphone、vehicleGoodsCode）和路线（leave、arrive），货源发给这辆车。
 * 货物地址在地图上标注（MapPoiActivity填写下面三个静态输入框）。
 */
public class UiReleaseCargoSource extends BaseUi {

	/** 货物地址、纬度、经度，由MapPoiActivity填写 */
	public static EditText aci_goodsPostation_et, aci_goodsPostation2_et, aci_goodsPostation3_et;

	/**
	 * Static, so they refer to the views of the most recently created form; each initView
	 * reassigns them.
	 */
	private MyCommonTitle aci_mytitle;
	private EditText aci_startoff_et;// 出发地
	private EditText aci_arrive_et;// 目的地
	private EditText aci_goodsname_et;// 货物名称
	private RadioButton aci_heavy_rb;// 重货
	private EditText aci_quantity_et;// 数量
	private EditText aci_cartype_et;// 车型
	private EditText aci_carlength_et;// 车长
	private EditText aci_freight_et;// 意向运费
	private EditText aci_linkman_et;// 联系人
	private EditText aci_linkphone_et;// 联系电话
	private EditText aci_remark_et;// 备注
	private Button aci_map_btn;// 地图标注
	private Button aci_release_btn;// 发布

	/**
	 * Created in initView and stopped in onDestroy.
	 */
	private RequestQueue m_requestQueue;
	// 发给哪辆车
	private String carCode, createCode, vehicleGoodsCode, driverPhone, formType;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_releasecargosource);
		AppManager.getAppManager().addActivity(this);
		m_requestQueue = Volley.newRequestQueue(this);

		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("发布货源");
		aci_mytitle.setRightTextVisible(false);
		aci_startoff_et = (EditText) findViewById(R.id.aci_startoff_et);
		aci_arrive_et = (EditText) findViewById(R.id.aci_arrive_et);
		aci_goodsname_et = (EditText) findViewById(R.id.aci_goodsname_et);
		aci_heavy_rb = (RadioButton) findViewById(R.id.aci_heavy_rb);
		aci_quantity_et = (EditText) findViewById(R.id.aci_quantity_et);
		aci_cartype_et = (EditText) findViewById(R.id.aci_cartype_et);
		aci_carlength_et = (EditText) findViewById(R.id.aci_carlength_et);
		aci_freight_et = (EditText) findViewById(R.id.aci_freight_et);
		aci_goodsPostation_et = (EditText) findViewById(R.id.aci_goodsPostation_et);
		aci_goodsPostation2_et = (EditText) findViewById(R.id.aci_goodsPostation2_et);
		aci_goodsPostation3_et = (EditText) findViewById(R.id.aci_goodsPostation3_et);
		aci_linkman_et = (EditText) findViewById(R.id.aci_linkman_et);
		aci_linkphone_et = (EditText) findViewById(R.id.aci_linkphone_et);
		aci_remark_et = (EditText) findViewById(R.id.aci_remark_et);
		aci_map_btn = (Button) findViewById(R.id.aci_map_btn);
		aci_release_btn = (Button) findViewById(R.id.aci_release_btn);

		// 联系人默认为当前用户
		aci_linkman_et.setText(BaseApp.UserName);
		aci_linkphone_et.setText(BaseApp.UserPhone);

		// 调用者带来的路线和车辆
		Intent intent = getIntent();
		// setText skips empty extras, so the layout's own text stays.
		setText(aci_startoff_et, intent.getStringExtra("leave"));
		setText(aci_arrive_et, intent.getStringExtra("arrive"));
		setText(aci_cartype_et, intent.getStringExtra("typeName"));
		setText(aci_carlength_et, intent.getStringExtra("length"));
		carCode = intent.getStringExtra("CarCode");
		createCode = intent.getStringExtra("CreateCode");
		vehicleGoodsCode = intent.getStringExtra("vehicleGoodsCode");
		driverPhone = intent.getStringExtra("driverphone");
		formType = intent.getStringExtra("formType");
	}

	/**
	 * Null or empty text leaves the field unchanged.
	 */
	private void setText(EditText et, String text) {
		if (!StringUtil.isEmpty(text)) {
			et.setText(text);
		}
	}

	@Override
	protected void initListener() {
		aci_map_btn.setOnClickListener(this);
		aci_release_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 在地图上标注货物地址
		case R.id.aci_map_btn:
			Intent intent = new Intent(this, MapPoiActivity.class);
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.aci_release_btn:
			// Fields are checked in order and only the first missing one is reported; freight,
			// vehicle type, length, address and remark are optional.
			if (StringUtil.isEmpty(aci_startoff_et.getText().toString().trim())) {
				UiUtil.makeText(this, "请输入出发地", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(aci_arrive_et.getText().toString().trim())) {
				UiUtil.makeText(this, "请输入目的地", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(aci_goodsname_et.getText().toString().trim())) {
				UiUtil.makeText(this, "请输入货物名称", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(aci_quantity_et.getText().toString().trim())) {
				UiUtil.makeText(this, "请输入货物数量", Toast.LENGTH_LONG).show();
			} else if (StringUtil.isEmpty(aci_linkphone_et.getText().toString().trim())) {
				UiUtil.makeText(this, "请输入联系电话", Toast.LENGTH_LONG).show();
			} else {
				saveData();
			}
			break;
		default:
			break;
		}
	}

	private void saveData() {
		String url = "http://m.freight.example/cargoLarge/publish";
		UiUtil.showProgressBar(this, "正在提交，请稍等");
		// 提交数据
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						UiUtil.hideProgressBar();
						if (!StringUtil.isEmpty(response)) {
							try {
								JSONObject jsonObject = new JSONObject(response);
								// Only SUCCESS closes the screen; other codes show the server
								// message, and a missing message throws into the catch and ends in
								// the generic error.
								if ("SUCCESS".equals(jsonObject.optString("returnCode"))) {
									UiUtil.makeText(UiReleaseCargoSource.this, "发布成功！", Toast.LENGTH_LONG).show();
									finish();
								} else {
									UiUtil.makeText(UiReleaseCargoSource.this, jsonObject.getString("message"),
											Toast.LENGTH_LONG).show();
								}
								return;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						// Reached for an empty response or unparsable JSON.
						UiUtil.makeText(UiReleaseCargoSource.this, "处理异常!", Toast.LENGTH_LONG).show();
					}
				}, new Response.ErrorListener() {
					// Network or HTTP failures hide the progress bar and show a fixed message.
					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						UiUtil.makeText(UiReleaseCargoSource.this,
								"网络错误，发布失败！", Toast.LENGTH_LONG).show();
					}
				}) {
			// Volley asks for the body when it builds the request, so field values are read at
			// that moment and sent form-encoded.
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userCode", BaseApp.UserId);
				map.put("startOff", aci_startoff_et.getText().toString().trim());
				map.put("arrive", aci_arrive_et.getText().toString().trim());
				map.put("name", aci_goodsname_et.getText().toString().trim());
				// A checked heavy button sends the heavy label and "1"; otherwise the light label
				// and "2".
				map.put("cargoTypeName", aci_heavy_rb.isChecked() ? "重货" : "轻货");
				map.put("cargoTypeCode", aci_heavy_rb.isChecked() ? "1" : "2");
				map.put("quantity", aci_quantity_et.getText().toString().trim());
				map.put("vehicleTypeName", aci_cartype_et.getText().toString().trim());
				map.put("vehicleLength", aci_carlength_et.getText().toString().trim());
				// 不填运费为面议（0）
				String freight = aci_freight_et.getText().toString().trim();
				// E.g. an empty freight is sent as "0" and any typed value as is.
				map.put("freight", StringUtil.isEmpty(freight) ? "0" : freight);
				// Address and coordinates come from the static fields the map screen fills;
				// without a map pick they are sent as whatever those fields hold, empty by
				// default.
				map.put("address", aci_goodsPostation_et.getText().toString().trim());
				map.put("latitude", aci_goodsPostation2_et.getText().toString().trim());
				map.put("longitude", aci_goodsPostation3_et.getText().toString().trim());
				map.put("shipmentsName", aci_linkman_et.getText().toString().trim());
				map.put("shipmentsPhone", aci_linkphone_et.getText().toString().trim());
				map.put("remark", aci_remark_et.getText().toString().trim());
				// 发给指定车辆
				if (!StringUtil.isEmpty(carCode)) {
					map.put("vehicleCode", carCode);
					map.put("driverCode", StringUtil.toString(createCode));
					map.put("driverPhone", StringUtil.toString(driverPhone));
					map.put("vehicleGoodsCode", StringUtil.toString(vehicleGoodsCode));
					map.put("formType", StringUtil.toString(formType));
				}
				return map;
			};
		};
		// 添加到队列
		m_requestQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the queue ends its dispatcher threads once the screen is gone.
		m_requestQueue.stop();
	}
}
