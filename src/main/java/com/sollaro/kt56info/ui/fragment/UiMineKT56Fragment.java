/*
 * Builds the account screen: an activity that wires each row of its layout to a click action, most
 * of which open another screen, and fills its points and balance fields from the network. Points
 * and balance are each fetched by an AsyncTask. Its background step sends a GET with the global
 * user id, and its UI step writes the result into a text view. Points load in init and on each
 * resume. The balance loads in init. When a started screen returns, result code 1 reloads the
 * balance and code 2 reloads the points. Logout clears the shared user fields and the stored
 * preferences before going home.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.HomeActivity;
import com.sollaro.kt56info.ui.KTMyIntegral;
import com.sollaro.kt56info.ui.UiAboutKT56;
import com.sollaro.kt56info.ui.UiLogistics_Order;
import com.sollaro.kt56info.ui.UiMessage;
import com.sollaro.kt56info.ui.UiMyBankCard;
import com.sollaro.kt56info.ui.UserRenZheng;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.DataCleanManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.sollaro.kt56info.util.UpdateManager;

import org.json.JSONObject;

public class UiMineKT56Fragment extends BaseUi {
	private TextView textViewname, txt_clearcache, txt_GetKuaiBi, txt_GetJiFen,
			tv_wallet;
	private Button buttoncallelButton;
	private String nameString;
	private LinearLayout mineMess, linearLayout1, linearLayout2, linearLayout3,
			linearLayout4, myBankCardLayout, clearcache_linear,
			linerLayoutUpdate, ll_suggestion, ll_wallet, llt_logistics_order,
			llt_vehicle_order;
	/**
	 * Latest points text from loadscore. It is passed to the points screen, or an empty string is
	 * passed while it is still null or empty.
	 */
	private String pointsString;
	/**
	 * Raw response of the most recent request from either background task; both loadscore and
	 * getKB overwrite it.
	 */
	private String result;
	private AppClient appClient;
	private ACache mCache;
	/**
	 * Balance parsed as a float in getKB; it keeps its previous value when parsing fails.
	 */
	private float KB;
	private static int FastMoneyFlag = 1007;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_myfastjoe);
		mCache = ACache.get(this);// 初始化ASD缓存工具
		AppManager.getAppManager().addActivity(this);
		// init must run after setContentView because every findViewById in it needs the inflated
		// layout.
		init();
	}

	private void init() {
		// 设置标题
		TextView aci_title_tv = (TextView) findViewById(R.id.aci_title_tv);
		aci_title_tv.setText("我的快托");
		textViewname = (TextView) findViewById(R.id.txtvName);
		txt_clearcache = (TextView) findViewById(R.id.txt_clearcache);
		clearcache_linear = (LinearLayout) findViewById(R.id.clearcache_linear);
		txt_GetKuaiBi = (TextView) findViewById(R.id.txt_GetKuaiBi);
		txt_GetJiFen = (TextView) findViewById(R.id.txt_GetJiFen);
		// 获取积分
		loadscore();
		// 我的消息
		mineMess = (LinearLayout) findViewById(R.id.mineMess);
		mineMess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiMessage.class);
				startActivity(intent);
			}
		});
		// 检测更新
		linerLayoutUpdate = (LinearLayout) findViewById(R.id.update_linear);
		linerLayoutUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateManager.getUpdateManager().checkAppUpdate(mActivity, true);
			}
		});
		// 我的银行卡
		myBankCardLayout = (LinearLayout) findViewById(R.id.myBankCardLayout);
		myBankCardLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(mActivity, UiMyBankCard.class));
			}
		});
		// 实名认证
		linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
		linearLayout1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UserRenZheng.class);
				startActivity(intent);
			}
		});
		// 关于我们
		linearLayout4 = (LinearLayout) findViewById(R.id.linearlayout4);
		linearLayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiAboutKT56.class);
				startActivity(intent);
			}
		});

		buttoncallelButton = (Button) findViewById(R.id.btnLogin);
		buttoncallelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logout first resets the shared user fields so the next screen sees no logged-in
				// user. It then empties the "user" preferences with commit, which writes
				// synchronously before the activity finishes.
				BaseApp.getInstance().UserId = "";
				BaseApp.getInstance().UserName = "";
				BaseApp.getInstance().UserPhone = "";
				// 清除登录信息
				SharedPreferences user = mActivity.getSharedPreferences("user",
						MODE_PRIVATE);
				Editor edit = user.edit();
				edit.clear();
				edit.commit();
				// Finishing after starting HomeActivity removes this screen from the back stack,
				// so back does not return to an account view with no user.
				Intent intent = new Intent(mActivity, HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// 积分商城
		linearLayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
		linearLayout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, KTMyIntegral.class);
				intent.putExtra(
						"points",
						StringUtil.isEmpty(pointsString) ? "" : pointsString);
				// Request code 2 is passed, but onActivityResult only checks the result code that
				// the points screen sets.
				startActivityForResult(intent, 2);
			}
		});
		
		// 用户名
		nameString = BaseApp.getInstance().UserName.toString().trim();
		textViewname.setText(nameString);
		// 获取缓存大小
		try {
			txt_clearcache.setText(DataCleanManager
					.getCacheSize(getCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearcache_linear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The progress bar is shown and hidden inside this one click on the UI thread. In
				// between, the ACache store is cleared synchronously and the size of getCacheDir
				// is read again.
				UiUtil.showProgressBar(UiMineKT56Fragment.this, "正在清理缓存");
				// 清空ASD缓存
				mCache.clear();
				// 获取缓存大小
				try {
					txt_clearcache.setText(DataCleanManager
							.getCacheSize(getCacheDir()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				UiUtil.hideProgressBar();
			}
		});

		// 意见反馈
		ll_suggestion = (LinearLayout) findViewById(R.id.ll_suggestion);
		ll_suggestion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						UiMineSuggestionFragment.class);
				startActivity(intent);
			}
		});
		// 我的钱包
		ll_wallet = (LinearLayout) findViewById(R.id.ll_wallet);
		ll_wallet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						UiMineWalletFragment.class);
				// When the wallet screen returns with result code 1, onActivityResult reloads the
				// balance.
				startActivityForResult(intent, 1);
			}
		});

		// 钱包金额
		tv_wallet = (TextView) findViewById(R.id.tv_wallet);
		// 获取用户快币信息
		getKB();
		// 物流单
		llt_logistics_order = (LinearLayout) findViewById(R.id.llt_logistics_order);
		llt_logistics_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UiLogistics_Order.class);
				startActivity(intent);
			}
		});
		// 车货单
		llt_vehicle_order = (LinearLayout) findViewById(R.id.llt_vehicle_order);
		llt_vehicle_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UiShipperOrderManagerFragment.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on resultCode, not requestCode: 1 reloads the balance and 2 reloads the points.
		// Any other code, such as 0 from a cancelled screen, changes nothing.
		if (1 == resultCode) {
			getKB();
		} else if (2 == resultCode) {
			loadscore();
		}
	}

	/**
	 * Fetches the user's points on a background thread and shows them. The userCode is appended to
	 * the query as is, without encoding.
	 */
	private void loadscore() {
		new AsyncTask<Integer, Void, String>() {
			@Override
			protected void onPostExecute(String result) {
				// Null covers both an empty response and any exception in doInBackground, so both
				// show the failure text. For example, a response {"info":"120"} shows "积分：120" and
				// stores "120" for the points screen.
				if (!StringUtil.isEmpty(result)) {
					txt_GetJiFen.setText("积分：" + result);
					pointsString = result;
				} else {
					txt_GetJiFen.setText("获取积分失败");
				}
			}

			@Override
			protected String doInBackground(Integer... params) {
				StringBuilder url = new StringBuilder();
				url.append("http://m.freight.example/account/getBalanceByUserCode");
				// 参数param
				url.append("?userCode=" + BaseApp.getInstance().UserId);
				String urlString = url.toString();
				try {
					appClient = new AppClient();
					result = appClient.get(urlString);
					if (!StringUtil.isEmpty(result)) {
						JSONObject object = new JSONObject(result);
						// getString throws when "info" is missing, and the catch turns that into a
						// null result.
						return object.getString("info");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute(1);
	}

	@Override
	protected void onResume() {
		// The null check skips the request if init has not yet found the view. After onCreate, the
		// points are requested once in init and again here on the first resume.
		if (txt_GetJiFen != null) {
			loadscore();
		}
		super.onResume();
	}

	/**
	 * 获取快币信息
	 */
	private void getKB() {
		// Without a connection, only a toast is shown and tv_wallet keeps its current text; no
		// request is made.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					if (!StringUtil.isEmpty(result)) {
						try {
							// Parsing on the UI thread decides the text. "35.5" sets KB to 35.5
							// and shows "当前余额: 35.5 元". A non-numeric value such as "abc" shows
							// the failure text and leaves KB unchanged.
							KB = Float.parseFloat(result);
							tv_wallet.setText("当前余额: " + result + " 元");
						} catch (NumberFormatException e) {
							tv_wallet.setText("获取余额失败");
						}
					} else {
						tv_wallet.setText("获取余额失败");
					}
				}

				@Override
				protected String doInBackground(Integer... arg0) {
					StringBuilder url = new StringBuilder();
					url.append("http://m.freight.example/bori/shipment/um/paid/amout");
					// 设置参数
					url.append("?userCode=" + BaseApp.getInstance().UserId);

					try {
						// The client is built with the URL, and get is then called with the same
						// URL. The balance is read from the "object" field of the JSON reply.
						appClient = new AppClient(url.toString());
						result = appClient.get(url.toString());
						if (!StringUtil.isEmpty(result)) {
							JSONObject object = new JSONObject(result);
							return object.getString("object");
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
