/*
 * Shows a paged, filterable list of logistics providers fetched over HTTP, and can switch to a
 * Baidu map that plots each provider's departure or arrival site as a marker. Filter values, the
 * sort code and the page number live in fields. Buttons, pull gestures and returned screen results
 * update those fields and then call initAsytesk, whose background task rebuilds or extends
 * logisticHalls. The list adapter, the marker plotting and both marker click listeners read that
 * same list, and each marker's title holds its index into it. onCreate must look up the views
 * before init and the first fetch run, since both touch them.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.LogisticHallAdapter2;
import com.sollaro.kt56info.ui.custom.MyTwoTabTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.custom.XListView.IXListViewListener;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.ui.model.KTLogisticHall;
import com.sollaro.kt56info.util.AppClient;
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
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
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
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 物流大厅
 */
@SuppressLint("HandlerLeak")
public class UiLogisticHall extends BaseUi implements IXListViewListener {

	private MapView mapView;
	private BaiduMap map;
	private LinearLayout aci_tablist_ll;
	// 标签
	private MyTwoTabTitle mTwoTabTitle;

	// 地图上的一个点，一个图标
	private BitmapDescriptor bd;
	private Button aci_shaixuan;

	/**
	 * Single shared result list. The adapter shows it, setDot and setDestinationDot plot it, and
	 * marker titles and list positions index into it. A page-1 load replaces its contents, while
	 * later pages append to it.
	 */
	private List<KTLogisticHall> logisticHalls = new ArrayList<KTLogisticHall>();

	private LogisticHallAdapter2 adapter;

	/**
	 * Page to request next, where 1 means replace the list. onLoadMore raises it before fetching,
	 * and initAsytesk lowers it again when the fetch cannot run or returns null, so a failed
	 * load-more is retried on the same page.
	 */
	private int page = 1;
	private int pageSize = 10;

	private AppClient appClient;
	private String result;
	/**
	 * Sort code sent as the ordertype query parameter. The buttons set it to "3", "2" or "1", and
	 * it keeps its last value for pull refresh and load-more.
	 */
	private String ordertype = "3";
	/**
	 * Filters filled from the screen activity's result. leaveName is sent only when non-empty; the
	 * others are always appended to the query.
	 */
	private String arriveName = "";
	private String leaveName = "";
	/**
	 * Null until the first pull-to-refresh; from then on onLoad shows this timestamp instead of
	 * the default label.
	 */
	private String RefreshTime;
	private String service ="";
	private String logisticsName ="";
	List<Map<String, String>> log_list = new ArrayList<Map<String, String>>();
	private RadioButton mListRB;
	private RadioButton mMapRB;
	private XListView aci_cargosource_lv;

	private Button aci_defaultsort_tv;
	private Button aci_creditline_tv;
	private Button aci_order_tv;

	// 物流商和时间查询
	private View myshaixuan_view;
	private View order_btn_view;
	private View creditline_btn_view;

	// 筛选
	private static final int REQUSET = 1;
	// 显示的两个图层
	public static final String LIST_TAG = "list";
	public static final String MAP_TAG = "map";
	private Button screeningByDestination;
	private Button screeningByStartPlace;
	private LinearLayout screenLayout;

	// MYMAP==========================
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	/**
	 * Shared by every LocationClient that setDot creates, so isFirstLoc below is not reset when
	 * the client is restarted.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	LocationClient mLocClient;
	boolean isFirstLoc = true;
	List<Marker> list_mar;
	/**
	 * Index into logisticHalls of the last clicked marker, or null until a marker is clicked. Both
	 * marker listeners set it, and the info window's click handler reads it later.
	 */
	Integer selectedIndex;

