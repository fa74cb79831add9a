/*
 * Edits an existing route. The user picks departure and arrival sites through UiAllSites, enters
 * duration and heavy and bulky cargo prices, ticks value-added services, and confirms. The site
 * pickers report back through onActivityResult, which fills the place fields and the site-code
 * fields. The checkbox listeners keep a single service code in addedServicesCode. Confirming reads
 * the route code from the launching intent, then runs a background thread that builds a GET query,
 * calls AppClient, parses the JSON reply, and posts toasts and finish through updateHandler.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.NewRoadListview;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONObject;

public class UiUpdataRoad extends BaseUi {
	// 剩余金额
	private EditText aci_cargomoney_et;
	// 发货地点
	private EditText edittext_sendfoods;
	// 收货地点
	private EditText edittext_receivefoods;
	// 耗时
	private EditText editText_time;
	// 重货价格
	private EditText editText_heavyprice;
	// 泡货价格
	private EditText editText_qingprice;
	// 短信通知
	private CheckBox checkBox_smsnotice;
	// 到货通知
	private CheckBox checkBox_noticedelivery;
	// 上门接货
	private CheckBox checkBox_sahngmenjiehuo;
	// 上门送货
	private CheckBox checkBox_shangmensonghuo;
	// 重置
	private Button button_reset;
	// 确认
	private Button button_OK;
	// 返回
	private ImageView imageView_backes;
	// 取消
	private Button button_cancel;
	//确定修改
	private Runnable run;
	/**
	 * Text of the reply's message field; the success toast is chosen by comparing it with 处理成功.
	 */
	private String message;
	protected String result;
	//主线程Handler，用于在界面上提示结果
	private Handler updateHandler = new Handler();
	/**
	 * Request codes for the site picker: onActivityResult uses REQUSET to fill the departure place
	 * and REQUSET1 to fill the arrival place.
	 */
	public static final int REQUSET = 1;
	public  static final int REQUSET1 = 2;
	//定义增值服务editText转化字符
	private int addString;
	//定义增值服务编号
	private int addedServicesCode;
	private static ArrayList<NewRoadListview>  list = new ArrayList<NewRoadListview>();
	//用户输入的耗时、重货价格、泡货价格
	private String time,heavyprice,bubbleprice;
	/**
	 * The place names are read from the fields at submit time. The two site codes are set only by
	 * onActivityResult and reset to null by clearEditText, so if no site was picked, string
	 * concatenation puts the text null into the query.
	 */
	private String leavePlace, arrivePlace ,leaveSiteCodeString , arriveSiteCodeString;
	
	/**
	 * Both branches expect the picker to return the display name under dot and the site code under
	 * code. A result other than RESULT_OK leaves the fields as they were.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUSET && resultCode ==RESULT_OK)
		{
			String str = data.getStringExtra("dot");
			edittext_sendfoods.setText(str);
			leaveSiteCodeString=data.getStringExtra("code");
		}else  if (requestCode == REQUSET1 && resultCode ==RESULT_OK){
			String str = data.getStringExtra("dot");
			edittext_receivefoods.setText(str);
			arriveSiteCodeString=data.getStringExtra("code");
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_updataroad);
		AppManager.getAppManager().addActivity(this);

		imageView_backes = (ImageView) findViewById(R.id.imageView_backes);
		imageView_backes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUpdataRoad.this.finish();
			}
		});

		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUpdataRoad.this.finish();
			}
		});
		// 耗时
		editText_time = (EditText) findViewById(R.id.editText_time);
		// 重货价格
		editText_heavyprice = (EditText) findViewById(R.id.editText_heavyprice);
		// 泡货价格
		editText_qingprice = (EditText) findViewById(R.id.editText_qingprice);
		 // 剩余金额
		aci_cargomoney_et = (EditText) findViewById(R.id.aci_cargomoney_et);
		// 点击短信通知
		checkBox_smsnotice = (CheckBox) findViewById(R.id.checkBox_smsnotice);
		// 点击到货提醒
		checkBox_noticedelivery = (CheckBox) findViewById(R.id.checkBox_noticedelivery);
		// 点击上门接货
		checkBox_sahngmenjiehuo = (CheckBox) findViewById(R.id.checkBox_sahngmenjiehuo);
		// 点击上门送货
		checkBox_shangmensonghuo = (CheckBox) findViewById(R.id.checkBox_shangmensonghuo);
		// 为短信通知
				checkBox_smsnotice.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Checking sets code 1; unchecking falls back to the first box still
						// ticked, so only one code is kept even when several boxes are ticked.
						addedServicesCode = checkBox_smsnotice.isChecked() ? 1 : checkedServiceCode();
					}
				});
		// 为CheckBox_noticedelivery注册单击事件
		checkBox_noticedelivery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回已选择的addedServicesCode
				addedServicesCode = checkBox_noticedelivery.isChecked() ? 2 : checkedServiceCode();
			}
		});

		// 为CheckBox_sahngmenjiehuo注册单击事件
		checkBox_sahngmenjiehuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addedServicesCode = checkBox_sahngmenjiehuo.isChecked() ? 3 : checkedServiceCode();
			}
		});

		// 为CheckBox-shangmensonghuo注册单击事件
		checkBox_shangmensonghuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addedServicesCode = checkBox_shangmensonghuo.isChecked() ? 4 : checkedServiceCode();
			}
		});
		button_reset = (Button) findViewById(R.id.button_reset);
		button_reset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清空原先的EditText的内容
				clearEditText();
			}
		});

		edittext_sendfoods = (EditText) findViewById(R.id.edittext_sendfoods);
		 edittext_sendfoods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//从Activity跳转到另一个
				 Intent intent = new Intent(UiUpdataRoad.this,UiAllSites.class);  
				 // The picker's answer returns to onActivityResult under REQUSET and fills the
				 // departure field.
				 startActivityForResult(intent, REQUSET);
			}
		});
		 edittext_receivefoods = (EditText) findViewById(R.id.edittext_receivefoods);
		 edittext_receivefoods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//从Activity跳转到另一个
				 Intent intent = new Intent(UiUpdataRoad.this,UiAllSites.class);  
				 startActivityForResult(intent, REQUSET1);
			}
		});
		// 点击确认
		button_OK = (Button) findViewById(R.id.button_OK);
		button_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//登车耗时与费用接受传来的code
				 Intent intent1 = 	getIntent();	
                // The caller must start this screen with a code extra naming the route being
                // edited.
                String code = intent1.getExtras().getString("code");	
					//网络请求后台service，回复后关闭界面
					updataRoad(code);
			}
			
			//网络请求后台service
			private void updataRoad(final String code) {
				// Every toast and the final finish are posted through updateHandler to the main
				// thread rather than run on this worker.
				run = new Runnable() {
					@Override
					public void run() {						
						try {
							leavePlace = edittext_sendfoods.getText().toString().trim();
							arrivePlace = edittext_receivefoods.getText().toString().trim();
							time = editText_time.getText().toString().trim();
							heavyprice = editText_heavyprice.getText().toString().trim();
							bubbleprice = editText_qingprice.getText().toString().trim();
							// Snapshot of the single service code. For example, with boxes 2 and 4
							// ticked and box 2 then unticked, it is 4.
							addString = addedServicesCode;
							
							// Free-text values are URL-encoded as UTF-8. The route code, site
							// codes and service code are appended as they are, and status,
							// createCode, updateCode, remark and type are sent as the literal text
							// null.
							String url = "http://m.freight.example/logistics/courseApi/editCourse"
									+ "?code="
									+code
									+ "&leaveSitesCode=" +leaveSiteCodeString
									+ "&arriveSitesCode="+arriveSiteCodeString
									+ "&duration="
									+ URLEncoder.encode(time, "UTF-8")
									+ "&heavyCargoPrice="
									+ URLEncoder.encode(heavyprice, "UTF-8")
									+ "&bulkyCargoPrice="
									+ URLEncoder.encode(bubbleprice, "UTF-8")
									+ "&addedServicesCode="
									+ addString
									+ "&status=null"
									+ "&createCode=null"
									+ "&updateCode=null"
									+ "&leaveSitesName="
									+ URLEncoder.encode(leavePlace, "UTF-8")
									+ "&arriveSitesName="
									+ URLEncoder.encode(arrivePlace, "UTF-8")
									+ "&remark=null"
									+ "&type=null";
							AppClient client = new AppClient();
							result = client.get(url);
							// 解析result
							JSONObject jsonObj = new JSONObject(result);
							message = jsonObj.getString("message").toString()
									.trim();
							//回调请求网络结果码
							String returnCode=jsonObj.getString("returnCode").toString();
							// Only returnCode SUCCESS sets RESULT_OK with the returnCode extra.
							// With any other value the result stays at the default cancel, so the
							// caller does not reload.
							if(returnCode.equals("SUCCESS")){
								//将结果码回传给上一个页面调用网络请求刷新数据
								Intent intent=new Intent();
								intent.putExtra("returnCode", returnCode);
								UiUpdataRoad.this.setResult(RESULT_OK, intent);
							}else{
								updateHandler.post(new Runnable() {
									@Override
									public void run() {
										UiUtil.makeText(UiUpdataRoad.this, "returnCode错误修改路线失败", Toast.LENGTH_SHORT).show();
									}
								});
							}
							// The toast is chosen from the message text, separately from the
							// returnCode check above; both are evaluated for each parsed reply.
							if (message.equals("处理成功")) {
								updateHandler.post(new Runnable() {
									@Override
									public void run() {
										UiUtil.makeText(UiUpdataRoad.this, "修改路线成功", Toast.LENGTH_SHORT).show();
									}
								});
							} else {
                                  updateHandler.post(new Runnable() {
									
									@Override
									public void run() {
										UiUtil.makeText(UiUpdataRoad.this, "修改路线失败", Toast.LENGTH_SHORT).show();
									}
								});
							}
						} catch (Exception e) {
							// Any failure here, whether encoding, the request, JSON parsing or a
							// missing key, shows the failure toast and returns, so the screen
							// stays open for another try.
							e.printStackTrace();
							updateHandler.post(new Runnable() {
								@Override
								public void run() {
									UiUtil.makeText(UiUpdataRoad.this, "修改路线失败", Toast.LENGTH_SHORT).show();
								}
							});
							return;
						}
						// Reached after any parsed reply, successful or not, so the screen closes
						// after the queued toasts.
						updateHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUpdataRoad.this.finish();
							}
						});
					}
				};
				new Thread(run).start();
			}		
		});
	}
	//清空原先的EditText的内容
	protected void clearEditText() {
		// Besides the visible fields, the stored site codes and service code are reset, so a
		// submit after reset sends null site codes and service code 0.
		editText_time.setText(null);
		editText_heavyprice.setText(null);
		editText_qingprice.setText(null);
		edittext_receivefoods.setText(null);
		edittext_sendfoods.setText(null);
		aci_cargomoney_et.setText(null);
		leaveSiteCodeString = null;
		arriveSiteCodeString = null;
		checkBox_smsnotice.setChecked(false);
		checkBox_noticedelivery.setChecked(false);
		checkBox_sahngmenjiehuo.setChecked(false);
		checkBox_shangmensonghuo.setChecked(false);
		addedServicesCode = 0;
	}

	/**
	 * Returns the code of the first ticked box in the fixed order SMS 1, delivery notice 2, pickup
	 * 3, home delivery 4, or 0 when none is ticked. For example, with pickup and home delivery
	 * ticked it returns 3.
	 */
	private int checkedServiceCode() {
		if (checkBox_smsnotice.isChecked()) return 1;
		if (checkBox_noticedelivery.isChecked()) return 2;
		if (checkBox_sahngmenjiehuo.isChecked()) return 3;
		if (checkBox_shangmensonghuo.isChecked()) return 4;
		return 0;
	}
}
