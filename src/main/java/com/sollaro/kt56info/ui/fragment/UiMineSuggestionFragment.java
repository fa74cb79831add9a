/*
 * Lets the user send a free-text feedback note and shows the installed version name in a label.
 * The title bar's right button posts the description as a form request through Volley, together
 * with the global user id and fixed app and client type values. initView sets up the view,
 * attaches the submit handler and only then looks up the text fields. This order works because the
 * handler reads the fields only when clicked. Each submit creates its own request queue and stops
 * it in whichever listener runs. Both listeners also hide the progress bar shown before sending.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class UiMineSuggestionFragment extends BaseUi {
	private Context context;
	private MyCommonTitle aci_mytitle;
	private EditText edit_describe;
	private EditText edit_mail;
	private Button btn_upload;
	private TextView textView_logo;
	/**
	 * Version name read from the package manager in initLogo; it is kept only for the label.
	 */
	private String curVersionName;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_minesuggestion_fragment);
		context = getContext();
		AppManager.getAppManager().addActivity(this);
		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("意见反馈");
		aci_mytitle.setRightBtnText("提交");
		aci_mytitle.setRightBtnTextColor(R.color.grey);
		aci_mytitle.setRightBtnBackground(R.drawable.btn_style_while);
		aci_mytitle.setRightBtnVisible(true);
		aci_mytitle.setRightBtnListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// An empty description shows a prompt and sends nothing. A description of only
				// spaces has a length above zero and is sent.
				if (edit_describe.getText().toString().length() > 0) {
					StringBuilder sBuilder = new StringBuilder();
					sBuilder.append("http://m.freight.example");
					sBuilder.append("/userRetroaction/saveUserRetroaction");

					UiUtil.showProgressBar(UiMineSuggestionFragment.this,
							"正在加载，请稍等");

					// A new queue is created per submit and stopped in both the success and the
					// error listener once its one request finishes.
					final RequestQueue requestQueue = Volley
							.newRequestQueue(mActivity);

					StringRequest stringRequest = new StringRequest(
							Method.POST, sBuilder.toString(),
							new Listener<String>() {
								@Override
								public void onResponse(String response) {
									requestQueue.stop();
									UiUtil.hideProgressBar();
									if (StringUtil.isEmpty(response)) {
										UiUtil.makeText(mActivity,
												"网络不给力，请稍后再试...",
												Toast.LENGTH_SHORT).show();
									} else {
										try {
											JSONObject jsonObject = new JSONObject(
													response);

											// "message" is read before "returnCode". A reply
											// without a message field therefore throws
											// JSONException and shows the generic network toast,
											// even when the code is SUCCESS.
											String messageString = jsonObject
													.getString("message");
						
											String returnCode = jsonObject
													.getString("returnCode");

											if (!StringUtil.isEmpty(returnCode)
													&& "SUCCESS"
															.equals(returnCode)) {
												UiUtil.makeText(mActivity,
														"提交成功",
														Toast.LENGTH_SHORT)
														.show();
												// The description is cleared only on SUCCESS, so
												// after a failure the same text stays in place to be
												// sent again.
												edit_describe.getText().clear();
											} else {
												UiUtil.makeText(mActivity,
														messageString,
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											e.printStackTrace();
											UiUtil.makeText(mActivity,
													"网络不给力，请稍后再试...",
													Toast.LENGTH_SHORT).show();
										}
									}
								}
							}, new ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									UiUtil.hideProgressBar();
									requestQueue.stop();

									UiUtil.makeText(mActivity, "网络不给力，请稍后再试...",
											Toast.LENGTH_SHORT).show();
								}

							}) {

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							// Volley calls getParams when it builds the form body, so the remark
							// is read from the description field at that moment.
							Map<String, String> map = new HashMap<String, String>();
							map.put("userCode", BaseApp.getInstance().UserId);
							String describe = edit_describe.getText()
									.toString();
							map.put("appType", "kt56info");
							map.put("clientType", "android");
							map.put("remark", describe);

							return map;
						}
					};
					requestQueue.add(stringRequest);
				} else {
					UiUtil.makeText(mActivity, "请填写描述信息", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
		edit_describe = (EditText) findViewById(R.id.edit_describe);
		edit_mail = (EditText) findViewById(R.id.edit_mail);
		btn_upload = (Button) findViewById(R.id.btn_upload);

		btn_upload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		initLogo();
	}

	private void initLogo() {
		textView_logo = (TextView) findViewById(R.id.textView_logo);

		try {
			// Flag 0 asks for no extra package details, since only versionName is used. A
			// NameNotFoundException is only logged, and the label keeps its layout text.
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			curVersionName = pi.versionName;

			textView_logo.setText("版本： " + curVersionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

	}
}
