/*
 * Activity screen that creates, edits or deletes one saved pickup address for a site. initView
 * reads the address passed in the intent, if any, and the site code, then asks the server for the
 * site's location types to fill the spinner. initListener prefills the fields from that address
 * and wires the delete action and the submit button. A successful save or delete also patches a
 * cached JSON list of addresses, keyed by user id + site code + "address", then finishes with
 * RESULT_ADD or RESULT_DEL. A stored address is the chosen location name, one space, then the
 * detail text.
 */
package com.sollaro.kt56info.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.ui.model.SiteAreaModel;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用地址编辑页面
 */
public class CommonAddressEdit extends BaseUi {
	/**
	 * Custom result code for the caller's onActivityResult; it comes with an intent carrying the
	 * saved entity under "addressinfo".
	 */
	private final int RESULT_ADD = 10001;// 增加或修改成功
	/**
	 * Result code for a delete; it is set with no intent, so the caller gets no data back.
	 */
	private final int RESULT_DEL = 10002;// 删除成功

	private RequestQueue mRequestQueue;
	private static final String submitAddress = "http://m.freight.example/delivery/shipmentsAddressApi/save"; // 保存

	private static final String deleteAddress = "http://m.freight.example/delivery/shipmentsAddressApi/delete";// 删除
	/**
	 * The form values are kept in fields, not locals, because getParams reads them later, when
	 * Volley builds the POST body.
	 */
	private String location_type;
	private String address = "";
	private String link_man = "";
	private String phone_number = "";

	/**
	 * Null means a new address is being created; when non-null it drives prefilling, the delete
	 * action and the "addressCode" parameter.
	 */
	private ShipmentsAddressEntity sae; // 发货地址数据
	private String sitesCode = "";
	private ACache mCache;
	private MyCommonTitle myCommonTitle;
	private EditText edt_addressxx;
	private EditText edt_link_man;
	private EditText edt_phone_number;
	private Spinner sp_addresstype;
	private Button btn_submit;
	private Dialog deleteDialog;

