/*
 * Collects a new logistics site (park, address, company name), posts it to the server and returns
 * it to the caller. The park comes from ChooseLogisticsParkActivity through onActivityResult, and
 * the other two values are typed in. The save button checks all three fields before uploadData
 * runs. On a SUCCESS reply, the combined site string is appended to a per-user cache list and the
 * activity finishes with result code 1. The back button always finishes with result code 0 and
 * blank extras.
 */
package com.sollaro.kt56info.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddLogisticActivity extends BaseUi {
	private TextView tv_parkName;
	private EditText et_address;
	private EditText et_logisticName;
	private Button btn_back;
	private Button btn_save;
	private LinearLayout ll_parkName;
	private RequestQueue mRequestQueue;
	private ACache mCache;
	/**
	 * Snapshots of the form, taken when save is tapped. uploadData and its response callback read
	 * these instead of the views, so the posted values and the returned extras are the ones that
	 * passed validation.
	 */
	private String m_parkName = "";
	private String m_address = "";
	private String m_logisticName = "";

	/**
	 * Request code that onActivityResult checks to recognise the park chooser's reply.
	 */
	private static final int RequestCode_ChoosePark = 100;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_logistic_activity);
		// Each screen owns its own queue, which onDestroy stops.
		mRequestQueue = Volley.newRequestQueue(getContext());

		mCache = ACache.get(this);

		tv_parkName = (TextView) findViewById(R.id.tv_parkName);
		et_address = (EditText) findViewById(R.id.et_address);
		et_logisticName = (EditText) findViewById(R.id.et_logisticName);
		ll_parkName = (LinearLayout) findViewById(R.id.ll_parkName);
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_save = (Button) findViewById(R.id.btn_save);

		ll_parkName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddLogisticActivity.this, ChooseLogisticsParkActivity.class);
				// The reply is handled in onActivityResult, where only the park label is updated.
				startActivityForResult(intent, RequestCode_ChoosePark);
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent dataIntent = new Intent();
				dataIntent.putExtra("parkName", "");
				dataIntent.putExtra("address", "");
				dataIntent.putExtra("logisticName", "");
				// The cancel path returns the same three keys as the success path, but empty and
				// with result code 0, so the caller can read the extras either way.
				setResult(0, dataIntent);
				finish();
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The park is read from the label that onActivityResult fills; the address and
				// company name come from the editable fields.
				m_parkName = tv_parkName.getText().toString();
				m_address = et_address.getText().toString();
				m_logisticName = et_logisticName.getText().toString();

				// The fields are checked in the order park, address, company name. The first empty
				// one shows its own prompt dialog and stops the save, so uploadData runs only when
				// all three are non-empty.
				if (StringUtil.isEmpty(m_parkName)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(AddLogisticActivity.this);
					builder.setMessage("请选择园区");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else if (StringUtil.isEmpty(m_address)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(AddLogisticActivity.this);
					builder.setMessage("请填写地址,如A区1号");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else if (StringUtil.isEmpty(m_logisticName)) {
					CustomDialog.Builder builder = new CustomDialog.Builder(AddLogisticActivity.this);
					builder.setMessage("请填写物流公司名");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else {
					uploadData();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the queue's dispatcher threads when the screen goes away; requests still waiting
		// in it are no longer dispatched.
		mRequestQueue.stop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the chooser's request code is matched, and resultCode is ignored. A reply with no
		// intent or no parkName extra leaves the label as it was.
		if (requestCode == RequestCode_ChoosePark && data != null) {
			String parkName = data.getStringExtra("parkName");
			if (parkName != null) {
				tv_parkName.setText(parkName);
			}
		}
	}

	private void uploadData() {
		// Builds the site string sent as SITE_NAME and cached on success. For example, park "P",
		// address "A1" and company "N" give "P - A1(N)".
		String strAddress = m_parkName + " - " + m_address + "(" + m_logisticName + ")";
		if (!StringUtil.isEmpty(strAddress)) {
			// The progress bar shown here is hidden at the start of both the success and the error
			// callback, so every finished request clears it.
			UiUtil.showProgressBar(mActivity, "正在提交...");
			String url = "http://m.freight.example/shipments/shipmentsSiteApi/save";
			// A POST whose form body comes from the getParams override below.
			StringRequest saverequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					mRequestQueue.cancelAll("shipmentsSiteApi");
					UiUtil.hideProgressBar();
					if (response != null) {
						try {
							// If "message" or "returnCode" is missing, getString throws; the catch
							// below then shows the failure toast and the screen stays open.
							JSONObject j = new JSONObject(response);
							String messageString = j.getString("message");
							String returnCode = j.getString("returnCode");
							// Only the exact code SUCCESS counts. Any other code shows the
							// server's message and leaves the form open for editing.
							if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
								// The per-user cache keeps a comma-joined list of site strings.
								// With "X" already stored, saving "P - A1(N)" stores "X,P -
								// A1(N)"; with nothing stored, it stores "P - A1(N)" alone.
								String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
								if (!StringUtil.isEmpty(logisticsNameList))
									mCache.put(BaseApp.UserId + "commonlyLogistics", logisticsNameList + "," + strAddress);
								else
									mCache.put(BaseApp.UserId + "commonlyLogistics", strAddress);

								UiUtil.makeText(mActivity, "保存成功!", Toast.LENGTH_SHORT).show();
								Intent dataIntent = new Intent();
								dataIntent.putExtra("parkName", m_parkName);
								dataIntent.putExtra("address", m_address);
								dataIntent.putExtra("logisticName", m_logisticName);
								// Result code 1, with the three separate values instead of the
								// combined string, tells the caller that a site was saved.
								setResult(1, dataIntent);
								finish();
							} else
								UiUtil.makeText(mActivity, messageString, Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
							UiUtil.makeText(mActivity, "保存失败!", Toast.LENGTH_SHORT).show();
						}
					} else
						UiUtil.makeText(mActivity, "网络繁忙，请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mRequestQueue.cancelAll("shipmentsSiteApi");
					UiUtil.hideProgressBar();
					UiUtil.makeText(mActivity, "网络繁忙，请稍后再试!", Toast.LENGTH_SHORT).show();
				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
					map.put("SITE_NAME", strAddress);
					map.put("PARK_NAME", m_parkName);
					map.put("userCode", BaseApp.UserId);
					return map;
				}
			};

			// Zero retries, so a timeout is reported once instead of the save being posted again,
			// which could store the same site twice.
			saverequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			mRequestQueue.add(saverequest);
		} else
			UiUtil.makeText(mActivity, "请输入园区名和物流公司名称", Toast.LENGTH_SHORT).show();
	}
}
