/*
 * Adds a customer with bank card details and returns them to the calling screen. onCreate prefills
 * the user name and account name from the Intent, keeps the Intent's phone and the global site
 * code, and calls getData, which fetches the bank list with a Volley GET, fills the spinner and
 * preselects the Intent's bank name. saveDatas copies the fields on the UI thread, posts them with
 * AppClient in an AsyncTask, and on a returnCode of SUCCESS sends phone, bank, account name and
 * card number back with result code 3.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.sollaro.kt56info.ui.model.BankModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UiAddCard extends BaseUi {

	/** 用户名 */
	private EditText userNameET;

	/** 银行名称 */
	private EditText bankNameET;
	/** 网点名称 */
	private EditText dotNameET;
	/** 账户名称 */
	private EditText accountNameET;
	/** 卡号 */
	private EditText bankAccountET;
	/** 联系电话 */
	private EditText userPhoneET;

	// 下拉列表内容
	private Spinner spinner_banklist;
	/**
	 * Replaced by the parsed server list when the bank list request succeeds; stays null until
	 * then.
	 */
	private List<BankModel> dataList;

	/**
	 * Values copied from the views in saveDatas before the background task starts, so
	 * doInBackground reads these fields instead of touching views.
	 */
	private String userNameFinal;
	private String bankName;
	private String dotName;
	private String accountName;
	private String bankAccount;
	private String userPhoneFinal;
	private String sitesCode;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_addcard);
		AppManager.getAppManager().addActivity(this);
		MyCommonTitle mt = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mt.setTitle("添加银行卡");

		userNameET = (EditText) findViewById(R.id.userName);
		bankNameET = (EditText) findViewById(R.id.bankName);
		dotNameET = (EditText) findViewById(R.id.dotName);
		accountNameET = (EditText) findViewById(R.id.accountName);
		bankAccountET = (EditText) findViewById(R.id.bankAccount);
		spinner_banklist = (Spinner) findViewById(R.id.spinner_banklist);
		Intent intent = getIntent();
		String userName = intent.getStringExtra("userName");
		userPhoneFinal = intent.getStringExtra("userPhone");
		sitesCode = BaseApp.sitesCode;
		userNameET.setText(userName);
		// The account name starts as the user name and can be edited separately.
		accountNameET.setText(userName);
		getData();

		Button addCardBtn = (Button) findViewById(R.id.addCard);
		addCardBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				saveDatas();
			}

		});
	}

	// 保存更新数据到服务器
	private void saveDatas() {
		// When offline nothing is submitted and no progress bar is shown.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			UiUtil.showProgressBar(this, "正在提交，请稍等");

			// Bank name is read from the text field, not from the spinner, so the spinner choice
			// is not part of what is saved.
			userNameFinal = userNameET.getText().toString();
			bankName = bankNameET.getText().toString();
			accountName = accountNameET.getText().toString();
			bankAccount = bankAccountET.getText().toString();
			dotName = dotNameET.getText().toString();

			new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					UiUtil.hideProgressBar();
					// Only a returnCode of exactly SUCCESS counts; a null result or any other code
					// shows the network failure toast.
					if (!StringUtil.isEmpty(result) && "SUCCESS".equals(result)) {
						UiUtil.makeText(UiAddCard.this, "保存成功！",
								Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra("userPhone", userPhoneFinal);
						intent.putExtra("bankName", bankName);
						intent.putExtra("accountName", accountName);
						intent.putExtra("bankAccount", bankAccount);
						// Result code 3 carries the saved phone, bank, account name and card
						// number back to the caller in the Intent extras.
						setResult(3, intent);
						finish();
					} else {
						UiUtil.makeText(UiAddCard.this, "网络不给力，请稍后再试！",
								Toast.LENGTH_LONG).show();
					}
				}

				@Override
				protected String doInBackground(Integer... arg0) {
					// Stays null if the reply is empty, is not JSON or lacks returnCode, or if the
					// post throws, because every exception is caught below.
					String result = null;
					String url = "http://m.logistics.example"
							+ "/sites/customersApi/saveCustomer";
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("customer_name", userNameFinal);
					map.put("customer_phone", userPhoneFinal);
					map.put("customer_bank", bankName);
					map.put("account_name", accountName);
					map.put("customer_account", bankAccount);
					map.put("userCode", BaseApp.UserId);
					map.put("dotName", dotName);
					map.put("sitesCode", sitesCode);
					try {
						AppClient appClient = new AppClient();
						String resultStr = appClient.post(url, map);
						if (!StringUtil.isEmpty(resultStr)) {
							JSONObject json = new JSONObject(resultStr);
							result = json.getString("returnCode");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}
			}.execute(1);
		}
	}

	private void getData() {

		// Hidden again on success, on a JSON error and on a request error.
		UiUtil.showProgressBar(mActivity, "");
		String url = "http://m.logistics.example" + "/paramConfig/bankList";
		final RequestQueue requestQueue = Volley
				.newRequestQueue(getApplicationContext());
		StringRequest mRequest = new StringRequest(Request.Method.GET, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						requestQueue.stop();
						try {
							JSONObject json = new JSONObject(response);
							// The bank entries come as the string value of the "list" key, which
							// fastjson then parses into BankModel objects.
							String list = json.getString("list");
							dataList = new ArrayList<BankModel>();
							dataList = JSON.parseArray(list, BankModel.class);

							final List<String> data = new ArrayList<String>();

							for (int i = 0; i < dataList.size(); i++) {

								data.add(dataList.get(i).getName());
							}

							ArrayAdapter<String> branch = new ArrayAdapter<String>(
									getApplicationContext(),
									R.layout.spinner_item, data);

							branch
									.setDropDownViewResource(R.layout.spinner_dropdown_item);

							spinner_banklist.setAdapter(branch);
							// Preselects only on an exact name match; otherwise the first bank
							// stays selected.
							if (!StringUtil.isEmpty(getIntent().getStringExtra(
									"bankName"))) {
								final int id = getidformlist(getIntent()
										.getStringExtra("bankName"), data);
								if (id >= 0) {
									spinner_banklist.setSelection(id, true);
								}
							}

							UiUtil.hideProgressBar();

						} catch (JSONException e) {
							UiUtil.hideProgressBar();
							Toast.makeText(mActivity, "网络不给力，请稍后再试",
									Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}

					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						requestQueue.stop();
						UiUtil.hideProgressBar();
						Toast.makeText(mActivity, "网络不给力，请稍后再试",
								Toast.LENGTH_SHORT).show();
					}

				});
		requestQueue.add(mRequest);
	}

	/**
	 * Index of the first entry equal to str, or -1 if none; the caller checks str is non-empty
	 * before calling.
	 */
	private int getidformlist(String str, List<String> list) {

		for (int i = 0; i < list.size(); i++) {
			if (str.equals(list.get(i))) {
				return i;
			}
		}
		return -1;
	}
}
