/*
 * Shows one freight order's route, cargo name, plate number and contact person, fetched by the
 * order code passed in the launching intent. onCreate builds the request URL, binds the views and
 * starts a background thread that downloads and parses the order, then posts a message to the
 * handler, which fills the views on the UI thread. Parsing also stores the driver phone and the
 * order code in fields that the call and cancel buttons read later, so those buttons act on real
 * data only after a successful load. Cancelling asks for confirmation, posts the code from another
 * thread and reports the outcome through the same handler.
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
 * 运单 物流详情
 * 
 */
public class Ui_WaybillDetails extends Activity implements View.OnClickListener {

	private String url1 = "http://m.freight.example/cargoOrder/orderInfo?orderCode=";
	private String url;
	/**
	 * Values of Message.what understood by the handler; 3 is also used there, for a successful
	 * cancel.
	 */
	private static final int ok = 1; // 加载成功
	private static final int no = 2; // 加载失败

	private Button aci_phone_btn;// 联系电话
	private Button aci_revocation_btn;// 撤销
	private Button aci_message_btn; // 留言

	private TextView arriveView;// 到达地点
	private TextView itemsnameView; //货物名称
	private TextView numberView;//车牌号
	private TextView shipments_nameView;//联系人
	private TextView timeView;//下单时间
	private TextView stuaTextView;//订单状态

	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private ArrayList<WaybillDetails> list;
	private WaybillDetails waybillDetails;
	private AppClient appClient;
	private String result;
	private ImageView imageView1;
	private Button mm_message_btn; // 留言
	private Button mm_phone_btn;// 联系电话
	private Button mm_revocation_btn;// 撤销
	private Button mm_delivery_btn;// 发货单
	private String code;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_wodeqiangdan);
		AppManager.getAppManager().addActivity(this);
		Intent intent = getIntent();
		// A missing "code" extra gives null, which string concatenation appends as the text
		// "null".
		String ordercode = intent.getStringExtra("code");
		url = url1 + ordercode;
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
		imageView1=(ImageView) findViewById(R.id.imageView1);
		
		mm_message_btn = (Button)findViewById(R.id.mm_message_btn);;
		mm_phone_btn=(Button)findViewById(R.id.mm_phone_btn);
		mm_revocation_btn=(Button)findViewById(R.id.mm_revocation_btn);
		mm_delivery_btn=(Button)findViewById(R.id.mm_delivery_btn);
		initlistner();

		imageView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Ui_WaybillDetails.this.finish();
			}
		});
		
		
	}
	
	/**
	 * mm_message_btn and mm_delivery_btn are registered too, but onClick matches only the phone
	 * and revocation ids, so their taps fall through to the default branch.
	 */
	private void initlistner() {
		mm_message_btn.setOnClickListener(this);
		mm_phone_btn.setOnClickListener(this);
		mm_revocation_btn.setOnClickListener(this);
		mm_delivery_btn.setOnClickListener(this);

	}

	/**
	 * Runs the network request off the UI thread; result, list, waybillDetails, phone and code are
	 * written here and read later on the UI thread through the handler or the click handlers.
	 */
	private void initListView(final String url) {
		new Thread() {

			@Override
			public void run() {

				appClient = new AppClient(url); // 创建工具类

				try {
					// Any exception from the request or from parsing, including a missing JSON
					// key, skips the ok message and sends no instead.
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

		// getJSONObject and getString throw JSONException when a key is absent, so every listed
		// key must be present; a reply lacking licenseNumber, for example, fails after phone and
		// code have already been assigned.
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
		// phone and code stay null until this point, so the call and cancel actions depend on a
		// finished parse.
		phone=jsonObject.getString("driver_phone");
		code=jsonObject.getString("code");
		waybillDetails.setLicenseNumber(jsonObject.getString("licenseNumber"));// 车牌号
		

		list.add(waybillDetails);
		return list;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mm_phone_btn:
			// Before the details have loaded, phone is null and the tap is ignored.
			if (phone == null) {
				break;
			}
			// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
			// CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
			break;
		case R.id.mm_revocation_btn:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
			break;
		default:
			break;
		}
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
				// code is set only by getWaybillDetails, so a cancel before a successful load puts
				// null into the map.
				map.put("code", code);
				String result=AppClient.getDataPost(urlString, map);
				Message msg=Message.obtain();
				// Any non-null reply counts as success; its content is not inspected.
				if(result!=null){
					msg.what=3;
				} else {
					msg.what=no;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to that looper
	 * and handleMessage may touch the views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case ok: {
				
				// Reads the waybillDetails field filled by the worker thread, not msg.obj, and
				// joins start and arrival as "start——arrive".
				arriveView.setText(waybillDetails.getStart_off()+"——"+waybillDetails.getArrive());// 到达地点
				itemsnameView.setText("货物名称："+waybillDetails.getName());// 货物名称
				numberView.setText("车牌号："+waybillDetails.getLicenseNumber());// 车牌号
				shipments_nameView.setText("联系人："+waybillDetails.getShipments_name());// 联系人
			}
				break;
			case no: {
				UiUtil.makeText(Ui_WaybillDetails.this, "网络不稳定", Toast.LENGTH_SHORT).show();
			}
				break;
			case 3: {
				UiUtil.makeText(Ui_WaybillDetails.this, "撤销成功!", 3).show();
			}
				break;

			default:
				break;
			}
		};
	};
}
