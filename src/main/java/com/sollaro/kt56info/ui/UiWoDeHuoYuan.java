/*
 * Shows the detail of one of the user's cargo listings and lets the user withdraw, republish or
 * delete it. onCreate reads the code, button label, id, origin type and status from the Intent and
 * binds the views in init. A background thread then fetches the detail JSON into the string fields
 * and sends message 1 to mHandler, which fills the text views and starts a Volley image load on
 * the main thread. Each action button first asks for confirmation in an AlertDialog, then calls
 * initAsytesk, load or Rerelease; each runs one GET on a new thread and reports the server's
 * "message" back as a toast through updateHandler. textString is shared between the click handler
 * and the load and Rerelease callbacks, so a successful withdraw makes the next click republish,
 * and a successful republish makes it withdraw again.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.base.BitmapCache;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的货源页面:显示货源图片，货源信息
 */
public class UiWoDeHuoYuan extends BaseUi {
	private TextView textView_startOff;// 出发地
	private TextView textView_arrive;// 到达地
	private TextView textView_name;// 货物名称
	private TextView textView_cargoTypeName;// 货物类型
	private TextView textView_quantity;//货物重量
	private TextView textView_shipmentsName;//联系人姓名
	private TextView textView_shipmentsNames;//发货地联系人
	private TextView textView_shipmentsPhone;//发货地联系人电话
	private TextView textView_freight;//期望运费
	private TextView textView_address;//货源位置
	private TextView textView_count;//货物件数
	private ImageView imageView;
	private Button Aci_Delete_Btn;// 删除货源
	private Button Aci_Revocation_Btn;// 撤回货源
	private Button aci_left_btn;//返回按钮

	private String textViewname;
	/**
	 * Holds the raw response of the most recent request from any of the worker threads.
	 */
	private String result;// 接口的访问结果
	/**
	 * Sent as the code query parameter to both the detail request and the remove request.
	 */
	private String code;// 我的货源code
	
	String imaUrl;//图片的地址
	private ImageLoader mImageLoader;//用于异步加载网络图片的时候
	private RequestQueue mQueue;// 图片加载请求队列
	private String startOff = "";// 出发地
	private String arrive = "";// 目的地
	private String name = "";// 货物名称
	private String cargoTypeName = "";// 货物类型
	private String quantity = "";// 货物重量
	private String shipmentsNames = "";// 联系人的姓名
	private String shipmentsPhone = "";// 联系人的电话
	/**
	 * Appended to the detail query; when it equals "1", the contact lines show the driver fields.
	 */
	private String status;//状态

	private String freight = "";// 期望运费
	private String address = "";// 位置
	/**
	 * "1" shows tons and heavy cargo, "2" shows cubic metres and bulky cargo, and any other value
	 * shows no unit.
	 */
	private String cargoTypeCode = "";// 判断是重货还是泡货
	private String orderType;//用来区分是我的货源的来路，为order时隐藏撤销和删除按钮

	private String count;
	/**
	 * Sent as the id query parameter of the revocation and republish requests.
	 */
	private String iDString;
	/**
	 * Only the exact value "重新发布" makes the button republish; null or any other value, including
	 * "撤销" set after a republish, makes it withdraw.
	 */
	private String textString;// 按钮是重新发布还是撤回
	
	/**
	 * Driver contact, shown instead of the shipper contact when status is "1".
	 */
	private String linkMan;
	private String linkPhoneNo;
	