	/**
	 * Filled by getAddresstype; getListItem(String) searches it to find the spinner position for
	 * an existing location type.
	 */
	private List<SiteAreaModel> siteAreaList;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_commonaddress_edit);
		mRequestQueue = Volley.newRequestQueue(BaseApp.getContext());

		myCommonTitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		myCommonTitle.setTitle("提货地址");
		myCommonTitle.setRightText("删除");

		mCache = ACache.get(this);
		// The dialog is built once here and only shown from the title's right action; confirming
		// dismisses it before the request starts.
		deleteDialog = UiUtil.showTwoBtnDialog(this, "确定删除吗？",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteDialog.dismiss();
						deleteAddress();
					}
				});

		edt_addressxx = (EditText) findViewById(R.id.edt_addressxx);
		edt_link_man = (EditText) findViewById(R.id.edt_link_man);
		edt_phone_number = (EditText) findViewById(R.id.edt_phone_number);
		sp_addresstype = (Spinner) findViewById(R.id.sp_addresstype);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		sae = (ShipmentsAddressEntity) getIntent().getSerializableExtra(
				"addressinfo");
		// sitesCode is used both in the location-type URL and in the cache key, so the saved list
		// is kept per user and per site.
		sitesCode = getIntent().getStringExtra("sitesCode");
		// The location-type request is asynchronous, so the spinner may still be empty when the
		// fields are first shown.
		getAddresstype();

	}

	@Override
	protected void onDestroy() {
		// Stopping the queue keeps pending requests from being dispatched once the screen is gone.
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void initListener() {
		// Only an existing address can be deleted, so the title action and its listener exist only
		// in edit mode; this also ensures sae is set whenever deleteAddress runs.
		if (sae != null) {
			myCommonTitle.setRightTextVisible(true);
			myCommonTitle.setRightListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					deleteDialog.show();
				}
			});
			edt_link_man.setText(sae.getLink_man());
			edt_phone_number.setText(sae.getPhone_number());
			// Strips the location-name prefix that submitAddress adds. Example: "Warehouse 12 Main
			// St" gives "12 Main St". With no space, indexOf returns -1, the start becomes 0, and
			// the whole string is kept.
			String address = sae.getAddress().substring(
					sae.getAddress().indexOf(" ") + 1,
					sae.getAddress().length());
			edt_addressxx.setText(address);
		} else {
			myCommonTitle.setRightTextVisible(false);
		}
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitAddress();
			}
		});
	}

	private void submitAddress() { // 保存地址
		// Checks run in order (detail, contact, phone), and only the first missing one is
		// reported; nothing is sent until all three are filled.
		if (StringUtil.isEmpty(edt_addressxx.getText().toString().trim())) {
			UiUtil.makeText(this, "请输入详细地址！", Toast.LENGTH_LONG).show();
		} else {
			// If the location-type list never loaded, the spinner has no adapter and no selection,
			// so the type becomes "" and the address is the detail text alone.
			SpinnerData spinnerData = (SpinnerData) sp_addresstype
					.getSelectedItem();
			if (spinnerData != null) {
				location_type = spinnerData.getValue();
			} else {
				location_type = "";
			}

			if (sp_addresstype.getSelectedItem() != null) {
				// Joins the spinner's display text (SpinnerData.toString) and the detail with one
				// space; initListener relies on that first space to split them again.
				address = sp_addresstype.getSelectedItem().toString() + " "
						+ edt_addressxx.getText().toString().trim();
			} else {
				address = edt_addressxx.getText().toString().trim();
			}

			link_man = edt_link_man.getText().toString().trim();
			if (StringUtil.isEmpty(link_man)) {
				UiUtil.makeText(this, "请输入联系人！", Toast.LENGTH_LONG).show();
			} else {
				phone_number = edt_phone_number.getText().toString().trim();
				if (StringUtil.isEmpty(phone_number)) {
					UiUtil.makeText(this, "请输入联系电话！", Toast.LENGTH_LONG).show();
				} else {
					// The progress bar is hidden in both the success and the error listener. A
					// JSON parse failure still hides it, because hideProgressBar runs before the
					// try.
					UiUtil.showProgressBar(CommonAddressEdit.this, "");
					StringRequest jr_submitAddress = new StringRequest(
							Request.Method.POST, submitAddress,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									UiUtil.hideProgressBar();
									try {
										JSONObject j = new JSONObject(response);
										String returnCode = j
												.getString("returnCode");
										String messageString = j
												.getString("message");
										// The server's message is shown whether or not the save
										// succeeded; only "SUCCESS" goes on to update the cache
										// and close the screen.
										if (!"SUCCESS".equals(returnCode)) {
											UiUtil.makeText(CommonAddressEdit.this,
													messageString,
													Toast.LENGTH_LONG).show();
										} else {
											UiUtil.makeText(CommonAddressEdit.this,
													messageString,
													Toast.LENGTH_LONG).show();

											// 返回可以编辑的地址对象
											String AddressString = mCache
													.getAsString(BaseApp.UserId
															+ sitesCode
															+ "address");
											// The saved entity comes from "info" in the response,
											// not from the form, so it carries the code the server
											// assigned.
											ShipmentsAddressEntity mShipmentsAddressEntity = JSON
													.parseObject(
															j.getString("info"),
															ShipmentsAddressEntity.class);
											Log.i(TAG,
													JSON.toJSONString(mShipmentsAddressEntity));
											// The cache is patched only when a list is already
											// stored; with nothing cached, no list is created
											// here.
											if (AddressString != null) {
												List<ShipmentsAddressEntity> tempList = JSON
														.parseArray(
																AddressString,
																ShipmentsAddressEntity.class);

												// Matches by code. An existing entry is replaced in
												// place, keeping its position; otherwise the new
												// entry is appended to the end.
												if (isExitItem(
														tempList,
														mShipmentsAddressEntity
																.getCode())) { // 地址已经存在，更新
													tempList.set(getListItem(
															tempList,
															mShipmentsAddressEntity
																	.getCode()),
															mShipmentsAddressEntity);
													// Remove-then-put rewrites the whole list as one
													// JSON string under the same key.
													mCache.remove(BaseApp.UserId
															+ sitesCode
															+ "address");
													mCache.put(
															BaseApp.UserId
																	+ sitesCode
																	+ "address",
															JSON.toJSONString(tempList));
												} else { // 地址不存在，添加
													tempList.add(mShipmentsAddressEntity);
													mCache.remove(BaseApp.UserId
															+ sitesCode
															+ "address");
													mCache.put(
															BaseApp.UserId
																	+ sitesCode
																	+ "address",
															JSON.toJSONString(tempList));
												}
											}

											Intent intent = new Intent();
											Bundle bundle = new Bundle();
											bundle.putSerializable("addressinfo",
													mShipmentsAddressEntity);
											intent.putExtras(bundle);
											// Finishing right after setResult sends the saved
											// entity back to the caller, which can show it without
											// reloading.
											setResult(RESULT_ADD, intent);
											CommonAddressEdit.this.finish();
										}
									} catch (JSONException e) {
										UiUtil.makeText(CommonAddressEdit.this,
												"网络不给力，请稍后再试！",
												Toast.LENGTH_LONG).show();
										e.printStackTrace();
									}
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError arg0) {
									UiUtil.hideProgressBar();
									UiUtil.makeText(CommonAddressEdit.this,
											"网络不给力，请稍后再试！",
											Toast.LENGTH_LONG).show();
								}
							}) {
						@Override
						public Map<String, String> getHeaders()
								throws AuthFailureError {
							Map<String, String> headers = super.getHeaders();
							return headers;
						}

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> params = new HashMap<String, String>();
							params.put("userCode", BaseApp.UserId);
							if (sae != null) { // 修改地址
								params.put("addressCode", sae.getCode());
							}

							params.put("LOCATION_TYPE", location_type);
							params.put("ADDRESS", address);
							params.put("PHONE_NUMBER", phone_number);
							params.put("LINK_MAN", link_man);
							return params;
						}
					};
					mRequestQueue.add(jr_submitAddress);
				}
			}
		}

	}

	private void deleteAddress() {// 删除
		UiUtil.showProgressBar(CommonAddressEdit.this, "");
		// The address code is passed as a query parameter on a GET request; sae is non-null here
		// because deletion is only reachable in edit mode.
		String url = deleteAddress + "?code=" + sae.getCode();
		JsonObjectRequest jr_deleteAddress = new JsonObjectRequest(
				Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						UiUtil.hideProgressBar();
						if (response != null) {
							try {
								String returnCode = response
										.getString("returnCode");
								// A missing or empty returnCode is treated the same as a failure,
								// and a generic network message is shown instead of a server
								// message.
								if (StringUtil.isEmpty(returnCode)
										|| !"SUCCESS".equals(returnCode)) {
									UiUtil.makeText(CommonAddressEdit.this,
											"网络不给力，请稍后再试！",
											Toast.LENGTH_LONG).show();
								} else {
									String AddressString = mCache
											.getAsString(BaseApp.UserId
													+ sitesCode + "address");
									if (AddressString != null) {
										List<ShipmentsAddressEntity> tempList = JSON
												.parseArray(
														AddressString,
														ShipmentsAddressEntity.class);
										// If the deleted code is not in the cached list, the cache
										// is left as it is, but the delete still reports success.
										if (CommonAddressEdit.this.isExitItem(
												tempList, sae.getCode())) {
											tempList.remove(CommonAddressEdit.this
													.getListItem(tempList,
															sae.getCode()));
											mCache.remove(BaseApp.UserId
													+ sitesCode + "address");
											mCache.put(
													BaseApp.UserId + sitesCode
															+ "address",
													JSON.toJSONString(tempList));
										}
									}
									UiUtil.makeText(CommonAddressEdit.this,
											"删除成功！", Toast.LENGTH_LONG).show();
									setResult(RESULT_DEL);
									CommonAddressEdit.this.finish();
								}
							} catch (JSONException e) {
								UiUtil.makeText(CommonAddressEdit.this,
										"网络不给力，请稍后再试！",
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
						} else {
							UiUtil.makeText(CommonAddressEdit.this,
									"网络不给力，请稍后再试！", Toast.LENGTH_LONG)
									.show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						UiUtil.makeText(CommonAddressEdit.this,
								"网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
						UiUtil.hideProgressBar();
					}
				});
		mRequestQueue.add(jr_deleteAddress);
	}

	/**
	 * Linear search by code. code must be non-null, since equals is called on it; null or empty
	 * lists give false.
	 */
	private boolean isExitItem(List<ShipmentsAddressEntity> list, String code) {
		if (list == null || list.size() < 1) {
			return false;
		}

		for (ShipmentsAddressEntity shipmentsAddressEntity : list) {
			if (code.equals(shipmentsAddressEntity.getCode())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the index of the first entry with this code, or 0 when the list is empty or has no
	 * match. Callers here only use it after isExitItem has returned true, so the 0 fallback is
	 * never relied on.
	 */
	private int getListItem(List<ShipmentsAddressEntity> list, String code) {
		if (list == null || list.size() < 1) {
			return 0;
		}
		for (int i = 0; i < list.size(); i++) {
			ShipmentsAddressEntity shipmentsAddressEntity = list.get(i);
			if (code.equals(shipmentsAddressEntity.getCode())) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Unlike the overload above, this returns -1 for an empty list or no match, which lets the
	 * caller skip setSelection when the stored location type is not offered.
	 */
	private int getListItem(String code) {
		if (siteAreaList == null || siteAreaList.size() < 1) {
			return -1;
		}
		for (int i = 0; i < siteAreaList.size(); i++) {
			SiteAreaModel siteArea = siteAreaList.get(i);
			if (code.equals(siteArea.getCode())) {
				return i;
			}
		}
		return -1;
	}

	private void getAddresstype() { // 请求建议地址类型
		UiUtil.showProgressBar(this, "地址加载中，请稍后...");
		String addresstypeUrl = "http://m.freight.example/delivery/sitesResponsibleLocationAPI/list?sitesCode=";
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				addresstypeUrl + sitesCode,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// A response without "list" makes get throw JSONException, which the
							// catch below reports. An empty list leaves the spinner without an
							// adapter.
							siteAreaList = JSON.parseArray(jsonObject.get("list")
									.toString(), SiteAreaModel.class);
							if (siteAreaList != null && siteAreaList.size() > 0) {
								List<SpinnerData> lst = new ArrayList<SpinnerData>();
								for (SiteAreaModel siteAreaModel : siteAreaList) {
									// The value is the site-area code, sent as LOCATION_TYPE; the
									// text is the location name, shown in the spinner and used as
									// the address prefix.
									SpinnerData c = new SpinnerData(
											siteAreaModel.getCode(),
											siteAreaModel.getLocationName());
									lst.add(c);
								}
								ArrayAdapter<SpinnerData> Adapter = new ArrayAdapter<SpinnerData>(
										CommonAddressEdit.this,
										android.R.layout.simple_spinner_item,
										lst);
								Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								sp_addresstype.setAdapter(Adapter);

								// 选中已有地址的地址类型
								if (sae != null
										&& !StringUtil.isEmpty(sae
												.getLocation_type())) {
									// The existing type is only restored after the adapter is set,
									// because the spinner's positions match siteAreaList one to
									// one.
									if (CommonAddressEdit.this
											.getListItem(sae.getLocation_type()) >= 0) {
										sp_addresstype
												.setSelection(CommonAddressEdit.this
														.getListItem(sae
																.getLocation_type()));
									}
								}
							}
						} catch (JSONException e) {
							UiUtil.makeText(CommonAddressEdit.this,
									"网络不给力，请稍后再试！",
									Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
						// Reached after both the success path and a caught JSONException, so the
						// loading indicator is always cleared on a response.
						UiUtil.hideProgressBar();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						UiUtil.hideProgressBar();
						UiUtil.makeText(CommonAddressEdit.this,
								"网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
					}
				});
		mRequestQueue.add(stringRequest);
	}

	/**
	 * 装载spinner的数据
	 * 
	 */
	public class SpinnerData {

		private String value = "";
		private String text = "";

		public SpinnerData() {
			this.value = "";
			this.text = "";
		}

		public SpinnerData(String _value, String _text) {
			this.value = _value;
			this.text = _text;
		}

		@Override
		public String toString() {
			return text;
		}

		public String getValue() {
			return this.value;
		}

		public String getText() {
			return this.text;
		}
	}
}
