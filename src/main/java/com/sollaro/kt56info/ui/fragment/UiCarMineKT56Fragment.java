/*
 * Owner-centre screen that shows the signed-in user's name, points balance and licence plate, and
 * routes the menu rows to other screens. onCreate calls init, which binds the views, wires every
 * click handler and shows the cached user name. onResume reloads the points and the plate from the
 * server each time the screen comes to the foreground. The screen reads login state from the
 * static fields on BaseApp. Logging out clears those fields and the "user" preferences, then
 * returns to HomeActivity.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.HomeActivity;
import com.sollaro.kt56info.ui.JaiShiCar;
import com.sollaro.kt56info.ui.KTMyIntegral;
import com.sollaro.kt56info.ui.UIMineCar;
import com.sollaro.kt56info.ui.UiAboutKT56;
import com.sollaro.kt56info.ui.UiLogin;
import com.sollaro.kt56info.ui.UiMessage;
import com.sollaro.kt56info.ui.Ui_Vehicle_Details;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主中心
 * 
 */
public class UiCarMineKT56Fragment extends BaseUi {
	/**
	 * Logout button bound to R.id.btnLogin; its handler wipes the login state.
	 */
	private Button buttoncallelButton;

	private TextView textViewname;

	/**
	 * Shows either "积分：" plus the balance or the failure text, as set by loadscore's
	 * onPostExecute.
	 */
	private TextView integralnumTextView;

	private LinearLayout linearLayoutMyCar;

	private LinearLayout linearLayoutKuaiBi;

	private LinearLayout linearLayoutJiFen;

	/**
	 * Row that opens UiMessage.
	 */
	private LinearLayout rl_updatepwd;

	private LinearLayout ll_update;
	private Button id_btn_back;

	private LinearLayout linearLayoutAbout;

	private String code;

	/**
	 * jifenString caches the last balance string from loadscore, or "" after a failed fetch, and
	 * is forwarded to KTMyIntegral.
	 */
	private String result3, nameString, jifenString;

	/**
	 * Shows the licence plate, or the prompt to add a vehicle when the server reports none.
	 */
	private TextView carNo;

