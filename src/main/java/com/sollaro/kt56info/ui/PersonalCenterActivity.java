/*
 * Shows the signed-in user's personal center: name, points and wallet balance, with rows that open
 * related screens. init binds every view and click handler, then starts two background loads.
 * loadscore fetches points into tv_score and caches them in pointsString, and getKB fetches the
 * balance into tv_money. The points and wallet screens are started for a result, and
 * onActivityResult reloads whichever value the child reports through its result code. onResume
 * also reloads points whenever the screen comes back, and the share label opens a ShareSDK share
 * sheet inviting friends to register.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.CircleImageView;
import com.sollaro.kt56info.ui.fragment.UiMineSuggestionFragment;
import com.sollaro.kt56info.ui.fragment.UiMineWalletFragment;
import com.sollaro.kt56info.ui.fragment.UiShipperOrderManagerFragment;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

public class PersonalCenterActivity extends BaseUi {
	private LinearLayout ll_bankCard;
	private LinearLayout ll_authenticate;
	private LinearLayout ll_score;
	private LinearLayout ll_wallet;
	private LinearLayout ll_about;
	private LinearLayout ll_suggest;
	private LinearLayout ll_logisticsOrder;
	private LinearLayout ll_vehicleOrder;
	private Button btn_back;
	private TextView tv_share;
	private TextView tv_userName;
	private TextView tv_money;
	private TextView tv_score;
	private CircleImageView img_userPhoto;
	private AppClient appClient;
	/**
	 * Last points text that loaded successfully; it stays null until the first load succeeds and
	 * is passed to the points screen as the "points" extra.
	 */
	private String pointsString;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_center_activity);
		ACache.get(this);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		btn_back = (Button) this.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_share = (TextView) this.findViewById(R.id.tv_share);
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {// 分享界面设置
				showShare();
			}
		});
		// Starting this before tv_score is bound below works because onPostExecute runs on the
		// main thread, which cannot happen until onCreate has returned.
		loadscore();
		img_userPhoto = (CircleImageView) this.findViewById(R.id.img_userPhoto);
		img_userPhoto.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(mActivity, UiMessage.class);
						startActivity(intent);
					}
				});
		ll_bankCard = (LinearLayout) this.findViewById(R.id.ll_bankCard);
		ll_bankCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mActivity, UiMyBankCard.class));
			}
		});

		ll_authenticate = (LinearLayout) this.findViewById(R.id.ll_authenticate);
		ll_authenticate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UserRenZheng.class);
				startActivity(intent);
			}
		});
		ll_about = (LinearLayout) this.findViewById(R.id.ll_about);
		ll_about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiAboutKT56.class);
				startActivity(intent);
			}
		});
		tv_score = (TextView) this.findViewById(R.id.tv_score);
		ll_score = (LinearLayout) findViewById(R.id.ll_score);
		ll_score.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, KTMyIntegral.class);
				// A null or empty cache is sent as an empty string, so the points screen always
				// receives a non-null extra.
				intent.putExtra("points", StringUtil.isEmpty(pointsString) ? "" : pointsString);
				// Request code 2; the refresh in onActivityResult is keyed on the result code the
				// points screen sets, not on this number.
				startActivityForResult(intent, 2);

			}
		});
		BaseApp.getInstance();
		// BaseApp.UserName must already be set when this screen opens, since a null value would
		// throw here before the label is filled.
		String nameString = BaseApp.UserName.toString().trim();
		tv_userName = (TextView) this.findViewById(R.id.tv_userName);
		tv_userName.setText(nameString);
		ll_suggest = (LinearLayout) this.findViewById(R.id.ll_suggest);
		ll_suggest.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiMineSuggestionFragment.class);
				startActivity(intent);
			}
		});

		// 我的钱包
		ll_wallet = (LinearLayout) this.findViewById(R.id.ll_wallet);
		ll_wallet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UiMineWalletFragment.class);
				// The balance is refreshed on return only if the wallet screen finishes with
				// result code 1.
				startActivityForResult(intent, 1);

			}
		});
		tv_money = (TextView) this.findViewById(R.id.tv_money);
		// tv_money is bound on the line above, and onPostExecute writes the fetched balance into
		// it.
		getKB();
		// 物流订单
		ll_logisticsOrder = (LinearLayout) this.findViewById(R.id.ll_logisticsOrder);
		ll_logisticsOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UiLogistics_Order.class);
				startActivity(intent);

			}
		});
		// 货源订单
		ll_vehicleOrder = (LinearLayout) this.findViewById(R.id.ll_vehicleOrder);
		ll_vehicleOrder.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, UiShipperOrderManagerFragment.class);
				startActivity(intent);

			}
		});
	}

	private void showShare() {

		// The SDK is initialized on each share tap, before the OnekeyShare builder is created,
		// filled and shown.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://m.app.example/download/app.html");
		// text是分享文本
		oks.setText("你的好友" + BaseApp.UserName + ",邀请你注册示例网会员！\n下载地址: http://m.app.example/download/app.html");

		// url是分享链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("你的好友" + BaseApp.UserName + ",邀请你注册示例网会员！\n下载地址: http://m.app.example/download/app.html");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://m.app.example/download/app.html");

		// 启动分享GUI
		oks.show(this);

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code chosen by the child screen: 1 reloads the balance and 2
		// reloads the points. Any other code, such as RESULT_OK (-1) or RESULT_CANCELED (0),
		// changes nothing.
		if (1 == resultCode) {
			getKB();
		} else if (2 == resultCode) {
			loadscore();
		}

	};

	/**
	 * Fetches the points for BaseApp.UserId off the main thread and shows them. doInBackground
	 * returns the response's "info" field, or null when the body is empty or any exception occurs,
	 * including a missing "info" key. Example: a body of {"info":"120"} gives the label "积分 120"
	 * and caches "120" in pointsString.
	 */
	private void loadscore() {
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				if (!StringUtil.isEmpty(result)) {
					tv_score.setText("积分 " + result);
					// Only a successful load updates the cache, so a failed reload keeps the
					// previous value for the points screen.
					pointsString=result;
				} else {
					tv_score.setText("获取积分失败");
				}

			}

			@Override
			protected String doInBackground(Integer... params) {
				String url = "http://m.app.example/account/getBalanceByUserCode?userCode=" + BaseApp.UserId;
				try {
					appClient = new AppClient();
					String result = appClient.get(url);
					if (!StringUtil.isEmpty(result)) {
						JSONObject resultObj = new JSONObject(result);
						return resultObj.getString("info");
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
		// Reloads points each time the screen returns to the foreground; the null check skips it
		// if init has not yet bound the label.
		if (tv_score != null) {
			loadscore();
		}
		super.onResume();
	}

	/*
	 * 获取余额
	 */
	private void getKB() {
		// When offline, a toast is shown and no request is made, so tv_money keeps its current
		// text.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			new AsyncTask<Integer, Void, String>() {

				@Override
				protected void onPostExecute(String result) {
					if (!StringUtil.isEmpty(result)) {
						// Float.parseFloat only validates the value, and the label shows the
						// server string unchanged. For example, "35.50" displays as "余额 35.50 元",
						// while a non-numeric value leaves the label as it was.
						try {
							float moneyRes = Float.parseFloat(result);
							tv_money.setText("余额 " + result + " 元");
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected String doInBackground(Integer... params) {
					String url = "http://m.app.example/bori/shipment/um/paid/amout?userCode=" + BaseApp.UserId;
					try {
						appClient = new AppClient(url);
						String result = appClient.get(url);
						if (!StringUtil.isEmpty(result)) {
							JSONObject resultObj = new JSONObject(result);
							// Returns the "object" field; an empty body or any exception,
							// including a missing key, yields null, and the label is then not
							// touched.
							return resultObj.getString("object");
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
