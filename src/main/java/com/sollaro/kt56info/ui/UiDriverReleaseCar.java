/*
 * Form for publishing a vehicle source: the four trimmed fields are checked in order, connectivity
 * is checked, and then an AsyncTask posts them together with configure and the user's and
 * vehicle's codes. The task returns the reply's returnCode and message, or null, and onPostExecute
 * turns that into a toast, finishing the screen on success.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 发布车源
 * 
 */
public class UiDriverReleaseCar extends BaseUi {
	private EditText et_start; // 出发地
	private EditText et_arrive; // 到达地
	private EditText et_lianxi; // 联系人
	private EditText et_lianxinum; // 联系电话
	private Bundle bundle;
	MyTitleLayout aci_mytitle;
	/**
	 * Sent as is with every submission; it is empty unless something assigns it.
	 */
	protected String configure = ""; // 车源类型（空车配货、拼车配货、回程车配货）

	@Override
	protected void initView() {
		setContentView(R.layout.ui_fabuhuoyuan_driver);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {
		et_start = (EditText) findViewById(R.id.et_start);
		et_arrive = (EditText) findViewById(R.id.et_arrive);
		et_lianxi = (EditText) findViewById(R.id.et_lianxi);
		et_lianxinum = (EditText) findViewById(R.id.et_lianxinum);
		Button btn_ok = (Button) findViewById(R.id.aci_button1);
		aci_mytitle = (MyTitleLayout) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("发布车源");
		aci_mytitle.setRightText("");
		btn_ok.setOnClickListener(this);
	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aci_button1:
			get();
			break;
		default:
			break;
		}
	}

	public void get() {
		final String start = et_start.getText().toString().trim();
		final String arrive = et_arrive.getText().toString().trim();
		final String lianxi = et_lianxi.getText().toString().trim();
		final String lianxinum = et_lianxinum.getText().toString().trim();
		// Validation stops at the first empty field, so only one toast appears. Values are trimmed
		// first, so input of only spaces is checked as an empty string.
		if (StringUtil.isEmpty(start)) {
			UiUtil.makeText(this, "请输入出发地", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(arrive)) {
			UiUtil.makeText(this, "请输入到达地", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(lianxi)) {
			UiUtil.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmpty(lianxinum)) {
			UiUtil.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
		} else if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			// The progress bar stays up until onPostExecute hides it, which happens in every
			// outcome.
			UiUtil.showProgressBar(this, "正在提交，请稍等");
			new AsyncTask<Integer, Void, String[]>() {
				@Override
				protected void onPostExecute(String[] result) {
					UiUtil.hideProgressBar();
					// null means the post threw, or the reply was empty.
					if (result == null) {
						UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
					} else if ("SUCCESS".equals(result[0])) {
						UiUtil.makeText(mActivity, "发布成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						UiUtil.makeText(mActivity, result[1], Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected String[] doInBackground(Integer... params) {
					String url = "http://m.freight.example/vehicleGoodsApi/save";
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("startOff", start);
					map.put("arrive", arrive);
					map.put("linkMan", lianxi);
					map.put("linkManPhone", lianxinum);
					map.put("configure", configure);
					// The same user id fills both userCode and createCode.
					map.put("userCode", BaseApp.UserId);
					map.put("createCode", BaseApp.UserId);
					// Vehicle code and licence number are included only when BaseApp.vehicle is
					// set; otherwise those keys are left out.
					if (BaseApp.vehicle != null) {
						map.put("vehicleCode", BaseApp.vehicle.getCode());
						map.put("licenseNumber", BaseApp.vehicle.getLicenseNumber());
					}
					try {
						String res = new AppClient().post(url, map);
						if (!StringUtil.isEmpty(res)) {
							JSONObject jo = new JSONObject(res);
							return new String[] { jo.getString("returnCode"), jo.optString("message") };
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