	private Runnable run3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_minekt56_fragment);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	private void init() {

		textViewname = (TextView) findViewById(R.id.txtvName);
		integralnumTextView = (TextView) findViewById(R.id.txt_GetJiFen);
		linearLayoutMyCar = (LinearLayout) findViewById(R.id.ll_mycar);
		carNo = (TextView) findViewById(R.id.txt_carno);
		id_btn_back = (Button) findViewById(R.id.id_btn_back);
		id_btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		linearLayoutKuaiBi = (LinearLayout) findViewById(R.id.ll_KuaiBi);
		linearLayoutKuaiBi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty BaseApp.UserId means nobody is logged in, so the login screen is opened
				// on top and this screen stays open underneath.
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(UiCarMineKT56Fragment.this, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(UiCarMineKT56Fragment.this,
							UiLogin.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(mActivity, UIMineCar.class);
					startActivity(intent);
				}
			}
		});

		// Uses the same login gate as the KuaiBi row; when logged in, myCar queries the server
		// before it decides which screen to open.
		linearLayoutMyCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtil.isEmpty(BaseApp.UserId)) {
					UiUtil.makeText(UiCarMineKT56Fragment.this, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(UiCarMineKT56Fragment.this,
							UiLogin.class);
					startActivity(intent);
				} else {
					myCar();
				}
			}
		});

		linearLayoutJiFen = (LinearLayout) findViewById(R.id.ll_JiFen);
		linearLayoutJiFen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, KTMyIntegral.class);
				// Sends "" instead of null when the balance has not arrived yet or the fetch
				// failed.
				intent.putExtra("points", StringUtil.isEmpty(jifenString) ? ""
						: jifenString);
				startActivity(intent);

			}
		});
		
		ll_update = (LinearLayout) findViewById(R.id.ll_update);
		ll_update.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateManager.getUpdateManager().checkAppUpdate(mActivity, true);
			}
		});

		linearLayoutAbout = (LinearLayout) findViewById(R.id.ll_About);
		linearLayoutAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiAboutKT56.class);
				startActivity(intent);

			}

		});

		buttoncallelButton = (Button) findViewById(R.id.btnLogin);
		buttoncallelButton.setOnClickListener(new View.OnClickListener() {

			// Logout clears the in-memory user fields first, then the persisted ones, so that
			// nothing reads a half-cleared state before HomeActivity starts.
			@Override
			public void onClick(View v) {
				// 注销用户信息
					BaseApp.getInstance().UserId = "";
					BaseApp.getInstance().UserName = "";
					BaseApp.getInstance().UserPhone = "";
	
					SharedPreferences preferences = getSharedPreferences(
							"user", 0);
					SharedPreferences.Editor edit = preferences.edit();
					// clear removes every key in the "user" file, and commit writes the change
					// synchronously before the new screen is launched.
					edit.clear();
					edit.commit();
	
					// 返回货源界面,并关闭当前界面
					Intent intent = new Intent(mActivity,
							HomeActivity.class);
					startActivity(intent);
					finish();
			}
		});
		
		rl_updatepwd = (LinearLayout) findViewById(R.id.rl_updatepwd);
		rl_updatepwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiMessage.class);
				startActivity(intent);
			}
		});

		new Thread(run3).start();
		// 初始化用户名称
		nameString = BaseApp.getInstance().UserName.toString().trim();
		textViewname.setText(nameString);
	}

	/**
	 * 快币中心,网络获取积分
	 */
	private void loadscore() {
		// The network is checked before login; unlike the row clicks, a missing login here also
		// finishes this screen.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else if (StringUtil.isEmpty(BaseApp.UserId)) {
			UiUtil.makeText(this, "您还未登录,请先登录...", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, UiLogin.class);
			startActivity(intent);
			finish();
		} else {
			// doInBackground runs the HTTP call off the main thread; onPostExecute then updates
			// the views on the UI thread.
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String result) {
					// info stays null when the request, the JSON parse or the "info" lookup
					// throws, which leads to the failure text.
					if (!StringUtil.isEmpty(result)) {
						integralnumTextView.setText("积分：" + result);
						jifenString = result;
					} else {
						integralnumTextView.setText("获取积分失败");
						jifenString = "";
					}
				}

				@Override
				protected String doInBackground(Integer... params) {
					// 解析积分获取的地址
					String info = null;
					// The user id is trimmed and appended to the query string without encoding.
					String address = "http://m.app.example/tradeDetailApi/getBalanceByUserCode?userCode="
							+ BaseApp.getInstance().UserId.toString().trim();
					AppClient client = new AppClient();
					try {
						String result = client.get(address);
						JSONObject jsonObject = new JSONObject(result);
						info = jsonObject.getString("info");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return info;
				}

			}.execute(1);
		}
	}

	/**
	 * 获取 车牌号
	 */
	private void loadlicenseNumber() {
		// The vehicle is looked up by the user's phone number, through the same endpoint that
		// myCar uses.
		String address = "http://m.app.example/vehicle/vehicleInfo?"
				+ "phone="
				+ BaseApp.getInstance().UserPhone;
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					String infoDate = new JSONObject(response).getString("info");
					// An empty "info" value means no vehicle. A non-empty value is parsed again as
					// an object; if "info" is missing or is not an object, a JSONException is
					// thrown and the plate text stays unchanged.
					if (!StringUtil.isEmpty(infoDate)) {
				
				JSONObject json = new JSONObject(
						response).getJSONObject("info");
				if (json != null) {
					carNo.setText(json.getString("licenseNumber"));
				}
					} else {
						carNo.setText("暂无驾驶车辆，点此添加");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			// Network errors are ignored, so carNo keeps whatever text it last had.
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
		StringRequest stringRequest = new StringRequest(Method.GET, address,
				listener, errorListener);
		VolleySingleton.getInstance(mActivity).addToRequestQueue(stringRequest);

	}

	/**
	 * 我的车辆
	 */
	private void myCar() {
		// The progress bar is hidden in both the success listener and the error listener.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		String address = "http://m.app.example/vehicle/vehicleInfo?"
				+ "phone="
				+ BaseApp.getInstance().UserPhone;
		Response.Listener<String> listener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				UiUtil.hideProgressBar();
				try {
					String infoDate = new JSONObject(response).getString("info");
					// With a vehicle, the plate is shown and Ui_Vehicle_Details opens with its
					// "code" as "carcode". With none, JaiShiCar opens with from=addcar and
					// isfirst=y.
					if (!StringUtil.isEmpty(infoDate)) {

				
				JSONObject json = new JSONObject(
						response).getJSONObject("info");
				if (json != null) {
					carNo.setText(json.getString("licenseNumber"));
					Intent intent = new Intent();
					intent.setClass(getApplicationContext(), Ui_Vehicle_Details.class);
					intent.putExtra("carcode", json.getString("code"));
					startActivity(intent);
				}
					}else{
							Intent intent=new Intent(UiCarMineKT56Fragment.this,
									JaiShiCar.class);
							intent.putExtra("from", "addcar");
							intent.putExtra("isfirst", "y");
							startActivity(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply shows a retry toast instead of opening any screen.
					UiUtil.makeText(UiCarMineKT56Fragment.this, "获取车辆信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				UiUtil.hideProgressBar();
			}
		};
		StringRequest stringRequest = new StringRequest(Method.GET, address,
				listener, errorListener);
		VolleySingleton.getInstance(mActivity).addToRequestQueue(stringRequest);

	}

	/**
	 * Reloading here refreshes the balance and the plate after a return from screens such as
	 * JaiShiCar or UIMineCar.
	 */
	@Override
	protected void onResume() {
		loadscore();
		loadlicenseNumber();
		textViewname.setText(BaseApp.UserName);
		super.onResume();
	}

}
