/*
 * Rebinds a vehicle, given by the intent's "carcode" extra, to an owner phone after an SMS code
 * check. initView must run before initListener, since the listeners use the views it looks up.
 * GetValidate asks the server for a code in the background, keeps the expected code in trueCode
 * and shows the server's message. Save compares the typed code with trueCode, then posts the car
 * code, phone and BaseApp.UserName. A non-empty server message closes the screen.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ManagCar extends BaseUi {

	private Button btnCodeGet;
	private Button btnSave;

	private EditText etxtphone;
	private EditText etxtCode;

	private String carCode;

	/**
	 * Expected code from the reply's "info" field. It is null until a code request succeeds, and
	 * equals(null) is false, so save rejects every input before then.
	 */
	private String trueCode;

	@Override
	protected void initView() {
		super.initView();
		setContentView(R.layout.ui_managecar);
		carCode = getIntent().getStringExtra("carcode");
		btnCodeGet = (Button) findViewById(R.id.btnCodeGet);
		btnCodeGet.setBackgroundResource(R.drawable.xml_blue_btn);
		btnSave = (Button) findViewById(R.id.btnSave);
		etxtphone = (EditText) findViewById(R.id.etxtphone);
		etxtCode = (EditText) findViewById(R.id.etxtCode);
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("更改车辆");
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnCodeGet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only blank input is rejected; the phone format is not checked here.
				if (etxtphone.getText().toString().trim().equals("")) {
					UiUtil.makeText(mActivity, "请输入手机号", Toast.LENGTH_SHORT).show();
				} else {
					GetValidate();
				}
			}
		});
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the emptiness check and the comparison use the trimmed text.
				if (StringUtil.isEmpty(etxtCode.getText().toString().trim())) {
					UiUtil.makeText(mActivity, "请输入验证码", Toast.LENGTH_SHORT).show();
				} else if (!etxtCode.getText().toString().trim()
						.equals(trueCode)) {
					UiUtil.makeText(mActivity, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
				} else {
					saveDatas();
				}

			}
		});
		mMyTitleLayout.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doFinish();
			}
		});
	}

	/**
	 * 获取短信
	 */
	private void GetValidate() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
		} else {
			UiUtil.showProgressBar(this, "正在加载，请稍等");
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String result) {
					UiUtil.hideProgressBar();
					// A null result means an empty reply or an exception in the background work;
					// either way the generic network message is shown.
					if (!StringUtil.isEmpty(result)) {
						UiUtil.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
					} else {
						UiUtil.makeText(mActivity, "网络不给力，请稍后再试。", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				protected String doInBackground(Integer... params) {
					// The trimmed phone is appended to the query string as typed.
					String url = "http://m.freight-info.example/common/getCode?phone="
							+ etxtphone.getText().toString().trim();
					try {
						AppClient appClient = new AppClient();
						String stringResult = appClient.get(url);
						if (!StringUtil.isEmpty(stringResult)) {
							JSONObject objResult = new JSONObject(stringResult);
							// Written on the background thread and read later by the save handler
							// on the UI thread.
							trueCode = objResult.getString("info");
							return objResult.getString("message");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute(1);
		}
	}

	/**
	 * 保存修改车辆
	 */
	private void saveDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
		} else {
			UiUtil.showProgressBar(this, "正在提交，请稍等");
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String result) {
					UiUtil.hideProgressBar();
					// The screen closes only when the server returned a message; otherwise the
					// user can try again.
					if (!StringUtil.isEmpty(result)) {
						UiUtil.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
						finish();
					} else {
						UiUtil.makeText(mActivity, "网络不给力，请稍后再试。", Toast.LENGTH_SHORT).show();
					}

				}

				@Override
				protected String doInBackground(Integer... params) {
					String url = "http://m.freight-info.example/vehicle/bindOwner";
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("code", carCode);
					map.put("ownerPhone", etxtphone.getText().toString().trim());
					// The owner name comes from the logged-in user's global state, not from this
					// form.
					map.put("ownerName", BaseApp.UserName);
					try {
						AppClient appClient = new AppClient();
						String stringResult = appClient.post(url, map);
						if (!StringUtil.isEmpty(stringResult)) {
							JSONObject objResult = new JSONObject(stringResult);
							return objResult.getString("message");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute(1);
		}
	}

}
