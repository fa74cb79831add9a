/*
 * Sets a new password for the mobile number passed in the phone extra. The confirm button sends
 * the request only when both trimmed entries are non-empty and equal; otherwise the click does
 * nothing and shows no message. The request runs on a worker thread and posts 0 for success or 1
 * for failure to mHandler. mHandler shows the outcome, and in both cases opens the login screen
 * and finishes this one.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

public class UiSetPsd extends BaseUi {

	private Button forget_next;
	private EditText newpsd;
	private EditText newpsd_2;
	private Button setpsd_ok;
	private TextView forget_phone;
	private Button forget_get;
	private TextView forget_yanzhengma;
	private String phone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setpsd);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {
		phone = getIntent().getStringExtra("phone");
		((TextView) findViewById(R.id.aci_title_tv)).setText("忘记密码");
		newpsd = (EditText) findViewById(R.id.newpsd);
		newpsd_2 = (EditText) findViewById(R.id.newpsd_2);
		setpsd_ok = (Button) findViewById(R.id.setpsd_ok);
		setpsd_ok.setOnClickListener(new View.OnClickListener() {
			private String psd;
			private String psd2;

			@Override
			public void onClick(View v) {
				psd = newpsd.getText().toString().trim();
				psd2 = newpsd_2.getText().toString().trim();
				if (psd != null && psd != "" && psd.length() != 0) {
					if (psd2 != null && psd2 != "" && psd2.length() != 0) {
						if (psd.equals(psd2)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									AppClient appClient = new AppClient();
									try {
										// The number and the new password are both URL-encoded and
										// sent as query parameters of a GET request.
										String url = "http://m.freight.example/user/forgetpwd?mobile="
												+ URLEncoder.encode(phone, "utf-8") + "&password=" + URLEncoder.encode(psd, "utf-8");
										String result = appClient.get(url);
										JSONObject jsonObject = new JSONObject(result);
										// The value is unused, but getString throws when the key
										// is missing, so a response without message is reported as
										// failure.
										jsonObject.getString("message");
										String returnd = jsonObject.getString("returnCode");
										Message message = Message.obtain();
										// Only a returnCode of exactly SUCCESS counts as success.
										// Any other code, or any exception, sends 1.
										if ("SUCCESS".equals(returnd)) {
											message.what = 0;
										} else {
											message.what = 1;
										}
										mHandler.sendMessage(message);
									} catch (Exception e) {
										e.printStackTrace();
										mHandler.sendEmptyMessage(1);
									}
								}
							}).start();

						}
					}
				}
			}
		});
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UiUtil.makeText(UiSetPsd.this, "找回密码成功!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(UiSetPsd.this, UiLogin.class));
				finish();
				break;
			case 1:
				UiUtil.makeText(UiSetPsd.this, "找回密码失败!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(UiSetPsd.this, UiLogin.class));
				finish();
				break;
			default:
				break;
			}
		};
	};
}
