/*
 * Lets a driver bid on a cargo order. A worker thread loads the user's vehicles and shows their
 * license numbers in a Spinner. On confirm, a second thread sends the order code, user id,
 * selected vehicle code and quoted freight as a GET request. Worker threads reach the UI only
 * through mHandler: what 0 attaches the spinner adapter, while 1 and 2 open Ui_Rob with the server
 * message or a fixed error text and then close this screen. cars and vehicleCodes are filled in
 * the same loop, so a spinner position indexes both.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 抢单
 */
public class Ui_ToRob extends Activity {
	private Spinner torob_chosecar; // 选择车辆
	private EditText torob_getmoney; // 要的钱
	private Button torob_OK; // 确定
	private Button torob_Cansel; // 取消
	/**
	 * Built in the constructor from BaseApp's UserPhone as it is when the activity object is
	 * created.
	 */
	private String url_car=""; // 车辆
    private String code; // 货源编号
    private String message;
    /**
     * Written by the bid thread before it sends what 1; the handler reads it afterwards.
     */
    private Runnable run;
	/**
	 * Parallel to vehicleCodes: index i of both lists describes the same vehicle.
	 */
	List<String> cars=new ArrayList<String>(); // 存车牌号的集合
	List<String> vehicleCodes=new ArrayList<String>(); // 存车辆编号的集合
	/**
	 * Reads cars; it is attached to the spinner only when what 0 arrives.
	 */
	mAdapter adapter=new mAdapter(); // 自定义适配器
	private AppClient appClient=new AppClient();
	public Ui_ToRob()
	{
		url_car="http://203.0.113.10:8080/freight-api/publishVehicleGoodsApi/getCar?userPhone="+BaseApp.getInstance().UserPhone;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_toorb);
		// 加入容器
		AppManager.getAppManager().addActivity(this);
		// init must run before Onclick because the listeners use the views it looks up;
		// getinfolist then starts the asynchronous vehicle load.
		init();
		Onclick();
		getinfolist();
	}
		private void init() {
			torob_getmoney = (EditText) findViewById(R.id.torob_getmoney);
			torob_OK = (Button) findViewById(R.id.torob_OK);
			torob_Cansel = (Button) findViewById(R.id.torob_Cansel);
			torob_chosecar = (Spinner) findViewById(R.id.torob_chosecar);
			// The order code arrives as the "orderCode" intent extra.
			code=getIntent().getStringExtra("orderCode"); // 获得货源编号
		}

		private void Onclick() {
			torob_Cansel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			torob_OK.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// 抢单逻辑
					final String money=torob_getmoney.getText().toString();
					// Only an empty quote is rejected; the text is not checked as a number.
					if("".equals(money)||money==null)
					{
						UiUtil.makeText(Ui_ToRob.this, "请输入运费!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Returns -1 when the spinner has no items, for example before vehicles
						// load or when the load failed.
						int num = torob_chosecar.getSelectedItemPosition();
						if (num < 0) { // 没有可选的车辆
							UiUtil.makeText(Ui_ToRob.this, "选择车辆!", Toast.LENGTH_SHORT).show();
							return;
						}
						final String VehicleCode=vehicleCodes.get(num); // 取出对应的车辆编号

						new Thread(new Runnable() {
							public void run() {
								String res=null;
								AppClient appClient =new AppClient();

								// The quote is URI-encoded; the code and vehicle code are appended
								// as they are.
								String url_Rob="http://m.freight.example/cargoLarge/client/cargoLarge/receive?code="+code+"&userCode="+BaseApp.getInstance().UserId+"&VehicleCode="+VehicleCode+"&Quotation="+Uri.encode(money);
								try {
									// Any failure, whether network, JSON or a missing "message"
									// key, sends what 2. A response that parses with a message
									// sends what 1.
									res=appClient.get(url_Rob);
									JSONObject jObject=new JSONObject(res);
									message=jObject.getString("message");
									Message msg=Message.obtain();
									msg.what=1;
									mHandler.sendMessage(msg);
								} catch (Exception e) {
									Message msg=Message.obtain();
									msg.what=2;
									mHandler.sendMessage(msg);
									e.printStackTrace();
								}
							}
						}).start();
					}

					
				}
			});

	}
	
	/**
	 * Appends one license number and one code for each object in the "list" array. Two objects add
	 * two entries to each list. A missing key throws partway through, which can leave both lists
	 * partly filled.
	 */
	private void getjsondate(String result,List<String> licenseNumbers,List<String> codes) throws JSONException
	{
		JSONObject jsonobjects=new JSONObject(result);
		JSONArray jsonObjs = jsonobjects.getJSONArray("list");
		for (int i = 0; i < jsonObjs.length(); i++) {
			JSONObject data = jsonObjs.getJSONObject(i);
			licenseNumbers.add(data.getString("licenseNumber"));
			codes.add(data.getString("code"));
		}
	}
	// 自定义适配器
	private class mAdapter extends BaseAdapter {

		public int getCount() {
			return cars.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is created on every call. BaseAdapter's dropdown view also comes from
			// getView.
			TextView tvTextView = new TextView(Ui_ToRob.this);
			String textString = cars.get(position);
			tvTextView.setText(textString);
			return tvTextView;
		}
	}
	
	
	private void getinfolist()
	{
		 
		
		run=new Runnable() {
			public void run() {
				try {
					
					// Failures are only logged, so the adapter is never attached and confirming
					// then shows "选择车辆!".
					String typejson=appClient.get(url_car); // 调接口获得解析后的数据
					getjsondate(typejson, cars, vehicleCodes);
					Message msg=Message.obtain();
					msg.what=0;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}; 
		
		new Thread(run).start();
	}
	
	
	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and can
	 * touch views.
	 */
	Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // 车辆信息
				torob_chosecar.setAdapter(adapter);
				break;
			case 1: // 抢单成功
				// Both outcomes open Ui_Rob and then finish this screen.
				Intent in=new Intent(Ui_ToRob.this,Ui_Rob.class);
				in.putExtra("message", message);
				startActivity(in);
				Ui_ToRob.this.finish();
				break;
			case 2: // 抢单失败
				Intent ni=new Intent(Ui_ToRob.this,Ui_Rob.class);
				ni.putExtra("message", "网络不给力，请稍后再试");
				startActivity(ni);
				Ui_ToRob.this.finish();
				break;
			default:
				break;
			}
		}
	};
}
