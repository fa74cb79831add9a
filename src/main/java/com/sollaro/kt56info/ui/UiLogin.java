/*
 * Logs a user in with phone and password and routes them by the role the server returns. The login
 * button sends one Volley GET; a reply with key 1 and a non-empty "info" object is read for
 * roleCode. One role code stores the user's fields in BaseApp, remembers the credentials, asks for
 * a location fix, and registers push tags and alias through mHandler. It then either returns
 * result 1006 to the caller or opens HomeActivity. The other roles get a non-cancelable dialog
 * that exits the app or sends the user to registration, and push registration answered with code
 * 6002 is retried a minute later while the network is up.
 */
package com.sollaro.kt56info.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.DataUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

public class UiLogin extends BaseUi
{
	
	private Button btnLogin;
	private EditText txtPhone;//手机
	private EditText txtPass;//密码
	private Button btn_regiter;

	/**
	 * Created in onCreate and stopped in onDestroy, so login requests live no longer than this
	 * screen.
	 */
	private RequestQueue mRequestQueue;
	/**
	 * Every message first hides the progress bar; what 1 shows a timeout toast, 2 the driver
	 * dialog and 3 the site dialog.
	 */
	private Handler handler;
	/**
	 * Read from the "SP" preferences; StringUtil.toString keeps the value a string when the key is
	 * missing.
	 */
	private String reqTimestamp; 

