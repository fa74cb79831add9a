/*
 * Vehicle-source home screen with a banner carousel, an owner vehicle count and four entry tiles.
 * initView creates the cache and a Volley queue before init, which uses both right away: the
 * banner is first filled from cached JSON or two fixed images, then fresh banner data and the
 * count are requested. A banner response replaces the cached text under "flowdataRecieverAddress",
 * and after a network error the banner is rebuilt from that cache. The queue is stopped in
 * onDestroy, and the banner follows the activity's onResume and onStop.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BannerView.MyBanner;
import com.sollaro.kt56info.BannerView.MyBannerBean;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.entity.FlowModel;
import com.sollaro.kt56info.ui.custom.MyTitleLayout;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车源  控制类
 */
public class UiCarInfo extends BaseUi{
	
	/**
	 * Four clickable tiles; initListener routes their clicks to onClick.
	 */
	private LinearLayout iv_carinfo_dispatchcar,iv_carinfo_carlibrary,iv_carinfo_pinc,iv_carinfo_huic;
	private MyTitleLayout aci_mytitle;
	private TextView tv_carnum;

	// 缓存工具类
	private ACache mCache;
	// Volley请求队列
	private RequestQueue m_requestQueue;
	// 轮播图
	private MyBanner myBanner = null;

	/**
	 * Reused by every click; a new Bundle is built each time, so extras from an earlier click are
	 * not carried over.
	 */
	private Intent intent;
	private Bundle bundle;
	@Override
	protected void initView() {
		// Created before init() because the banner and count requests need the cache and queue
		// immediately.
		mCache = ACache.get(UiCarInfo.this);
		// Volley请求队列
		m_requestQueue = Volley.newRequestQueue(this);
		setContentView(R.layout.ui_carinfo);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the queue halts its dispatcher threads when the screen is destroyed.
		if (m_requestQueue != null)
			m_requestQueue.stop();
	}
	
	private void init(){
		iv_carinfo_dispatchcar=(LinearLayout) findViewById(R.id.iv_carinfo_dispatchcar);
		iv_carinfo_carlibrary=(LinearLayout) findViewById(R.id.iv_carinfo_carlibrary);
		iv_carinfo_pinc=(LinearLayout) findViewById(R.id.iv_carinfo_pinc);
		iv_carinfo_huic=(LinearLayout) findViewById(R.id.iv_carinfo_huic);
		
		aci_mytitle=(MyTitleLayout) findViewById(R.id.aci_mytitle);
		tv_carnum = (TextView) findViewById(R.id.tv_carnum);
		aci_mytitle.setTitle("车辆信息");
		initAndLoadBannerData();
		loadCarCount();
	}
	
