/*
 * Lets the user add a new bank card or edit or delete an existing one, and keeps a per-user card
 * list in the local cache in step with the server. onCreate builds the request queue and cache,
 * binds the views, wires the listeners, then loads the bank list. The card passed in the intent
 * decides whether the screen runs in add or edit mode. Save and delete each send one Volley
 * request; on a successful reply the handler rewrites the cached JSON list, sets result 10009 and
 * finishes.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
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
import com.sollaro.kt56info.ui.model.BankModel;
import com.sollaro.kt56info.ui.model.CommonBankModel;
import com.sollaro.kt56info.ui.view.CustomDialog;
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
 * Activity screen built on BaseUi; its state lives in the fields below and is shared between the
 * click handlers and the Volley callbacks.
 */
public class Ui_AddCommonBank extends BaseUi{
	
	private MyCommonTitle aci_mytitle;
	private Spinner spinner_banklist;
	private EditText edt_accountname;
	private EditText edt_accountnumber;
	private Button btn_saveBank;
	//备注
	private EditText et_remark;
	/**
	 * The form values are copied into these fields on each save click because getParams reads them
	 * later, when Volley sends the request, not while the click handler runs.
	 */
	private String accountname;
	private String accountnumber;
	private String remark;
	private String bank;
	private RequestQueue mRequestQueue;
	/**
	 * Stays null until the bank list response arrives; save is refused while it is null or empty,
	 * because getParams maps the selected spinner name back to a bank code through this list.
	 */
	private List<BankModel> dataList;
	/**
	 * Non-null only when the intent carried a card; it switches the screen into edit mode and
	 * supplies the account code for update and delete.
	 */
	private CommonBankModel card;
	private ACache mCache;
	/**
	 * Filled as a side effect of isExitLocal, which replaces it with a freshly parsed cached list
	 * on each call.
	 */
	private List<CommonBankModel> cards;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_addcommonbank);
		// One queue per screen; it is stopped in onDestroy so no further queued requests are
		// dispatched after the activity is gone.
		mRequestQueue=Volley.newRequestQueue(this);
		mCache=ACache.get(this);
		initViews();
		initEvent();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}
	private void initViews() {
		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		spinner_banklist=(Spinner) findViewById(R.id.spinner_banklist);
		edt_accountname=(EditText) findViewById(R.id.edt_accountname);
		edt_accountnumber=(EditText) findViewById(R.id.edt_accountnumber);
		btn_saveBank=(Button) findViewById(R.id.btn_saveBank);
		et_remark=(EditText) findViewById(R.id.et_remark);
	}

	private void initEvent() {
		aci_mytitle.setRightBtnListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				CustomDialog.Builder builder = new CustomDialog.Builder(Ui_AddCommonBank.this);
				builder.setMessage("您确定要删除银行卡吗");

				builder.setTitle("提示");

				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The right title button is hidden in add mode, so this handler only runs
						// when card is set and its code can be put into the delete query.
						String delUrlString = "http://m.freight.example/" + "shipments/shipmentsBankAccountApi/delAccount?" + "accountCode=" + card.getCode();
						StringRequest stringRequest = new StringRequest(Request.Method.GET, delUrlString,
									new Response.Listener<String>() {
										@Override
										public void onResponse(String response) {
											JSONObject jsonObject;
											try {
												jsonObject = new JSONObject(response);
												String returnCode = jsonObject.getString("returnCode");
												String message = jsonObject.getString("message");
												UiUtil.makeText(Ui_AddCommonBank.this, message, Toast.LENGTH_LONG).show();
												// The toast above is shown for any reply, success or
												// not; the cache is changed and the screen closed
												// only when returnCode is exactly SUCCESS.
												if(!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
													String bankAccount = mCache.getAsString(BaseApp.UserId+"bankAccount"); 
													//保存的bankaccount
													CommonBankModel mCommonModel = card;
													List<CommonBankModel> tempData = new ArrayList<>();
													// A missing cache entry or the literal empty array
													// leaves nothing to delete from, so the key is just
													// removed. Example: cached [A,B] and deleting B
													// finds index 1, removes it, and writes back [A].
													if(bankAccount != null && !bankAccount.equals("[]")) {
														if(StringUtil.isEmpty(bankAccount)) {
															mCache.remove(BaseApp.UserId + "bankAccount");
														} else {
															tempData = JSON.parseArray(bankAccount, CommonBankModel.class);
															if(getItemform(tempData, mCommonModel.getCode()) >= 0) {
																tempData.remove(getItemform(tempData, mCommonModel.getCode()));
															}
															mCache.remove(BaseApp.UserId + "bankAccount");
															mCache.put(BaseApp.UserId + "bankAccount", JSON.toJSONString(tempData));
														}
													} else {
														mCache.remove(BaseApp.UserId + "bankAccount");
													}
													// The same result code is set after a save, so the
													// caller sees both changes the same way.
													setResult(10009);
													finish();
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}, new Response.ErrorListener() {

										@Override
										public void onErrorResponse(VolleyError error) {
											UiUtil.makeText(Ui_AddCommonBank.this, "网络不给力,请稍后再试！", Toast.LENGTH_LONG).show();
										}
									});
							// Zero retries, so a failed save or delete is never sent twice.
							stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
							mRequestQueue.add(stringRequest);
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						dialog.dismiss();
					}
				});

				builder.create().show();
				
				
			}
		});
		
		btn_saveBank.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				accountname=edt_accountname.getText().toString().trim();
				accountnumber=edt_accountnumber.getText().toString().trim();
				remark=et_remark.getText().toString().trim();
				if(StringUtil.isEmpty(accountname)){
					UiUtil.makeText(Ui_AddCommonBank.this, "请输入户名！", Toast.LENGTH_LONG).show();
					return;
				}
				if(StringUtil.isEmpty(accountnumber)){
					UiUtil.makeText(Ui_AddCommonBank.this, "请输入银行卡号！", Toast.LENGTH_LONG).show();
					return;
				}
				// Checked after the text fields, so a missing name or number is reported before a
				// missing bank list.
				if(dataList == null || dataList.size() <= 0) {
					UiUtil.makeText(Ui_AddCommonBank.this, "银行列表获取失败，请稍后再试！", Toast.LENGTH_LONG).show();
					return;
				}
				// The spinner adapter was built from dataList names in the same order, so this
				// text is a bank name that getItem can find again.
				bank=spinner_banklist.getSelectedItem().toString();;
				String uploadUrlString = "http://m.freight.example/" + "shipments/shipmentsBankAccountApi/saveAccount";
				StringRequest mStringRequest = new StringRequest(Request.Method.POST, uploadUrlString, new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response);
							String returnCode = jsonObject.getString("returnCode");
							String message = jsonObject.getString("message");
							if(!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
								String bankAccount = mCache.getAsString(BaseApp.UserId+"bankAccount"); 
								//保存的bankaccount
								CommonBankModel mCommonModel = JSON.parseObject(jsonObject.getString("object"), CommonBankModel.class);
								List<CommonBankModel> tempData = new ArrayList<>();
								// Merge rule for the saved card: if no list is cached, a new
								// one-item list is made; otherwise the cached entry with the same
								// code is replaced in place, or the card is appended if the code
								// is new. Example: cached [A,B] with a returned card whose code
								// equals B's gives [A,B'], and one with a new code gives [A,B,C].
								if(bankAccount != null && !bankAccount.equals("[]")) {
									if(StringUtil.isEmpty(bankAccount)) {
										tempData.add(mCommonModel);
									} else {
										tempData = JSON.parseArray(bankAccount, CommonBankModel.class);
										if(getItemform(tempData, mCommonModel.getCode()) >= 0) {
											int post = getItemform(tempData, mCommonModel.getCode());
											if(post >= 0) {
												tempData.set(post, mCommonModel);
											}
										} else {
											tempData.add(mCommonModel);
										}
									}
								} else {
									tempData.add(mCommonModel);
								}
								// The whole list is written back as one JSON string under the
								// user-keyed entry.
								mCache.remove(BaseApp.UserId + "bankAccount");
								mCache.put(BaseApp.UserId + "bankAccount", JSON.toJSONString(tempData));
								setResult(10009);
								InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
								// Hides the soft keyboard only when it is active and a focused
								// view with a window token exists, so finish does not leave it
								// showing.
								if(imm.isActive() && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
									imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
								}
								finish();
							} else {
								UiUtil.makeText(Ui_AddCommonBank.this, message, Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							UiUtil.makeText(Ui_AddCommonBank.this, "网络正忙，请稍后再试！", Toast.LENGTH_LONG).show();
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtil.makeText(Ui_AddCommonBank.this, "网络正忙，请稍后再试！", Toast.LENGTH_LONG).show();
					}
				}){
					@Override
					protected Map<String, String> getParams()
					throws AuthFailureError {
						Map<String, String> maps = new HashMap<>();
						// getItem is looked up once for the code and once for the name; both give
						// the same index into dataList.
						maps.put("bank_code", dataList.get(getItem(dataList, bank)).getCode());
						maps.put("bank_name", dataList.get(getItem(dataList, bank)).getName());
						maps.put("bank_account", accountnumber);
						maps.put("bank_account_owner", accountname);
						maps.put("remark", remark);
						maps.put("userCode", BaseApp.UserId);
						// Sending accountCode makes the server treat the save as an update of the
						// edited card; without it the request adds a new one.
						if(card != null) {
							maps.put("accountCode", card.getCode());
						}
						return maps;
					}
				};
				mStringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
				mRequestQueue.add(mStringRequest);
			}
		});
	}
	
	private void initData() {
		// The extra is read before getBankList runs, so the title, the delete button and the
		// prefilled owner and number are set while the list is still loading.
		card = (CommonBankModel) getIntent().getSerializableExtra("CommonBankModel");
		if(card != null) {
			aci_mytitle.setTitle("修改银行卡");
			aci_mytitle.setRightBtnText("删除");
			aci_mytitle.setRightBtnVisible(true);
			edt_accountname.setText(card.getBankAccountOwner());
			edt_accountnumber.setText(card.getBankAccount());
		} else {
			aci_mytitle.setTitle("新增银行卡");
			aci_mytitle.setRightBtnVisible(false);
		}
		// Loads the bank list last, after edit mode has been decided.
		getData();
	}
	//查询银行列表
	private void getData(){
		String url_loadBankList = "http://m.freight.example/" + "paramConfig/bankList";
		JsonObjectRequest jr_loadBankList = new JsonObjectRequest(Request.Method.GET,
				url_loadBankList, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try{
							if(response!=null){
								String listString = response.getString("list");
								if (!StringUtil.isEmpty(listString)) {
									// The spinner entries are the bank names in dataList order,
									// which keeps spinner positions and dataList indexes equal.
									dataList=JSON.parseArray(listString,BankModel.class);
									List<String> data=new ArrayList<String>();
									for(int i=0;i<dataList.size();i++){
										data.add(dataList.get(i).getName());
									}
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, data);
									adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
									spinner_banklist.setAdapter(adapter);
									//如果传入银行名，则默认选中该银行
									if(!StringUtil.isEmpty(getIntent().getStringExtra("bankName"))) {
										
										// An optional bankName extra preselects the matching
										// spinner row; when no name matches, the first row stays
										// selected.
										int position = getidformlist(getIntent().getStringExtra("bankName"), data);
										if(position >= 0) {
											spinner_banklist.setSelection(position, true);
										}
									}

								}
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		mRequestQueue.add(jr_loadBankList);
	}
	
	/**
	 * Linear search that returns the index of the first exact, case-sensitive match, or -1 when
	 * none is found.
	 */
	private int getidformlist(String name, List<String> names) {
        for(int i = 0; i < names.size(); i++) {
            if(name.equals(names.get(i))) {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Returns true when any cached card has exactly this account number; a card with no number is
	 * compared as an empty string.
	 */
	private boolean isExitLocal(String BankAccount) {
		boolean isExit = false;
		String bankAccount = mCache.getAsString(BaseApp.UserId+"bankAccount");
		if(!StringUtil.isEmpty(bankAccount)) {
			cards = JSON.parseArray(bankAccount, CommonBankModel.class);
			if(cards != null && cards.size() >= 1) {
				for(CommonBankModel model : cards) {
					String bankAccountString = model.getBankAccount();
					bankAccountString = StringUtil.isEmpty(bankAccountString) ? "" : bankAccountString;
					if(bankAccountString.equals(BankAccount)) {
						isExit = true;
						break;
					}
				}
			}
		}
		return isExit;
	}
	
	/**
	 * 获取选中的银行所在的position
	 */
	private int getItem(List<BankModel> bankModels, String BankName) {
		// Returns -1 for a null or empty list, otherwise the index of the first bank whose name
		// equals BankName, or -1 when none does.
		if(bankModels == null || bankModels.size() < 1) return -1;
		for(int i = 0; i < bankModels.size(); i++) {
			if(BankName.equals(bankModels.get(i).getName()))
				return i;
		}
		return -1;
	}
	
	/**
	 * Finds the cached card with the given code and returns its index, or -1 when the list is null
	 * or empty or no code matches; save and delete both use it to locate the entry to replace or
	 * remove.
	 */
	private int getItemform(List<CommonBankModel> dataList, String code) {
		if(dataList == null || dataList.size() < 1) return -1;
		for(int i = 0; i < dataList.size(); i++) {
			if(code.equals(dataList.get(i).getCode()))
				return i;
		}
		return -1;
	}
}
