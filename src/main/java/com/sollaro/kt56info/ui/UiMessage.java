/*
 * Shows the signed-in user's basic information: the user name is fetched on a worker thread from
 * the server using BaseApp's UserId, while the phone number is read from BaseApp. Rows open the
 * password, user name and phone screens. The logout button clears the session and returns to
 * HomeActivity. The worker stores the parsed name in a field and posts a message to the handler,
 * which updates the label on the thread that created the handler.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import org.json.JSONObject;

//基本信息
public class UiMessage extends Activity {
	
	public static TextView phonenumberTextView;//电话
	public static TextView textView_name;
	private ImageView ImageView_passwords;
	private Button btn_logout;
	private RelativeLayout relativelayout;
	private RelativeLayout username_rl;
	private RelativeLayout nserphone_rl;//修改电话
	private String phonenumber;
	private ImageView imageView_back;//返回
	private String result,nameString;
	private Runnable run;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; what 0 shows the fetched nameString, what 1 a failure text.
	 */
	private Handler handler =  new Handler()
	{
		public void handleMessage (Message msg) {
			super.handleMessage(msg);
			switch (msg.what) 
			{
			case 0:
				textView_name.setText("用  户  名:  "+nameString);
				break;
			case 1:
				textView_name.setText("用  户  名:  获取失败");
				break;
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_basicmessage);
		AppManager.getAppManager().addActivity(this);
		TextView titleTextView = (TextView) findViewById(R.id.aci_title_tv);
		titleTextView.setText("基本信息");
		
		textView_name = (TextView)findViewById(R.id.textView_username);
		// Runs the request off the main thread. When the request or parsing throws, a separate
		// message is sent so the label shows a failure text instead of nameString.
		run =new Runnable() {	
			@Override
			public void run() {
				try {
					
					AppClient ac = new AppClient();
					String url = "http://m.logistics-app.example/account/goToUserInfo?userCode="+BaseApp.getInstance().UserId;
					// The reply must be JSON with an info object holding name; a missing key
					// throws and lands in the catch.
					result = ac.get(url);
					JSONObject jsonObj = new JSONObject(result).getJSONObject("info");
					nameString = jsonObj.getString("name").toString();
					
				} catch (Exception e) {	
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}
				Message msg = new Message();
				msg.what=0;
				// nameString is written before this message is sent, so the handler reads the new
				// value.
				handler.sendMessage(msg);
			}
		};
		new Thread(run).start();
		
		phonenumberTextView = (TextView)findViewById(R.id.textView_phonenumber);
		// Read once when the screen is created; nothing here refreshes the label afterwards.
		phonenumber = BaseApp.getInstance().UserPhone.toString();
		phonenumberTextView.setText("手机号码:  "+phonenumber);
		
		//更改密码
		relativelayout = (RelativeLayout)findViewById(R.id.relativelayout);
		relativelayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiMessage.this,UiPassword.class);
				startActivity(intent);
			}
		});
		//更改用户名
		username_rl = (RelativeLayout)findViewById(R.id.username_rl);
		username_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiMessage.this,UiUsername.class);
				startActivity(intent);
			}
		});
		//绑定手机
		nserphone_rl = (RelativeLayout)findViewById(R.id.nserphone_rl);
		nserphone_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiMessage.this,UiUserphone.class);
				startActivity(intent);
			}
		});
		btn_logout = (Button)findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the in-memory session first, then every entry of the user
				// SharedPreferences with a synchronous commit, so the cleared state is stored
				// before HomeActivity opens.
				BaseApp.getInstance().UserId ="";
				BaseApp.getInstance().UserName = "";
				BaseApp.getInstance().UserPhone = "";
				SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);  
				SharedPreferences.Editor edit = preferences.edit(); // SharedPreferences Editor  
				edit.clear();  
				edit.commit();
				Intent intent = new Intent(UiMessage.this,HomeActivity.class);
				startActivity(intent);
				// Finishing takes this screen off the back stack, so Back from HomeActivity does
				// not return to the logged-out profile.
				UiMessage.this.finish();
			}
		});
	}
}
