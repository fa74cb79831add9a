/*
 * Shows the details of one shipping order, fetched from the server by the code passed in the
 * launching intent, and offers actions on it. onCreate binds the views through init, shows a
 * progress bar and loads the order on a background thread, storing each field in a string field.
 * When the load succeeds, message 1 goes to mHandler, which fills the views on the main thread;
 * when it fails, the screen shows a toast and closes. Delete, void and release each send a GET
 * request on a new thread and report the outcome through toasts posted via mHandler.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UiWuLiuFaHuoDetail extends BaseUi {
	private TextView textView_orderCode, textView_status, textView2_shortOrderCode, textView_deliveryAddress,
			textView_consigneeArea, textView_cargoName, textView_verifyNumber, textView_price, textView_shipmentsPhone,
			textView_shipmentsName, textView_consigneePhone, textView_consigneeName, textView_insuredFee,
			textView_insuredSum;
	private Button aci_complaint_btn, aci_xiugai_btn, aci_zuofei_btn, aci_delete_btn, aci_fanghuo_btn, aci_left_btn;
	private LinearLayout linear_price;
	/**
	 * result holds the raw load response, result1 the delete response, result2 the void response
	 * and result3 the release response; shipmentArea is the sender area, which is shown in the
	 * delivery-address view.
	 */
	private String code, result, result1, result2, result3, shipmentArea;
	/**
	 * These display strings start empty and are filled by the background load; mHandler reads them
	 * only after message 1 arrives, and that message is sent after every assignment.
	 */
	String orderCode = "";
	String status = "";
	String cargoName = "";
	String consigneeArea = "";
	String consigneeName = "";
	String consigneePhone = "";
	String deliveryAddress = "";
	String insuredFee = "";
	String insuredSum = "";
	String price = "";
	String shipmentsName = "";
	String shipmentsPhone = "";
	String shortOrderCode = "";
	String verifyNumber = "";
	private Runnable run;
	private JSONObject jsonObject;
	/**
	 * id stays empty until a load succeeds, so a delete pressed before then sends an empty id.
	 */
	private String id = "";
	private String statu = "";
	/**
	 * These three intent extras are never displayed; they are only forwarded unchanged to the
	 * complaint screen.
	 */
	String shipmentCode;
	String code2;
	String who;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wuliufahuodetail);
		AppManager.getAppManager().addActivity(this);
		// code selects the order to fetch; after a successful load it is replaced by the code in
		// the response, and void and release send that value.
		code = getIntent().getStringExtra("code");
		// 投诉用: 订单、被投诉方及其类别(物流/车主/发货人)
		code2 = getIntent().getStringExtra("orderCode");
		shipmentCode = getIntent().getStringExtra("accusedCode");
		who = getIntent().getStringExtra("who");
		init();
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		// The network call blocks, so it runs on its own thread; every result reaches the views
		// only through mHandler.
		run = new Runnable() {
			@Override
			public void run() {
				String url = "http://m.logistics.example/bori/shipment/um/order/info?code=" + code;
				try {
					AppClient appClient = new AppClient(url);
					result = appClient.get(url);
					// JSONObject.getString throws when a key is absent, so a response missing any
					// field goes to the catch block and closes the screen rather than showing
					// partial data.
					JSONObject jsonObject = new JSONObject(result).getJSONObject("info");
					orderCode = StringUtil.toString(jsonObject.getString("orderCode"), "暂无");
					status = StringUtil.toString(jsonObject.getString("statusStr"), "暂无");
					code = StringUtil.toString(jsonObject.getString("code"), "暂无");
					cargoName = StringUtil.toString(jsonObject.getString("cargoName"), "0");
					consigneeArea = StringUtil.toString(jsonObject.getString("consigneeSitesArea"), "暂无");
					consigneeName = StringUtil.toString(jsonObject.getString("consigneeName"), "暂无");
					consigneePhone = StringUtil.toString(jsonObject.getString("consigneePhone"), "暂无");
					shipmentArea = StringUtil.toString(jsonObject.getString("shipmentArea"), "暂无");
					insuredFee = StringUtil.toString(jsonObject.getString("insuredFee"), "暂无");
					insuredSum = StringUtil.toString(jsonObject.getString("insuredSum"), "暂无");
					price = StringUtil.toString(jsonObject.getString("price"), "暂无");
					// Only the exact text "0" is swapped for the negotiable-price label; "0.0" or
					// "0.00" would be shown as-is.
					if(price.equals("0")){
						price = "面议";
					}
					shipmentsName = StringUtil.toString(jsonObject.getString("shipmentsname"), "暂无");
					shipmentsPhone = StringUtil.toString(jsonObject.getString("shipmentsphone"), "暂无");
					shortOrderCode = StringUtil.toString(jsonObject.getString("shortOrderCode"), "暂无");
					verifyNumber = StringUtil.toString(jsonObject.getString("cargoNumber"), "暂无");
					// id is read last and with no default, so it is set only if every earlier
					// field parsed.
					id = jsonObject.getString("id");// 删除用
				} catch (Exception e) {
					e.printStackTrace();
					// The toast and finish must run on the main thread, so they are posted to
					// mHandler; the return skips message 1, so handleMessage never fills the views
					// with empty values.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							UiUtil.hideProgressBar();
							UiUtil.makeText(UiWuLiuFaHuoDetail.this, "加载失败", Toast.LENGTH_SHORT).show();
							finish();
						}
					});
					return;
				}
				// Message.obtain reuses a pooled message; what = 1 is the only case handleMessage
				// handles.
				Message msg = Message.obtain();
				msg.what = 1;
				// 通知主线程刷新界面
				mHandler.sendMessage(msg);
			}
		};

		new Thread(run).start();
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout; it caches
	 * the views and wires each button to its action.
	 */
	private void init() {
		textView_orderCode = (TextView) findViewById(R.id.textView_orderCode);
		textView_status = (TextView) findViewById(R.id.textView_status);
		textView2_shortOrderCode = (TextView) findViewById(R.id.textView2_shortOrderCode);
		textView_deliveryAddress = (TextView) findViewById(R.id.textView_deliveryAddress);
		textView_consigneeArea = (TextView) findViewById(R.id.textView_consigneeArea);
		textView_cargoName = (TextView) findViewById(R.id.textView_cargoName);
		textView_verifyNumber = (TextView) findViewById(R.id.textView_verifyNumber);
		textView_price = (TextView) findViewById(R.id.textView_price);
		textView_shipmentsPhone = (TextView) findViewById(R.id.textView_shipmentsPhone);
		textView_shipmentsName = (TextView) findViewById(R.id.textView_shipmentsName);
		textView_consigneePhone = (TextView) findViewById(R.id.textView_consigneePhone);
		textView_consigneeName = (TextView) findViewById(R.id.textView_consigneeName);
		textView_insuredFee = (TextView) findViewById(R.id.textView_insuredFee);
		textView_insuredSum = (TextView) findViewById(R.id.textView_insuredSum);
		linear_price = (LinearLayout) findViewById(R.id.linear_price);

		aci_delete_btn = (Button) findViewById(R.id.aci_delete_btn);
		aci_delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url = "http://m.logistics.example/cargoLittle/removeById?" + "id=" + id + "&verifyCode=VERIFY_CODE_PLACEHOLDER";
				delete(url);
			}
		});
		aci_xiugai_btn = (Button) findViewById(R.id.aci_xiugai_btn);
		aci_xiugai_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The edit button sends no request; it only shows a toast.
				UiUtil.makeText(UiWuLiuFaHuoDetail.this, "后台有问题", Toast.LENGTH_SHORT).show();
			}
		});
		aci_zuofei_btn = (Button) findViewById(R.id.aci_zuofei_btn);
		aci_zuofei_btn.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View arg0) {
				String url = "http://m.logistics.example/cargoLittle/revocationOrder?" + "code=" + code + "&verifyCode=VERIFY_CODE_PLACEHOLDER";
				zuofei(url);
			}
		});
		aci_fanghuo_btn = (Button) findViewById(R.id.aci_fanghuo_btn);
		aci_fanghuo_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String url = "http://m.logistics.example/cargoLittle/takeGoods?" + "code=" + code + "&verifyCode=VERIFY_CODE_PLACEHOLDER";
				fanghuo(url);
			}
		});
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		aci_complaint_btn = (Button) findViewById(R.id.aci_complaint_btn);
		aci_complaint_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gettousu();

			}
		});

	}

	/**
	 * Lets the catch blocks on worker threads show a toast, by posting it to the main thread
	 * through mHandler.
	 */
	private void postToast(final String text) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				UiUtil.makeText(UiWuLiuFaHuoDetail.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Success requires the response's message field to equal the fixed success text exactly. Any
	 * other message, a missing field or a network error gives the failure toast. The screen is not
	 * reloaded afterwards, so the status shown stays as first loaded.
	 */
	protected void fanghuo(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AppClient appClient = new AppClient(url);
					result3 = appClient.get(url);
					// For example, a message that differs from the success text only by a trailing
					// space takes the else branch and reports failure.
					if (new JSONObject(result3).getString("message").equals("处理成功")) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "放货成功", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "放货失败", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
					postToast("放货失败");
				} catch (Exception e) {
					e.printStackTrace();
					postToast("放货失败");
				}
			}
		}).start();
	}

	/**
	 * Follows the same request and toast pattern as fanghuo, sending the current code to the void
	 * endpoint.
	 */
	protected void zuofei(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AppClient appClient = new AppClient(url);
					result2 = appClient.get(url);
					String message = new JSONObject(result2).getString("message");
					if (message.equals("处理成功")) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "作废成功", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "作废失败", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
					postToast("作废失败");
				} catch (Exception e) {
					e.printStackTrace();
					postToast("作废失败");
				}
			}
		}).start();
	}

	/**
	 * Follows the same pattern using the id from the load; the screen stays open after a
	 * successful delete.
	 */
	protected void delete(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					AppClient appClient = new AppClient();
					result1 = appClient.get(url);
					if (new JSONObject(result1).getString("message").equals("处理成功")) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "删除成功", Toast.LENGTH_SHORT).show();
							}
						});
					} else {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(UiWuLiuFaHuoDetail.this, "删除失败", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (JSONException e) {
					e.printStackTrace();
					postToast("删除失败");
				} catch (Exception e) {
					e.printStackTrace();
					postToast("删除失败");
				}
			}
		}).start();
	}

	/**
	 * Builds the complaint intent from the three extras captured in onCreate; any that were absent
	 * from the launching intent are forwarded as null.
	 */
	private void gettousu() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				Intent intent = new Intent(UiWuLiuFaHuoDetail.this, UiTousu.class);
				intent.putExtra("orderCode", code2);
				intent.putExtra("accusedCode", shipmentCode);
				intent.putExtra("who", who);
				startActivity(intent);
			}
		}).start();
	}

	/**
	 * Created during field initialisation on the main thread, so the no-argument Handler binds to
	 * the main looper; both posted runnables and message 1 therefore run on the UI thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				UiUtil.hideProgressBar();
				// An empty short code shows the placeholder instead; for example, "" becomes
				// "编号：暂无".
				textView2_shortOrderCode.setText("编号：" + (StringUtil.isEmpty(shortOrderCode) ? "暂无" : shortOrderCode));
				textView_cargoName.setText(cargoName);
				textView_consigneeArea.setText(consigneeArea);
				textView_consigneeName.setText(consigneeName);
				textView_consigneePhone.setText(consigneePhone);
				textView_deliveryAddress.setText(shipmentArea);
				// The insurance fee and sum are shown as received, with the currency unit
				// appended.
				textView_insuredFee.setText("购买保险：" + insuredFee + "元");
				textView_insuredSum.setText("保险额：" + insuredSum + "元");
				textView_orderCode.setText("运单号：" + orderCode);
				textView_price.setText(price);
				textView_shipmentsName.setText(shipmentsName);
				textView_shipmentsPhone.setText(shipmentsPhone);
				textView_status.setText(status);
				// The price row is hidden only when the status exactly equals the
				// waiting-for-acceptance text; every other status keeps the row's layout
				// visibility.
				if (!StringUtil.isEmpty(status)) {
					if ("等待接单".equals(status)) {
						linear_price.setVisibility(View.GONE);
					}
				}
				// The count is shown with a piece-count suffix, so a value of "3" displays as
				// "3件".
				textView_verifyNumber.setText(verifyNumber + "件");
				break;
			}
		}
	};

}