	/**
	 * Points at kt56.txt on external storage when it is mounted, and in the download cache
	 * directory otherwise.
	 */
	private String filePath;
	/**
	 * Holds whichever notice dialog was shown last; each one is made non-cancelable so the user
	 * must press a button.
	 */
	private Dialog noticeDialog;
	private Handler updateHandler = new Handler();
	
	
	/**
	 * Message codes that mHandler uses to tell alias registration apart from tag registration.
	 */
	private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ui_login);
		UiUtil.hideSoftInput(this);
		mRequestQueue = Volley.newRequestQueue(this);
	   

		handler = new Handler()
		{
			public void handleMessage(android.os.Message msg)
			{
				UiUtil.hideProgressBar();
				if (msg.what == 1)
				{
					UiUtil.makeText(mActivity, "登陆超时，请稍后再试！", Toast.LENGTH_SHORT).show();
				}else if (msg.what == 2){
					showDriverNoticeDialog();
				}else if (msg.what == 3){
					showSiteNoticeDialog();
				}
			};
		};
		
		AppManager.getAppManager().addActivity(this);

		TextView on_Right = (TextView) findViewById(R.id.aci_right_btn);
		on_Right.setVisibility(View.GONE);
		TextView forgetpsd = (TextView) findViewById(R.id.forgetpsd);
		forgetpsd.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				forward(UiForgetPsd.class);
				
			}
		});
		
		SharedPreferences sp = getSharedPreferences("SP",Context.MODE_PRIVATE);
		reqTimestamp = StringUtil.toString(sp.getString("reqTimestamp", ""));
		
		
		boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (hasSDCard)
			filePath = Environment.getExternalStorageDirectory().toString() + File.separator + "kt56.txt";
		else
			filePath = Environment.getDownloadCacheDirectory().toString() + File.separator + "kt56.txt";
		init();
	}

	private void init()
	{
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("");
		mMyTitleLayout.setRightTextVisible(true);
		mMyTitleLayout.setRightText("注册");

		mMyTitleLayout.setOnClickListener(null);
		mMyTitleLayout.setRightListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				overlay(UiRegister.class);
				
				
			}
		});

		txtPhone = (EditText) findViewById(R.id.txtPhone);
		txtPass = (EditText) findViewById(R.id.txtPass);
        // Pairs with DataUtil.rememberPass, which runs only after a successful login with the
        // shipper role code.
        DataUtil.getPass(txtPhone, txtPass, this);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new OnClickListener()
		{
			public void onClick(final View view)
			{


				final String phone = txtPhone.getText().toString();
				final String password = txtPass.getText().toString();
				// Only exactly empty fields are rejected; input of just spaces is sent to the
				// server.
				if ("".equals(phone) || "".equals(password))
					UiUtil.makeText(mActivity, "输入手机号或密码！", Toast.LENGTH_SHORT).show();
				else if (!NetUtil.isConnected())
				{
					UiUtil.makeText(mActivity, "请链接网络后登录！", Toast.LENGTH_SHORT).show();
				}
				else
				{
					UiUtil.showProgressBar(UiLogin.this, "正在登录");
					// Uri.encode keeps characters such as & or + in the phone or password from
					// splitting the query string.
					String url = "http://m.cargo-app.example/bori/shipment/auth/user/login?phone=" + Uri.encode(phone)
							+ "&password=" + Uri.encode(password);
					StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
					{
						@Override
						public void onResponse(String response)
						{
							UiUtil.hideProgressBar();
							try
							{
								JSONObject jsonObject = new JSONObject(response);
								// Any key other than 1 counts as a refusal, and the server's
								// "message" is shown as it is.
								if (jsonObject.getInt("key") != 1)
								{
									UiUtil.makeText(UiLogin.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
								}
								else
								{
									String infostr = jsonObject.getString("info");
									if (StringUtil.isEmpty(infostr))
									{
										UiUtil.makeText(UiLogin.this, "服务返回错误，请联系客服。", Toast.LENGTH_SHORT).show();
									}
									else
									{
										JSONObject info = new JSONObject(infostr);
										Intent intent = null;
										Set<String> tagSet = null;
										// Only this role code sets intent, so only this branch
										// leads on to HomeActivity or to result 1006.
										if (info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf857"))
										{
											intent = new Intent(UiLogin.this, HomeActivity.class);
											BaseApp.roleCode = "shipments";
											tagSet = new LinkedHashSet<String>();
											tagSet.add("shipperTag");
											DataUtil.rememberPass(txtPhone, txtPass, UiLogin.this);

											BaseApp.UserId = info.getString("code");
											BaseApp.UserName = info.getString("name");
											BaseApp.UserPhone = info.getString("phone");
											BaseApp.UserType = info.getString("userType");

											String alias =  info.getString("phone");

											// Called before the static mLocationClient is used.
											BaseApp.getInstance();
											BaseApp.mLocationClient.requestLocation();
											// Tags and alias go out as separate messages so each
											// gets its own callback and can be retried on its own.
											mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
											mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,alias));
										}
										else if (info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf855"))
										{
											BaseApp.roleCode = "owner";
											showDriverNoticeDialog();
										}
										else
										{
											BaseApp.roleCode = "site";
											showSiteNoticeDialog();
										}

										// A caller that passes type "nojump" gets result 1006 and
										// this screen closes, instead of HomeActivity opening.
										String logintype = getIntent().getStringExtra("type");
										if (intent != null && !StringUtil.isEmpty(logintype) && logintype.equals("nojump"))
										{
											setResult(1006);
											finish();
										}
										else
										{
											// For the other roles intent stays null, so nothing is
											// started and their dialog stays in charge.
											if (intent != null)
											{
												startActivity(intent);
												finish();
											}

										}

									}
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
								UiUtil.makeText(UiLogin.this, "服务返回错误，请联系客服。", Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							UiUtil.hideProgressBar();
							UiUtil.makeText(UiLogin.this, "服务返回错误，请联系客服。", Toast.LENGTH_SHORT).show();
						}
					});
					// Zero retries and a backoff of 0 with the default timeout mean one attempt; a
					// timeout goes to onErrorResponse.
					stringRequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 0.0f));
					mRequestQueue.add(stringRequest);
				}
			}
		});

		btn_regiter = (Button) findViewById(R.id.btn_regiter);
		btn_regiter.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// 跳转注册页面
				forward(UiRegister.class);
			}
		});

	}

	 /**
	  * Calls JPushInterface on the main looper, passing only the alias or only the tag set taken
	  * from msg.obj.
	  */
	 private final Handler mHandler = new Handler() {
	        @Override
	        public void handleMessage(android.os.Message msg) {
	            super.handleMessage(msg);
	            switch (msg.what) {
	                case MSG_SET_ALIAS:
	                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
	                    break;
	                case MSG_SET_TAGS:
	                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
	                    break;
	            }
	        }
	    };
	    /**
	     * Code 6002 re-sends the same alias after 60000 ms, but only while connected; every other
	     * code is ignored, and no retry is queued while offline.
	     */
	    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	            switch (code) {
	                case 6002:
	                    // Retry after a minute while the network is up
	                    if (NetUtil.isConnected()) {
	                    	  mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
	                    }
	                  
	                    break;
	                default:
	                    break;
	            }
	        }
	    };
	    /**
	     * Same retry rule as mAliasCallback, re-sending the tag set the callback got back.
	     */
	    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {
	        @Override
	        public void gotResult(int code, String alias, Set<String> tags) {
	            switch (code) {
	                case 6002:
	                    if (NetUtil.isConnected()) {
	                    	 mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
	                    }
	                   
	                    break;
	                default:
	                    break;
	            }
	        }
	    };

	@Override
	protected void onDestroy()
	{
		// Hides any progress bar left up before the queue's dispatchers are stopped.
		UiUtil.hideProgressBar();
		mRequestQueue.stop();
		super.onDestroy();
	}

	// 保存数据
	public void writeFileData(String fileName, String message)
	{
		try
		{
			FileOutputStream fout = openFileOutput(fileName, Context.MODE_PRIVATE);
			byte[] bytes = message.getBytes();
			fout.write(bytes);
			fout.close();
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	// 提醒司机登陆
		private void showDriverNoticeDialog()
		{
			// This builder is never shown; the dialog the user sees is built by
			// UiUtil.showTwoBtnCusDialog below.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("温馨提醒");
			builder.setMessage("您是司机用户，请下载并使用司机版。");
			builder.setPositiveButton("去下载", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					Uri myBlogUri = Uri.parse("http://m.cargo-app.example/download/app.html");
					Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
					startActivity(returnIt);
					AppManager.getAppManager().finishAllActivity();
					AppManager.getAppManager().AppExit(BaseApp.getContext());
				}
			});
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					AppManager.getAppManager().finishAllActivity();
					AppManager.getAppManager().AppExit(BaseApp.getContext());

				}
			});
			// Both buttons finish every activity and exit the app; "去下载" first opens the download
			// page in a browser.
			noticeDialog = UiUtil.showTwoBtnCusDialog(this, "温馨提醒", "您是司机用户，请下载并使用司机版。", "去下载", "以后再说", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					Uri myBlogUri = Uri.parse("http://m.cargo-app.example/download/app.html");
					Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
					startActivity(returnIt);
					AppManager.getAppManager().finishAllActivity();
					AppManager.getAppManager().AppExit(BaseApp.getContext());
				}
			}, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					AppManager.getAppManager().finishAllActivity();
					AppManager.getAppManager().AppExit(BaseApp.getContext());

				}
			});
			noticeDialog.setCancelable(false);
			noticeDialog.show();
		}
	/**
	 * Its single button opens registration and closes the login screen, and no push registration
	 * or BaseApp user fields are set for this role.
	 */
	private void showSiteNoticeDialog(){
		
		noticeDialog = UiUtil.showOneBtnCusDialog(this, "温馨提醒", "您是智能物流用户，请重新注册。", "去注册", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				UiLogin.this.forward(UiRegister.class);
				UiLogin.this.finish();
			}
		});
		noticeDialog.setCancelable(false);
		noticeDialog.show();
		  
		
	}
}
