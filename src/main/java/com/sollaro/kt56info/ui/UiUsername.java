/*
 * Changes the user's name. The button handler trims the input, rejects an empty value with a
 * toast, and builds a GET URL with the user code and the UTF-8-encoded name. Load then calls
 * AppClient on a new thread and reads returnCode from the JSON reply. The worker reports only
 * through mhHandler: message 0 on SUCCESS, and 1 on any other code or any exception.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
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

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 修改用户名
 */
public class UiUsername extends Activity {
	private Button button_username;
	private TextView oldusername_tv;		//原始用户名
	private TextView newusername;  		//新建的用户名
	private String result;
    private String nNewName="";
	private Runnable run;
	/**
	 * Runs on the main thread. On success it updates the static name view in UiMessage and
	 * BaseApp.UserName before closing, so other screens show the new name.
	 */
	private Handler mhHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UiUtil.makeText(UiUsername.this, "修改成功!", Toast.LENGTH_SHORT).show();
				UiMessage.textView_name.setText("用户名："+nNewName);
				BaseApp.UserName=nNewName;
				UiUsername.this.finish();
				break;
			case 1:
				UiUtil.makeText(UiUsername.this, "修改失败!", Toast.LENGTH_SHORT).show();
				break;
			
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updatausername);
		AppManager.getAppManager().addActivity(this);
		TextView title = (TextView)findViewById(R.id.aci_title_tv);
		title.setText("修改名称");
		newusername=(TextView)findViewById(R.id.newusername);
		button_username=(Button)findViewById(R.id.button_username);	
		oldusername_tv=(TextView)findViewById(R.id.oldusername_tv);
		oldusername_tv.setText("原始用户名:"+BaseApp.UserName);
		listener();
	}
	//添加监听
	private void listener() {
		button_username.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				nNewName=newusername.getText().toString().trim();
				if(nNewName!=null&&!nNewName.isEmpty()){
					try {
						// A failure while building the URL only prints the trace; no request is
						// sent and no toast appears.
						String url = "http://m.freight.example/user/updateNameAndPhone"+"?userCode="+BaseApp.getInstance().UserId+"&userName="+URLEncoder.encode(nNewName, "UTF-8");
						Load(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					UiUtil.makeText(UiUsername.this, "请输入完整信息!", Toast.LENGTH_SHORT).show();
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
					// The handler later shows nNewName, so the displayed name is whatever that
					// field holds when the reply arrives.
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
					mhHandler.sendEmptyMessage(1);
				}
			}
		};
		new Thread(run).start();
	}

}
