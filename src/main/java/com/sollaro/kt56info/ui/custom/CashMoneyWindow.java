/*
 * Shows a full-screen popup for exchanging an amount against the user's bound bank card.
 * Construction inflates the layout, wires both buttons and at once starts a background load that
 * fills the card field or, if no card comes back, offers a dialog leading to UiMyBankCard. The
 * cash button opens a confirmation dialog, and only its confirm action runs saveDatas. saveDatas
 * checks the network and a minimum of 200, posts the amount off the UI thread and passes the
 * server's message back through the resultMessage field. On "SUCCESS" it calls refreshKB on the
 * owning UiMineFastMoney and closes the window.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.model.BankCard;
import com.sollaro.kt56info.ui.UiMineFastMoney;
import com.sollaro.kt56info.ui.UiMyBankCard;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public class CashMoneyWindow extends PopupWindow implements
		View.OnClickListener {

	private View conentView;
	private Activity mContext;
	private EditText CashCount_Edit, BankCard_Edit;
	private Button Cash_Btn, Close_Btn;
	private UiMineFastMoney ufm;
	/**
	 * Set on each cash-button click, so onPostExecute can cancel the confirmation dialog after the
	 * request finishes.
	 */
	private Dialog dialog;
	/**
	 * Written on the background thread from the response's "message" key, then read on the UI
	 * thread in onPostExecute for both success and failure.
	 */
	private String resultMessage;

	public CashMoneyWindow(Activity context, UiMineFastMoney ufm) {
		mContext = context;
		this.ufm = ufm;
		LayoutInflater u_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = u_inflater.inflate(R.layout.activity_cashmoney, null);

		// initView must run before initEvent, because initEvent attaches listeners to the buttons
		// initView looks up; initData runs last and starts a network load before the window is
		// shown.
		initView();
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A fully transparent background (alpha 0), so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		initEvent();
		initData();
	}

	/**
	 * Works as a toggle: if hidden it is shown centred and shifted 50 pixels down; if already
	 * showing it is dismissed.
	 */
	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			this.showAtLocation(parent, Gravity.CENTER, 0, 50);
		} else {
			this.dismiss();
		}
	}

	private void initView() {

		CashCount_Edit = (EditText) conentView
				.findViewById(R.id.CashCount_Edit);
		BankCard_Edit = (EditText) conentView.findViewById(R.id.BankCard_Edit);

		Cash_Btn = (Button) conentView.findViewById(R.id.Cash_Btn);
		Close_Btn = (Button) conentView.findViewById(R.id.Close_Btn);
	}

	private void initEvent() {

		Cash_Btn.setOnClickListener(this);
		Close_Btn.setOnClickListener(this);
	}

	private void initData() {
		initCard();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Close_Btn:
			if (this.isShowing()) {
				this.dismiss();
			}
			break;
		case R.id.Cash_Btn:
			dialog = UiUtil.showTwoBtnDialog(mContext, "确定要兑换吗？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							saveDatas();
						}
					});
			dialog.show();

			break;
		}
	}

	/****
	 * 保存
	 */
	private void saveDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mContext, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			// parseAmount turns unparsable text into 0, so "abc" is rejected along with "150";
			// "250.5" passes, and the raw text, not the parsed float, is what gets sent.
			if (StringUtil.isEmpty(CashCount_Edit.getText().toString())
					|| parseAmount(CashCount_Edit.getText().toString()) < 200) {
				UiUtil.makeText(mContext, "每次最少兑换200红包", Toast.LENGTH_LONG)
						.show();
			} else {
				UiUtil.showProgressBar(mContext, "正在提交，请稍等");
				new AsyncTask<Integer, Void, String>() {
					@Override
					protected void onPostExecute(String result) {
						UiUtil.hideProgressBar();
						// The confirmation dialog is cancelled whatever the outcome.
						dialog.cancel();
						// Only an exact "SUCCESS" return code counts as success; a null result
						// from a failed request falls into the failure branch.
						if (!StringUtil.isEmpty(result) && "SUCCESS".equals(result)) {
							UiUtil.makeText(mContext, resultMessage, Toast.LENGTH_LONG)
									.show();

							ufm.refreshKB();
							if (CashMoneyWindow.this.isShowing()) {
								CashMoneyWindow.this.dismiss();
							}
						} else {
							// Shows the server's message when there is one, otherwise a generic
							// failure text.
							if (!StringUtil.isEmpty(resultMessage)) {
								UiUtil.makeText(mContext, resultMessage,
										Toast.LENGTH_LONG).show();
							} else {
								UiUtil.makeText(mContext, "兑换失败，请稍后再试",
										Toast.LENGTH_LONG).show();
							}
						}
					}

					@Override
					protected String doInBackground(Integer... params) {
						String url = "http://m.cashapp.example/ktCashExchange/save";
						// Form fields: user code from BaseApp.UserId, a fixed user type and the
						// amount text as typed.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("userCode", BaseApp.UserId);
						map.put("userType", "shipments");
						map.put("amount", CashCount_Edit.getText().toString());

						try {
							AppClient appClient = new AppClient(url);
							String json = appClient.post(url, map);
							if (!StringUtil.isEmpty(json)) {
								// A missing "returnCode" or "message" key makes getString throw,
								// which the catch below turns into a null result.
								String code = new JSONObject(json)
										.getString("returnCode");
								resultMessage = new JSONObject(json)
										.getString("message");
								return code;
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

	/**
	 * Float.parseFloat accepts forms like "200" or "2e2" (both 200.0); any NumberFormatException
	 * yields 0, which then fails the minimum check.
	 */
	private static float parseAmount(String text) {
		try {
			return Float.parseFloat(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// 初始化银行卡信息
	private void initCard() {

		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mContext, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			UiUtil.showProgressBar(mContext, "正在加载，请稍等");
			new AsyncTask<Integer, Void, BankCard>() {
				// Set only on an IOException, so a network failure shows an error toast, while a
				// null result without it is read as "no card bound".
				private boolean loadFailed;

				@Override
				protected void onPostExecute(BankCard result) {
					UiUtil.hideProgressBar();
					if (loadFailed) {
						UiUtil.makeText(mContext, "加载银行卡信息失败，请稍后再试",
								Toast.LENGTH_LONG).show();
					} else if (result != null) {
						BankCard_Edit.setText(result.getBankAccount());
					} else {
						// With no card, a dialog offers to open UiMyBankCard and closes this
						// window once that activity is started.
						UiUtil.createDialog(mContext,
								"您还没有绑定银行卡，点击确定按钮，进入绑定页面。",
								new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										mContext.startActivity(new Intent(mContext,UiMyBankCard.class));
										if (CashMoneyWindow.this.isShowing()) {
											CashMoneyWindow.this.dismiss();
										}
									}
								}).show();
					}
				}

				@Override
				protected BankCard doInBackground(Integer... params) {
					String url = "http://m.cashapp.example/bankAccountApi/"
							+ "accountPager?userCode=" + BaseApp.UserId;
					try {
						AppClient appClient = new AppClient();
						String json = appClient.get(url);
						if (!StringUtil.isEmpty(json)) {
							// The card JSON sits under "object"; an empty value leads to a null
							// return and so to the bind-card prompt.
							String banner = new JSONObject(json)
									.getString("object");

							if (!StringUtil.isEmpty(banner)) {
								BankCard bankcard = JSON.parseObject(banner,
										BankCard.class);
								return bankcard;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						loadFailed = true;
					} catch (Exception e) {
						// Other exceptions, such as a JSON parse error, leave loadFailed false and
						// return null, which shows the bind-card prompt.
						e.printStackTrace();
					}
					return null;
				}
			}.execute(1);
		}
	}
}
