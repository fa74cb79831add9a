/*
 * Android screen that shows one cargo order's details and lets the user revoke it or phone its
 * driver or vehicle owner. onCreate reads the order code, record id and order state from the
 * launching Intent, binds the views in init(), shows a progress bar and starts a background thread
 * that fetches the order JSON. The thread copies each field into member strings, then sends what=1
 * to mHandler, which fills the text views on the main thread. A failed fetch goes through
 * showLoadError instead. The revocation button asks for confirmation, then load() calls the
 * revocation URL on another thread and reports the outcome through updateHandler.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

public class UiHuoCheFaHuo extends BaseUi {
	/**
	 * Holds the raw response body of the latest request; both the order fetch thread and the
	 * revocation thread write it.
	 */
	private String result;
	private String IDString;
	private String orderCode;
	private String orderstateString;
	private Button aci_left_btn;
	private Button aci_carorder_delivery_btn;
	private Button btn_call;
	private Button btn_call_master;
	private Runnable run;
	private String message;
	/**
	 * These fields start as "" and are overwritten by the fetch thread; master_name and
	 * master_phone have no initializer, so they stay null until that thread assigns them.
	 */
	private String price = "";	//期望运费
	private String shipments_name = "";	//发货人名字
	private String start_off = "";	//出发地
	private String arrive = "";	//到达地
	private String name = ""; // 货物名称
	private String shipments_names = ""; //发货人名字
	private String driver_name = "";	//司机名字
	private String driver_phone = ""; //司机电话
	private String shipments_phone = ""; //发货人电话
	private String master_name; //车主名字
	private String master_phone;	//车主电话
	
	private TextView textView_price;
	private TextView textView_shipments_name;
	private TextView textView_arrive;
	private TextView textView_name;
	private TextView textView_shipments_names;
	private TextView textView_shipments_phone;
	private TextView textView_start_off;
	private TextView textView_driver_name;
	private TextView textView_driver_phone;
	private TextView textView_master_name;
	private TextView textView_master_phone;
	
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it from
     * worker threads run on the main thread.
     */
    private Handler updateHandler = new Handler();  

    private Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		super.handleMessage(msg);
    		int what = msg.what;
    	};
    };
	
	/**
	 * Receives what=1 only after every order field has been parsed; running here on the main
	 * thread is what allows the views to be changed. Any other what value is ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 1:
				UiUtil.hideProgressBar();
				textView_arrive.setText("到达地：" + arrive);
				textView_driver_name.setText("司机姓名：" + driver_name);
				textView_driver_phone.setText("司机电话：" + driver_phone);
				
				textView_master_name.setText("车主姓名：" + master_name);
				textView_master_phone.setText("车主电话：" + master_phone);
				
				textView_name.setText("货物名称：" + name);
				textView_price.setText("期望运费：" + price);
				textView_shipments_name.setText("" + name);
				textView_shipments_names.setText("发货人：" + shipments_name);
				textView_shipments_phone.setText("联系电话：" + shipments_phone);
				textView_start_off.setText("出发地：" + start_off);
				
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init(), because findViewById returns views from it.
		setContentView(R.layout.ui_huochefahuodetail);
		AppManager.getAppManager().addActivity(this);

		Intent intent = getIntent();

		// A missing extra leaves the field null, and string concatenation turns a null orderCode
		// into the text "null" in the request URL.
		orderCode = intent.getStringExtra("ordercode"); // ordercode为订单号
		IDString = intent.getStringExtra("IDString"); //ID的值
		orderstateString = intent.getStringExtra("orderstateString"); //订单状态
		init();
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		

		// The request runs off the main thread. Any failure, whether network, JSON parsing or a
		// missing key, returns early, so message 1 is sent only when every key was read.
		run = new Runnable() {
			public void run() {
				String url = "http://m.freight.example/cargoOrder/orderInfo?orderCode="
						+ orderCode;
				AppClient appClient = new AppClient(url);
				try {
					result = appClient.get(url);
					JSONObject jsonObject = new JSONObject(result);
					// getString throws for an absent key, so one missing field fails the whole
					// load. Fields assigned before it keep their new values, but the views are not
					// refreshed.
					JSONObject successObject = jsonObject.getJSONObject("info");
					price = successObject.getString("price");
					
					shipments_name = successObject.getString("shipments_name");
					
					start_off = successObject.getString("start_off");
					arrive = successObject.getString("arrive");
					name = successObject.getString("name");

					shipments_phone = successObject.getString("shipments_phone");
					driver_phone = successObject.getString("driver_phone");
					driver_name = successObject.getString("driver_name");
					master_name = successObject.getString("master_name");
					master_phone = successObject.getString("master_phone");

				} catch (JSONException e) {
					e.printStackTrace();
					showLoadError();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					showLoadError();
					return;
				}
				// Message.obtain takes a message from the shared pool rather than allocating a new
				// one.
				Message msg = Message.obtain();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}

		};

		new Thread(run).start();

	}

	/**
	 * 实例化控件
	 */
	private void init() {

		textView_price = (TextView) findViewById(R.id.textView_price);
		
		textView_shipments_name = (TextView) findViewById(R.id.textView_shipments_name);
		
		
		textView_arrive = (TextView) findViewById(R.id.textView_arrive);
		textView_name = (TextView) findViewById(R.id.textView_name);
		textView_shipments_names = (TextView) findViewById(R.id.textView_shipments_names);
		textView_shipments_phone = (TextView) findViewById(R.id.textView_shipments_phone);
		textView_driver_name = (TextView) findViewById(R.id.textView_driver_name);
		textView_driver_phone = (TextView) findViewById(R.id.textView_driver_phone);
		
		textView_master_name = (TextView) findViewById(R.id.textView_master_name);
		textView_master_phone = (TextView) findViewById(R.id.textView_master_phone);
		
		textView_start_off = (TextView) findViewById(R.id.textView_start_off);
		

		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		// Tapping revoke shows a confirmation dialog. Only the positive button calls load(), with
		// the revocation URL built from IDString.
		aci_carorder_delivery_btn = (Button) findViewById(R.id.aci_carorder_delivery_btn);
		aci_carorder_delivery_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(UiHuoCheFaHuo.this);
				builder.setIcon(R.drawable.icon_warning_03);
				builder.setTitle("提示信息");
				builder.setMessage("确定要撤销么？");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						String url = "http://m.freight.example/cargoLarge/revocation?verifyCode=VERIFY_CODE&id=" + IDString;
						load(url);
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		});

		// Dials whatever driver_phone holds at tap time; before the fetch finishes, that is the
		// initial "".
		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + driver_phone));
				startActivity(intent);
			}
		});

		btn_call_master = (Button) findViewById(R.id.btn_call_master);
		btn_call_master.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + master_phone));
				startActivity(intent);
			}
		});


		// The revocation button is made visible only when the state extra is exactly "0"; for any
		// other state it keeps the visibility set by the layout.
		if (StringUtil.isEmpty(orderstateString)== false && "0".equals(orderstateString)){
			aci_carorder_delivery_btn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called from the fetch thread. The post moves hiding the progress bar and showing the toast
	 * onto the main thread.
	 */
	private void showLoadError() {
		updateHandler.post(new Runnable() {
			public void run() {
				UiUtil.hideProgressBar();
				UiUtil.makeText(UiHuoCheFaHuo.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 点击撤销
	 */
	private void load(final String url) {
		// Replaces run with the revocation task and starts it on a new thread. The success message
		// leads to a dialog offering to republish, the failure message shows a toast, any other
		// message gives no feedback, and an exception shows a retry toast.
		run = new Runnable() {// 开辟新线程，通过线程获取数据
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jsonObj = new JSONObject(result); // 转JASON格式
					// A response without a message key makes getString throw, which lands in the
					// catch below.
					message = jsonObj.getString("message").toString().trim();// 将返回信息转成字符
					if (message.equals("处理成功")) {
						// 加载成功
						updateHandler.post(new Runnable() {

							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(UiHuoCheFaHuo.this);
								builder.setIcon(R.drawable.icon_warning_03);
								builder.setTitle("提示信息");
								builder.setMessage("是否要重新发布");
								builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
									}
								});
								builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Opens UiReleaseCargoSource without extras; this screen
										// is not finished and stays on the back stack.
										Intent intent = new Intent(UiHuoCheFaHuo.this, UiReleaseCargoSource.class);
										startActivity(intent);
									}
								});
								AlertDialog alertDialog = builder.create();
								alertDialog.show();
							}
						});
					} else if (message.equals("处理失败")) {
						//加载失败

						updateHandler.post(new Runnable() {// 更新操作UI方法

							public void run() {
								UiUtil.makeText(UiHuoCheFaHuo.this, "当前状态无法撤销", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					updateHandler.post(new Runnable() {
						public void run() {
							UiUtil.makeText(UiHuoCheFaHuo.this, "撤销失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		};
		new Thread(run).start();

		// Sent as soon as the thread starts, not when the revocation request completes.
		Message msg = new Message(); // 获取实例
		msg.what = 0;// 设置值
		handler.sendMessage(msg);
	}

}
