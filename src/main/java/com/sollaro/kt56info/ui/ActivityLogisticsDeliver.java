/*
 * Shipping-order form screen: it binds the text fields and three option checkboxes, then checks
 * the required fields when submit is pressed. If they are filled, it posts every field to the
 * order-save endpoint through a Volley queue owned by the activity. Validation stops at the first
 * empty required field and shows one toast for it. Sender name, cash-on-delivery amount, remark
 * and the checkboxes are optional. The site code comes from the launching intent's "code" extra
 * and is sent together with BaseApp.UserId. A SUCCESS reply closes the screen; otherwise the
 * server's message or a generic error toast appears.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要发货界面
 */
public class ActivityLogisticsDeliver extends BaseUi {

	private MyCommonTitle m_title;
	private EditText et_consigneeArea;
	private EditText et_shipmentsName;
	private EditText et_shipmentsPhone;
	private EditText et_consigneeName;
	private EditText et_consigneePhone;
	private EditText et_cargoName;
	private EditText et_cargoNumber;
	private EditText et_collectionDelivery;
	private EditText et_remark;
	private CheckBox cbox_huidan;
	private CheckBox cbox_door;
	private CheckBox cbox_notice;
	private Button btn_delivery;

	/**
	 * Created in onCreate and stopped in onDestroy, which halts its dispatchers once the screen is
	 * gone.
	 */
	private RequestQueue m_requestQueue;
	/**
	 * onCreate overwrites this with the "code" extra, which is null when the intent does not carry
	 * one. It is sent as sitesIntroCode.
	 */
	private String m_code = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics_deliver);
		m_requestQueue = Volley.newRequestQueue(this);
		// Must run before the listener is attached, since btn_delivery is null until initMyView
		// looks it up.
		initMyView();
		btn_delivery.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Checks run in this fixed order and only the first empty field is reported. For
				// example, with both consignee name and cargo name blank, only the consignee-name
				// prompt appears.
				if (StringUtil.isEmpty(et_consigneeArea.getText().toString()))
				{
					UiUtil.makeText(getContext(), "请输入到货地址", Toast.LENGTH_LONG).show();
				}
				else if (StringUtil.isEmpty(et_consigneeName.getText().toString()))
				{
					UiUtil.makeText(ActivityLogisticsDeliver.this, "请输入收货人姓名", Toast.LENGTH_LONG).show();
				}
				else if (StringUtil.isEmpty(et_consigneePhone.getText().toString()))
				{
					UiUtil.makeText(ActivityLogisticsDeliver.this, "请输入收货人电话", Toast.LENGTH_LONG).show();
				}
				else if (StringUtil.isEmpty(et_shipmentsPhone.getText().toString()))
				{
					UiUtil.makeText(ActivityLogisticsDeliver.this, "请输入发货人电话", Toast.LENGTH_LONG).show();
				}
				else if (StringUtil.isEmpty(et_cargoName.getText().toString()))
				{
					UiUtil.makeText(ActivityLogisticsDeliver.this, "请输入货物名称", Toast.LENGTH_LONG).show();
				}
				else if (StringUtil.isEmpty(et_cargoNumber.getText().toString()))
				{
					UiUtil.makeText(ActivityLogisticsDeliver.this, "请输入货物件数", Toast.LENGTH_LONG).show();
				}
				else
				{
					saveData();
				}
			}
		});
		// Read after the listener is set, but only used once a submit fires, by which time
		// onCreate has finished.
		m_code = getIntent().getStringExtra("code");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		m_requestQueue.stop();
	}

	private void initMyView() {
		m_title = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		m_title.setTitle("我要发货");

		et_consigneeArea = (EditText) findViewById(R.id.et_consigneeArea);
		et_shipmentsName = (EditText) findViewById(R.id.et_shipmentsName);
		et_shipmentsPhone = (EditText) findViewById(R.id.et_shipmentsPhone);
		et_consigneeName = (EditText) findViewById(R.id.et_consigneeName);
		et_consigneePhone = (EditText) findViewById(R.id.et_consigneePhone);
		et_cargoName = (EditText) findViewById(R.id.et_cargoName);
		et_cargoNumber = (EditText) findViewById(R.id.et_cargoNumber);
		et_collectionDelivery = (EditText) findViewById(R.id.et_collectionDelivery);
		et_remark = (EditText) findViewById(R.id.et_remark);
		cbox_huidan = (CheckBox) findViewById(R.id.cbox_huidan);
		cbox_door = (CheckBox) findViewById(R.id.cbox_door);
		cbox_notice = (CheckBox) findViewById(R.id.cbox_notice);
		btn_delivery = (Button) findViewById(R.id.btn_delivery);
	}

	private void saveData() {
		StringBuilder builder = new StringBuilder(
				"http://m.freight.example/bori/logistics/um/orderDetailInfor/save");
		// The endpoint is fixed; the builder adds nothing, and all data travels in the POST body
		// from getParams.
		final String url = builder.toString();

		// 提交数据
		StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					public void onResponse(String response) {
						// An empty reply shows no toast at all; only a non-empty one reaches the
						// handling below.
						if (!StringUtil.isEmpty(response)) {
							JSONObject jsonObject = null;
							try {
								jsonObject = new JSONObject(response);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (jsonObject != null) {
								try {
									String str = jsonObject
											.getString("returnCode");
									// Success needs returnCode to equal "SUCCESS" exactly. The
									// screen then closes and returns before any other toast.
									if (str != null && str.equals("SUCCESS")) {
										UiUtil.makeText(ActivityLogisticsDeliver.this, "发布成功！", Toast.LENGTH_LONG).show();
										finish();
										return;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// When returnCode is missing or not SUCCESS, the server's
								// "message" is shown. If that key is missing too, or the reply was
								// not JSON, the generic error toast below appears.
								try {
									String str = jsonObject
											.getString("message");
									UiUtil.makeText(ActivityLogisticsDeliver.this, str, Toast.LENGTH_LONG).show();
									return;
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							UiUtil.makeText(ActivityLogisticsDeliver.this,"处理异常!",Toast.LENGTH_LONG).show();
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						UiUtil.makeText(ActivityLogisticsDeliver.this,
								"网络错误，发布失败！", Toast.LENGTH_LONG).show();
					}
				}) {
			// Volley calls getParams when it builds the request body, so the field values are read
			// at send time, not at click time.
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("userCode", BaseApp.UserId);
				map.put("sitesIntroCode", m_code);
				map.put("consigneeArea", et_consigneeArea.getText().toString());
				map.put("shipmentsName", et_shipmentsName.getText().toString());
				map.put("shipmentsPhone", et_shipmentsPhone.getText().toString());
				map.put("consigneeName", et_consigneeName.getText().toString());
				map.put("consigneePhone", et_consigneePhone.getText().toString());
				map.put("cargoName",et_cargoName.getText().toString());
				map.put("cargoNumber", et_cargoNumber.getText().toString());
				map.put("collectionDelivery", et_collectionDelivery.getText().toString());
				map.put("remark", et_remark.getText().toString());
				// Checked options are joined in fixed order, each ending with a semicolon. For
				// example, receipt and notify checked give "要回单;等通知放货;", and none checked gives an
				// empty string.
				String addedServices = "";
				if (cbox_huidan.isChecked())
				{
					addedServices += "要回单;";
				}
				if (cbox_door.isChecked())
				{
					addedServices += "上门收件;";
				}
				if (cbox_notice.isChecked())
				{
					addedServices += "等通知放货;";
				}

				map.put("addedServices", addedServices);

				return map;
			};
		};

		// 添加到队列
		m_requestQueue.add(stringRequest);
	}
}