	/**
	 * Message code 2 redraws the markers at arrival sites; other codes are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				setDestinationDot();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initializes the map SDK before setContentView inflates the layout that holds the
		// MapView.
		SDKInitializer.initialize(getApplicationContext());

		setContentView(R.layout.ui_logistichall);
		AppManager.getAppManager().addActivity(this);

		mTwoTabTitle = (MyTwoTabTitle) findViewById(R.id.aci_mytitle);
		aci_tablist_ll = (LinearLayout) findViewById(R.id.aci_tablist_ll);

		// 筛选按钮
		aci_shaixuan = (Button) findViewById(R.id.log_shaixuan);
		// Highlights the filter tab, resets the sort code to "3" and opens the screen activity
		// with the current departure and arrival names. The new filters come back through
		// onActivityResult under REQUSET.
		aci_shaixuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				clearButtonTextColor();
				aci_shaixuan.setTextColor(getResources().getColor(
						R.color.title_bg));
				myshaixuan_view.setVisibility(View.VISIBLE);
				ordertype = "3";
				Intent intent = new Intent(UiLogisticHall.this,
						WuLiuDaTing_Screen.class);
				intent.putExtra("leaveName", leaveName);
				intent.putExtra("arriveName", arriveName);
				startActivityForResult(intent, REQUSET);

			}
		});

		// 综合排序按钮
		aci_defaultsort_tv = (Button) findViewById(R.id.aci_defaultsort_tv);
		aci_defaultsort_tv.setBackgroundColor(Color.YELLOW);
		// Moves the yellow highlight to this button and reloads from page 1 with sort code "3".
		aci_defaultsort_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				aci_defaultsort_tv.setBackgroundColor(Color.YELLOW);
				aci_creditline_tv.setBackgroundColor(Color.TRANSPARENT);
				aci_order_tv.setBackgroundColor(Color.TRANSPARENT);
				page = 1;
				ordertype = "3";
				initAsytesk();
			}
		});

		// "按始发地筛选"and"按目的地筛选"的布局
		screenLayout = (LinearLayout) findViewById(R.id.screenBtn);
		// 信誉度筛选
		aci_creditline_tv = (Button) findViewById(R.id.aci_creditline_tv);
		// Reloads from page 1 sorted with code "2". clearButtonTextColor first resets every tab,
		// then this tab's text color and indicator view mark it as chosen.
		aci_creditline_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				clearButtonTextColor();
				aci_creditline_tv.setTextColor(getResources().getColor(
						R.color.title_bg));
				creditline_btn_view.setVisibility(View.VISIBLE);
				page = 1;
				ordertype = "2";
				initAsytesk();
			}
		});

		// 订单数筛选
		aci_order_tv = (Button) findViewById(R.id.aci_order_tv);
		// Reloads from page 1 with sort code "3", the same code the default sort uses, and marks
		// the order-count tab as chosen.
		aci_order_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				clearButtonTextColor();
				aci_order_tv.setTextColor(getResources().getColor(
						R.color.title_bg));
				order_btn_view.setVisibility(View.VISIBLE);
				page = 1;
				ordertype = "3";
				initAsytesk();
			}
		});

		// 按始发地筛选
		screeningByStartPlace = (Button) findViewById(R.id.screeningByStartPlace);
		// Both site buttons only replot the already loaded list; neither starts a fetch.
		screeningByStartPlace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setDot();
			}
		});
		// 按目的地筛选
		screeningByDestination = (Button) findViewById(R.id.screenByDestination);
		screeningByDestination.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setDestinationDot();
			}
		});

		mListRB = (RadioButton) findViewById(R.id.aci_list_rb);
		mMapRB = (RadioButton) findViewById(R.id.aci_map_rb);

		mapView = (MapView) findViewById(R.id.aci_cargosource_mView);
		map = mapView.getMap();

		// init must come before initAsytesk because the task's onPostExecute sets the adapter on
		// the list view that init looks up, and the listeners from setOnListener use that view
		// too.
		init();
		initAsytesk();
		setOnListener();
		
		
		// ==========================MAP==========================

		// 初始化图标
		bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);

		mapView = (MapView) findViewById(R.id.aci_cargosource_mView);
		map = mapView.getMap();

		// Marker taps open the logistics info window built by onMarkerClickListener2, and a tap
		// elsewhere on the map hides it.
		map.setOnMarkerClickListener(new onMarkerClickListener2());

		map.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				map.hideInfoWindow();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful return from the screen activity updates the filters.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {

			data.getStringExtra("KEY_USER_ID");
			// Each returned value replaces the old filter outright, and the list reloads from page
			// 1 so old and new results are not mixed.
			leaveName = data.getStringExtra("address1");
			arriveName = data.getStringExtra("address2");
			service = data.getStringExtra("addedServicesCode");
			logisticsName = data.getStringExtra("logisticsName");
			page = 1;
			initAsytesk();
		}
	}

	private void setOnListener() {
		// List mode hides the map and reloads page 1 with sort code "1". Map mode shows the site
		// buttons and plots departure sites from what is already loaded.
		mListRB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				screenLayout.setVisibility(View.GONE);
				aci_tablist_ll.setVisibility(View.VISIBLE);
				mapView.setVisibility(View.GONE);
				aci_cargosource_lv.setVisibility(View.VISIBLE);
				page = 1;
				ordertype = "1";
				initAsytesk();
			}
		});
		mMapRB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				screenLayout.setVisibility(View.VISIBLE);
				aci_tablist_ll.setVisibility(View.GONE);
				setDot();
			}
		});
	}

	/**
	 * Plots each loaded provider's departure site, or shows a "暂无数据" toast when nothing is loaded.
	 * It also restarts location tracking with a 1000 ms scan span, stopping any earlier client
	 * first so that only one delivers fixes. The map is centered on the first entry, six levels
	 * below the maximum zoom; because isFirstLoc is shared, the first location fix the activity
	 * ever receives then animates the camera to the user instead.
	 */
	private void setDot() {

		if (logisticHalls.isEmpty()) {
			UiUtil.makeText(UiLogisticHall.this, "暂无数据", Toast.LENGTH_LONG)
					.show();
		} else {
			mCurrentMode = LocationMode.NORMAL;
			map.setMyLocationConfigeration(new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker));
			map.setMyLocationEnabled(true);
			if (mLocClient != null) {
				mLocClient.stop();
			}
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();

			aci_cargosource_lv.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			map.clear();

			// The X string is read as longitude and the Y string as latitude. A value that cannot
			// be parsed leaves 0 in place, and if the first parse fails the second is skipped, so
			// the center can fall back to 0,0.
			String XSs = logisticHalls.get(0).getLeave_sites_X();
			String YSs = logisticHalls.get(0).getLeave_sites_Y();
			double Yy = 0;
			double Xx = 0;
			try {
				Yy = Double.valueOf(XSs);
				Xx = Double.valueOf(YSs);
			} catch (Exception e) {
			}
			LatLng ll = new LatLng(Xx, Yy);

			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
					map.getMaxZoomLevel() - 6);
			map.setMapStatus(u);

