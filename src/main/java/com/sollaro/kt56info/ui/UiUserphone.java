/*
 * Changes the user's phone number. The button handler trims the input, rejects an empty value, and
 * builds a GET URL with the user code, an empty userName and the Uri-encoded phone. Load runs
 * AppClient on a new thread and maps the JSON returnCode to a handler message. Message 0 means
 * SUCCESS; 1 means any other code and is shown as an already-registered number; 2 means any
 * exception and is shown as a network problem.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONObject;

/**
 * 修改手机号
 */
public class UiUserphone extends Activity {
	private Button  button_username;
	private TextView newusername;
	private String nNewPhone;	
	private String result;
	private Runnable run;
	private TextView oldphone_tv;
    /**
     * Runs on the main thread. On success it writes the new number into UiMessage's static phone
     * view and BaseApp.UserPhone, then closes.
     */
    private Handler mhHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UiUtil.makeText(UiUserphone.this, "修改成功!", Toast.LENGTH_SHORT).show();
				UiMessage.phonenumberTextView.setText("手机号码:  "+nNewPhone);
				BaseApp.UserPhone=nNewPhone;
				UiUserphone.this.finish();
				break;
			case 1:
				UiUtil.makeText(UiUserphone.this, "修改失败!该手机号码已被注册!", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				UiUtil.makeText(UiUserphone.this, "修改失败!请检查网络后重试!", Toast.LENGTH_SHORT).show();
				break;
			
			}
		}   
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updatauserphone);
		AppManager.getAppManager().addActivity(this);
		TextView title = (TextView)findViewById(R.id.aci_title_tv);
		title.setText("修改手机号");
		newusername=(TextView)findViewById(R.id.newuserphone);
		button_username=(Button)findViewById(R.id.button_userphone);	
		oldphone_tv=(TextView)findViewById(R.id.oldphone_tv);
		oldphone_tv.setText("原始手机号:"+BaseApp.UserPhone);
		listener();
	}
	//添加监听
	private void listener() {
		button_username.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				nNewPhone=newusername.getText().toString().trim();
				if(nNewPhone!=null&&!nNewPhone.isEmpty()){
					// userName is sent with an empty value, so only userPhone carries data in this
					// request.
					String url = "http://m.freight.example/user/updateNameAndPhone"+"?userCode="+BaseApp.getInstance().UserId+"&userName="+"&userPhone="+Uri.encode(nNewPhone);
					Load(url);
				}else {
					UiUtil.makeText(UiUserphone.this, "请输入完整信息!", Toast.LENGTH_SHORT).show();
				}		
			}
		});
	}

	
	//网络请求
	protected void Load(final String url){
		
		run = new Runnable() {
			@Override
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					JSONObject jsonObj = new JSONObject(result);
				    String returnCode = jsonObj.getString("returnCode").toString();
					Message msg = Message.obtain();
					if ("SUCCESS".equals(returnCode)) {
						msg.what = 0;			
					} else {
						msg.what = 1;
					}
					mhHandler.sendMessage(msg);
					
				} catch (Exception e) {
					e.printStackTrace();
					// Request, parsing or missing-key failures use message 2, kept apart from a
					// rejected number.
					mhHandler.sendEmptyMessage(2);
				}
			}
		};
		new Thread(run).start();
	}
}
