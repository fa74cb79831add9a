/*
 * Lets the user mark a position on a Baidu map and optionally resolve its address. On start,
 * LocationClient makes one fix, drops a draggable marker there and centres the map. Tapping the
 * map clears it and marks the tapped point instead. When the intent "type" is "1", each marked
 * point stores lat/lng strings and starts a reverse geocode whose callback fills add. OK copies
 * the three strings into static fields of UiReleaseCargoSource and closes.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 在地图上标注位置，并通过反向地理编码获取地址
 */
public class MapPoiActivity extends Activity implements OnGetGeoCoderResultListener{

	/**
	 * MapView 是地图主控件
	 */
	private MapView bmapView; 
	private BaiduMap mBaiduMap;
	
	/**
	 * One marker icon reused by every marker; it is recycled in onDestroy.
	 */
	BitmapDescriptor bd = null; //声明一个位图
	GeoCoder mSearch = null;  //声明地址查询对象
	
	LinearLayout btnCancle;
	LinearLayout btnOk;
	
	/**
	 * These stay empty unless type is "1", in which case OK writes empty strings into the target
	 * fields.
	 */
	String lat="";
	String lng="";
	String add="";
	TextView AlertDialogTitle;
	
	public LocationClient locationClient = null;
	
	Button btn_close;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized before setContentView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.ui_mappoi);
        
        AppManager.getAppManager().addActivity(this);
        
        bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);//实例化位图
        
        locationClient = new LocationClient(this);
        
        btnCancle=(LinearLayout) findViewById(R.id.btnCancle);
        btnOk=(LinearLayout) findViewById(R.id.btnOk);
        btn_close=(Button)findViewById(R.id.btn_close);
        
        AlertDialogTitle=(TextView)findViewById(R.id.AlertDialogTitle);
        AlertDialogTitle.setText("标注我的位置");
        
        LocationClientOption option = new LocationClientOption();
		// 打开GPS。
		option.setOpenGps(true); 
		// 设置坐标系。
		option.setCoorType("bd09ll");
		
		locationClient.setLocOption(option);
		
		locationClient.registerLocationListener(new BDLocationListener() {
			
			// 回调函数。
			@Override
			public void onReceiveLocation(BDLocation location) {
				
				if (location != null) {
					
					LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
					
					OverlayOptions ooA = new MarkerOptions().position(point)
							.icon(bd).draggable(true);
					
					// Unlike a map tap, the location marker is added without clearing earlier
					// overlays.
					mBaiduMap.addOverlay(ooA);
					
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
					
					mBaiduMap.setMapStatus(u);
					
					String type=getIntent().getStringExtra("type");
					if("1".equals(type)){
						// The geocode is asynchronous while lat/lng are set at once, so pressing
						// OK before the reply pairs the new coordinates with the previous address.
						mSearch.reverseGeoCode(new ReverseGeoCodeOption()
		        		.location(point));
						
						lat = String.valueOf(point.latitude); //纬度值
						lng = String.valueOf(point.longitude); //经度值
					}
				}
			}
			
			@Override
			public void onReceivePoi(BDLocation location) {
				
			}
		});
		// If the client is already running it is only stopped; otherwise it starts and asks for a
		// single fix.
		if (locationClient.isStarted()) {
			locationClient.stop(); 
		}
		else {
			locationClient.start();
			// 请求一次定位
			locationClient.requestLocation();
		}
		
        //初始化地址查询对象 
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this); 
        
        btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        
        btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result goes straight into static EditText fields of the cargo screen rather
				// than back through an intent.
				UiReleaseCargoSource.aci_goodsPostation2_et.setText(lat);
				UiReleaseCargoSource.aci_goodsPostation3_et.setText(lng);
				UiReleaseCargoSource.aci_goodsPostation_et.setText(add);
				finish();
			}
		});
        
        bmapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = bmapView.getMap();
		mBaiduMap.setOnMapClickListener(new MapClickListener());
	}
	
	// 点击地图时重新标注并查询地址
	public class MapClickListener implements BaiduMap.OnMapClickListener {
		@Override
		public void onMapClick(LatLng point) {
			// Clearing first keeps a single marker on the map after each tap.
			mBaiduMap.clear(); 
			
			OverlayOptions ooA = new MarkerOptions().position(point)
			.icon(bd) 
			.draggable(true); 
			
			mBaiduMap.addOverlay(ooA); 
     		
			String type=getIntent().getStringExtra("type");
			if("1".equals(type)){
				mSearch.reverseGeoCode(new ReverseGeoCodeOption()
        		.location(point));
				
				lat = String.valueOf(point.latitude); //纬度值
				lng = String.valueOf(point.longitude); //经度值
			}
		}
		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			// Returns false, so taps on map POIs get no handling here.
			return false;
		}
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		
	}
	
	@Override
	protected void onDestroy() {
		// Releases the location client, geocoder, map view and marker icon before the base
		// teardown.
		locationClient.stop();
		mSearch.destroy();
		bmapView.onDestroy();
		bd.recycle();
		super.onDestroy();
	}
	
	//获取地址信息
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
		String type=getIntent().getStringExtra("type");
		if("1".equals(type)){
			// Only for type "1"; the resolved address replaces add, which OK later copies.
			add=reverseGeoCodeResult.getAddress();
		}
	} 
}
