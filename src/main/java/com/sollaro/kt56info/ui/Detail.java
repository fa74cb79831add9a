/*
 * Shows the details of one freight course and lets the user switch between two lists for it:
 * evaluations and transaction records. onCreate reads the course code and carrier name from the
 * intent extras, binds the views in init, then starts two loads: Loaded and the transaction-record
 * request. Loaded fetches the detail on a plain background thread, stores the raw text in result,
 * and posts a Message to mHandler, which parses it on the main thread and fills the views. Both
 * list loads use Volley, render into the single listView1, and each clears the other's data first;
 * the focus button sends a separate request through the shared VolleySingleton queue.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CommonEvaluateAdapter;
import com.sollaro.kt56info.adapter.SiteTransactionAdapter;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.model.CommonEvaluateModel;
import com.sollaro.kt56info.ui.model.LogisticOnlineOrder;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class Detail extends BaseUi {
	private Button aci_left_btn;
	private TextView startArea;
	private TextView endArea;
	private TextView tv_postation_a;
	private TextView tv_postation_l;
	private Button btn_call;
	private LinearLayout btn_focus;
	private Button textVie_guanzhuroad;
	private ListView listView1;
	private LinearLayout linearLayout_xy;//信用度
	private Button textview_guanzhucar;
	private RelativeLayout rldian;


	/**
	 * Coordinates are kept as the raw strings from the detail JSON and stay null until handler
	 * case 1 assigns them, so a location tap before loading finishes passes null extras.
	 */
	private String levaeSites_longitude;//装车地经度
	private String levaeSites_latitude;//装车地纬度
	private String arriveSites_longitude;//到车地经度
	private String arriveSites_latitude;//到车地纬度

	private String startAreaStr;
	private String endAreaStr;

	private TextView textView_leaveAddress;//出发地商户地址
	private TextView textVie_leavebussinessname;//出发地商户名称
	private TextView textView_leavename;//联系人
	private TextView textView_leavemobile;//手机
	private TextView textView_leavephone;//电话
	private TextView textView_arriveAddress;//到达地商户地址
	private TextView textVie_arrivebussinessname;//到达地商户名称
	private TextView textView_arrivename;//联系人
	private TextView textView_arrivemobile;//手机
	private TextView textView_arrivephone;//电话
	private TextView car_driverpho_tview;//专线电话
	/**
	 * Set once from the "coursecode" extra; focusSite reads the same extra again from the intent
	 * instead of using this field.
	 */
	String code;	//货源编号
	private TextView renzheng_tview;//认证状态
	private TextView textView2;//承运方


	/**
	 * First holds the whole response object, then is replaced by its "info" child, which is the
	 * only object the handler reads fields from.
	 */
	private JSONObject jsonObject;
	/**
	 * Written by the background thread in Loaded and read by handler case 1; the message is sent
	 * only after the assignment, so the handler sees the fetched text.
	 */
	private String result;
	/**
	 * Default icon name and count; both are overwritten from the detail JSON before the icons are
	 * built.
	 */
	private String creditPic="horse";
	private int creditPicNum=0;
	/**
	 * Evaluation rows and their adapter; they share listView1 with siteList and siteAdapter, and
	 * only one adapter is attached at a time.
	 */
	private List<CommonEvaluateModel> datalist;
	private CommonEvaluateAdapter adapter;
	private List<LogisticOnlineOrder> siteList;
	private SiteTransactionAdapter siteAdapter;
	/**
	 * Always points at the queue created by the most recent list request.
	 */
	private RequestQueue requestQueue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call, including those in init.
		setContentView(R.layout.ui_detailroad);
		AppManager.getAppManager().addActivity(this);
		aci_left_btn=(Button) findViewById(R.id.aci_left_btn);

		aci_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		linearLayout_xy=(LinearLayout) findViewById(R.id.xinyongdu);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		code = bundle.getString("coursecode");
		String chengyunfang=bundle.getString("chengyunfang");
		// init must run before textView2 is used and before Loaded, because the handler writes
		// into the views that init looks up.
		init();
		textView2.setText(chengyunfang);

		// Both loads start at once; the transaction-record list is the tab shown first.
		Loaded(code);
		//获取专线往来数据
		getSiteTransactionData();
	}

	/**
	 * 获取评价数据
	 */
	private void getEvaluateData() {
		// Shows the progress bar only when connected, and hides it in every callback path below.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
		} else {
			UiUtil.showProgressBar(mActivity, "正在加载中....");
			Bundle bundle= getIntent().getExtras();
			String s="?objectCode="+bundle.getString("SitesCode");
			// A new queue is created per call and stopped in either callback of its own request.
			// The field then points to whichever queue was made last.
			final RequestQueue queue= Volley.newRequestQueue(mActivity);
			requestQueue= queue;
			// Always requests the first page of five evaluations, filtered by the "SitesCode"
			// extra passed as objectCode.
			StringRequest mStringRequest=new StringRequest(Request.Method.GET,"http://m.freight-info.example/comment/commentList"+s+"&pageNo=1&pageSize=5", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The queue was made just for this request, so it is stopped once the response
					// arrives.
					queue.stop();
					try {
						// Empties the transaction list before the evaluations replace it, so its
						// old adapter holds no stale rows.
						if (siteAdapter!=null){
							siteList.clear();
							siteAdapter.notifyDataSetChanged();
						}
						JSONObject object = new JSONObject(response);
						String listString = object.getString("list");
						// fastjson maps the JSON array in "list" to one CommonEvaluateModel per
						// element.
						datalist = JSON.parseArray(listString, CommonEvaluateModel.class);
						adapter=new CommonEvaluateAdapter(mActivity,datalist);
						listView1.setAdapter(adapter);
						// Recomputes the list height from the newly attached rows.
						UiUtil.setListViewHeight(listView1);
					} catch (JSONException e) {
						UiUtil.makeText(mActivity,"网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					// Reached after both a parsed response and a JSONException, so the progress
					// bar hides in either case.
					UiUtil.hideProgressBar();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					queue.stop();
					UiUtil.hideProgressBar();
					UiUtil.makeText(mActivity,"网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
				}
			});
			requestQueue.add(mStringRequest);
		}
	}

	/**
	 * 往来数据
	 */
	private void getSiteTransactionData() {
		// Unlike the evaluation request, this load shows no progress bar.
		if (!NetUtil.isConnected()){
			UiUtil.makeText(mActivity,"网络连接错误，请稍后再试...",Toast.LENGTH_SHORT).show();
		}else {
			Bundle bundle=getIntent().getExtras();
			String s="?sitesCode="+bundle.getString("SitesCode");
			final RequestQueue queue=Volley.newRequestQueue(mActivity);
			requestQueue=queue;
			// Same first page of five, keyed by the "SitesCode" extra as sitesCode.
			StringRequest stringRequest=new StringRequest(Request.Method.GET,"http://m.freight-info.example/logistics/tradeRecordApi/tradeRecordPager"+s+"&pageNo=1&pageSize=5", new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					queue.stop();
					try {
						JSONObject object=new JSONObject(response);
						String str = object.getString("list");
						// Mirrors the evaluation handler: clears the evaluation rows before the
						// transaction records take over listView1.
						if (adapter!=null){
							datalist.clear();
							adapter.notifyDataSetChanged();
						}
						siteList = JSON.parseArray(str, LogisticOnlineOrder.class);
						siteAdapter = new SiteTransactionAdapter(mActivity, siteList);
						listView1.setAdapter(siteAdapter);
						UiUtil.setListViewHeight(listView1);
					} catch (JSONException e) {
						UiUtil.makeText(mActivity,"网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					queue.stop();
					UiUtil.makeText(mActivity,"网络不给力，请稍后再试",Toast.LENGTH_SHORT).show();
				}
			});
			requestQueue.add(stringRequest);
		}
	}


	/**
	 * 控件初始化
	 */
	private void init() {

		// Only looks up views and sets listeners; the listeners read coordinate and phone values
		// at click time, so they pick up what the handler fills in later.
		renzheng_tview=(TextView)findViewById(R.id.renzheng_tview);//认证状态
		textView2 =(TextView)findViewById(R.id.textView2);
		textVie_leavebussinessname =(TextView)findViewById(R.id.textVie_leavebussinessname);//出发地商户名称
		textView_leavename =(TextView)findViewById(R.id.textView_leavename);//出发地商户联系人
		textView_leavemobile =(TextView)findViewById(R.id.textView_leavemobile);//出发地商户手机
		textView_leavephone =(TextView)findViewById(R.id.textView_leavephone);//出发地商户电话
		textView_leaveAddress =(TextView)findViewById(R.id.textView_leaveAddress);//出发地商户地址


		//------------到达地商户信息---------------
		textVie_arrivebussinessname=(TextView)findViewById(R.id.textVie_arrivebussinessname);
		textView_arriveAddress=(TextView)findViewById(R.id.textView_arriveAddress);
		textView_arrivephone=(TextView)findViewById(R.id.textView_arrivephone);
		textView_arrivemobile=(TextView)findViewById(R.id.textView_arrivemobile);
		textView_arrivename=(TextView)findViewById(R.id.textView_arrivename);
		car_driverpho_tview=(TextView)findViewById(R.id.car_driverpho_tview);

		startArea=(TextView)findViewById(R.id.startArea);//起始地
		endArea=(TextView)findViewById(R.id.endArea);//目的地
		tv_postation_a=(TextView)findViewById(R.id.tv_postation_a);//到车地定位
		tv_postation_l=(TextView)findViewById(R.id.tv_postation_l);//装车地定位

		btn_call=(Button)findViewById(R.id.btn_call);//拨打电话
		btn_focus=(LinearLayout)findViewById(R.id.btn_focus);//点击关注


		// The two location views open the same screen with "X" as longitude and "Y" as latitude,
		// loading coordinates and arrival coordinates respectively.
		tv_postation_l.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Detail.this,
						com.sollaro.kt56info.ui.DingweiActivity.class);
				intent.putExtra("X",levaeSites_longitude);
				intent.putExtra("Y",levaeSites_latitude);
				startActivity(intent);
			}
		});
		tv_postation_a.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Detail.this,
						com.sollaro.kt56info.ui.DingweiActivity.class);
				intent.putExtra("X",arriveSites_longitude);
				intent.putExtra("Y",arriveSites_latitude);
				startActivity(intent);
			}
		});

		//评价和往来记录列表
		listView1=(ListView)findViewById(R.id.listView1);
		btn_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses the number the handler put into car_driverpho_tview; ACTION_DIAL opens the
				// dialer with the number filled in and does not place the call itself.
				if (!StringUtil.isEmpty(car_driverpho_tview.getText().toString())) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ car_driverpho_tview.getText().toString()));
					startActivity(intent);
				} else {
					UiUtil.makeText(mActivity, "获取手机号失败，请稍后再试...", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn_focus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				focusSite();
			}
		});

		textVie_guanzhuroad=(Button)findViewById(R.id.textVie_guanzhuroad);
		rldian=(RelativeLayout)findViewById(R.id.rldian);
		textVie_guanzhuroad.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The background image marks the active tab: right for evaluations, left for
				// transaction records.
				rldian.setBackgroundResource(R.drawable.lineae_right);
				getEvaluateData();
			}
		});
		textview_guanzhucar=(Button)findViewById(R.id.textview_guanzhucar);
		textview_guanzhucar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				rldian.setBackgroundResource(R.drawable.lineae_left);
				getSiteTransactionData();
			}
		});


	}

	//在后台线程加载货源详情
	private void Loaded(String cName) {
		// The course code is appended as the "code" query value.
		final String urlString = "http://m.freight-info.example/logistics/courseApi/getCourse"
				+ "?code="+ cName;
		UiUtil.showProgressBar(mActivity, "正在加载中....");
		// The blocking AppClient.get call runs off the main thread; all view updates are left to
		// mHandler.
		new Thread(new Runnable() {
			public void run() {
				try {
					AppClient client = new AppClient();
					result = client.get(urlString);
					// An empty result gives flag 0; any non-empty text gives flag 1. For example,
					// an empty string leads to the empty-data toast and the screen closing.
					int flag = 0;
					if (!StringUtil.isEmpty(result))
						flag = 1;
					Message msg = Message.obtain();
					msg.what = flag;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}



	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so both branches leave the progress bar closed.
			UiUtil.hideProgressBar();
			switch (msg.what) {
			case 0:
				UiUtil.makeText(Detail.this, "获取数据为空",
						Toast.LENGTH_LONG).show();
				try {
					// Waits two seconds after the toast, then closes this screen.
					Thread.sleep(2000);
					finish();
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
				break;
			case 1:
				try {
					jsonObject=new JSONObject(result);
					jsonObject = jsonObject.getJSONObject("info");
					//获取起始地和目的地

					startAreaStr=jsonObject.getString("levaeSitesAREA");
					if (!StringUtil.isEmpty(startAreaStr)) {
						startArea.setText(startAreaStr);
					}
					endAreaStr=jsonObject.getString("arriveSitesAREA");
					if (!StringUtil.isEmpty(endAreaStr)) {
						endArea.setText(endAreaStr);
					}
					//出发地商户信息
					String levaeSites_logistics_name =jsonObject.getString("levaeSites_logistics_name");
					String leaveSitesName =jsonObject.getString("leaveSitesName");
					textVie_leavebussinessname.setText("名称："+ levaeSites_logistics_name+ "("+ leaveSitesName+ ")");
					String leaveSitesAddress = jsonObject.getString("leaveSitesAddress");
					// Android's JSONObject.getString returns a JSON null as the text "null", so
					// both empty and "null" fall back to the no-address text.
					if ( StringUtil.isEmpty(leaveSitesAddress)|| leaveSitesAddress.equals("null")) {
						textView_leaveAddress.setText("地址：暂时未提供地址");
					}else {
						textView_leaveAddress.setText("地址："+ leaveSitesAddress);
					}
					//获取装车地和到车地经纬度

					levaeSites_longitude =jsonObject.getString("levaeSites_longitude");
					levaeSites_latitude =jsonObject.getString("levaeSites_latitude");
					arriveSites_longitude =jsonObject.getString("arriveSites_longitude");
					arriveSites_latitude=jsonObject.getString("arriveSites_latitude");
					//到达地商户信息
					String arriveSites_logistics_name =jsonObject.getString("arriveSites_logistics_name");
					String arriveSitesName =jsonObject.getString("arriveSitesName");
					textVie_arrivebussinessname.setText("名称：" + arriveSites_logistics_name+ "(" + arriveSitesName+ ")");

					//联系方式
					String arriveAddress = jsonObject.getString("arriveSitesAddress");
					if ( StringUtil.isEmpty(arriveAddress)|| arriveAddress.equals("null")) {
						textView_arriveAddress.setText("地址：暂未提供地址");
					}else {
						textView_arriveAddress.setText("地址："+ arriveAddress);
					}

					String arriveName = jsonObject.getString("arriveName");
					textView_arrivename.setText("联系人："+ arriveName);
					String levaeName = jsonObject.getString("levaeName");
					textView_leavename.setText("联系人："+ levaeName);

					String arrivemobile = jsonObject.getString("arriveMobile");
					textView_arrivemobile.setText("手机："+ arrivemobile);
					String arrivephoneString = jsonObject.getString("arrivePhone");
					textView_arrivephone.setText("电话："+ arrivephoneString);

					String leavemobile = jsonObject.getString("levaeMobile");
					textView_leavemobile.setText("手机："+ leavemobile);
					String leavePhone = jsonObject.getString("levaePhone");
					textView_leavephone.setText("电话："+ leavePhone);

					//拨号按钮使用出发地电话
					car_driverpho_tview.setText(leavePhone);



					creditPicNum = jsonObject.getInt("creditPicNum");
					creditPic = jsonObject.getString("creditPic");
					// horse is the fallback, and it is kept for any icon name not matched below.
					int rsid=R.drawable.horse;
					if(!StringUtil.isEmpty(creditPic)) {
						if ("horse".equals(creditPic)) {
							rsid = R.drawable.horse;

						} else if ("diamond".equals(creditPic)) {
							rsid = R.drawable.icon_level2;

						} else if ("diadema".equals(creditPic)) {
							rsid = R.drawable.icon_level3;

						} else if ("crown".equals(creditPic)) {
							rsid = R.drawable.icon_level4;

						}
						}

					// Adds creditPicNum icons, each 20dp square. For example, a count of 3 with
					// "crown" appends three icon_level4 images; a count of 0 or less adds none.
					// Icons are appended to whatever linearLayout_xy already holds.
					for (int k = 1; k <= creditPicNum; k++) {
						ImageView iv = new ImageView(Detail.this);
						LinearLayout.LayoutParams mParams= new LinearLayout.LayoutParams(
								CommonUtils.dip2px(Detail.this, 20),CommonUtils.dip2px(Detail.this, 20));
						iv.setLayoutParams(mParams);
						iv.setBackgroundResource(rsid);
						linearLayout_xy.addView(iv);

					}
					//是否认证
					String isAuentictioned = jsonObject.getString("isAuentictioned");
					// Only the exact value "yes" changes the view, to green "verified" text; any
					// other value leaves the layout's text as it is.
					if(!StringUtil.isEmpty(isAuentictioned)){
						if ("yes".equals(isAuentictioned)){
							renzheng_tview.setTextColor(0xFF00FF00);
							renzheng_tview.setText("已认证");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Unlike the two list loads, this adds its request to the app-wide VolleySingleton queue
	 * instead of creating its own, and shows the server's "message" text as the toast.
	 */
	private void focusSite(){
		if (!NetUtil.isConnected()){
			UiUtil.makeText(mActivity,"网络连接错误，请稍后再试...",Toast.LENGTH_SHORT).show();
		}else {
			String s="?consignorCode="+getIntent().getExtras().getString("coursecode");
			// Pairs the course code with the current user's id from BaseApp.UserId.
			String s1="&attentionCode="+ BaseApp.UserId;
			StringRequest stringRequest=new StringRequest(Request.Method.GET, "http://m.freight-info.example/attention/attentionCourse"+s+s1, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					try {
						JSONObject object=new JSONObject(response);
						UiUtil.makeText(mActivity,object.getString("message"),Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						UiUtil.makeText(mActivity,getResources().getString(R.string.error_data_tip),Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					UiUtil.makeText(mActivity,getResources().getString(R.string.error_data_tip),Toast.LENGTH_SHORT).show();
				}
			});
			VolleySingleton.getInstance(mActivity).addToRequestQueue(stringRequest);
		}
	}
}
