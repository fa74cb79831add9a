/*
 * Lets the user fill in and submit a bank card record, merging values passed in through the
 * launching Intent with what is typed on screen. onCreate wires the submit button first, then
 * initview1 binds the fields and prefills owner and card number from Intent extras, and getData
 * fills the bank spinner from the list held by Common, preselecting the Intent's bank name. On
 * click, Data_Verification resolves each value, the owner and card number are checked, and a
 * Volley POST sends the values. A returnCode of SUCCESS sets result 1005 and closes the screen;
 * the server's message is shown either way.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.BankModel;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UiAddBankCard extends BaseUi {

	/**
	 * 用户名
	 */
	private EditText userNameEt;

	/**
	 * 银行名称
	 */
	private EditText bankNameEt;
	/**
	 * 网点名称
	 */
	private EditText dotNameEt;
	/**
	 * 账户名称
	 */
	private EditText accountNameEt;
	/**
	 * 卡号
	 */
	private EditText bankAccountEt;
	/**
	 * 备注
	 */
	private EditText remarkEt;

	// 下拉列表内容
	private Spinner spinner_banklist;
	/**
	 * Bank entries from Common; the spinner shows their names in the same order, so a spinner
	 * position is also an index into this list.
	 */
	private List<BankModel> dataList;
	// 最终银行名称
	private String bankName;
	// 最终网点名称
	private String bankSiteName;
	// 最终账户名称
	private String bankAccountOwner;
	// 最终卡号
	private String bankAccount;
	// 最终备注
	private String remark;

	// 货主码值
	private String userCode;
	// 网点码值
	private String accountCode;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_addcard);
		AppManager.getAppManager().addActivity(this);
		MyCommonTitle mt = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mt.setTitle("银行卡");
		Button addCardBtn = (Button) findViewById(R.id.addCard);
		addCardBtn.setOnClickListener(new View.OnClickListener() {

			// Runs only after onCreate has returned, so the views bound later by initview1 are
			// already set when this reads them.
			@Override
			public void onClick(View arg0) {
				//======================================判断 那些是后台传过来的数据
				bankAccountOwner = Data_Verification( getIntent().getStringExtra("bankAccountOwner"),accountNameEt.getEditableText().toString());
				bankName = Data_Verification( getIntent().getStringExtra("bankName"),spinner_banklist.getSelectedItem().toString()) ;
				bankSiteName =Data_Verification( getIntent().getStringExtra("bankSiteName"),dotNameEt.getEditableText().toString()) ;
				bankAccount = Data_Verification( getIntent().getStringExtra("bankAccount"),bankAccountEt.getEditableText().toString()) ;
				userCode = BaseApp.UserId;
				if (!NetUtil.isConnected()) {
					UiUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", Toast.LENGTH_LONG).show();
				} else {
					StringBuilder sBuilder = new StringBuilder();
					sBuilder.append("http://m.logistics.example");
					sBuilder.append("/bankAccountApi/saveAccount");

					// Validation comes after the network check, so when offline the user sees the
					// network message even if the form is incomplete.
					if (StringUtil.isEmpty(bankAccountOwner)) {
						UiUtil.messageTip(mActivity, "请输入户名").show();
						return;
					} else if (StringUtil.isEmpty(bankAccountEt
							.getEditableText().toString())
							|| bankAccountEt.getEditableText().toString()
									.length() < 16
							|| bankAccountEt.getEditableText().toString()
									.length() > 19) {
						UiUtil.messageTip(mActivity, "请输入正确格式的银行卡")
								.show();
						return;
					} else {

						// A new queue is built for each submission and stopped in whichever
						// callback fires, so it serves exactly one request.
						final RequestQueue requestQueue = Volley
								.newRequestQueue(getApplicationContext());
						StringRequest stringRequest = new StringRequest(
								Request.Method.POST, sBuilder.toString(),
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										requestQueue.stop();
										try {
											JSONObject jsonObject = new JSONObject(
													response);
											String messageString = jsonObject
													.getString("message");
											String returnCode = jsonObject
													.getString("returnCode");
											// On SUCCESS the caller receives result code 1005 and
											// the screen finishes; the toast below still shows the
											// server's message in both cases.
											if (!StringUtil.isEmpty(returnCode)
													&& "SUCCESS"
															.equals(returnCode)) {
												setResult(1005);
												finish();

											}
											UiUtil
													.makeText(mActivity,
															messageString,
															Toast.LENGTH_SHORT)
													.show();
										} catch (JSONException e) {
											e.printStackTrace();
											UiUtil.makeText(mActivity, "保存失败，请稍后再试",
													Toast.LENGTH_SHORT).show();
										}

									}

								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError arg0) {
										requestQueue.stop();
										UiUtil.makeText(mActivity, "网络不给力，请稍后再试",
												Toast.LENGTH_SHORT).show();
									}

								}) {


							// Volley calls this when it builds the POST body, so it sends the
							// values resolved in onClick at the moment of this click.
							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError {
								Map<String, String> map = new HashMap<String, String>();
								map.put("userCode", BaseApp.UserId);
								map.put("bankAccount", bankAccount);
								map.put("bankName", bankName);
								map.put("bankSiteName", bankSiteName);
								map.put("bankAccountOwner", bankAccountOwner);

								return map;
							}
						};
						requestQueue.add(stringRequest);
					}
				}
			}
		});
		initview1();
		getData();

	}

	/**
	 * 初始化界面id
	 */
	private void initview1() {
		userNameEt = (EditText) findViewById(R.id.userName);
		bankNameEt = (EditText) findViewById(R.id.bankName);
		dotNameEt = (EditText) findViewById(R.id.dotName);
		accountNameEt = (EditText) findViewById(R.id.accountName);
		bankAccountEt = (EditText) findViewById(R.id.bankAccount);
		remarkEt = (EditText) findViewById(R.id.remark);
		spinner_banklist = (Spinner) findViewById(R.id.spinner_banklist);
		// Prefills from the Intent; a missing extra leaves the field empty.
		accountNameEt.setText(getIntent().getStringExtra("bankAccountOwner"));
		bankAccountEt.setText(getIntent().getStringExtra("bankAccount"));
	}

	/**
	 * Must run after initview1, because it uses spinner_banklist.
	 */
	private void getData() {
		dataList = Common.getInstance().getBankList();

		final List<String> data = new ArrayList<String>();

		for (int i = 0; i < dataList.size(); i++) {

			data.add(dataList.get(i).getName());
		}

		ArrayAdapter<String> branch = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, data);

		branch.setDropDownViewResource(R.layout.spinner_dropdown_item);

			spinner_banklist.setAdapter(branch);
		// Preselects the spinner only when the Intent's bank name exactly matches one of the
		// listed names; otherwise the first entry stays selected.
		if (!StringUtil.isEmpty(getIntent().getStringExtra("bankName"))) {
			final int id = getidformlist(
					getIntent().getStringExtra("bankName"), data);
			if (id >= 0) {
				spinner_banklist.setSelection(id, true);
			}
		}

	}

	/**
	 * Returns the index of the first entry equal to str, or -1 when none matches; str must not be
	 * null, and the caller guarantees this by checking it first.
	 */
	private int getidformlist(String str, List<String> list) {

		for (int i = 0; i < list.size(); i++) {
			if (str.equals(list.get(i))) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * 
	 * <p>
	 * Function: 【判断服务器与本地】
	 * </p>
	 * 
	 * @param ServerData
	 *            【服务器传过来的】
	 * @param LocalData
	 *            【本地数据】
	 * @return 本地数据非空时取本地数据，否则取服务器数据，都为空时返回空串
	 */
	private String Data_Verification(String ServerData, String LocalData) {
		// Example: server "X" and local "" give "X"; server "X" and local "Y" give "Y"; server ""
		// and local "" give "".
		String finalData = "";
		if (StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
			finalData = "";
		} else if (StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {

			finalData = LocalData;
		} else if (!StringUtil.isEmpty(ServerData) && StringUtil.isEmpty(LocalData)) {
			finalData = ServerData;
		} else if (!StringUtil.isEmpty(ServerData) && !StringUtil.isEmpty(LocalData)) {

			finalData = LocalData;
		}

		return finalData;
	}
	
}
