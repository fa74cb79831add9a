/*
 * Asks the user to confirm an action on the record named by the "code" extra and, on confirmation,
 * sends the matching GET request on a background thread. The "state" extra picks the request. The
 * worker thread reads the response's "message" and posts 0 or 1 to mHandler, which finishes the
 * activity in every case, so the screen closes whatever the outcome. The not_cansel button closes
 * it without sending a request.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import org.json.JSONObject;

/**
 * @category 取消关注
 */
public class UiCanselFocus extends Activity {
	
	private TextView dialog_yes;
	private String code;
	private String state;
	/**
	 * Set on the UI thread in the click handler and read by the worker thread started right after
	 * it.
	 */
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_canselfocus);				
		AppManager.getAppManager().addActivity(this);		
		dialog_yes=(TextView) findViewById(R.id.dialog_yes);
		Intent intent=getIntent();
		code=intent.getStringExtra("code");
		state=intent.getStringExtra("state");
		init();
	}
	private void init() {
		Button to_cansel=(Button) findViewById(R.id.to_cansel);
		to_cansel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "state" extra selects the endpoint. "shouhuo", "fanghuo" and "fache" have their
				// own requests; any other value, including a missing extra, cancels the attention by
				// code.
				if ("shouhuo".equals(state)) {
					 url = "https://m.freight.example/takeDelivery/takeDeliverys?userCode=YOUR_USER_CODE&code="+code+"&verifyCode=YOUR_VERIFY_CODE";
				}else if("fanghuo".equals(state)) {
					 url = "https://m.freight.example/takeDelivery/releaseCargo?code="+code+"&verifyCode=YOUR_VERIFY_CODE";
				}else if("fache".equals(state)) {
					 url = "https://m.freight.example/delivery/sendOrdersToVehicle?code="+code+"&verifyCode=YOUR_VERIFY_CODE";
				}else{
					 url = "https://m.freight.example/attention/abolish?code="+code;
				}
				
				// Each tap starts its own thread and request.
				new Thread(new Runnable() {					
					@Override
					public void run() {
						AppClient client = new AppClient();
						try {
							final String result = client.get(url);
							JSONObject jsonObject = new JSONObject(result);
							// A "message" equal to 处理失败 is reported as 0, any other value as 1; a
							// response without a "message" key throws and is handled below.
							if("处理失败".equals(jsonObject.getString("message"))){
								Message msg = Message.obtain();
								msg.what = 0;
								mHandler.sendMessage(msg);								
							}else{								
								Message msg = Message.obtain();
								msg.what = 1;
								mHandler.sendMessage(msg);								
							}
						} catch (Exception e) {
							// Network errors and unparsable responses also post 0.
							Message msg = Message.obtain();
							msg.what = 0;
							mHandler.sendMessage(msg);							
							e.printStackTrace();
						}
						
					}
				}).start();
			
			}
		});
		Button not_cansel=(Button) findViewById(R.id.not_cansel);
		not_cansel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();			
			}
		});
	}
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every case calls finish, so the 0/1 result does not change what the user sees on
			// this screen.
			switch (msg.what) {
			case 0:
				finish();
				break;
			case 1:
				finish();
				break;
			default:
				finish();
				break;
			}
		};
	};
}
