/*
 * Shows the user's followed items in one pull-to-refresh list that switches between vehicle
 * records (loadType 0) and route records (loadType 1). Two buttons switch the mode, set page back
 * to 1 and start a load. onRefresh also resets the page, onLoadMore advances it, and both choose a
 * loader by loadType. Each loader checks connectivity and fetches one page of JSON on a background
 * thread. It then parses the "list" array and, on the main thread, replaces the list on page 1 or
 * appends to it on later pages, then closes the list's indicators and the progress bar. The list
 * view lives in a static field that onDestroy clears and that the post-execute code checks first.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MineFocusAdapter;
import com.sollaro.kt56info.adapter.MineFocusRoadAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.ui.model.NoticeRoad;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiMineFocus_ShipMent extends BaseUi implements XListView.IXListViewListener{

	 /**
	  * Static, so it is shared by every instance. onDestroy sets it to null, and both
	  * onPostExecute handlers return early when it is null.
	  */
	 public static XListView xlv_minefocus;
	 private Button aci_left_btn,textVie_guanzhuroad,textview_guanzhucar;
	 private NoticeRoad noticeRoad;
	 /**
	  * Backing list for MineFocusRoadAdapter. It is cleared on page 1 and appended to on later
	  * pages.
	  */
	 private ArrayList<NoticeRoad> noticeRoadlist = new ArrayList<NoticeRoad>();
	 private KTVehicleInformationNew mineFocus;
	 /**
	  * 1-based page number sent in the query. A mode switch or a refresh sets it to 1, load more
	  * adds one, and the offline path rolls it back.
	  */
	 private int page=1;
	 private int pageSize=10;
	 /**
	  * Backing list for MineFocusAdapter, with the same replace-or-append rule as noticeRoadlist.
	  */
	 private ArrayList<KTVehicleInformationNew> minFocuss= new ArrayList<KTVehicleInformationNew>();
	 private Handler mHandler;
	 private Runnable run;
	 private int lastCount;
	 /**
	  * Text shown by onLoad. It stays null until the first onRefresh, and until then the default
	  * label is used.
	  */
	 private String RefreshTime;
	 private MineFocusAdapter adapter;
	private RelativeLayout rldian;
	private MineFocusRoadAdapter roadAdapter;
	// 0：关注的车辆，1：关注的路线
	private int loadType;
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_minefocus_shipment);
		AppManager.getAppManager().addActivity(this);
		mHandler = new Handler();
		loadType = 0;
		// Every load path hides this progress bar, the offline branch included.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		xlv_minefocus =(XListView) findViewById(R.id.xlv_minefocus);
		xlv_minefocus.setVisibility(View.VISIBLE);
		xlv_minefocus.setPullRefreshEnable(true);
		xlv_minefocus.setXListViewListener(this);
		xlv_minefocus.setPullLoadEnable(true);
		loadCarsDatas();
		aci_left_btn =(Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		textVie_guanzhuroad =(Button) findViewById(R.id.textVie_guanzhuroad);
		rldian =(RelativeLayout) findViewById(R.id.rldian);
		textVie_guanzhuroad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting page back to 1 makes the route loader replace the list contents rather
				// than append to them.
				rldian.setBackgroundResource(R.drawable.lineae_right);
				loadType =1;
				page = 1;
				UiUtil.showProgressBar(UiMineFocus_ShipMent.this, "正在加载，请稍等");
				loadCompanyDatas();
			}
		});

		textview_guanzhucar =(Button) findViewById(R.id.textview_guanzhucar);
		
		textview_guanzhucar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				rldian.setBackgroundResource(R.drawable.lineae_left);
				//加载车辆数据
				loadType=0;
				page = 1;
				UiUtil.showProgressBar(UiMineFocus_ShipMent.this, "正在加载，请稍等");
				loadCarsDatas();
				
			}
		});
	}
	//获取路线数据
	protected ArrayList<NoticeRoad> getNoticeRosd(String result){
		// An empty array or a missing "list" key gives an empty list. If an entry lacks a key,
		// getString throws and the items parsed so far are returned; for example, a bad third
		// entry yields two items.
		ArrayList<NoticeRoad>noticeRoadlist_t = new ArrayList<NoticeRoad>();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				// The field is reused as scratch, but a new object is created on each pass, so
				// every list entry is distinct.
				noticeRoad = new NoticeRoad();
				JSONObject jsonObject = jsonArray .getJSONObject(i);
				noticeRoad.setArriveSitesCode(jsonObject.getString("arriveSitesCode"));
				noticeRoad.setArriveSitesName(jsonObject.getString("arriveSitesName"));
				noticeRoad.setCode(jsonObject.getString("code"));
				noticeRoad.setId(jsonObject.getString("id"));
				noticeRoad.setLeaveSitesCode(jsonObject.getString("leaveSitesCode"));
				noticeRoad.setLeaveSitesName(jsonObject.getString("leaveSitesName"));
				noticeRoad.setLogisticsName(jsonObject.getString("logisticsName"));
				noticeRoad.setIsAuthentictionCompleted(jsonObject.getString("isAuthentictionCompleted"));
				noticeRoad.setAttentionCode(jsonObject.getString("attentionCode"));
				noticeRoadlist_t.add(noticeRoad);
			}
			return noticeRoadlist_t;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return noticeRoadlist_t;
	}

	//获取我的关注的数据
	protected ArrayList<KTVehicleInformationNew> getminess(String result){
		// Same rules as getNoticeRosd: an empty array or a missing "list" key gives an empty list,
		// and a JSONException returns the entries parsed before it.
		ArrayList<KTVehicleInformationNew>minFocuss_t = new ArrayList<KTVehicleInformationNew>();
		try {	
		JSONArray jsonArray = new JSONObject(result) .getJSONArray("list");
		for (int i = 0; i < jsonArray.length(); i++) {
			mineFocus = new KTVehicleInformationNew();
			JSONObject jsonObj = jsonArray.getJSONObject(i);
			mineFocus.setCode(jsonObj.getString("code"));
			mineFocus.setDriverName(jsonObj.getString("driverName"));
			mineFocus.setDriverPhone(jsonObj.getString("driverPhone"));
			mineFocus.setIsOnline(jsonObj.getString("isOnline"));
			mineFocus.setLicenseNumber(jsonObj.getString("licenseNumber"));
			mineFocus.setLocation(jsonObj.getString("location"));
			mineFocus.setLength(jsonObj.getString("length"));
			mineFocus.setNews(jsonObj.getString("news"));
			mineFocus.setTypeName(jsonObj.getString("typeName"));
			mineFocus.setLeave(jsonObj.getString("leave"));
			mineFocus.setArrive(jsonObj.getString("arrive"));
			mineFocus.setCreateCode(jsonObj.getString("createCode"));
			mineFocus.setAttentionCode(jsonObj.getString("attentionCode"));
			minFocuss_t.add(mineFocus);
		}
			return minFocuss_t;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return minFocuss_t;
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		xlv_minefocus = null;
	}
	/**
	 * Ends both the refresh and the load-more indicator, whichever one started the load. The label
	 * shows RefreshTime once a refresh has set it.
	 */
	private void onLoad() {
		xlv_minefocus.stopRefresh();
		xlv_minefocus.stopLoadMore();
		xlv_minefocus.setRefreshTime("刚刚");
		if (StringUtil.isEmpty(RefreshTime)) {
			xlv_minefocus.setRefreshTime("刚刚");
		} else {
			xlv_minefocus.setRefreshTime(RefreshTime);
		}
	}
	@Override
	public void onRefresh() {
		// The timestamp is taken when the request starts, not when the response arrives.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());
		page=1;
		if (loadType==0) {
			loadCarsDatas();
		} else {
			loadCompanyDatas();
		}
      
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request. If the device is offline, the loaders step it back so the
		// next attempt asks for the same page.
		page = page+1; 
		 if (loadType==0) {
				loadCarsDatas();
			} else {
				loadCompanyDatas();
			}
		
	}
	private void loadCarsDatas(){
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			// Undoes the step made by onLoadMore; page 1 is never lowered.
			if (page > 1) {
				page--;
			}
			onLoad();
			UiUtil.hideProgressBar();
		} else {
			new AsyncTask<Integer, Void, List<KTVehicleInformationNew>>() {

				@Override
				protected void onPostExecute(List<KTVehicleInformationNew> resultList) {
					// Drops the result if the user switched to routes while the request was in
					// flight, or if the activity was destroyed.
					if (loadType != 0 || xlv_minefocus == null) {
						return;
					}
					// On page 1 the list is cleared even when resultList is null, so a failed
					// first load leaves the list empty.
					if (page == 1 && minFocuss.size() > 0) {
						minFocuss.clear();
					}
					if (resultList != null) {
						minFocuss .addAll(resultList);
					}
					// Page 1 sets a new adapter, which also switches the list view back from the
					// route adapter. Later pages only notify; for example, page 2 with 10 results
					// grows minFocuss from 10 to 20 items.
					if (page== 1 || adapter == null) {
						adapter = new MineFocusAdapter(UiMineFocus_ShipMent.this, minFocuss);
						xlv_minefocus.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					onLoad();
					UiUtil.hideProgressBar();
				}

				@Override
				protected List<KTVehicleInformationNew> doInBackground(Integer... params) {
					
					 // page is read on the background thread when the task runs. The user id comes
					 // from BaseApp.
					 String urlcar = "http://m.freight.example/attention/searchByVehicles?page="+page+"&pageSize="+10+"&sortType=auto&userCode="+ BaseApp.getInstance().UserId
								+"&verifyCode=YOUR_VERIFY_CODE";
					 AppClient appClient = new AppClient();
						try {
							String result = appClient.get(urlcar);
							// An empty response returns null. Exceptions from the client are
							// printed and also give null, which onPostExecute treats as no new
							// items.
							if (!StringUtil.isEmpty(result)) {
								return getminess(result);
							} else {
								return null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return null;
				}
			}.execute(1);
		}
	
	
	}
	private void loadCompanyDatas(){
		 if(!NetUtil.isConnected()){
			 UiUtil.makeText(UiMineFocus_ShipMent.this, "请检查网络连接", Toast.LENGTH_LONG).show();
			 if (page > 1) {
				 page--;
			 }
			 onLoad();
			 UiUtil.hideProgressBar();
		 }else{
	            new AsyncTask<Integer, Void, List<NoticeRoad>>() {

					@Override
					protected void onPostExecute(List<NoticeRoad> resultList) {
						// Returns without touching the list if the activity was destroyed.
						if (xlv_minefocus == null) {
							return;
						}
						// Same page 1 rule: the list is cleared before adding, even when the
						// result is null.
						if(page == 1&&noticeRoadlist.size() > 0){
							noticeRoadlist.clear();
						}
						if (resultList != null) {
							noticeRoadlist.addAll(resultList);
						}
						// Page 1 installs a new route adapter on the shared list view; later pages
						// only notify the existing one.
						if (page == 1 || roadAdapter == null) {
							roadAdapter = new MineFocusRoadAdapter(UiMineFocus_ShipMent.this, noticeRoadlist);
							xlv_minefocus.setAdapter(roadAdapter);
						} else {
							roadAdapter.notifyDataSetChanged();
						}
						onLoad();
						UiUtil.hideProgressBar();
					}

					@Override
					protected List<NoticeRoad> doInBackground(Integer... params) {
						// The query carries the page, a page size of 10 and the user id, with no
						// sort parameter.
						String s = String.valueOf(page);
						String url = "http://m.freight.example/attention/searchByCourse?page="+s+"&pageSize="+10+"&userCode="+BaseApp.getInstance().UserId;
				         AppClient appClient = new AppClient();
				        try {
				        	String result = appClient.get(url);
							if (!StringUtil.isEmpty(result)) {
								return getNoticeRosd(result);
							}else{
								return null;
					        }
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						return null;
						}
	            }.execute(1);
		  }    
	}
}
