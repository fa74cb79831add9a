/*
 * First step of password reset. The user requests an SMS code for a phone number; GetValidate runs
 * the request in an AsyncTask and, when the server reports success, stores the returned code in
 * trueCode and the number in codePhone. On next, the typed code and phone must match those stored
 * values before the phone is forwarded to UiSetPsd. The next button can therefore pass only after
 * such a successful response.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 忘记密码第一步：手机号和短信验证码，验证通过后到设置新密码(UiSetPsd)
 */
public class UiForgetPsd extends BaseUi {

	private TextView forget_phone;
	private Button forget_get;
	private TextView forget_yanzhengma;
	private Button forget_next;
	private String phone;
	// 服务器返回的验证码和它发送到的手机号
	private String trueCode;
	private String codePhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_forgetpsd);
		init();
	}

	private void init() {
		((TextView) findViewById(R.id.aci_title_tv)).setText("忘记密码");
		forget_phone = (TextView) findViewById(R.id.forget_phone);
		forget_yanzhengma = (TextView) findViewById(R.id.forget_yanzhengma);
		forget_get = (Button) findViewById(R.id.forget_get);
		forget_get.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The phone is read again on each click, so the request always uses the current
				// text.
				phone = forget_phone.getText().toString().trim();
				if (phone.length() == 0) {
					UiUtil.makeText(UiForgetPsd.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
				} else {
					GetValidate(phone);
				}
			}
		});
		forget_next = (Button) findViewById(R.id.forget_next);
		forget_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				phone = forget_phone.getText().toString().trim();
				String code = forget_yanzhengma.getText().toString().trim();
				if (phone.length() == 0) {
					UiUtil.makeText(UiForgetPsd.this, "请输入手机号!", Toast.LENGTH_SHORT).show();
				} else if (code.length() == 0) {
					UiUtil.makeText(UiForgetPsd.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
				} else if (!code.equals(trueCode) || !phone.equals(codePhone)) {
					UiUtil.makeText(UiForgetPsd.this, "您输入的验证码不正确", Toast.LENGTH_SHORT).show();
				} else {
					// 设置新密码
					Bundle bundle = new Bundle();
					bundle.putString("phone", phone);
					// Only the phone is passed on to the new-password screen.
					forward(UiSetPsd.class, bundle);
				}
			}
		});
	}

	/**
	 * 获取短信验证码
	 */
	private void GetValidate(final String mobile) {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			UiUtil.showProgressBar(this, "正在加载，请稍等");
			new AsyncTask<Integer, Void, String[]>() {
				@Override
				protected void onPostExecute(String[] result) {
					UiUtil.hideProgressBar();
					if (result != null) {
						// A null code means the server did not report SUCCESS, so any earlier code
						// stays in place; the server message is shown either way.
						if (result[0] != null) {
							trueCode = result[0];
							codePhone = mobile;
						}
						UiUtil.makeText(mActivity, result[1], Toast.LENGTH_SHORT).show();
					} else {
						UiUtil.makeText(mActivity, "网络不给力，请稍后再试。", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				protected String[] doInBackground(Integer... params) {
					try {
						// The phone is URL-encoded as UTF-8 before being put in the query.
						String url = "http://m.freight.example/common/getCode?phone="
								+ URLEncoder.encode(mobile, "utf-8");
						String stringResult = new AppClient().get(url);
						if (!StringUtil.isEmpty(stringResult)) {
							JSONObject objResult = new JSONObject(stringResult);
							String code = null;
							// returnCode and message are read with getString, so a missing key
							// throws and ends in null, which shows the network message.
							if ("SUCCESS".equals(objResult.getString("returnCode"))) {
								code = objResult.getString("info");
							}
							return new String[] { code, objResult.getString("message") };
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
