/*
 * Shows one cargo offer and lets a driver grab it. initView wires the buttons and starts a worker
 * thread that fetches the offer; mHandler then fills the views on the main thread through
 * getjsondate. The grab, call and location buttons all depend on the jsonObject field that the
 * fetch sets; it stays null if the fetch fails. The grab request runs on its own thread and
 * reports back through mHandler2. The vehicle picker reports back through the Handler field. focus
 * and cancleFocus call the follow endpoint through AsyncTask.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCarWindow;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UiCargoDetails extends BaseUi {
	/**
	 * Quoted freight the driver types in; its text becomes the Quotation parameter of the grab
	 * request.
	 */
	private EditText torob_getmoney;
	private MyCarWindow mcw;
	/**
	 * Shows the chosen vehicle's licence number; filled from the intent extra or from the picker,
	 * never typed.
	 */
	private EditText VehicleCodeEdit;
	private String licenseNo;
	/**
	 * Code of the chosen vehicle; the grab button refuses to send while this is empty, so the
	 * intent extra or the picker must supply it.
	 */
	private String vehicleCode;
	private AppClient appClient;
	private Button dingwei;// 定位
	private Button chooseBtn;
	private TextView goods_name, goods_type, goods_carowwername, goods_carlength, goods_cartype,
			goods_quantity, goods_location, goods_start, goods_arrive,
			goods_carconfigureTypeName, goods_freight, goods_creattime,
			textView_phone;// 货源信息
	private RelativeLayout goods;
	private LinearLayout car_lls;// 总布局
	private Button aci_phone_btn;// 拨打电话
	private Button aci_delivery_btn;// 我要抢单
	/**
	 * Cargo code from the "carcode" extra, used as the code parameter of both the detail and grab
	 * requests.
	 */
	String codeString;
	private ImageView goods_photo;
	/**
	 * Detail endpoint; the loader appends the cargo code and the current user id.
	 */
	String baseUrl = "http://m.freight.example/cargoLarge/client/cargolarge";
	private LinearLayout btn_focus_fhr;// 关注
	/**
	 * Shipper code read from SHIPMENTS_CODE in getjsondate; focus and cancleFocus send it as
	 * consignorCode.
	 */
	private String consignorCode;
	private TextView text_focus_fhr;// 关注/取消关注

	/**
	 * Raw body of the last detail or unfollow response, written from background threads.
	 */
	private String result;
	Bitmap bitmap;
	private boolean isEable = true;
	private String licenseNumber;

	private String num = "100";
	/**
	 * Follow state as the server sent it; only the exact string "true" counts as followed.
	 */
	private String isAttentioned;// 已关注/未关注

	@Override
	protected void initView() {

		setContentView(R.layout.ui_goodsinfodetails);
		AppManager.getAppManager().addActivity(this);
		final Intent intent = getIntent();
		// Extras may be absent, leaving these null; status and vehicleCode are checked with
		// StringUtil.isEmpty before use.
		codeString = intent.getStringExtra("carcode");
		status = intent.getStringExtra("status");
		vehicleCode = intent.getStringExtra("vehicleCode");

		licenseNumber = intent.getStringExtra("licenseNumber");
		torob_getmoney = (EditText)findViewById(R.id.torob_getmoney);

		VehicleCodeEdit = (EditText) findViewById(R.id.VehicleCodeEdit);

		// TYPE_NULL keeps the soft keyboard from opening, so the licence can only change through
		// the vehicle picker.
		VehicleCodeEdit.setInputType(InputType.TYPE_NULL);
		if (!StringUtil.isEmpty(licenseNumber)) {
			VehicleCodeEdit.setText(licenseNumber);
		}
		TextView aci_title_tv = (TextView) findViewById(R.id.aci_title_tv);
		aci_title_tv.setText("抢单");
		// 是否关注
		text_focus_fhr = (TextView) findViewById(R.id.text_focus_fhr);
		// 拨打电话
		aci_phone_btn = (Button) findViewById(R.id.aci_phone_btn);
		aci_phone_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				try {
					// jsonObject is null until the detail fetch succeeds, so calling before load
					// or after a failed load only shows a toast.
					if (jsonObject == null) {
						UiUtil.makeText(UiCargoDetails.this, "获取数据失败，请稍后再试!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// ACTION_CALL dials straight away rather than opening the dialer; a missing
					// SHIPMENTS_PHONE key throws JSONException, which is only logged.
					intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
							+ jsonObject.getString("SHIPMENTS_PHONE")));
					startActivity(intent);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// 我要抢单
		aci_delivery_btn = (Button) findViewById(R.id.aci_delivery_btn);
		aci_delivery_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: known status, status "3" means already closed, a typed
				// quote, then a chosen vehicle; only when all pass does the safety dialog appear.
				if (StringUtil.isEmpty(status)) {
					UiUtil.makeText(UiCargoDetails.this, "获取数据失败，请稍后再试!",
							Toast.LENGTH_SHORT).show();
				} else if (status.equals("3")) {
					UiUtil.makeText(UiCargoDetails.this, "此单已成交，不能再抢单!",
							Toast.LENGTH_SHORT).show();
				} else {
					// Read once here and captured as final, so the value sent is the quote as it
					// was when the button was tapped, not when the dialog is confirmed.
					final String money = torob_getmoney.getText().toString();
					if (!"".equals(money) && money!=null) {

						if(StringUtil.isEmpty(vehicleCode)){
							UiUtil.makeText(UiCargoDetails.this, "选择车辆!",
									Toast.LENGTH_SHORT).show();
						}else{
							CustomDialog.Builder builder = new CustomDialog.Builder(
									UiCargoDetails.this);
							builder.setTitle("为了您的货运安全，请注意");
							builder.setMessage("> 勿轻信涉及钱财的传言\n"
									+ "> 核实货物信息无误\n"
									+ "> 代收货款时做到钱货两清\n"
									+ "> 谨慎处理报价较高的运单");
							builder.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The network call must leave the main thread; results
											// go back through mHandler2 because views may only be
											// touched on the main thread.
											new Thread(new Runnable() {
												
												@Override
												public void run() {
													AppClient appClient = new AppClient();

													String url = "http://m.freight.example/cargoLarge/client/cargoLarge/receive?code="
															+ codeString
															+ "&userCode="
															+ BaseApp.getInstance().UserId
															+ "&VehicleCode="
															+ vehicleCode
															+ "&Quotation="
															+ money;
													try {
														String res = appClient.get(url);
														JSONObject jObject = new JSONObject(res);
														// Stores the server's message in a field that
														// mHandler2 reads when handling what 1; setting it
														// before sending the message makes it visible to
														// that handler.
														message = jObject
																.getString("message");
														Message msg = Message.obtain();
														msg.what = 1;
														mHandler2.sendMessage(msg);
													} catch (Exception e) {
														// Any failure, including a body without a "message"
														// key, is reported as what 2.
														Message msg = Message.obtain();
														msg.what = 2;
														mHandler2.sendMessage(msg);
														e.printStackTrace();
													}
												}
											}).start();
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							builder.create().show();
						}
					} else {
						UiUtil.makeText(UiCargoDetails.this, "请输入运费!",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		// 定位
		dingwei = (Button) findViewById(R.id.dingwei);
		dingwei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				try {
					
					if (jsonObject == null) {
						UiUtil.makeText(UiCargoDetails.this, "获取数据失败，请稍后再试!",
								Toast.LENGTH_SHORT).show();
						return;
					}
					intent = new Intent(UiCargoDetails.this,
							DingweiActivity.class);
					// getString returns a string or throws, so a missing coordinate key ends in
					// the catch below and the map screen is not started.
					if (jsonObject.getString("LATITUDE") != null
							&& jsonObject.getString("LONGITUDE") != null) {
						// The map screen expects longitude under X and latitude under Y.
						intent.putExtra("X", jsonObject.getString("LONGITUDE"));
						intent.putExtra("Y", jsonObject.getString("LATITUDE"));
					}
					startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
		// 出发地
		goods_start = (TextView)findViewById(R.id.goods_start);
		// 货源名称
		goods_name = (TextView) findViewById(R.id.goods_name);
		// 目的地
		goods_arrive = (TextView) findViewById(R.id.goods_arrive);
		// 货源类型
		goods_type = (TextView) findViewById(R.id.goods_type);
		// 货主名称
		goods_carowwername = (TextView) findViewById(R.id.goods_carowwername);
		// 车辆长度
		goods_carlength = (TextView) findViewById(R.id.goods_carlength);
		// 车辆要求
		goods_cartype = (TextView) findViewById(R.id.goods_cartype);
		// 车辆数量
		goods_quantity = (TextView) findViewById(R.id.goods_quantity);
		// 货物地址
		goods_location = (TextView) findViewById(R.id.goods_location);
		// 联系电话
		textView_phone = (TextView) findViewById(R.id.textView_phone);
		// 意向运费
		goods_freight = (TextView) findViewById(R.id.goods_freight);
		// 发布时间
		goods_creattime = (TextView) findViewById(R.id.goods_creattime);
		// 配货通知
		goods_carconfigureTypeName = (TextView) findViewById(R.id.goods_carconfigureTypeName);
		
		chooseBtn = (Button) findViewById(R.id.chooseBtn);
		
		btn_focus_fhr = (LinearLayout) findViewById(R.id.btn_focus_fhr);
		
		chooseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // A new popup is built on every tap, and mcw always refers to the latest one so
				 // the Handler field dismisses the right window.
				 mcw = new MyCarWindow(UiCargoDetails.this);
		           
		            //显示窗口
				 	mcw.showPopupWindow(v);
				 	
				 	
				   mcw.setGridListener(new AdapterView.OnItemClickListener() {
		                @Override
		                public void onItemClick(AdapterView<?> parent, View view,
		                                        int position, long id) {
		                	// Copies the tapped row into the popup's carInfo, then takes the
		                	// licence and code from it; vehicleCode here replaces any value from
		                	// the intent.
		                	mcw.carInfo =  mcw.carInfos.get(position);
		                  licenseNo = mcw.carInfo.getLicenseNumber();
		                  vehicleCode = mcw.carInfo.getCode();
		                   // 在主线程中显示车牌并关闭弹出框
		                   Message msg = new Message();
		                   // An empty message is enough, because the Handler field ignores its
		                   // content and only reads licenseNo and mcw.
		                   Handler.sendMessage(msg);
		                }
		            });
		        }

		});
		car_lls = (LinearLayout) findViewById(R.id.car_lls);// 总布局
		// The layout stays hidden while loading, so half-empty views never show; mHandler makes it
		// visible once the request ends.
		car_lls.setVisibility(View.GONE);// 获取到数据之后再显示
		// 开启子线程获取数据

		UiUtil.showProgressBar(this, "正在加载，请稍等" );
		run = new Runnable() {

			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Detail request for this cargo and user; the user id lets the server report
				// isAttentioned for this user.
				String url = baseUrl + "?code=" + codeString + "&userCode="
						+ BaseApp.getInstance().UserId;

				AppClient appClient = new AppClient();

				try {
					result = appClient.get(url);
					JSONObject jsonObject = new JSONObject(result);
					// Only the "info" object is kept. If the request or parsing fails, jsonObject
					// stays null.
					UiCargoDetails.this.jsonObject = jsonObject
							.getJSONObject("info");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent after the try block so that success and failure both reach mHandler, which
				// hides the spinner either way; getjsondate then handles the null case.
				Message msg = Message.obtain();
				msg.what = 0;
				mHandler.sendMessage(msg);

			}

		};
		// 启动线程
		new Thread(run).start();
	}

	private String message;
	private JSONObject jsonObject;
	private Runnable run;
	/**
	 * Defaults to empty but is replaced by the intent extra in initView, which may be null.
	 */
	String status = "";
	// 数据异步解析展示
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				car_lls.setVisibility(View.VISIBLE);
				UiUtil.hideProgressBar();
				getjsondate();
				break;
			default:
				break;
			}

		};
	};
	/**
	 * Handles the grab result: what 1 opens the result screen with the server message and closes
	 * this one; what 2 opens it with a network-error text and leaves this screen on the back
	 * stack.
	 */
	Handler mHandler2 = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				Intent in = new Intent(UiCargoDetails.this,Ui_Rob.class);
				in.putExtra("message", message);
				startActivity(in);
				UiCargoDetails.this.finish();
				break;
			case 2:
				Intent ni = new Intent(UiCargoDetails.this,Ui_Rob.class);
		        ni.putExtra("message","网络不给力，请稍后再试");
		        startActivity(ni);
			default:
				break;
			}

		};
	};
	

	/**
	 * Runs on the main thread after a vehicle is picked: puts the licence into the read-only box
	 * and closes the popup that mcw refers to.
	 */
	Handler Handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			VehicleCodeEdit.setText(licenseNo);
			 mcw.dismiss();
		};
	};

	@Override
	protected void initListener() {

	}

	/**
	 * Copies each field of the info object into its view. The literal string "null" is treated
	 * like an empty value and shown as the placeholder text.
	 */
	private void getjsondate() {
		if (jsonObject == null) {
			UiUtil.makeText(this, "获取数据失败，请稍后再试!",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// One try block covers every field, so a single missing key stops the rest: if
		// VEHICLE_LENGTH is absent, the views after it keep their layout defaults and the follow
		// button never gets a listener.
		try {

			if (jsonObject != null
					&& !StringUtil.isEmpty(jsonObject.getString("START_OFF"))
					&& !jsonObject.getString("START_OFF").equals("null")) {
				goods_start.setText(jsonObject.getString("START_OFF"));
			}
			// 货源信息
			if (StringUtil.isEmpty(jsonObject.getString("NAME"))
					|| jsonObject.getString("NAME").equals("null")) {
				goods_name.setText("暂无");
			} else {
				goods_name.setText(jsonObject.getString("NAME"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("ARRIVE"))
					|| jsonObject.getString("ARRIVE").equals("null")) {
				goods_arrive.setText("暂无");
			} else {
				goods_arrive.setText(jsonObject.getString("ARRIVE"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("CARGO_TYPE_NAME"))
					|| jsonObject.getString("CARGO_TYPE_NAME").equals("null")) {
				goods_type.setText("暂无");
			} else {
				goods_type.setText(jsonObject.getString("CARGO_TYPE_NAME"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("SHIPMENTS_NAME"))
					|| jsonObject.getString("SHIPMENTS_NAME").equals("null")) {
				goods_carowwername.setText("暂无");
			} else {
				goods_carowwername.setText(jsonObject
						.getString("SHIPMENTS_NAME"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("VEHICLE_LENGTH"))
					|| jsonObject.getString("VEHICLE_LENGTH").equals("null")) {
				goods_carlength.setText("暂无");
			} else {
				goods_carlength
						.setText(jsonObject.getString("VEHICLE_LENGTH"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("VEHICLE_TYPE_NAME"))
					|| jsonObject.getString("VEHICLE_TYPE_NAME")
							.equals("null")) {
				goods_cartype.setText("暂无");
			} else {
				goods_cartype
						.setText(jsonObject.getString("VEHICLE_TYPE_NAME"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("QUANTITY"))
					|| jsonObject.getString("QUANTITY").equals("null")) {
				goods_quantity.setText("暂无");
			} else {
				goods_quantity.setText(jsonObject.getString("QUANTITY"));
			}

			if (StringUtil.isEmpty(jsonObject.getString("ADDRESS"))
					|| jsonObject.getString("ADDRESS").equals("null")) {
				goods_location.setText("暂无");
			} else {
				goods_location.setText(jsonObject.getString("ADDRESS"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("SHIPMENTS_PHONE"))
					|| jsonObject.getString("SHIPMENTS_PHONE").equals("null")) {
				textView_phone.setText("暂无");
			} else {
				textView_phone.setText(jsonObject.getString("SHIPMENTS_PHONE"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("CREATE_TIME"))
					|| jsonObject.getString("CREATE_TIME").equals("null")) {
				goods_creattime.setText("暂无");
			} else {
				goods_creattime.setText(jsonObject.getString("CREATE_TIME"));
			}
			if (StringUtil.isEmpty(jsonObject.getString("FREIGHT"))
					|| jsonObject.getString("FREIGHT").equals("null")) {
				goods_freight.setText("暂无");
			} else {
				// A freight of exactly "0" is shown as the negotiable label instead of a price;
				// "0.0" or "00" would be shown as typed.
				if ("0".equals(jsonObject.getString("FREIGHT"))) {
					goods_freight.setText("面议");
				} else {
					goods_freight.setText(jsonObject.getString("FREIGHT"));
				}
			}
			if (StringUtil.isEmpty(jsonObject.getString("CONFIGURE_TYPE_NAME"))
					|| jsonObject.getString("CONFIGURE_TYPE_NAME").equals(
							"null")) {
				goods_carconfigureTypeName.setText("暂无");
			} else {
				goods_carconfigureTypeName.setText(jsonObject
						.getString("CONFIGURE_TYPE_NAME"));
			}
			consignorCode = jsonObject.getString("SHIPMENTS_CODE");
			// 如果货源已关注，关注状态为已关注，并不作任何处理
			isAttentioned = jsonObject.getString("isAttentioned");
			// When the shipper is already followed the button gets no listener, so tapping it does
			// nothing.
			if (!StringUtil.isEmpty(isAttentioned)
					&& "true".equals(isAttentioned)) {
				text_focus_fhr.setText("已关注");
			} else {
				text_focus_fhr.setText("关注");
				// 如果货源未关注，点击关注后，关注状态为已关注，其余不作处理
				btn_focus_fhr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						focus();
					}
				});
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消关注
	 */
	private void cancleFocus() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}

		UiUtil.showProgressBar(this, "正在加载，请稍等" );
		new AsyncTask<Integer, Void, Void>() {

			@Override
			protected void onPostExecute(Void result) {
				UiUtil.hideProgressBar();
			}

			@Override
			protected Void doInBackground(Integer... params) {
				String url = "http://m.freight.example/attention/attentionShipment"
						+ "?consignorCode=" + consignorCode + "&attentionCode="
						+ BaseApp.UserId;
				try {
					AppClient appClient = new AppClient();
					UiCargoDetails.this.result = appClient.get(url);
					if (!StringUtil.isEmpty(UiCargoDetails.this.result)) {
						JSONObject jsonObject = new JSONObject(UiCargoDetails.this.result);
						jsonObject.getString("object");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

		}.execute(1);
	}

	/**
	 * 关注
	 */
	private void focus() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		// 关注货主
		if (StringUtil.isEmpty(consignorCode)
				|| StringUtil.isEmpty(BaseApp.UserId)) {
			Toast.makeText(getApplicationContext(), "网络不给力，请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		UiUtil.showProgressBar(this, "正在加载，请稍等" );
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				// A null body from a failed request skips parsing, but the spinner is still hidden
				// below.
				if (!StringUtil.isEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String ReturnCode = jsonObject.getString("returnCode");
						String messageString = jsonObject.getString("message");
						if (!StringUtil.isEmpty(ReturnCode)
								&& "SUCCESS".equals(ReturnCode)) {
							UiUtil.makeText(
									UiCargoDetails.this.getApplicationContext(),
									"关注成功！", Toast.LENGTH_SHORT).show();
							text_focus_fhr.setText("已关注");
							isAttentioned="true";
							// Replaces the listener with an empty one, so further taps send no
							// second follow request.
							btn_focus_fhr.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
								}
							});
						} else {
							UiUtil.makeText(UiCargoDetails.this.getApplicationContext(),
									messageString, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				UiUtil.hideProgressBar();
			}

			@Override
			protected String doInBackground(Integer... params) {
				String url = "http://m.freight.example/attention/attentionShipment"
						+ "?consignorCode=" + consignorCode + "&attentionCode="
						+ BaseApp.UserId;
				String result;
				try {
					AppClient appClient = new AppClient();
					result = appClient.get(url);
				} catch (Exception e) {
					e.printStackTrace();
					// Returning null instead of throwing lets onPostExecute run and hide the
					// spinner.
					result = null;
				}
				return result;
			}

		}.execute(1);
	}

}