			list_mar = new ArrayList<Marker>();

			for (int i = 0; i < logisticHalls.size(); i++) {
				String XS = logisticHalls.get(i).getLeave_sites_X();
				String YS = logisticHalls.get(i).getLeave_sites_Y();
				
				// Entries without both coordinates get no marker but keep their index, so marker
				// titles still match positions in logisticHalls. For example, with three entries
				// where entry 1 has no coordinates, the markers are titled "0" and "2".
				if(StringUtil.isEmpty(XS) || StringUtil.isEmpty(YS)) {
					continue;
				}
				double Y = Double.valueOf(XS);
				double X = Double.valueOf(YS);
				LatLng point = new LatLng(X, Y);

				OverlayOptions ooA = new MarkerOptions().position(point)
						.icon(bd).draggable(true);
				Marker marker = (Marker) (map.addOverlay(ooA));

				// The title carries the list index as text, and the marker listeners parse it back
				// with Integer.parseInt.
				marker.setTitle(String.valueOf(i));
			}
		}
	}

	/**
	 * Plots arrival sites instead, centered on the app-wide BaseApp position rather than on the
	 * first entry. Unlike setDot, it does not check for an empty list or touch location tracking.
	 */
	private void setDestinationDot() {
		map.clear();

		String XSs = BaseApp.lng.toString();
		String YSs = BaseApp.lat.toString();
		double Yy = Double.valueOf(YSs);
		double Xx = Double.valueOf(XSs);
		// Latitude comes from BaseApp.lat and longitude from BaseApp.lng, the same convention used
		// here for the site X (longitude) and Y (latitude) strings.
		LatLng ll = new LatLng(Yy, Xx);

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
				map.getMaxZoomLevel() - 6);
		map.setMapStatus(u);

		for (int i = 0; i < logisticHalls.size(); i++) {
			String XS = logisticHalls.get(i).getArrive_sites_X();
			String YS = logisticHalls.get(i).getArrive_sites_Y();
			// This skips an entry missing a coordinate, as setDot does, and goes on with the
			// entries after it.
			if(StringUtil.isEmpty(YS)|| StringUtil.isEmpty(XS)){
				continue;
			}
			double Y = Double.valueOf(YS);
			double X = Double.valueOf(XS);
			LatLng point = new LatLng(Y, X);

			OverlayOptions ooA = new MarkerOptions().position(point).icon(bd)
					.draggable(true);
			Marker marker = (Marker) (map.addOverlay(ooA));

			marker.setTitle(String.valueOf(i));
		}
	}

	/**
	 * Enables both pull-to-refresh and load-more with this activity as the listener, and marks the
	 * order-count tab as selected on start.
	 */
	private void init() {
		aci_cargosource_lv = (XListView) findViewById(R.id.aci_cargosource_lv);
		aci_cargosource_lv.setOnItemClickListener(new myitemlister());
		aci_cargosource_lv.setVisibility(View.VISIBLE);
		aci_cargosource_lv.setXListViewListener(this);
		myshaixuan_view = findViewById(R.id.myshaixuan_view);
		order_btn_view = findViewById(R.id.order_btn_view);
		creditline_btn_view = findViewById(R.id.creditline_btn_view);

		aci_cargosource_lv.setPullRefreshEnable(true);
		aci_cargosource_lv.setXListViewListener(UiLogisticHall.this);
		aci_cargosource_lv.setPullLoadEnable(true);

		aci_order_tv.setTextColor(getResources().getColor(R.color.title_bg));
		order_btn_view.setVisibility(View.VISIBLE);

	}

	/**
	 * Fetches page `page` with the current filters and sort code on a background thread, showing a
	 * progress bar until onPostExecute runs. The task reads page, ordertype and the filters when
	 * it runs instead of capturing them at start. A click that changes them before the task
	 * finishes therefore changes which page onPostExecute thinks it is handling.
	 */
	private void initAsytesk() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mActivity, "网络未连接,请稍后再试", Toast.LENGTH_SHORT).show();
			// When offline, this undoes the increment made by onLoadMore, e.g. page 2 goes back to
			// 1, so the next load-more asks for page 2 again.
			if (page > 1) {
				page = page - 1;
			}
		} else {
			UiUtil.showProgressBar(mActivity, "");
			new AsyncTask<Integer, Void, List<KTLogisticHall>>() {

				@Override
				protected void onPostExecute(List<KTLogisticHall> result) {
					// Page 1 replaces the list and installs a fresh adapter. Later pages append
					// and only notify the existing adapter, which must already exist from an
					// earlier page-1 load. A null result on page 1 still clears the list, leaving
					// it empty.
					if (page == 1 && !logisticHalls.isEmpty()) {
						logisticHalls.clear();
					}
					if (result != null) {

						logisticHalls.addAll(result);
					}
					if (page == 1) {

						adapter = new LogisticHallAdapter2(
								UiLogisticHall.this, logisticHalls);
						aci_cargosource_lv.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// A failed later page rolls back, so pulling up again retries it.
					if (result == null && page > 1) {
						page = page - 1;
					}

					// Stops both the refresh and load-more animations, whichever gesture started
					// the request, then hides the progress bar.
					onLoad();
					UiUtil.hideProgressBar();

				};

				@Override
				protected List<KTLogisticHall> doInBackground(Integer... arg0) {
					String pageNo = String.valueOf(page);

					// The query always carries pageSize=10, pageNo from page, and then ordertype,
					// arriveName, service and logisticsName, even when they are empty; e.g. page 2
					// gives pageNo=2.
					String mUrl = "http://api.example/bori/logistics/site/logistics/logisticsHall" + "?pageSize="
							+ pageSize + "&pageNo=" + pageNo + "&ordertype="
							+ ordertype + "&arriveName=" + arriveName+"&service="
									+ service+"&logisticsName="+ logisticsName;

					if (!StringUtil.isEmpty(leaveName)) {

						mUrl = mUrl + "&leaveName=" + leaveName;
					}

					List<KTLogisticHall> list = null;
					try {
						appClient = new AppClient();
						result = appClient.get(mUrl);
						if (!StringUtil.isEmpty(result)) {
							// getString throws when "total" is absent, which lands in the catch
							// and yields null; the value itself is not kept.
							new JSONObject(result).getString("total");
							String banner = new JSONObject(result)
									.getString("list");
							// An empty "list" string yields an empty list, which onPostExecute
							// treats as success. Only an empty response or an exception returns
							// null.
							if (!StringUtil.isEmpty(banner)) {
								return JSON.parseArray(banner,
										KTLogisticHall.class);
							} else {
								return new ArrayList<KTLogisticHall>();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return list;
				}
			}.execute(1);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void onLoad() {
		aci_cargosource_lv.stopRefresh();
		aci_cargosource_lv.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime)) {
			aci_cargosource_lv.setRefreshTime("刚刚");
		} else {
			aci_cargosource_lv.setRefreshTime(RefreshTime);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The MapView is forwarded the activity's resume, pause and destroy events, as the Baidu
		// map SDK expects.
		mapView.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Location updates stop before the map view is destroyed, so the listener does not keep
		// delivering fixes to a map that is going away.
		if (mLocClient != null) {
			mLocClient.stop();
		}
		mapView.onDestroy();
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh() {

		// Records the time of this pull as yyyy-MM-dd HH:mm:ss for onLoad to display, then reloads
		// page 1.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());

		page = 1;
		initAsytesk();
	}

	/**
	 * Resets all three tabs to black and hides their indicator views; each caller then highlights
	 * its own tab.
	 */
	private void clearButtonTextColor() {
		aci_shaixuan.setTextColor(Color.BLACK);

		aci_creditline_tv.setTextColor(Color.BLACK);
		aci_order_tv.setTextColor(Color.BLACK);
		myshaixuan_view.setVisibility(View.INVISIBLE);
		order_btn_view.setVisibility(View.INVISIBLE);
		creditline_btn_view.setVisibility(View.INVISIBLE);

	}

	@Override
	public void onLoadMore() {

		// Moves to the next page before fetching. initAsytesk appends that page, or rolls page
		// back if the fetch cannot run or fails.
		page = page + 1;
		// 加载
		initAsytesk();
	}

	/**
	 * Opens Detail for a tapped row, passing the course code, logistics name and departure site
	 * code. List positions are one ahead of logisticHalls indexes, so position 1 reads entry 0.
	 */
	private class myitemlister implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(UiLogisticHall.this, Detail.class);
			Bundle bundle = new Bundle();
			bundle.putString("coursecode",
					logisticHalls.get(position - 1).getCourseCode());
			bundle.putString("chengyunfang",
					logisticHalls.get(position - 1).getLogistics_name());
			bundle.putString("SitesCode",
					logisticHalls.get(position - 1).getLeave_sites_code());
			intent.putExtras(bundle);

			startActivity(intent);

		}
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mapView == null)
				return;

			// Direction is fixed at 100 rather than taken from the fix; accuracy, latitude and
			// longitude come from the location.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			map.setMyLocationData(locData);
			// Only the first fix in the activity's lifetime moves the camera; later fixes only
			// update the location dot.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
						map.getMaxZoomLevel() - 6);
				map.animateMapStatus(u);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Info window listener that shows cargo-source fields. It shares selectedIndex with
	 * onMarkerClickListener2, and a second tap on the same marker index shows a toast instead of
	 * reopening the window.
	 */
	public class OnMarkerClickListener implements BaiduMap.OnMarkerClickListener {

		/**
		 * Inflated once per listener instance and reused by every info window it shows.
		 */
		View view = LayoutInflater.from(UiLogisticHall.this).inflate(
				R.layout.ui_cargosourcehall_marker, null);
		private TextView text_address;
		private TextView text_one;
		private TextView text_two;
		private TextView text_three;
		private TextView text_web;
		private TextView text_time;
		private Button imgvQiang;

		boolean isok = true;

		public OnMarkerClickListener() {
		}

		@Override
		public boolean onMarkerClick(Marker mar) {
			init_view();
			map.hideInfoWindow();
			// The marker title holds the list index written by setDot or setDestinationDot.
			int index = Integer.parseInt(mar.getTitle());
			if (selectedIndex != null && selectedIndex == index) {
				UiUtil.makeText(UiLogisticHall.this, "您已经成功抢单了！",
						Toast.LENGTH_LONG).show();
				return true;
			}
			selectedIndex = index;
			init_textString(logisticHalls.get(selectedIndex));
			LatLng position = mar.getPosition();
			InfoWindow infoWindow = new InfoWindow(view, position, 0);
			map.showInfoWindow(infoWindow);

			return true;
		}

		@SuppressLint("SimpleDateFormat")
		public void init_text(CargoSourceHall cargoSourceHall) {
			text_address.setText(cargoSourceHall.getName());
			text_one.setText(cargoSourceHall.getConfigureTypeName());
			String cargoTypeName = cargoSourceHall.getCargoTypeName();
			String cargoUnit = "吨";
			if (!"重货".equals(cargoTypeName)) {
				cargoUnit = "方";
			}
			text_two.setText(cargoSourceHall.getCargoTypeName() + " "
					+ cargoSourceHall.getQuantity() + cargoUnit);
			text_three.setText(cargoSourceHall.getVehicleLength() + "米");
			text_web.setText(cargoSourceHall.getStartOff());
			text_time.setText(cargoSourceHall.getArrive());
		}

		@SuppressLint("SimpleDateFormat")
		public void init_textString(KTLogisticHall cargoSourceHall) {

		}

		/**
		 * Looks up the text views in the shared view again on each click, and sets the button to
		 * open UiCargoDetails while isok is true.
		 */
		public void init_view() {
			text_address = (TextView) view
					.findViewById(R.id.marker_text_address);
			text_one = (TextView) view.findViewById(R.id.marker_text_one);
			text_two = (TextView) view.findViewById(R.id.marker_text_two);
			text_three = (TextView) view.findViewById(R.id.marker_text_three);
			text_web = (TextView) view.findViewById(R.id.marker_cargosourcehall_piont);
			text_time = (TextView) view.findViewById(R.id.marker_updateTime);

			imgvQiang = (Button) view.findViewById(R.id.imgvQiang);
			imgvQiang.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (isok) {
						Intent it = new Intent(UiLogisticHall.this,
								UiCargoDetails.class);
						startActivity(it);
					}

				}
			});
		}

	}

	/**
	 * Attached marker listener. It fills its shared view with the tapped provider's name, counts,
	 * credit, prices and areas, and shows that view as an info window at the marker.
	 */
	public class onMarkerClickListener2 implements BaiduMap.OnMarkerClickListener {

		View view = LayoutInflater.from(UiLogisticHall.this).inflate(
				R.layout.ui_logistichall_marker, null);

		private TextView text_address;
		private TextView text_one;
		private TextView text_two;
		private TextView text_three;
		private TextView text_web;
		private TextView text_time;

		public onMarkerClickListener2() {
		}

		@Override
		public boolean onMarkerClick(Marker mar) {

			map.hideInfoWindow();
			// init_view runs before init_text so that the text view fields are set by the time
			// they are filled.
			init_view();
			selectedIndex = Integer.parseInt(mar.getTitle());
			init_text(logisticHalls.get(selectedIndex));

			LatLng position = mar.getPosition();
			InfoWindow infoWindow = new InfoWindow(view, position, 0);
			map.showInfoWindow(infoWindow);
			return true;
		}

		public void init_view() {
			text_address = (TextView) view
					.findViewById(R.id.marker_text_address);
			text_one = (TextView) view.findViewById(R.id.marker_text_one);
			text_two = (TextView) view.findViewById(R.id.marker_text_two);
			text_three = (TextView) view.findViewById(R.id.marker_text_three);
			text_web = (TextView) view.findViewById(R.id.marker_cargosourcehall_piont);
			text_time = (TextView) view.findViewById(R.id.marker_updateTime);

			// Tapping the window opens UiTrackDelivery with the sites, name and areas of the entry
			// at selectedIndex. That index is read at tap time, so it always reflects the last
			// marker tapped.
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent(UiLogisticHall.this,
							UiTrackDelivery.class);

					intent.putExtra("shipmentSites", logisticHalls
							.get(selectedIndex).getLeave_sites_code());
					intent.putExtra("consigneeSites", logisticHalls
							.get(selectedIndex).getArrive_sites_code());
					intent.putExtra("logisticName", logisticHalls
							.get(selectedIndex).getLogistics_name());
					intent.putExtra("startPlace", logisticHalls
							.get(selectedIndex).getLeave_area());
					intent.putExtra("destination", logisticHalls
							.get(selectedIndex).getArrive_area());
					startActivity(intent);
				}
			});
		}

		@SuppressLint("SimpleDateFormat")
		public void init_text(KTLogisticHall logisticHall) {
			text_address.setText(logisticHall.getLogistics_name());
			text_one.setText(logisticHall.getCounts());
			text_two.setText(logisticHall.getCredit());
			// The heavy-cargo price as text, followed directly by the bulky-cargo price with no
			// separator.
			text_three.setText(String.valueOf(logisticHall.getHeavyCargoPrice())
					+ logisticHall.getBulkyCargoPrice());
			text_web.setText(logisticHall.getLeave_area());
			text_time.setText(logisticHall.getArrive_area());
		}

	}

}
