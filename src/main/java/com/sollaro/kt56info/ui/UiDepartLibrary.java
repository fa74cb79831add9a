/*
 * Shows a paged, filterable list of vehicle records fetched as JSON from the URL passed in the
 * launching intent, with the "type" extra used both for the title and as the configure query
 * parameter. Every reload path (first open, pull-to-refresh, load-more, query button, sort tabs,
 * filter result, PassValue) sets page and the sort or filter fields and then calls
 * loadDatesAsytesk, which builds its request from those shared fields on a background thread. A
 * result is applied on the UI thread only if no newer page-1 query has started since, and onLoad
 * then ends the list's refresh and load-more state. Non-empty plate numbers are partly masked, and
 * contact phones are masked when no user is logged in.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.DepartLibraryInformationAdapter;
import com.sollaro.kt56info.ui.custom.CitySel;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.MyDestinationWindow;
import com.sollaro.kt56info.ui.custom.MyStartPlaceWindow;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.custom.XListView.IXListViewListener;
import com.sollaro.kt56info.ui.model.KTCargoSourceHallLists;
import com.sollaro.kt56info.ui.model.KTVehicleInformation;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.JsonHelper;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.baidu.mapapi.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车源大厅
 */
public class UiDepartLibrary extends BaseUi implements IXListViewListener,
		SortFindLogistics {

	private MyCommonTitle aci_mytitle;
	private Button myquery_btn;
	private Button myshaixuan, creditline_btn, order_btn;
	private TextView aci_title_tv;
	private EditText aci_departure_et, aci_destination_et;
	private XListView aci_cargosource_lv;
	private View myshaixuan_view, order_btn_view, creditline_btn_view;
	private KTVehicleInformation vehicleInformation;
	private List<KTVehicleInformation> vehicleInformations;
	private DepartLibraryInformationAdapter dlAdapter;
	/**
	 * Next page to request, 1-based; set back to 1 for every fresh query and raised by one on
	 * load-more.
	 */
	private int page = 1;
	/**
	 * Empty until the first pull-to-refresh, so onLoad shows "刚刚" until then.
	 */
	private String RefreshTime = "";
	/**
	 * Request code for the filter screen; onActivityResult ignores results with any other code.
	 */
	private final static int REQUSET = 1;
	public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);//定位坐标点北京
	HashMap<String, String> addmap;
	KTCargoSourceHallLists cargoSourceHallList;
	List<KTCargoSourceHallLists> cargoSourceHallLists;
	CitySel city = new CitySel();
	private String typeString;// 标识
	// 筛选
	private String sof = "", arr = "", 
			age_min = "",age_max = "",
			cartype = "", 
			carlength1 = "",carlength2 = "",carlength="",
			carstate1 = "",carstate12="";
	/**
	 * Sort key sent as the order parameter: "1" by default, "2" after the credit tab, "3" after
	 * the order tab.
	 */
	private String order = "1";
	private String baseUrl;
	/**
	 * True while a pull-to-refresh or load-more is running; item clicks are ignored until onLoad
	 * clears it.
	 */
	private boolean isLoading;
	/**
	 * Generation of the current page-1 query; responses carrying an older generation are dropped.
	 */
	private int queryGen;
	private MyStartPlaceWindow msw;//定位window控件
	private MyDestinationWindow mdw;//目的地window控件
	private String startPlace;//开始定位的地址
	private JSONObject jsonObj;
	private String userPhone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_cargosourcehall2);
		AppManager.getAppManager().addActivity(this);
		new AppClient();
		userPhone=BaseApp.getInstance().UserPhone.toString();
		Intent i = getIntent();
		Bundle b = i.getExtras();
		// Both extras must be present; the url is the base that every request appends its query
		// string to.
		baseUrl=b.getString("url");
		typeString=b.getString("type");
		
		init();
	}

	private void init() {
		UiUtil.showProgressBar(mActivity, "正在加载中...");
		creditline_btn = (Button) findViewById(R.id.creditline_btn);
		order_btn = (Button) findViewById(R.id.order_btn);
		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);// 获取自定义标题栏
		
		aci_mytitle.setRightTextVisible(false);
	
		aci_title_tv = (TextView) findViewById(R.id.aci_title_tv);
		// Only these four type values set a title; any other value leaves the layout's default
		// text.
		if (!StringUtil.isEmpty(typeString)) {
			if(typeString.equals("空车配货")){
				aci_title_tv.setText("空车");
			}else if(typeString.equals("carlibrary")){
				aci_title_tv.setText("车辆库");
			}else if(typeString.equals("回程车配货")){
				aci_title_tv.setText("回程车");
			}else if(typeString.equals("拼车配货")){
				aci_title_tv.setText("拼车");
			}
		}
		myquery_btn = (Button) findViewById(R.id.myquery_btn);
		myquery_btn.setOnClickListener(new mlistenner());
		myshaixuan = (Button) findViewById(R.id.myshaixuan);
		myshaixuan.setOnClickListener(new mlistenner());
		
		
		
		//设置激活api不会弹出键盘
		aci_departure_et = (EditText) findViewById(R.id.aci_departure_et);
		aci_departure_et.setInputType(InputType.TYPE_NULL);
		aci_departure_et.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				msw = new MyStartPlaceWindow(UiDepartLibrary.this);//实例化自定义window
				msw.showPopupWindow(v);//弹出窗口
				
			}
		});
				
		aci_destination_et = (EditText) findViewById(R.id.aci_destination_et);
		aci_destination_et.setInputType(InputType.TYPE_NULL);
		aci_destination_et.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mdw = new MyDestinationWindow(UiDepartLibrary.this);//实例化自定义window
				mdw.showPopupWindow(v);//弹出窗口
				
			}
		});

		vehicleInformations = new ArrayList<KTVehicleInformation>();
		aci_cargosource_lv = (XListView) findViewById(R.id.aci_cargosource_lv);
		aci_cargosource_lv.setVisibility(View.VISIBLE);

		// Rows open details only for a logged-in user; otherwise rows have no click listener.
		if (!StringUtil.isEmpty(BaseApp.UserId)) {
			aci_cargosource_lv.setOnItemClickListener(new myitenlistenser());

		}
		aci_cargosource_lv.setPullLoadEnable(true);
		aci_cargosource_lv.setPullRefreshEnable(true);
		aci_cargosource_lv.setXListViewListener(this);
		myshaixuan_view = findViewById(R.id.myshaixuan_view);
		order_btn_view = findViewById(R.id.order_btn_view);
		creditline_btn_view = findViewById(R.id.creditline_btn_view);

		// 信誉度
		creditline_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.showProgressBar(mActivity, "");
				// Switching sort restarts at page 1 so the new order replaces the rows instead of
				// appending to them.
				page = 1;
				order = "2";
				clearButtonTextColor();
				creditline_btn.setTextColor(getResources().getColor(
						R.color.title_bg));
				creditline_btn_view.setVisibility(View.VISIBLE);
				loadDatesAsytesk();

			}
		});
		// 配货单
		order_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.showProgressBar(mActivity, "");
				page = 1;
				order = "3";
				clearButtonTextColor();
				order_btn.setTextColor(getResources()
						.getColor(R.color.title_bg));
				order_btn_view.setVisibility(View.VISIBLE);
				loadDatesAsytesk();
			}
		});

		// First load of the default query, with the progress bar shown at the start of init still
		// visible.
		loadDatesAsytesk();
	}

	/**
	 * 异步获取数据
	 */
	private void loadDatesAsytesk() {
		// Without a network nothing is requested, but onLoad still runs so a pending pull or
		// load-more indicator stops.
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			UiUtil.hideProgressBar();
			onLoad();
		} else {
			// Only page-1 requests start a new generation, so any load-more still in flight from
			// the old query is discarded when it returns.
			if (page == 1) {
				queryGen++;
			}
			// Page and generation are copied now because page can change before the task finishes.
			final int reqGen = queryGen;
			final int reqPage = page;
			new AsyncTask<Integer, Void, List<KTVehicleInformation>>() {
				@Override
				protected void onPostExecute(List<KTVehicleInformation> resultList) {
					if (reqGen != queryGen) {
						return;
					}
					// The page this request asked for is used. Page 1 means a fresh query, so the
					// old rows are cleared before the new ones are added.
					if (reqPage == 1&&!vehicleInformations.isEmpty()){
						vehicleInformations.clear();
					}
					if (resultList!=null){
						vehicleInformations.addAll(resultList);
					} else {
						Toast.makeText(UiDepartLibrary.this, "加载失败", Toast.LENGTH_LONG).show();
						// A failed load-more rolls page back, so the next pull-up asks for the
						// same page again; for example, a failed page 3 leaves page at 2.
						if (reqPage > 1) {
							page = reqPage - 1;
						}
					}
					// Page 1 gets a new adapter over the refilled list; later pages only notify
					// the existing adapter of appended rows.
					if (reqPage == 1) {
						dlAdapter = new DepartLibraryInformationAdapter(UiDepartLibrary.this,
								vehicleInformations);
						aci_cargosource_lv.setAdapter(dlAdapter);
						
					} else {
						dlAdapter.notifyDataSetChanged();
					}
					onLoad();
					UiUtil.hideProgressBar();
				}

				@Override
				protected List<KTVehicleInformation> doInBackground(Integer... params) {
					// The query is assembled from the activity's current filter and sort fields as
					// they are when the task runs.
					String url = baseUrl+"?pageNo=" + reqPage
							+ "&pageSize=10&verifyCode=VERIFY_CODE_PLACEHOLDER&userPhone=" + userPhone
							+ "&configure=" + typeString+"&order="+order;
					// Stays null when the response is empty, which onPostExecute treats the same
					// as a failure.
					List<KTVehicleInformation> cargoSourceHallList = null;
					if (!StringUtil.isEmpty(sof)) {
						url += "&startOff=" + sof;
					}
					if (!StringUtil.isEmpty(arr)) {
						url += "&arrive=" + arr;
					}
					if (!StringUtil.isEmpty(age_min)) {
						url += "&age=" + age_min;
					}
					if (!StringUtil.isEmpty(age_max)) {
						url += "&age2=" + age_max;
					}
					// A vehicle type of "0" and a length of "不限" mean no restriction, so those
					// parameters are left out.
					if (!StringUtil.isEmpty(cartype)&&!"0".equals(cartype)) {
						url += "&vehicleType=" + cartype;
					}
					if (!StringUtil.isEmpty(carlength1) ) {
						url += "&minLength=" + carlength1;
					}
					if (!StringUtil.isEmpty(carlength2) ) {
						url += "&maxLength=" + carlength2;
					}
					if (!StringUtil.isEmpty(carlength)&&!"不限".equals(carlength)) {
						url += "&length=" + carlength;
					}
					if (!StringUtil.isEmpty(carstate1) ) {
						url += "&minLoad=" + carstate1;
					}
					if (!StringUtil.isEmpty(carstate12) ) {
						url += "&maxLoad=" + carstate12;
					}
					try {
								AppClient appClient = new AppClient();
								String result = appClient.get(url);
								if (!StringUtil.isEmpty(result)) {
									cargoSourceHallList = new ArrayList<KTVehicleInformation>();
									
										JSONObject jsonAll=new JSONObject(result);
										JSONArray jsonobjs=jsonAll.getJSONArray("list");
										for (int i2 = 0; i2 < jsonobjs.length(); i2++) {
											jsonObj =jsonobjs.getJSONObject(i2);
											vehicleInformation=new KTVehicleInformation();
											JsonHelper.toJavaBean(vehicleInformation, jsonObj.toString());
										//处理车牌号字符串
										String tempStr = vehicleInformation.getLicenseNumber();
										if (!StringUtil.isEmpty(tempStr)) {
											// Removes the two characters around the middle: for
											// "ABCDEFGH", length/2 is 4, so "ABC" + "**" + "FGH"
											// gives "ABC**FGH".
											vehicleInformation.setLicenseNumber(tempStr.substring(0,tempStr.length() / 2 - 1)+ "**"+tempStr.substring(tempStr.length() / 2 + 1, tempStr.length()));

										}
										//处理联系人电话号码
										String tempp = vehicleInformation.getLinkManPhone();
										if (StringUtil.isEmpty(BaseApp.UserId)&&!StringUtil.isEmpty(tempp)) {
											// For a visitor an 11-digit phone "12345678901"
											// becomes "123**901"; a shorter phone becomes just
											// "**".
											vehicleInformation.setLinkManPhone(tempp.length() >= 11 ? tempp.substring(0, 3) + "**" + tempp.substring(8, 11) : "**");
										}
										cargoSourceHallList.add(vehicleInformation);
										}
								}
					} catch (Exception e) {
						e.printStackTrace();
						// Any parse or network error discards rows parsed so far and reports the
						// whole page as failed.
						cargoSourceHallList = null;
					}

					return cargoSourceHallList;
				}
			}.execute(1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}

	/**
	 * 添加listview数据
	 */
	protected void addListView() {
		for (int i = 0; i < vehicleInformations.size(); i++) {
			vehicleInformation = vehicleInformations.get(i);

		}
	}

	/**
	 * 页面加载完毕
	 */
	private void onLoad() {
		// Ends both indicators, since this is called after refreshes, load-mores and failed
		// attempts alike.
		aci_cargosource_lv.stopRefresh();
		aci_cargosource_lv.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime)) {
			aci_cargosource_lv.setRefreshTime("刚刚");
		} else {
			aci_cargosource_lv.setRefreshTime(RefreshTime);
		}
		isLoading = false;
	}

	/**
	 * 当前listview 监听
	 */
	private class myitenlistenser implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Ignores taps while the list is reloading, because the rows behind each position may
			// be about to change.
			if (!isLoading) {
				Intent i = new Intent(UiDepartLibrary.this,UiCarinfoDetails.class);

				// 列表带有头部视图，数据下标为 position - 1
				if (position >= 1 && vehicleInformations.size() > position - 1) {
					String codeString=vehicleInformations.get(position - 1).getVehicleCode();
					i.putExtra("carcode", codeString);
					i.putExtra("info", vehicleInformations.get(position - 1).getInfo());
					startActivity(i);
				}
			}
		}

	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The refresh time is recorded when the pull starts and is shown by onLoad once the load
		// ends.
		isLoading = true;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		RefreshTime = df.format(new Date());
		page = 1;
		loadDatesAsytesk();

	}

	@Override
	public void PassValue(String which) {
		// Reloads from page 1 with the current sort and filters unchanged.
		page = 1;
		loadDatesAsytesk();

	}

	@Override
	public void onLoadMore() {
		isLoading = true;
		// Raised before the request; loadDatesAsytesk lowers it again if this page fails to load.
		page++;
		loadDatesAsytesk();
	}
	
	/**
	 * 地址
	 */
	@Override
	public void PassAddress(String address) {
		// The departure popup must have been created by the field's click handler before this
		// runs, since it is dismissed here.
		startPlace=address;
		aci_departure_et.setText(startPlace);
		msw.dismiss();
	}
	
	@Override
	public void PassDestination(String destination) {
		aci_destination_et.setText(destination);
		// Only updates the field; the destination filter takes effect when the query button copies
		// the field into arr.
		mdw.dismiss();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from any other request or a cancelled filter screen leave the current filters
		// untouched.
		if (requestCode == REQUSET && resultCode == RESULT_OK) {
			UiUtil.showProgressBar(mActivity, "");
			sof = data.getStringExtra("sof");
			arr = data.getStringExtra("arr");
			aci_departure_et.setText(sof);
			aci_destination_et.setText(arr);
			age_min = data.getStringExtra("age_min");
			age_max = data.getStringExtra("age_max");
			cartype = data.getStringExtra("cartype");
			carlength1 = data.getStringExtra("carlength1");
			carlength2 = data.getStringExtra("carlength2");
			carlength = data.getStringExtra("carlength");
			carstate1 = data.getStringExtra("carstate1");
			carstate12 = data.getStringExtra("carstate12");
			// New filters restart the list at page 1 so old rows are cleared.
			page = 1;
			loadDatesAsytesk();
		}

	};

	private class mlistenner implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Passes the current route to the filter screen; its result arrives in
			// onActivityResult with request code REQUSET.
			case R.id.myshaixuan:
				clearButtonTextColor();
				myshaixuan.setTextColor(getResources().getColor(R.color.title_bg));
				myshaixuan_view.setVisibility(View.VISIBLE);
				Intent i = new Intent(UiDepartLibrary.this,UiCar_Screening.class);
				i.putExtra("typeString", typeString);
				i.putExtra("sof", sof);
				i.putExtra("arr", arr);
				startActivityForResult(i, REQUSET);
				break;
			case R.id.myquery_btn:
				// The fields are filled only from popups or filter results, since their input type
				// suppresses the keyboard.
				sof = aci_departure_et.getText().toString();
				arr = aci_destination_et.getText().toString();
				page = 1;
				loadDatesAsytesk();
				break;
			default:
				break;
			}
		}
	}

	private void clearButtonTextColor() {
		// Resets all three tabs so only the one chosen afterwards appears highlighted with its
		// underline.
		myshaixuan.setTextColor(Color.BLACK);
		creditline_btn.setTextColor(Color.BLACK);
		order_btn.setTextColor(Color.BLACK);
		
		myshaixuan_view.setVisibility(View.INVISIBLE);
		order_btn_view.setVisibility(View.INVISIBLE);
		creditline_btn_view.setVisibility(View.INVISIBLE);
	}





}