	/**
	 *  初始化 轮播数据
	 */
	private void initAndLoadBannerData() {
		myBanner = ((MyBanner) findViewById(R.id.banner));
		
		// 读取缓存地址
		String response = ACache.get(this).getAsString("flowdataRecieverAddress");
		if (!StringUtil.isEmpty(response)) {
			List<FlowModel> flowList = new ArrayList<>();
			try {
				JSONObject o = new JSONObject(response);
				// Expects {"list":[...]} of FlowModel entries; on a parse error flowList stays
				// empty and the banner gets no images.
				flowList=JSON.parseArray(o.getString("list"), FlowModel.class);
			} catch (JSONException | com.alibaba.fastjson.JSONException e) {
				e.printStackTrace();
			}
			List<MyBannerBean> imageIdList =new ArrayList<>(0);
			for(FlowModel flowModel:flowList){
				// Only each entry's URL and remark are used; the other fields are blanks and 0.
				imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
			}
			myBanner.setImgData(imageIdList);
		} else {
			List<MyBannerBean> imageIdList =new ArrayList<>(0);
			imageIdList.add(new MyBannerBean("", "", 0, "http://oss.aliyuncs.com/freight-image/dddb691e9eb2440ab534e45c6ba50d68.jpg", "", "", ""));
			imageIdList.add(new MyBannerBean("", "", 0, "http://oss.aliyuncs.com/freight-image/e0fbe423efa14697b779f614477cc958.jpg", "", "", ""));
			myBanner.setImgData(imageIdList);
		}
		
		
		
		final String URL = "http://m.freight.example/pic/repic?verifyCode=YOUR_VERIFY_CODE&picIndexType=APP_SHIPMENT_FIND_VEHICLE_INDEXPIC";
		StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The raw response is stored even if it later fails to parse, so the next start
				// shows this data offline.
				mCache.remove("flowdataRecieverAddress");
				mCache.put("flowdataRecieverAddress", response);
				List<FlowModel> flowList = new ArrayList<>();
				try {
					JSONObject o = new JSONObject(response);
					flowList=JSON.parseArray(o.getString("list"), FlowModel.class);
				} catch (JSONException | com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
				}
				List<MyBannerBean> imageIdList =new ArrayList<>(0);
				for(FlowModel flowModel:flowList){
					imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
				}
				// Here reloadImgData refreshes the banner, while the startup path used setImgData.
				myBanner.reloadImgData(mActivity, imageIdList);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// With an empty cache, as on a first start offline, the fixed images from setup
				// stay.
				String response = mCache.getAsString("flowdataRecieverAddress");
				if(!StringUtil.isEmpty(response)) {
					List<FlowModel> flowList = new ArrayList<>();
					try {
						JSONObject o = new JSONObject(response);
						flowList=JSON.parseArray(o.getString("list"), FlowModel.class);
					} catch (JSONException | com.alibaba.fastjson.JSONException e) {
						e.printStackTrace();
					}
					List<MyBannerBean> imageIdList =new ArrayList<>(0);
					for(FlowModel flowModel:flowList){
						imageIdList.add(new MyBannerBean("", "", 0, flowModel.getUrl(), flowModel.getRemark(), "", ""));
					}
					myBanner.reloadImgData(mActivity, imageIdList);
				}
			}
		});
		m_requestQueue.add(stringRequest);
	}
	
	@Override
	protected void initListener() {
		// BaseUi's onClick override below receives all four clicks and switches on the view id.
		iv_carinfo_carlibrary.setOnClickListener(this);
		iv_carinfo_dispatchcar.setOnClickListener(this);
		iv_carinfo_pinc.setOnClickListener(this);
		iv_carinfo_huic.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Forwards lifecycle to the banner, which can be null only before initView runs.
		if (myBanner != null)
			myBanner.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (myBanner != null)
			myBanner.onStop();
	}

	/**
	 * The three vehicle-source buttons open the same page URL; only the "type" extra tells them
	 * apart. The vehicle library button opens the vehicle library.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_carinfo_dispatchcar://空车配货点击事件
			intent = new Intent(UiCarInfo.this, UiDepartLibrary.class);
			bundle = new Bundle();
			bundle.putString("url", "http://m.freight.example/vehicleGoodsApi/page");
			bundle.putString("type", "空车配货");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.iv_carinfo_pinc://拼车配货点击事件
			intent = new Intent(UiCarInfo.this, UiDepartLibrary.class);
			bundle = new Bundle();
			bundle.putString("url", "http://m.freight.example/vehicleGoodsApi/page");
			bundle.putString("type", "拼车配货");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.iv_carinfo_huic://回程车配货点击事件
			intent = new Intent(UiCarInfo.this, UiDepartLibrary.class);
			bundle = new Bundle();
			bundle.putString("url", "http://m.freight.example/vehicleGoodsApi/page");
			bundle.putString("type", "回程车配货");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.iv_carinfo_carlibrary://车辆库点击事件
			// No extras are passed to the vehicle library.
			intent = new Intent(UiCarInfo.this, UiVehicleInformation.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载 车辆数量
	 */
	private void loadCarCount() {
		StringBuilder builder = new StringBuilder("http://m.freight.example");
		builder.append("/bori/shipment/site/index/findCount?type=owner");
		String url = builder.toString();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Shows the integer under "total", e.g. {"total":42} gives "42"; bad JSON or a
				// missing or non-numeric "total" leaves the text unchanged.
				if(!StringUtil.isEmpty(response)) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(response);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (jsonObject != null) {
						String strCount = null;
						try {
							strCount = String.valueOf(jsonObject.getInt("total"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (strCount != null) {
							tv_carnum.setText(strCount);
						}
					}
				}
			}
		}, new Response.ErrorListener() {
			// Errors are ignored and tv_carnum keeps its layout value.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		m_requestQueue.add(stringRequest);
	}
}
