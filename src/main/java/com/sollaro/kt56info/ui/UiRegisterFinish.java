/*
 * Finishes account registration: the screen takes the phone, verification code and role from its
 * launching Intent, checks that the two password entries match, and sends them with the optional
 * referral entry through UserService on a worker thread. The worker reports back to the
 * main-thread handler with a numeric code, and the success code starts an automatic login over
 * Volley with the same phone and password. When the logged-in account has the first checked role
 * code, user fields go into BaseApp, a location request is made, and push tags and an alias are
 * registered through a second handler. That handler's callbacks re-send the request after a minute
 * on result 6002 while the network is connected.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.service.UserService;
import com.sollaro.kt56info.ui.model.UserInfo;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.DataUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Description:注册页再次确认
 */
public class UiRegisterFinish extends BaseUi {

	/**
	 * Password, confirmation and referral inputs; the referral text is read on the worker thread
	 * at the moment of submitting.
	 */
	private EditText register_pass_again,register_pass,register_tuijian;
	private Button register_ok;
	/**
	 * phone, code and roleCode are filled from the Intent in init(); pass keeps the trimmed
	 * password that login() reuses, and message carries the server text from the worker thread to
	 * the handler for code 102.
	 */
	private String phone,pass="",code,roleCode,recommended,message;
	/**
	 * Created in onCreate and stopped in onDestroy; only login() adds requests to it.
	 */
	private RequestQueue mRequestQueue;
	private UserService userService= new UserService();
	private String token="";
	UserInfo ret=null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_registerfinish);
        AppManager.getAppManager().addActivity(this);
        mRequestQueue = Volley.newRequestQueue(this);
        init();
    }	

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue keeps a pending login response from being delivered after the screen
        // is gone.
        mRequestQueue.stop();
    }
	
	private void init(){
		((TextView)findViewById(R.id.aci_title_tv)).setText("注册");
		Intent intent=getIntent();
		phone=intent.getStringExtra("phone");
		code=intent.getStringExtra("code");
		roleCode=intent.getStringExtra("roleCode");
		register_pass_again=(EditText)findViewById(R.id.register_pass_again);
		register_pass=(EditText)findViewById(R.id.register_pass);
		register_tuijian=(EditText)findViewById(R.id.register_tuijian);
		register_ok=(Button)findViewById(R.id.register_okkk);
		register_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the first entry is trimmed and the confirmation is compared as typed, so
				// "abc " in the first box and "abc " in the second gives pass "abc", which does
				// not equal "abc ", and the mismatch toast is shown.
				pass=register_pass.getText().toString().trim();
				if(pass.equals("")){
					UiUtil.makeText(UiRegisterFinish.this.mActivity, "请输入密码!", Toast.LENGTH_SHORT).show();
				}else if(StringUtil .isEmpty(register_pass_again.getEditableText().toString())){
					UiUtil.makeText(UiRegisterFinish.this.mActivity, "请输入确认密码!",Toast.LENGTH_SHORT).show();
				}else if(!pass.equals(register_pass_again.getEditableText().toString())){
					UiUtil.makeText(UiRegisterFinish.this.mActivity, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
				}else{
					// Hidden again by the handler on every outcome code.
					UiUtil.showProgressBar(UiRegisterFinish.this, "");
					//进行网络操作
		             new Thread(new Runnable() {
							public void run() {						
								recommended=register_tuijian.getText().toString().trim();
								// The blocking registration call runs off the main thread, so
								// views and toasts are touched only through the handler.
								String result=userService.Reg(phone, code, pass, roleCode, recommended);
								if(!StringUtil.isEmpty(result)){
									try {
										JSONObject jsonObject=new JSONObject(result);
										// A response without "message" or "returnCode" throws here
										// and is reported as code 105.
										message=jsonObject.getString("message");
										String isSuc=jsonObject.getString("returnCode");
										// An empty returnCode and "SUCCESS" both lead to 103 and
										// the automatic login; any other value shows the server's
										// message.
										if(StringUtil .isEmpty(isSuc)||"SUCCESS".equals(isSuc)){
											handler.sendEmptyMessage(103);
										}else{
											handler.sendEmptyMessage(102);
										}									
									} catch (Exception e) {
										e.printStackTrace();
										handler.sendEmptyMessage(105);
									}
									
								}else{
									// An empty or null result from Reg becomes code 106.
									handler.sendEmptyMessage(106);
								}		
								
							}
						}).start();
				}
				
			}
		});
	}

	//SHA-1 摘要，返回十六进制字符串
		public static String sha1(String data) throws NoSuchAlgorithmException {
	        MessageDigest md = MessageDigest.getInstance("SHA1");
	        md.update(data.getBytes());
	         StringBuffer buf = new StringBuffer();
	         
	         byte[] bits = md.digest();
	         // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1 digest
	         // gives a 40-character string.
	         for(int i=0;i<bits.length;i++){
		     int a = bits[i];
	         // Java bytes are signed, so byte -1 is shifted to 255 and written as "ff".
	         if(a<0) a+=256;
	         // Pads single-digit values: 10 gives "a" from toHexString and is written as "0a".
	         if(a<16) buf.append("0");
	         buf.append(Integer.toHexString(a));
	         }
	        
	        return buf.toString();
		}

	 
	  /**
	   * Built during activity construction on the main thread, so handleMessage runs there and can
	   * show toasts.
	   */
	  Handler handler=new Handler(){
	       @Override
		public void handleMessage(Message msg) {			
			UiUtil.hideProgressBar();
			switch (msg.what) {
			case 106:
				UiUtil.makeText(UiRegisterFinish.this.mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_SHORT).show();	
				break;
			case 105:
				UiUtil.makeText(UiRegisterFinish.this.mActivity, "网络不给力，请稍后登陆！", Toast.LENGTH_SHORT).show();
				break;
			case 102:
				UiUtil.makeText(UiRegisterFinish.this.mActivity, message, Toast.LENGTH_SHORT).show();
				break;
			case 103:
				UiUtil.makeText(UiRegisterFinish.this.mActivity, "注册成功！", Toast.LENGTH_SHORT).show();
				// Logs in with the phone from the Intent and the password just registered.
				login();
				break;
			default:
				break;
			}
			
			
		}
	       
	   };
	   
		//登入
		private void login(){
			UiUtil.showProgressBar(UiRegisterFinish.this, "正在登录");
			// Both values are URL-encoded so characters such as & or + in the password do not
			// break the query string.
			String url = "http://m.shipping.example/bori/shipment/auth/user/login?phone="+Uri.encode(phone)+"&password="+Uri.encode(pass);
			StringRequest stringRequest = new StringRequest(Request.Method.GET,url,
			    new Response.Listener<String>() {
			        @Override
			        public void onResponse(String response) {
			        	UiUtil.hideProgressBar();
			        	try {
							JSONObject jsonObject=new JSONObject(response);
							// Any key other than 1 shows the server's message and leaves the user
							// on this screen.
							if(jsonObject.getInt("key")!=1){
								UiUtil.makeText(UiRegisterFinish.this, jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
							}else {
								// "info" holds a JSON string nested in the response, so it is
								// parsed a second time.
								String infostr=jsonObject.getString("info");
								if(StringUtil.isEmpty(infostr)){
									UiUtil.makeText(UiRegisterFinish.this, "服务返回错误，请联系客服。",Toast.LENGTH_SHORT).show();
								}else{
									JSONObject info=new JSONObject(infostr);
									Class<?> target=null;
									Set<String> tagSet = new LinkedHashSet<String>();
									String alias="";
									//货主
									if(info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf857")){	
										target=HomeActivity.class;
										BaseApp.roleCode="shipments";
										tagSet.add("shipperTag");
										DataUtil.rememberPass(phone, pass, UiRegisterFinish.this);
										BaseApp.UserId=info.getString("code");
										BaseApp.UserName=info.getString("name");
										BaseApp.UserPhone=info.getString("phone");
										BaseApp.UserType=info.getString("userType");	
										alias=info.getString("phone");
										//定位
										
										BaseApp.getInstance().mLocationClient.requestLocation();
										//极光推送
										mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
										mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
									}else if(info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf855")){//车主
										// With a null target the default path starts no activity
										// and the screen stays open.
										target=null;
										BaseApp.roleCode="owner";
									}else{
										target=null;
										BaseApp.roleCode="site";
									}
									
									//type 为 nojump 时只返回结果，不跳转页面
									String logintype=getIntent().getStringExtra("type");
									// "nojump" returns result 1006 to the caller and closes,
									// whatever the role.
									if(!StringUtil.isEmpty(logintype)&&logintype.equals("nojump")){
										UiRegisterFinish.this.setResult(1006);
										finish();
									}else{
										if(target!=null){
											Intent intent =new Intent(UiRegisterFinish.this, target);
											startActivity(intent);
											finish();
										}
									}
										
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							UiUtil.makeText(UiRegisterFinish.this, "服务返回错误，请联系客服。",Toast.LENGTH_SHORT).show();
						}
			        	
			        }
			    }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
			        	UiUtil.hideProgressBar();
			        	UiUtil.makeText(UiRegisterFinish.this, "服务返回错误，请联系客服。",Toast.LENGTH_SHORT).show();
			        }
			    });
			//请求超时做处理:修改Volley设置的请求超时时间
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 0));
			mRequestQueue.add(stringRequest);
		}
	   
	   
    /**
     * Message codes for mHandler, separate from the 102 to 106 codes used by handler.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Sets only the alias; the tags argument is null here.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                case MSG_SET_TAGS:
                    // Sets only the tags; the alias argument is null here.
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
            }
        }
    };

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    // On 6002 the same alias is re-sent after 60000 ms, only when connected; each
                    // retry's callback can schedule another, and every other code is ignored.
                    if (NetUtil.isConnected()) {
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;
                default:
            }
        }
    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 6002:
                    // Same one-minute retry as the alias callback, re-sending the tag set it
                    // received.
                    if (NetUtil.isConnected()) {
                        mHandler.sendMessageDelayed(
                                mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;
                default:
            }
        }
    };
	

}
