/*
 * Shows the details of an order the user has taken, fetched by the order code from the launching
 * intent. A background thread downloads the order, parses its "info" object into a WaybillDetails
 * and the driver phone, then messages the handler, which fills the views on the UI thread. The
 * call button dials the stored phone. The cancel button asks for confirmation, then posts the
 * order code from another thread, and the handler reports the outcome. The code is taken straight
 * from the intent, while the phone is known only after a successful load.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.WaybillDetails;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  我的接单
 *
 */
public class Ui_wodejiedan extends Activity {

	/**
	 * The order code is appended to this base to form the detail request URL.
	 */
	private String url1 = "http://203.0.113.10:8080/app-api/myReceiveOrder/info?code=";
	private String url;
	/**
	 * Values of Message.what understood by the handler; 3 is also used there, for a successful
	 * cancel.
	 */
	private static final int ok = 1; // 加载成功
	private static final int no = 2; // 加载失败

	private TextView arriveView;// 到达地点
	private TextView itemsnameView; //货物名称
	private TextView numberView;//车牌号
	private TextView shipments_nameView;//联系人
	private TextView timeView;//下单时间
	private TextView stuaTextView;//订单状态
	private Button xx_phone_btn;//联系人电话
	private Button xx_revocation_btn;//撤销订单
	private Button xx_delivery_btn;///提交提货码

	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private ArrayList<WaybillDetails> list;
	private WaybillDetails waybillDetails;
	private AppClient appClient;
	private String result;
	private ImageView imageView1;
	/**
	 * code is replaced from the intent in onCreate, so cancelling works before the details load;
	 * phone keeps its empty default until parsing sets it.
	 */
	private String code="";
	private String phone="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wodejiedan);
		AppManager.getAppManager().addActivity(this);
		Intent intent = getIntent();
		// If the extra is missing, code becomes null and the URL ends with the text "null".
		code = intent.getStringExtra("code");
		url = url1 + code;
		init();
		initListView(url);
	}

	private void init() {
		arriveView = (TextView) findViewById(R.id.way_arrive_tv);
		itemsnameView = (TextView) findViewById(R.id.aci_cargoname_tv);
		numberView = (TextView) findViewById(R.id.aci_carnumber_tv);
		shipments_nameView = (TextView) findViewById(R.id.aci_contacts_tv);
		timeView = (TextView) findViewById(R.id.aci_ordertime_tv);
		stuaTextView = (TextView) findViewById(R.id.way_stu_tv);
		xx_phone_btn=(Button) findViewById(R.id.xx_phone_btn);
		xx_revocation_btn=(Button) findViewById(R.id.xx_revocation_btn);
		xx_delivery_btn=(Button) findViewById(R.id.xx_delivery_btn);
		// Must run after the three buttons are found, since senbutton calls methods on each of
		// them.
		senbutton();
		imageView1=(ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ui_wodejiedan.this.finish();
			}
		});
	}

	private void initListView(final String url) {
		new Thread() {

			@Override
			public void run() {

				// Any exception from the request or the parse sends no instead of ok.
				appClient = new AppClient(url); // 创建工具类

				try {
					result = appClient.get(url);
					list = getWaybillDetails(); // 获取数据
					Message msg = Message.obtain();
					msg.what = ok;
					msg.obj = result;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(no);
				}
				super.run();
			}
		}.start();
	}

	/**
	 * json解析
	 * 
	 * @throws JSONException
	 */
	private ArrayList<WaybillDetails> getWaybillDetails() throws JSONException {

		// getString throws JSONException for any absent key, so one missing field fails the whole
		// load and the handler shows the network toast.
		jsonObject = new JSONObject(result).getJSONObject("info");// 获取数据
		list = new ArrayList<WaybillDetails>(); // 新建一个集合用于存放数据
		waybillDetails = new WaybillDetails();

		waybillDetails.setArrive(jsonObject.getString("arrive"));// 到达地点
		waybillDetails.setStart_off(jsonObject.getString("start_off"));// 始发地点
		waybillDetails.setName(jsonObject.getString("name"));// 货物名称
		waybillDetails.setShipments_name(jsonObject.getString("shipments_name"));// 联系人
		waybillDetails.setShipments_phone(jsonObject
				.getString("shipments_phone"));// 电话
		waybillDetails.setDriver_name(jsonObject.getString("driver_name"));// 司机姓名
		waybillDetails
				.setDriver_phone(jsonObject.getString("driver_phone"));// 司机电话
		// The only parsed value kept outside waybillDetails; the call button reads it.
		phone=jsonObject.getString("driver_phone");

		waybillDetails.setLicenseNumber(jsonObject.getString("licenseNumber"));// 车牌号
		list.add(waybillDetails);
		return list;
	}

	private void senbutton() {
		xx_phone_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the default empty phone, a tap before loading builds the URI "tel:" with no
				// number; ACTION_CALL places the call directly and needs CALL_PHONE.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone));
				startActivity(intent);
			}
		});
		xx_revocation_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Ui_wodejiedan.this);
				builder.setIcon(R.drawable.icon_warning_03);

				builder.setTitle("提示");
				builder.setMessage("亲，确定撤销吗?");
				// 如果不需要添加按钮，这部分可以不用写
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The position argument is not read by setchexiao.
						setchexiao(0);
					}
				});
				builder.create();
				builder.show();
			}
		});
		xx_delivery_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
	}

	
	/**
	 * 撤销
	 */
	private void setchexiao(final int position) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String urlString="http://m.freight.example/myGrabOrder/myGrabOrderCancel";
				Map<String, String> map = new HashMap<String, String>();
				map.put("code", code);
				String result=AppClient.getDataPost(urlString, map);
				Message msg=Message.obtain();
				// Any non-null reply is treated as a successful cancel; its content is not
				// checked.
				if(result!=null){
					msg.what=3;
				}else{
					msg.what=no;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may update the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ok: {
				
				// Uses the waybillDetails field set by the worker thread rather than msg.obj.
				arriveView.setText(waybillDetails.getStart_off()+"——"+waybillDetails.getArrive());// 到达地点
				itemsnameView.setText("货物名称："+waybillDetails.getName());// 货物名称
				numberView.setText("车牌号："+waybillDetails.getLicenseNumber());// 车牌号
				shipments_nameView.setText("联系人："+waybillDetails.getShipments_name());// 联系人
			}
				break;
			case no: {
				UiUtil.makeText(Ui_wodejiedan.this, "网络不稳定", Toast.LENGTH_SHORT).show();
			}
				break;
			case 3: {
				UiUtil.makeText(Ui_wodejiedan.this, "撤销成功!", 3).show();
			}
				break;

			default:
				break;
			}
		};
	};
}
