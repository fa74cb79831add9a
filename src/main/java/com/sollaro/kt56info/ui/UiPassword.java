/*
 * Changes the current user's password. The button checks that all three fields are filled and the
 * two new entries match, then Load sends the old and new passwords as URL-encoded query parameters
 * from a new Thread. The worker stores the server message in a field and posts what=0 for success
 * or 1 for failure to mhHandler, which shows the toast on the main thread and closes the screen on
 * success.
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
 * 修改密码
 */
public class UiPassword extends Activity {
	private Button button_password;
	private TextView oldpassword;		//原密码
	private TextView newpassword;		//新密码
	private TextView newpassword_2;		//确认新密码
	private String result;
	/**
	 * Server message appended to the failure toast; the worker writes it before posting, and the
	 * handler reads it.
	 */
	private String message="";
	private Runnable run;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views.
	 */
	private Handler mhHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				UiUtil.makeText(UiPassword.this, "修改成功!", Toast.LENGTH_SHORT).show();
				UiPassword.this.finish();
				break;
			case 1:
				UiUtil.makeText(UiPassword.this, "修改失败!"+message, Toast.LENGTH_SHORT).show();
				break;
			
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updatapassword);
		AppManager.getAppManager().addActivity(this);
		TextView title = (TextView)findViewById(R.id.aci_title_tv);
		title.setText("修改密码");
		oldpassword=(TextView)findViewById(R.id.oldpassword);
		newpassword=(TextView)findViewById(R.id.newpassword);
		newpassword_2=(TextView)findViewById(R.id.newpassword_2);
		button_password=(Button)findViewById(R.id.button_password);
		listener();
	}
	//添加监听
	private void listener() {
		button_password.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				String oldPsd=oldpassword.getText().toString().trim();
				String psd=newpassword.getText().toString().trim();
				String psd2=newpassword_2.getText().toString().trim();
				// Values are trimmed first, so a field of only spaces counts as empty.
				if(oldPsd.isEmpty()||psd.isEmpty()||psd2.isEmpty()){
					UiUtil.makeText(UiPassword.this, "请输入完整信息!", Toast.LENGTH_SHORT).show();
				}else if(!psd.equals(psd2)){
					UiUtil.makeText(UiPassword.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
				}else {
					try {
						// Encoding keeps characters such as '&' or spaces in a password from
						// breaking the query.
						String url = "http://m.freight.example/user/updatepwd"+"?userCode="+BaseApp.getInstance().UserId+"&oldPassword="+URLEncoder.encode(oldPsd, "UTF-8")+"&password="+URLEncoder.encode(psd, "UTF-8");
						Load(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	
	//网络请求
	protected void Load(final String url){
		
		run = new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					AppClient client = new AppClient();
					result = client.get(url);
					// A null or non-JSON response throws here and is handled as a failure with an
					// empty message.
					JSONObject jsonObj = new JSONObject(result);
				    String returnCode = jsonObj.getString("returnCode").toString();
				    message = jsonObj.optString("message");
					if ("SUCCESS".equals(returnCode)) {
						msg.what = 0;			
					} else {
						msg.what = 1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					message = "";
					msg.what = 1;
				}
				mhHandler.sendMessage(msg);
			}
		};
		new Thread(run).start();
	}

}
