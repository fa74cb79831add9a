/*
 * Shows the details of one distribution station, picked by the "code" intent extra. onCreate sets
 * the title and builds a Volley queue, then loadData sends a GET with that code. The reply's
 * "info" field is parsed with fastjson into a DistributionStationEntity and handed to initView,
 * which fills the text fields, banner, cargo list and credit icons. Views are looked up only in
 * initView, so the view fields stay null until a reply parses successfully. CargoInfoAdapter draws
 * the station's cargo rows, and onDestroy stops the request queue.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BannerView.MyBanner;
import com.sollaro.kt56info.BannerView.MyBannerBean;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.ui.model.DistributionStationEntity;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributeStationDetailActivity extends BaseUi {

	/**
	 * These view fields are assigned only inside initView, after a successful response.
	 */
	private MyBanner m_banner;
	private TextView tv_name;
	private TextView tv_localCity;
	private TextView tv_directCity;
	private TextView tv_companyIntro;
	private TextView tv_orderCount;
	private TextView tv_setupTime;
	private TextView tv_registeredCapital;
	private TextView tv_contactPhone;
	private TextView tv_contactMan;
	private TextView tv_authStatus;
	private TextView tv_comment;
	private ListView lv_cargoInfo;
	private LinearLayout ll_credit;
	private TextView tv_favorableRate;

	/**
	 * Taken from the parsed model and passed by reference to CargoInfoAdapter, so the adapter
	 * reads this same list.
	 */
	private List<CargoSourceHall> m_cargoList;

	private DistributionStationEntity m_model;
	private CargoInfoAdapter m_adapter;
	private TextView tv_moreCargo;
	private Button btn_moreCargo;
	/**
	 * The station code from the launching intent, used both for the detail request and as the
	 * "code" extra for the more-cargo screen.
	 */
	private String m_code;
	
	private RequestQueue mQueue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribute_station_detail_activity);
		MyCommonTitle custom_mytitle = (MyCommonTitle) findViewById(R.id.custom_mytitle);
		// An empty or absent title falls back to the default text; otherwise the suffix is
		// appended to the given title.
		String title = getIntent().getStringExtra("title");
		if (StringUtil.isEmpty(title)) {
			custom_mytitle.setTitle("配货站信息");
		} else {
			custom_mytitle.setTitle(title + "信息");
		}
		
		// The queue must exist before loadData runs, because loadData adds its request to it.
		mQueue = Volley.newRequestQueue(this);
	
		//实现http请求
		m_code = getIntent().getStringExtra("code");
		// Called after m_code is read, because the request URL is built from it.
		loadData();
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts its dispatchers, so no further requests are processed once the
		// activity is being destroyed.
		mQueue.stop();
		super.onDestroy();
	}
	
	private void loadData(){
		UiUtil.showProgressBar(this, "数据加载中...");
		String param = "?code="+m_code;
		String url = "http://m.freight.example/bori/shipment/site/distributionStation/detail" + param;
		StringRequest stringRequest = new StringRequest(Method.GET, url,new Response.Listener<String>() {
	
				@Override
				public void onResponse(String response) {
					// An empty response skips parsing entirely but still reaches hideProgressBar
					// below.
					if(!StringUtil.isEmpty(response)){
						String info = null;
						try {
							JSONObject json = new JSONObject(response);
							// If the body is not JSON or has no "info" key, the exception is
							// logged, info stays null and nothing is drawn.
							info = json.getString("info");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(!StringUtil.isEmpty(info)){
							// fastjson maps the fields of the info string onto the entity; a null
							// result leaves the screen unfilled.
							m_model = JSON.parseObject(info, DistributionStationEntity.class);
							if (m_model != null) {
								// 初始化数据
								m_cargoList = m_model.getCargoList();
								initView(m_model);
							}
						}
					}
					// The progress bar is hidden on every success path, and the error listener
					// hides it too, so it never stays up after a reply.
					UiUtil.hideProgressBar();
				}
			},new Response.ErrorListener(){
	
				@Override
				public void onErrorResponse(VolleyError error) {
					UiUtil.hideProgressBar();
				}
				
			});
		mQueue.add(stringRequest);
	}
	
	

	private void initView(DistributionStationEntity model) {

		m_banner = (MyBanner) findViewById(R.id.banner);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_localCity = (TextView) findViewById(R.id.tv_localCity);
		tv_directCity = (TextView) findViewById(R.id.tv_directCity);
		tv_companyIntro = (TextView) findViewById(R.id.tv_companyIntro);
		tv_orderCount = (TextView) findViewById(R.id.tv_orderCount);
		tv_setupTime = (TextView) findViewById(R.id.tv_setupTime);
		tv_registeredCapital = (TextView) findViewById(R.id.tv_registeredCapital);
		tv_contactPhone = (TextView) findViewById(R.id.tv_contactPhone);
		tv_contactMan = (TextView) findViewById(R.id.tv_contactMan);
		tv_authStatus = (TextView) findViewById(R.id.tv_authStatus);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		lv_cargoInfo = (ListView) findViewById(R.id.lv_cargoInfo);
		ll_credit = (LinearLayout) findViewById(R.id.ll_credit);
		tv_favorableRate = (TextView) findViewById(R.id.tv_favorableRate);
		// The rate is shown as a percentage string, e.g. a rate of 98 becomes "98%".
		tv_favorableRate.setText(String.valueOf(model.getFavorableRate()) + "%");
		String album = model.getAlbum();
		if (album != null && !album.isEmpty()) {
			// The album is a comma-separated list of image URLs, e.g. "a.jpg,b.jpg" gives two
			// banner entries.
			String[] urls = album.split(",");
			if (urls != null && urls.length >= 1) {
				List<MyBannerBean> imageIdList = new ArrayList<MyBannerBean>();
				// A single URL is added twice, so the banner always receives at least two entries
				// when the album is non-empty.
				if (urls.length == 1) {
					imageIdList.add(new MyBannerBean("", "", 0, urls[0], "",
							"", ""));
					imageIdList.add(new MyBannerBean("", "", 0, urls[0], "",
							"", ""));
				} else {
					for (int i = 0; i < urls.length; i++) {
						imageIdList.add(new MyBannerBean("", "", 0, urls[i],
								"", "", ""));
					}
				}
				m_banner.reloadImgData(DistributeStationDetailActivity.this,
						imageIdList);
			}
		}
		tv_name.setText(model.getName());
		tv_localCity.setText(model.getLocalCity());
		tv_directCity.setText(model.getDirectCity());
		tv_companyIntro.setText(model.getCompanyIntro());
		tv_orderCount.setText((model.getOrderCount()));
		tv_setupTime.setText(model.getSetupTime());
		tv_registeredCapital.setText(model.getRegisteredCapital());
		tv_contactPhone.setText(model.getContactUs());
		tv_contactMan.setText(model.getContactMan());
		// Only a status of exactly 1 counts as verified; any other value shows the unverified
		// text.
		if (model.getAuthStatus() == 1) {
			tv_authStatus.setText("已认证");
		} else {
			tv_authStatus.setText("未认证");
		}
		tv_comment.setText(model.getComment());

		// The adapter is set only when there are cargo rows; setListViewHeight is then applied so
		// the list shows with its items.
		if (m_cargoList != null && !m_cargoList.isEmpty()) {
			m_adapter = new CargoInfoAdapter(DistributeStationDetailActivity.this, m_cargoList);
			lv_cargoInfo.setAdapter(m_adapter);
			UiUtil.setListViewHeight(lv_cargoInfo);
		}

		// 更多货源的跳转
		tv_moreCargo = (TextView) findViewById(R.id.tv_moreCargo);
		// The text link and the button below both open DistrabutionCargoActivity with the same
		// station code.
		tv_moreCargo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistributeStationDetailActivity.this,
						DistrabutionCargoActivity.class);
				intent.putExtra("code", m_code);
				startActivity(intent);
			}
		});
		btn_moreCargo = (Button) findViewById(R.id.btn_moreCargo);
		btn_moreCargo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DistributeStationDetailActivity.this,
						DistrabutionCargoActivity.class);
				intent.putExtra("code", m_code);
				startActivity(intent);
			}
		});

		// 信用显示
		int creditPicNum = new Integer(model.getCreditPicNum());
		String creditPic = model.getCreditPic();
		// Starts as the horse icon, which is kept when creditPic is empty or matches none of the
		// known names.
		int rsid = R.drawable.horse;
		if(!StringUtil.isEmpty(creditPic)){
			if("horse".equals(creditPic)){
				rsid = R.drawable.horse;
			} else if("diamond".equals(creditPic)){
				rsid = R.drawable.icon_level2;
			} else if("diadema".equals(creditPic)){
				rsid = R.drawable.icon_level3;
			} else if("crown".equals(creditPic)){
				rsid = R.drawable.icon_level4;
			}
		}
		// Runs from 1 to creditPicNum inclusive, so a count of zero or less adds no icons; each
		// icon is 20dp square.
		for (int k = 1; k <= creditPicNum; k++) {
			ImageView iv = new ImageView(mActivity);
			ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(CommonUtils.dip2px(mActivity, 20), CommonUtils.dip2px(mActivity, 20));
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(rsid);
			ll_credit.addView(iv);
		}
	}
	
	/**
	 * Binds each CargoSourceHall to a cargo_info_item row, reading straight from the list it was
	 * given.
	 */
	public static class CargoInfoAdapter extends BaseAdapter{

		private LayoutInflater m_inflater;
		private List<CargoSourceHall> m_cargoList;
		
		CargoInfoAdapter(Context context,List<CargoSourceHall> cargoList){	
			m_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_cargoList = cargoList;
		}
		
		@Override
		public int getCount() {
			return m_cargoList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_cargoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position itself serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// A recycled row already carries its ViewHolder in its tag; a new row is inflated and
			// tagged once, so findViewById runs only when a row is first created.
			if(convertView != null){
				holder = (ViewHolder)convertView.getTag();
			} else {
				convertView = m_inflater.inflate(R.layout.cargo_info_item,null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			
			CargoSourceHall model = m_cargoList.get(position);
			holder.tv_name.setText(model.getName());
			holder.tv_leave.setText(model.getLeave());
			holder.tv_arrive.setText(model.getArrive());
			holder.tv_orderTime.setText(model.getOrderTime());
			holder.tv_quantity.setText(model.getQuantity());
			holder.tv_cargoTypeName.setText(model.getCargoTypeName());
			holder.tv_freight.setText(model.getFreight());
			return convertView;
		}
		
		
		/**
		 * Caches the row's text views so getView can rebind them without searching the layout
		 * again.
		 */
		private class ViewHolder{
			private TextView tv_name;
			private TextView tv_leave;
			private TextView tv_arrive;
			private TextView tv_orderTime;
			private TextView tv_quantity;
			private TextView tv_cargoTypeName;
			private TextView tv_freight;
			public ViewHolder(View convertView){
				 tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				 tv_leave = (TextView) convertView.findViewById(R.id.tv_leave);
				 tv_arrive = (TextView) convertView.findViewById(R.id.tv_arrive);
				 tv_orderTime = (TextView) convertView.findViewById(R.id.tv_orderTime);
				 tv_quantity = (TextView) convertView.findViewById(R.id.tv_quantity);
				 tv_cargoTypeName = (TextView) convertView.findViewById(R.id.tv_cargoTypeName);
				 tv_freight = (TextView) convertView.findViewById(R.id.tv_freight); 
			}
		}
		
	}
}