	// 开启多线程为异步任务
	private Runnable run;// 打开子线程
	/**
	 * Created during activity construction on the main thread, so Runnables posted to it from
	 * workers run on the UI thread, as toasts and view updates require.
	 */
	private Handler updateHandler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wodehuoyuandetail);
		AppManager.getAppManager().addActivity(this);
		// 接受我货源那边的传过来的值
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		textString = intent.getStringExtra("textstring");
		iDString = intent.getStringExtra("idstring");
		orderType = intent.getStringExtra("orderType");
		status = intent.getStringExtra("status");
		// Must run before the worker starts so the view fields exist when mHandler handles message
		// 1.
		init();
		// Hidden either by mHandler on success or by showLoadError on failure.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		//开启子线程
		run = new Runnable() {
			@Override
			public void run() {
				// A null status is concatenated as the literal text "null".
				String url = "http://m.freight.example/cargoLarge/info?code="
						+ code + "&status=" + status;
				Log.d(TAG, url);
				try {

					AppClient client = new AppClient(url);
					result = client.get(url);
					// getString throws on a missing key, so one absent field aborts the whole
					// parse and shows the load error instead of partial data.
					JSONObject jobj = new JSONObject(result).getJSONObject("info");
					imaUrl = jobj.getString("CARGO_IMG");
					startOff = jobj.getString("START_OFF");
					arrive = jobj.getString("ARRIVE");
					name = jobj.getString("NAME");
					cargoTypeName = jobj.getString("CARGO_TYPE_NAME");
					quantity = jobj.getString("QUANTITY");
					shipmentsNames = jobj.getString("SHIPMENTS_NAME");
					shipmentsPhone = jobj.getString("SHIPMENTS_PHONE");
					freight = jobj.getString("FREIGHT");
					// For example, "0" becomes the negotiable label, while "" or "1500" is kept
					// unchanged.
					if(!StringUtil.isEmpty(freight)&&freight.equals("0")){
						freight = "面议";
					}
					address = jobj.getString("ADDRESS");
					cargoTypeCode = jobj.getString("CARGO_TYPE_CODE");
					count = jobj.getString("CARGO_NUMBER");
					//链接人
					linkMan = jobj.getString("DRIVER_NAME");
					//链接电话
					linkPhoneNo = jobj.getString("DRIVER_PHONE");					
				} catch (JSONException e1) {				
					// Both catch branches end the thread without sending message 1, so the views
					// keep their layout text.
					e1.printStackTrace();
					showLoadError();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					showLoadError();
					return;
				}
				
				// The fields are written on this thread and read in mHandler only after this
				// message is delivered.
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}

		};
		new Thread(run).start();
	}

	/**
	 * Runs on the main thread; only message 1, sent after a successful detail parse, changes the
	 * screen.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				UiUtil.hideProgressBar();
				textView_startOff.setText("出发地：" + startOff);
				textView_address.setText("货源位置：" + address);
				textView_arrive.setText("到达地：" + arrive);
				if(cargoTypeCode.equals("1")){
					textView_cargoTypeName.setText("货物类型:  重货");
				}else if(cargoTypeCode.equals("2")){
					textView_cargoTypeName.setText("货物类型:  泡货");
				}else{
					textView_cargoTypeName.setText("货物类型:"+"暂无");
				}
				
				textView_freight.setText("期望运费：" + freight);
				textView_name.setText("货物名称：" + name);
				if (cargoTypeCode.equals("2")) {
					textView_quantity.setText("货物重量：" + quantity + "立方米");
				}else if (cargoTypeCode.equals("1")) {
					textView_quantity.setText("货物重量：" + quantity + "吨");
				}else{
					textView_quantity.setText("货物重量：" + quantity);
				}
				// With status "1", the driver name and phone replace the shipper's.
				if(!StringUtil.isEmpty(status)&&"1".equals(status)){
					textView_shipmentsNames.setText("联系人：" + linkMan);
					textView_shipmentsPhone.setText("联系电话：" + linkPhoneNo);
				}else{
					textView_shipmentsNames.setText("联系人：" + shipmentsNames);
					textView_shipmentsPhone.setText("联系电话：" + shipmentsPhone);
				}
				
				// Shows the bare shipper name without a label.
				textView_shipmentsName.setText(shipmentsNames);
				//货物件数
				textView_count.setText("货物件数:  " + (StringUtil.isEmpty(count)?"暂无":count) + " 件");		
			
				// A new request queue is created each time message 1 arrives; onDestroy stops it.
				mQueue = Volley.newRequestQueue(UiWoDeHuoYuan.this);
				mImageLoader = new ImageLoader(mQueue,new	BitmapCache());
				// noimage is shown while loading and ic_delete if the load fails.
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
						R.drawable.noimage, android.R.drawable.ic_delete);//第二个参数 RID 表示加载图片时候显示的默认图片
				//imaUrl为空时不执行图片加载
				if(!StringUtil.isEmpty(imaUrl))
				{
				  mImageLoader.get(imaUrl, listener);	
				}
				break;
	
			default:
				break;
			}

		}

	};

	/**
	 * Binds the view fields and wires the click listeners; it reads textString and orderType, so
	 * it must run after they are taken from the Intent.
	 */
	private void init() {
		textView_startOff = (TextView) this.findViewById(R.id.textView_startOff);
		textView_arrive = (TextView) this.findViewById(R.id.textView_arrive);
		textView_name = (TextView) this.findViewById(R.id.textView_name);
		textView_cargoTypeName = (TextView)this.findViewById(R.id.textView_cargoTypeName);
		textView_quantity = (TextView)this.findViewById(R.id.textView_quantity);
		textView_shipmentsNames = (TextView)this.findViewById(R.id.textView_shipmentsNames);
		textView_shipmentsPhone = (TextView)this.findViewById(R.id.textView_shipmentsPhone);
		textView_freight = (TextView)this.findViewById(R.id.textView_freight);
		textView_address = (TextView)this.findViewById(R.id.textView_address);
		textView_shipmentsName = (TextView)this.findViewById(R.id.textView_shipmentsName);
		imageView = (ImageView) this.findViewById(R.id.imageView1);
		
		textView_count = (TextView)this.findViewById(R.id.textView_count);
		
		aci_left_btn = (Button) this.findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});


		// 重新发布或撤回
		Aci_Revocation_Btn = (Button) this.findViewById(R.id.aci_revocation_btn);
		// Any value other than the exact republish text leaves the layout's button label.
		if (!StringUtil.isEmpty(textString)) {
			if (textString.equals("重新发布")) {
				Aci_Revocation_Btn.setText("重新发布");
			}

		}
		// 撤销或重新发布按钮的点击事件
		Aci_Revocation_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time, so label changes made by load or Rerelease take effect on
				// the next click.
				if ("重新发布".equals(textString)) {
					AlertDialog.Builder builder = new AlertDialog.Builder(UiWoDeHuoYuan.this);
					builder.setIcon(R.drawable.icon_warning_03);
					builder.setTitle("提示信息");
					builder.setMessage("确定要重新发布么？");
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() 
					{
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							
						}
					});
					builder.setPositiveButton("确定",new DialogInterface.OnClickListener() 
					{
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) 
						{
							// Republish is addressed by iDString, not by code.
							String Url = "http://m.freight.example/cargoLarge/republish"+"?verifyCode=VERIFY_CODE_PLACEHOLDER&id="+iDString;
							// Called from the dialog callback on the main thread; Rerelease does
							// the network work on its own thread.
							Rerelease(Url);
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				} else{
					AlertDialog.Builder builder = new AlertDialog.Builder(
							UiWoDeHuoYuan.this);
					builder.setIcon(R.drawable.icon_warning_03);
					builder.setTitle("提示信息");
					builder.setMessage("确定要撤销么？");
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {

								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									String url = "http://m.freight.example/cargoLarge/revocation"
											+ "?verifyCode=VERIFY_CODE_PLACEHOLDER&id="
											+ iDString;
									// Withdrawal is addressed by iDString.
									load(url);
								}
							});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}

			}

		
		});
		// 删除按钮的点击事件
		Aci_Delete_Btn = (Button) this.findViewById(R.id.aci_delete_btn);
		Aci_Delete_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选择删除时的提示框

				AlertDialog.Builder builder = new AlertDialog.Builder(UiWoDeHuoYuan.this);
				builder.setIcon(R.drawable.icon_warning_03);
				builder.setTitle("提示信息");
				builder.setMessage("确定要删除么？");
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {

							}
						});
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								String url = "http://m.freight.example/cargoLarge/remove"
										+ "?verifyCode=VERIFY_CODE_PLACEHOLDER&code=" + code;
								// Delete is addressed by code; on success it only shows a toast,
								// and the activity and buttons stay as they were.
								initAsytesk(url);
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
		});
		// Hides both action buttons after their listeners are set; the back button still works.
		if(!StringUtil.isEmpty(orderType)&&"order".equals(orderType)){
			Aci_Delete_Btn.setVisibility(View.GONE);
			Aci_Revocation_Btn.setVisibility(View.GONE);
		}

	}


	// 删除货源的接口地址访问
	private void initAsytesk(final String url) {

		// 开启子线程
		run = new Runnable() {
			@Override
			public void run() {
				// Success means the trimmed message equals "处理成功" exactly; any other message, a
				// network error or a missing message key all show the same delete-failed toast.
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jobj = new JSONObject(result);
					String message = jobj.getString("message").toString()
							.trim();
					if (message.equals("处理成功")) {
						// Toasts must be shown on the main thread, so they are posted through
						// updateHandler.
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT)
										.show();
							}
						});
					} else {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT)
										.show();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
					updateHandler.post(new Runnable() {

						@Override
						public void run() {
							UiUtil.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT)
									.show();
						}
					});
				}
			}
		};
		// 启动线程
		new Thread(run).start();
		// Sent right after the thread starts, not when the request finishes; handler only passes
		// it on to the base Handler.
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);

	}

	// 撤销货源的接口地址访问
	private void load(final String url) {

		// 开启子线程
		run = new Runnable() {
			@Override
			public void run() {
				// A message other than "处理成功" or "处理失败" shows no toast and leaves the button
				// unchanged.
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jobj = new JSONObject(result);
					String message = jobj.getString("message").toString()
							.trim();
					if (message.equals("处理成功")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
								UiUtil.makeText(getApplicationContext(), "撤销成功", Toast.LENGTH_SHORT)
										.show();
								// Updating both the label and textString makes the next click on
								// this button open the republish dialog.
								Aci_Revocation_Btn.setText("重新发布");
								textString = "重新发布";

							}
						});
					} else if (message.equals("处理失败")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								// "处理失败" is reported as the listing's current state not allowing
								// withdrawal.
								UiUtil.makeText(getApplicationContext(),
										"当前状态无法撤销", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
					updateHandler.post(new Runnable() {

						@Override
						public void run() {
							UiUtil.makeText(getApplicationContext(),
									"撤销失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		// 启动线程
		new Thread(run).start();
		// Sent as soon as the thread starts, independent of the request outcome.
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);

	}
	//重新发布的接口
	protected void Rerelease(final String url) 
	{
		run = new Runnable() {
			@Override
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jobj = new JSONObject(result);
					String message = jobj.getString("message").toString()
							.trim();
					// On success textString becomes "撤销", which is not the republish text, so the
					// next click withdraws.
					if (message.equals("处理成功")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
								UiUtil.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT)
										.show();
								textString = "撤销";
								Aci_Revocation_Btn.setText("撤销");

							}
						});
					} else if (message.equals("处理失败")) {
						updateHandler.post(new Runnable() {

							@Override
							public void run() {
								UiUtil.makeText(getApplicationContext(),
										"发布失败，请稍后再试", Toast.LENGTH_SHORT).show();
							}
						});
					}

				} catch (Exception e) {
					// Exceptions are only logged; no toast appears and the button keeps its label.
					e.printStackTrace();
				}
			}
		};
		// 启动线程
		new Thread(run).start();
		// Sent as soon as the thread starts, independent of the request outcome.
		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);

		
	}

	// 加载货源详情失败时的提示
	private void showLoadError() {
		// Called from the detail worker thread, so hiding the progress bar and showing the toast
		// are posted to the main thread.
		updateHandler.post(new Runnable() {
			@Override
			public void run() {
				UiUtil.hideProgressBar();
				UiUtil.makeText(getApplicationContext(), "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onDestroy() {
		// mQueue is still null if message 1 was never handled, for example when the detail load
		// failed.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	
}
