/*
 * Shows same-city delivery offers for a chosen city, either as a paged pull-to-refresh list or as
 * markers on a Baidu map, and pops up the newest global notice on start. initAsytesk is the one
 * loader: page, pageSize and leaveName select what it fetches, and its reply fills logisticModels,
 * which the list adapter, the map markers and every click handler share. Each marker's title holds
 * the string form of its index in logisticModels, and the marker click listener parses it back to
 * find the entry. onCreate must find the sort buttons and create the Volley queue before init(),
 * initAsytesk() and initAndLoadNotifyInfo() run, because those calls use them.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.sollaro.kt56info.adapter.LogisticIntraCityAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.ui.model.LogisticIntraCityModel;
import com.sollaro.kt56info.ui.model.NoticeInfoEntity;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 同城配送界面
 */
public class Intra_City_Service extends BaseUi implements
		XListView.IXListViewListener {
	/**
	 * The title-bar button that was last clicked, kept so that the city popup can be anchored to
	 * it once the city list arrives.
	 */
	private View mTmpView;

	/**
	 * Request code checked in onActivityResult; only a result carrying this code and RESULT_OK
	 * triggers a reload.
	 */
	private static final int REQUSET = 1;

	private XListView aci_cargosource_lv;// 物流信息
	/**
	 * Shared list of loaded offers: page 1 replaces its contents, later pages append to it, and
	 * the adapter, the marker titles and the click handlers all index into it.
	 */
	private List<LogisticIntraCityModel> logisticModels = new ArrayList<LogisticIntraCityModel>();
	private MyCommonTitle aci_mytitle;

	/** 内容显示区域的线， */
	private View myshaixuan_view;
	private View order_btn_view;
	private View creditline_btn_view;
	
	/** 默认排序tv*/
	private Button aci_defaultsort_tv;
	/**信用度*/
	private Button aci_creditline_tv;
	/**最新发布排序*/
	private Button aci_order_tv;

	/**
	 * One-based page number sent as pageNo; set to 1 by refresh, filter and sort actions, and
	 * raised by one in onLoadMore.
	 */
	private int page = 1;
	/**
	 * Page size sent to the server; a reply with fewer items than this turns off
	 * pull-to-load-more.
	 */
	private int pageSize = 10;

	/**
	 * Created anew for each page-1 reply and only notified for later pages, so it must exist
	 * before page 2 is ever loaded.
	 */
	private LogisticIntraCityAdapter adapter;
	
	private Button screeningByStartPlace;//按起点筛选
	
	private Button screeningByDestination;//按终点筛选
	
	// 定位相关
	private LocationClient mLocClient;
	private BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BaiduMap map;

	private MapView mapView;

	/**
	 * Single marker icon shared by every marker that setDot and setDestinationDot add.
	 */
	private BitmapDescriptor bd;
	/**
	 * One listener instance, so setDot and onDestroy can unregister the same object they
	 * registered.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Cleared on the first location fix, so only that fix recentres the map; it is never set back,
	 * so later location-client restarts do not recentre it.
	 */
	private boolean isFirstLoc = true;

	/**
	 * Index into logisticModels of the marker last opened; the info-window click reads it to build
	 * the tracking intent.
	 */
	private Integer selectedIndex;
	/**
	 * Text shown as the last refresh time; it stays null, and "刚刚" is shown, until the first
	 * pull-down refresh stamps it.
	 */
	private String RefreshTime;
	/**
	 * Selected city name, sent as localCity and, when it is not empty, also as leaveName; it
	 * starts empty and is set by the city popup or onActivityResult.
	 */
	private String leaveName = "";
	/**
	 * Volley queue created in onCreate; every request in this screen goes through it, so it must
	 * be created before the first load.
	 */
	private RequestQueue mQueue=null;

	/**
	 * 刷新地图
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message code 2 redraws the destination markers; any other code is ignored.
			switch (msg.what) {
			case 2:
				setDestinationDot();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 初始化并加载全局通知信息
	 */
	private void initAndLoadNotifyInfo(){
		// Asks for one notice, page 1, and shows it in a dialog only when its type is 1; an empty
		// body, a missing "list" field or an empty list ends quietly with nothing shown.
		StringBuilder requestUrl = new StringBuilder(
				"http://m.logistics.example/bori/common/noticeList");
		requestUrl.append("?pageSize=1");
		requestUrl.append("&pageNo=1");

		StringRequest request = new StringRequest(Request.Method.GET,
				requestUrl.toString(), new Response.Listener<String>() {
					@Override
					public void onResponse(String content) {
						if (StringUtil.isEmpty(content)) {
							return;
						}
						String jsonData = null;
						try {
							JSONObject jsonObj = new JSONObject(content);
							// getString throws when "list" is absent, which leaves jsonData null,
							// so the empty check below returns.
							jsonData = jsonObj.getString("list");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(StringUtil.isEmpty(jsonData)){
							return;
						}
						List<NoticeInfoEntity> list = JSON.parseArray(jsonData,NoticeInfoEntity.class);
						if(list==null || list.isEmpty()){
							return;
						}
						NoticeInfoEntity notice=list.get(0);
						if(notice.getNoticeType()==1){
							//alert
							CustomDialog.Builder builder = new CustomDialog.Builder(Intra_City_Service.this);
							builder.setMessage(notice.getNoticeContent());
							builder.setTitle(notice.getTitle());
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
					}
				});
		// Zero retries, so a failed notice request reaches the empty error listener once and is
		// then dropped.
		request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0f));
		mQueue.add(request);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialised before setContentView, because the layout being inflated
		// holds the MapView.
		SDKInitializer.initialize(
				getApplicationContext());
		setContentView(R.layout.ui_logisticintracity);
		AppManager.getAppManager().addActivity(this);
		mQueue = Volley.newRequestQueue(this);

		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("同城配送");
		aci_mytitle.setRightBtnVisible(true);
		aci_mytitle.setRightBtnText("临沂");
		aci_mytitle.setRightBtnBackground(R.drawable.alertdialog_btn_bg);
		aci_mytitle.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Saved before the network check so that the later response can anchor the popup
				// to the button that was clicked.
				mTmpView = v;
				clearButtonTextColor();
				myshaixuan_view.setVisibility(View.VISIBLE);

				if (!NetUtil.isConnected()) {
					UiUtil.makeText(mActivity, "网络未连接,请稍后再试", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				UiUtil.showProgressBar(mActivity, "");
				// Fetches the list of selectable cities; each failure path hides the progress bar
				// so that it cannot stay on screen.
				String url = "http://m.logistics.example/bori/provid/site/sameCityDelivery/searchSameCityList";
				StringRequest strRequest = new StringRequest(url,new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								if(StringUtil.isEmpty(response)){
									UiUtil.hideProgressBar();
									return;
								}
								String jsonData=null;
								try {
									JSONObject jsonObj=new JSONObject(response);
									jsonData=jsonObj.getString("list");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if(StringUtil.isEmpty(jsonData)){
									UiUtil.hideProgressBar();
									return;
								}
								List<CityModel> cityList = JSON.parseArray(jsonData, CityModel.class);
								if(cityList!=null){
									// Choosing a city stores its name as leaveName, shows it on
									// the title button and reloads from page 1 with that city as
									// the filter.
									popMenu = new MenuPopCityList(Intra_City_Service.this, cityList) {

										@Override
										public void onCityChooseLinstener(CityModel cityModel, int position) {
											leaveName = cityModel.getCity();
											aci_mytitle.setRightBtnText(leaveName);
											page = 1;
											initAsytesk();
										}
									};
									if(mTmpView != null) {
										popMenu.showAsDropDown(mTmpView);
									}
								}
								UiUtil.hideProgressBar();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								UiUtil.hideProgressBar();
							}
						});
				mQueue.add(strRequest);
			}
		});
		aci_defaultsort_tv = (Button) findViewById(R.id.aci_defaultsort_tv);//默认排序
		// Default sort starts highlighted; pressing it only swaps the background colours before it
		// reloads page 1.
		aci_defaultsort_tv.setBackgroundColor(Color.YELLOW);
		aci_defaultsort_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				aci_defaultsort_tv.setBackgroundColor(Color.YELLOW);
				aci_creditline_tv.setBackgroundColor(Color.TRANSPARENT);
				aci_order_tv.setBackgroundColor(Color.TRANSPARENT);
				page = 1;
				initAsytesk();
			}
		});

		aci_creditline_tv = (Button) findViewById(R.id.aci_creditline_tv);
		aci_creditline_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Credit and newest sorts reset all highlights first, then colour their own text
				// and show their underline view before reloading page 1.
				clearButtonTextColor();
				aci_creditline_tv.setTextColor(getResources().getColor(
						R.color.title_bg));
				creditline_btn_view.setVisibility(View.VISIBLE);
				page = 1;
				initAsytesk();
			}
		});
		aci_order_tv = (Button) findViewById(R.id.aci_order_tv);
		aci_order_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				clearButtonTextColor();
				aci_order_tv.setTextColor(getResources().getColor(
						R.color.title_bg));
				order_btn_view.setVisibility(View.VISIBLE);
				page = 1;
				initAsytesk();
			}
		});
		screeningByStartPlace = (Button) findViewById(R.id.screeningByStartPlace);
		screeningByStartPlace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Shows the map with markers at the offers' departure points and starts location
				// updates.
				setDot();
				
			}
		});
		screeningByDestination = (Button) findViewById(R.id.screenByDestination);
		screeningByDestination.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Shows the map with markers at the offers' arrival points, centred on the app's
				// stored position.
				setDestinationDot();
				
			}
		});

		mapView = (MapView) findViewById(R.id.aci_cargosource_mView);
		map = mapView.getMap();
		// 初始化
		init();
		// 加载网络
		initAsytesk();
		// 监听
		setOnListener();

		bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
		mapView = (MapView) findViewById(R.id.aci_cargosource_mView);
		map = mapView.getMap();
		// The registered listener is onMarkerClickListener2, whose info window leads to the
		// tracking screen.
		map.setOnMarkerClickListener(new onMarkerClickListener2());

		map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
					 // A tap on empty map closes any open info window.
					 map.hideInfoWindow();
			}
		});
		
		//加载全局通知信息
		initAndLoadNotifyInfo();
	}

	/**
	 * 获取返回的值：
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Of the returned extras, only address1 feeds the reload, as the new leaveName; page is
		// left as it was, so the current page is fetched again.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			String artworkId = data.getStringExtra("KEY_USER_ID");
			leaveName = data.getStringExtra("address1");
			String leaveCode = data.getStringExtra("address2");
			String code = data.getStringExtra("addedServicesCode");
			String name = data.getStringExtra("logisticsName");

			initAsytesk();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Each fix updates the my-location dot; only the first fix also animates the map to it, at
		 * four zoom steps below the maximum.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null)
				return;
			// The heading is fixed at 100 degrees, not taken from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			map.setMyLocationData(locData);
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLngZoom(ll, map.getMaxZoomLevel() - 6);
				map.animateMapStatus(u);                                        
			}
		}
				
		@Override
		public void onReceivePoi(BDLocation arg0) {
		}
	}
	
	/**
	 * Called from onCreate after the first load; its body is empty.
	 */
	private void setOnListener() {

	}

	/**
	 * Fills the cargo marker layout from a CargoSourceHall; the text views are bound again by
	 * init_view on each marker click.
	 */
	public class OnMarkerClickListener implements
			BaiduMap.OnMarkerClickListener{
		View view = LayoutInflater.from(Intra_City_Service.this).inflate(
				R.layout.ui_cargosourcehall_marker, null);

		private TextView text_address;// 货物名称

		private TextView text_one;//配送类型

		private TextView text_two;// 货物类型

		private TextView text_three;// 车长要求
		
		private TextView text_web;// 装货地

		private TextView text_time;// 到达地
		
		boolean isok = true;
		private Button imgvQiang;// 抢单

		@Override
		public boolean onMarkerClick(Marker mar) {
			init_view();
			map.hideInfoWindow();

			// The marker title is the model's index as a string, as set by setDot and
			// setDestinationDot.
			int index = Integer.parseInt(mar.getTitle());
			// Clicking the marker that is already selected shows a toast and opens no info window.
			if (selectedIndex == index) {
				UiUtil.makeText(Intra_City_Service.this, "您已经成功抢单了！", Toast.LENGTH_LONG)
						.show();
			} else {
				selectedIndex = index;
				init_textString(logisticModels.get(selectedIndex));
				// 自定义view
				LatLng position = mar.getPosition();
				InfoWindow mInfoWindow = new InfoWindow(view, position, 0);// view+点位置//把视图添加到自定义图层
				map.showInfoWindow(mInfoWindow);// 添加到mBaiduMap上
			}
			return true;
		}

		@SuppressLint("SimpleDateFormat")
		public void init_textString(
				LogisticIntraCityModel cargoSourceHall) {
			
		}
		@SuppressLint("SimpleDateFormat")
		public void init_text(CargoSourceHall cargoSourceHall) {
			// The unit is 吨 when the cargo type is exactly "重货" and 方 otherwise; for example type
			// 重货 with quantity 5 shows "重货 5吨".
			String num = "";
			text_address.setText(cargoSourceHall.getName());
			
			text_one.setText(cargoSourceHall.getConfigureTypeName());
			num = "吨";
			if (!"重货".equals(cargoSourceHall.getCargoTypeName())) {
				num = "方";
			}
			text_two.setText(cargoSourceHall.getCargoTypeName() + " "
					+ cargoSourceHall.getQuantity() + num);
			// The vehicle length is written only when present, so a null length leaves the view's
			// earlier text in place.
			if (cargoSourceHall.getVehicleLength() != null) {
				text_three.setText(cargoSourceHall.getVehicleLength() + "米");
			}
			text_web.setText(cargoSourceHall.getStartOff());
			text_time.setText(cargoSourceHall.getArrive());
		}

		public void init_view() {
			text_address = (TextView) view.findViewById(R.id.marker_text_address);// 货物名称
			text_one = (TextView) view.findViewById(R.id.marker_text_one);
			text_two = (TextView) view.findViewById(R.id.marker_text_two);
			text_three = (TextView) view.findViewById(R.id.marker_text_three);
			text_web = (TextView) view.findViewById(R.id.marker_cargosourcehall_piont);
			
			text_time = (TextView) view.findViewById(R.id.marker_updateTime);
			imgvQiang = (Button) view.findViewById(R.id.imgvQiang);
			imgvQiang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isok){
					Intent it = new Intent(Intra_City_Service.this,
							UiCargoDetails.class);
					startActivity(it);
					}
				}
			});
		}
	}

	/**
	 * 按起点在地图上打点
	 */
	private void setDot() {

		// An empty list shows a toast and returns before the map or the location client are
		// touched.
		if(logisticModels.isEmpty()){
			UiUtil.makeText(this, "暂无数据", Toast.LENGTH_LONG).show();
			return;
		}
		
				mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
				
						map.setMyLocationConfigeration(new MyLocationConfiguration(
		            			mCurrentMode, true, mCurrentMarker));
						map.setMyLocationEnabled(true);
						// Any running location client is unregistered and stopped first, so
						// repeated presses keep one client and one listener registration.
						if (mLocClient != null) {
							mLocClient.unRegisterLocationListener(myListener);
							mLocClient.stop();
						}
						mLocClient = new LocationClient(this);
						mLocClient.registerLocationListener(myListener);
						LocationClientOption option = new LocationClientOption();
						option.setOpenGps(true);// 打开gps
						// bd09ll coordinates with a 1000 ms scan interval, which makes the client
						// report a fix about every second.
						option.setCoorType("bd09ll"); // 设置坐标类型
						option.setScanSpan(1000);
						mLocClient.setLocOption(option);
						mLocClient.start();

		aci_cargosource_lv.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		map.clear();
		// The map is centred on the first offer's departure point; if parsing fails, both parts
		// stay 0.
		String XSs = logisticModels.get(0).getLeave_sites_X();
		String YSs = logisticModels.get(0).getLeave_sites_Y();
		double Yy = 0;
		double Xx = 0;
		try{//防止数据为null
			// The X string becomes the second LatLng argument (longitude) and the Y string the
			// first (latitude).
			Yy = Double.valueOf(XSs);
			Xx = Double.valueOf(YSs);
		}catch (Exception e) {
		}
		LatLng ll = new LatLng(Xx, Yy);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
				map.getMaxZoomLevel() - 6);
		map.setMapStatus(u);

		List<LatLng> points = new ArrayList<LatLng>();
		for (int i = 0; i < logisticModels.size(); i++) {
			String XS = logisticModels.get(i).getLeave_sites_X();
			String YS = logisticModels.get(i).getLeave_sites_Y();
			// Offers lacking either coordinate get no marker, but the loop index still advances,
			// so each marker title keeps pointing at the right model.
			if(StringUtil.isEmpty(XS) || StringUtil.isEmpty(YS)){
				continue;
			}
			double Y = Double.valueOf(XS);
			double X = Double.valueOf(YS);

			LatLng point = new LatLng(X, Y);

			OverlayOptions ooA = new MarkerOptions().position(point).icon(bd)
					.draggable(true); // 设置拖动
			Marker marker = (Marker) (map.addOverlay(ooA));
			// The title carries the model index that the marker click listener parses back.
			marker.setTitle(String.valueOf(i));
		}
	}
	
	/**
	 * 按目的地筛选
	 */
	private void setDestinationDot() {
		aci_cargosource_lv.setVisibility(View.GONE);
		mapView.setVisibility(View.VISIBLE);
		map.clear();
		// The centre comes from BaseApp's stored position: lat becomes the latitude argument and
		// lng the longitude argument.
		String XSs = BaseApp.lng.toString();
		String YSs = BaseApp.lat.toString();
		double Yy = Double.valueOf(YSs);
		double Xx = Double.valueOf(XSs);
		LatLng ll = new LatLng(Yy, Xx);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
				map.getMaxZoomLevel() - 6);
		map.setMapStatus(u);

		for (int i = 0; i < logisticModels.size(); i++) {
			String XS = logisticModels.get(i).getArrive_sites_X();
			String YS = logisticModels.get(i).getArrive_sites_Y();
			// As in setDot, entries lacking a coordinate are skipped, and i stays equal to the
			// model's index in the title.
			if(StringUtil.isEmpty(YS) || StringUtil.isEmpty(XS)){
				continue;
			}
			double Y = Double.valueOf(YS);
			double X = Double.valueOf(XS);

			LatLng point = new LatLng(Y, X);

			OverlayOptions ooA = new MarkerOptions().position(point).icon(bd)
					.draggable(true); // 设置拖动
			Marker marker = (Marker) (map.addOverlay(ooA));
			marker.setTitle(String.valueOf(i));
		}
	}

	/**
	 * 初始化列表和筛选视图
	 */
	private void init() {
		// Shows the list view and enables both pull-to-refresh and pull-to-load-more; this screen
		// is its scroll listener.
		aci_cargosource_lv = (XListView) findViewById(R.id.aci_cargosource_lv);
		aci_cargosource_lv.setOnItemClickListener(new myitemlister());
		aci_cargosource_lv.setVisibility(View.VISIBLE);
		aci_cargosource_lv.setXListViewListener(this);

		myshaixuan_view = findViewById(R.id.myshaixuan_view);
		order_btn_view = findViewById(R.id.order_btn_view);
		creditline_btn_view = findViewById(R.id.creditline_btn_view);

		aci_cargosource_lv.setPullRefreshEnable(true);
		aci_cargosource_lv.setXListViewListener(this);
		aci_cargosource_lv.setPullLoadEnable(true);
		// Matches the starting sort highlight: the newest-sort button's text is coloured and its
		// underline view is shown.
		aci_order_tv.setTextColor(getResources().getColor(R.color.title_bg));
		order_btn_view.setVisibility(View.VISIBLE);

	}

	private void initAsytesk() {
		// With no connection, a toast is shown and neither the request nor the progress bar is
		// started.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络未连接,请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		UiUtil.showProgressBar(mActivity, "");
		String url = null;
		String pageNo=String.valueOf(page);
		// Reading BaseApp.lat or BaseApp.lng can throw; the catch then builds the same URL without
		// the mLat and mLon parameters.
		try {
			url = "http://m.logistics.example/logistic/client/v2_sameCityDeliverylist"
							+ "?pageSize="
							+ pageSize
							+ "&pageNo="
							+ pageNo
							+ "&localCity="+leaveName+"&mLat="+BaseApp.lat.toString()+"&mLon="+BaseApp.lng.toString();
		} catch (Exception ex) {
			url = "http://m.logistics.example/logistic/client/v2_sameCityDeliverylist"
							+ "?pageSize="
							+ pageSize
							+ "&pageNo="
							+ pageNo
							+ "&localCity="+leaveName;
			Log.e("ERROR", ex.toString());
		}
		
		if(!StringUtil.isEmpty(leaveName)){
			url=url+"&leaveName="+leaveName;
		}

		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						if(StringUtil.isEmpty(response)){
							onLoad();
							UiUtil.hideProgressBar();
							return;
						}

						String jsonData=null;
						try {
							JSONObject jsonObj=new JSONObject(response);
							jsonData=jsonObj.getString("list");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(StringUtil.isEmpty(jsonData)){
							onLoad();
							UiUtil.hideProgressBar();
							return;
						}
						List<LogisticIntraCityModel> logisticList = JSON.parseArray(jsonData,LogisticIntraCityModel.class);
						// A null list or fewer than pageSize items turns load-more off; with
						// pageSize 10, a reply of 7 items means the end was reached.
						if(logisticList==null || logisticList.size()<pageSize ) {
							aci_cargosource_lv.setPullLoadEnable(false);
						} else {
							aci_cargosource_lv.setPullLoadEnable(true);
						}
						// Only page 1 replaces the old contents; later pages are appended after
						// them.
						if((page == 1) && !logisticModels.isEmpty()){
							logisticModels.clear();
						}
						if(logisticList != null){
							logisticModels.addAll(logisticList);
						}
						
						// Page 1 gets a new adapter over the same shared list, while later pages
						// only notify the existing one.
						if (page == 1) {
							adapter = new LogisticIntraCityAdapter(
									Intra_City_Service.this, logisticModels);
							aci_cargosource_lv.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Every exit path calls onLoad and hides the progress bar, so both list
						// animations and the spinner always stop.
						onLoad();
						UiUtil.hideProgressBar();
						
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						onLoad();
						UiUtil.hideProgressBar();
					}
				});
		mQueue.add(stringRequest);
	}

	private void onLoad() {
		// Ends both the refresh and the load-more animation, whichever one started the request.
		aci_cargosource_lv.stopRefresh();
		aci_cargosource_lv.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime)) {
			aci_cargosource_lv.setRefreshTime("刚刚");
		} else {
			aci_cargosource_lv.setRefreshTime(RefreshTime);
		}
	}

	/**
	 * Fills the logistics marker layout from the model that was tapped; one layout is inflated per
	 * listener and is reused for each info window.
	 */
	private class onMarkerClickListener2 implements
			BaiduMap.OnMarkerClickListener{
		View view = LayoutInflater.from(Intra_City_Service.this).inflate(
				R.layout.ui_logistichall_marker, null);

		private TextView text_address;// 物流公司名称

		private TextView text_one;// 数量

		private TextView text_two;// 信用

		private TextView text_three;// 价格
		
		private TextView text_web;// 出发地

		private TextView text_time;// 到达地

		@Override
		public boolean onMarkerClick(Marker mar) {
			// Closes the open window before rebinding, since one inflated view is reused for every
			// info window.
			map.hideInfoWindow();
			init_view();
			int index = Integer.parseInt(mar.getTitle());
			// Guards against markers drawn before the list was reloaded with fewer entries; such a
			// tap does nothing.
			if (index >= logisticModels.size()) {
				return true;
			}
			selectedIndex = index;
			init_text(logisticModels.get(selectedIndex));

			// 自定义view
			LatLng position = mar.getPosition();
			// A y offset of 0 puts the window at the marker's own position.
			InfoWindow mInfoWindow = new InfoWindow(view, position, 0);// view+点位置//把视图添加到自定义图层
			map.showInfoWindow(mInfoWindow);// 添加到mBaiduMap上
			return true;
		}

		public void init_view() {
			text_address = (TextView) view.findViewById(R.id.marker_text_address);// 公司名称
			text_one = (TextView) view.findViewById(R.id.marker_text_one);
			text_two = (TextView) view.findViewById(R.id.marker_text_two);
			text_three = (TextView) view.findViewById(R.id.marker_text_three);
			text_web = (TextView) view.findViewById(R.id.marker_cargosourcehall_piont);
			
			text_time = (TextView) view.findViewById(R.id.marker_updateTime);
			// Tapping the window opens the tracking screen with the selected offer's site codes,
			// company name and areas.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intra_City_Service.this,
							UiTrackDelivery.class);
					intent.putExtra("shipmentSites",
							logisticModels.get(selectedIndex).getLeave_sites_code());
					intent.putExtra("consigneeSites",
							logisticModels.get(selectedIndex).getArrive_sites_code());
					intent.putExtra("logisticName",
							logisticModels.get(selectedIndex).getLogistics_name());
					intent.putExtra("startPlace",
							logisticModels.get(selectedIndex).getLeave_area());
					intent.putExtra("destination",
							logisticModels.get(selectedIndex).getArrive_area());
					startActivity(intent);
				}
			});
		}

		@SuppressLint("SimpleDateFormat")
		public void init_text(LogisticIntraCityModel logisticHall) {
			
			text_address.setText(logisticHall.getLogistics_name());
			text_one.setText(logisticHall.getCounts());
			text_two.setText(logisticHall.getCredit());
			// Both prices are joined with no separator; for example 120 and 80 show as "12080".
			text_three.setText(String.valueOf(logisticHall.getHeavyCargoPrice())+logisticHall.getBulkyCargoPrice());
			text_web.setText(logisticHall.getLeave_area());
			text_time.setText(logisticHall.getArrive_area());
		}
	}
	
	private class myitemlister implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(Intra_City_Service.this,
					DetailIntraCity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("LogisticIntraCityModel",
					(Serializable) logisticModels.get(position - 1));
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 在activity执行onResume时执行mMapView. onResume （）， 实现地图生命周期管理
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 在activity执行onPause时执行mMapView. onPause （）， 实现地图生命周期管理
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		mapView.onDestroy();
	}

	/***
	 * 定义下拉刷新
	 */
	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间
		RefreshTime = df.format(new Date());

		// 重新加载
		page = 1;

		initAsytesk();
	}

	private MenuPopCityList popMenu;
	/**
	 * Returns both sort buttons to black and hides all three indicator views; callers then
	 * highlight their own choice.
	 */
	private void clearButtonTextColor() {
		aci_creditline_tv.setTextColor(Color.BLACK);
		aci_order_tv.setTextColor(Color.BLACK);
		myshaixuan_view.setVisibility(View.INVISIBLE);
		order_btn_view.setVisibility(View.INVISIBLE);
		creditline_btn_view.setVisibility(View.INVISIBLE);
	}
	/**
	 * Dropdown list of cities; a subclass supplies onCityChooseLinstener to act on the city
	 * chosen.
	 */
	abstract static class MenuPopCityList extends PopupWindow {

		private View popView;
		private Context mContext;
		private LayoutInflater inflater;// 得到LayoutInflater
		private List<CityModel> cityList;

		/** 当选择完城市之后调用的方法 */
		public abstract void onCityChooseLinstener(CityModel cityModel,int position);

		public MenuPopCityList(Context context, List<CityModel> cityModelList) {
			super(context);
			this.mContext = context;
			this.inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.cityList = cityModelList;
			init();
		}

		/**
		 * 初始化popMenu
		 */
		private void init() {
			// Sized full width and content height, and made focusable so it takes input while
			// shown.
			popView = inflater.inflate(R.layout.ui_intracity_citylist, null);
			popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			setContentView(popView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// 设置PopupWindow是否能响应外部点击事件
			setBackgroundDrawable(new ColorDrawable(0));
			// 设置PopWindow可获得焦点
			setFocusable(true);
			// 初始化填充数据
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			// One map per city under the key "cityName", which SimpleAdapter binds to tv_cityName
			// in list order.
			for (CityModel cityModel : cityList) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("cityName", cityModel.city);
				data.add(item);
			}

			ListView list = (ListView) popView.findViewById(R.id.lv_citylist);
			SimpleAdapter adapter = new SimpleAdapter(mContext, data, R.layout.item_intracity_citylist,
							new String[] { "cityName"},
							new int[] { R.id.tv_cityName});
			list.setAdapter(adapter);

			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					/**
					 * 注释：点击对应列 城市 将item点击事件提取出来
					 */
					TextView tv_cityName = (TextView) view.findViewById(R.id.tv_cityName);
					// The position indexes cityList directly, because the rows were built in the
					// same order; the popup closes after the callback runs.
					onCityChooseLinstener(cityList.get(position),position);
					dismiss();
				}
			});

			popView.setFocusableInTouchMode(true);
		}
	}
	
	@Override
	public void onLoadMore() {
		// The page is raised before the request, so the reply is appended after the pages already
		// loaded.
		page++;
		initAsytesk();
	}
	
	/**
	 * Filled by fastjson through setCity from the city-list reply; MenuPopCityList reads the city
	 * field directly.
	 */
	public static class CityModel {
		private String city;
		public void setCity(String city) {
			this.city = city;
		}

		public String getCity() {
			return city;
		}
	}
}
