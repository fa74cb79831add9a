/*
 * Lists what the user follows, either vehicles or routes, in one pull-to-refresh XListView, with
 * two buttons switching between the lists. The shared fields loadType and page decide what each
 * load requests. Tab clicks and pull-to-refresh reset page to 1, load-more increments it, and the
 * failure paths step it back. Each loader runs an AsyncTask that replaces its own list on page 1
 * or appends to it otherwise, and it drops a response whose tab is no longer selected. A load that
 * reaches its end calls onLoad and hides the progress bar that onCreate and the tab clicks show.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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

@SuppressLint("ResourceAsColor")
public class UiMineFocus extends BaseUi implements XListView.IXListViewListener {
	public XListView xlv_minefocus;
	private MineFocusAdapter adapter;

	private RelativeLayout rldian;
	private MineFocusRoadAdapter roadAdapter;
	/**
	 * Scratch objects overwritten for each parsed item; after a parse they hold the last item.
	 */
	private KTVehicleInformationNew mineFocus;
	private NoticeRoad noticeRoad;

	/**
	 * Page asked for by the next load, counting from 1. The loaders read it when their background
	 * step builds the URL, not when they are called.
	 */
	private int page = 1;
	/**
	 * Backing lists handed to the adapters by reference, so clearing or appending here is what
	 * notifyDataSetChanged displays.
	 */
	private ArrayList<KTVehicleInformationNew> minFocuss = new ArrayList<KTVehicleInformationNew>();
	private ArrayList<NoticeRoad> noticeRoadlist = new ArrayList<NoticeRoad>();
	private Button aci_left_btn;
	private Button textVie_guanzhuroad;
	private Button textview_guanzhucar;
	private int loadType = 0; // 0-车源 1-路线
	/**
	 * Time of the last pull-to-refresh, shown by onLoad; tab switches and load-more leave it
	 * unchanged.
	 */
	private String RefreshTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_minefocus);
		AppManager.getAppManager().addActivity(this);
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		xlv_minefocus = (XListView) findViewById(R.id.xlv_minefocus);
		xlv_minefocus.setVisibility(View.VISIBLE);
		xlv_minefocus.setPullRefreshEnable(true);
		xlv_minefocus.setXListViewListener(this);
		xlv_minefocus.setPullLoadEnable(true);
		// The vehicle tab loads first, matching loadType's default of 0.
		loadCarsDatas();
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textVie_guanzhuroad = (Button) findViewById(R.id.textVie_guanzhuroad);
		rldian = (RelativeLayout) findViewById(R.id.rldian);
		textVie_guanzhuroad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rldian.setBackgroundResource(R.drawable.lineae_right);
				// loadType is set before loading so that a vehicle response still in flight is
				// discarded by its loadType check.
				loadType = 1;
				page = 1;
				UiUtil.showProgressBar(UiMineFocus.this, "正在加载，请稍等");
				loadCompanyDatas();
			}
		});
		textview_guanzhucar = (Button) findViewById(R.id.textview_guanzhucar);
		textview_guanzhucar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rldian.setBackgroundResource(R.drawable.lineae_left);
				loadType = 0;
				page = 1;
				UiUtil.showProgressBar(UiMineFocus.this, "正在加载，请稍等");
				loadCarsDatas();
			}
		});
	}

	/**
	 * Builds route items field by field from the reply's "list" array. getString throws on any
	 * missing key, and the catch returns the same list, so the items parsed before the error are
	 * kept.
	 */
	protected ArrayList<NoticeRoad> getNoticeRosd(String result) {
		ArrayList<NoticeRoad> noticeRoadlist_t = new ArrayList<NoticeRoad>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONArray jsonArray = jsonObj.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				noticeRoad = new NoticeRoad();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				noticeRoad.setArriveSitesCode((jsonObject
						.getString("arriveSitesCode")));
				noticeRoad.setArriveSitesName((jsonObject
						.getString("arriveSitesName")));
				noticeRoad.setCode((jsonObject.getString("code")));
				noticeRoad.setId((jsonObject.getString("id")));
				noticeRoad.setLeaveSitesCode((jsonObject
						.getString("leaveSitesCode")));
				noticeRoad.setLeaveSitesName((jsonObject
						.getString("leaveSitesName")));
				noticeRoad.setLogisticsName(jsonObject
						.getString("logisticsName"));
				noticeRoad.setAttentionCode(jsonObject
						.getString("attentionCode"));
				noticeRoadlist_t.add(noticeRoad);
			}
			return noticeRoadlist_t;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return noticeRoadlist_t;
	}

	/**
	 * Same field-by-field parse for followed vehicles, but a JSON error returns null and discards
	 * items already parsed, so loadCarsDatas treats the page as failed.
	 */
	protected ArrayList<KTVehicleInformationNew> getminess(String result) {
		ArrayList<KTVehicleInformationNew> minFocuss_t = new ArrayList<KTVehicleInformationNew>();
		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONArray jsonArray = jsonObj.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				mineFocus = new KTVehicleInformationNew();
				JSONObject jsonObj_ = jsonArray.getJSONObject(i);
				mineFocus.setCode(jsonObj_.getString("code"));
				mineFocus.setDriverName(jsonObj_.getString("driverName"));
				mineFocus.setDriverPhone(jsonObj_.getString("driverPhone"));
				mineFocus.setIsOnline(jsonObj_.getString("isOnline"));
				mineFocus.setLicenseNumber(jsonObj_.getString("licenseNumber"));
				mineFocus.setLocation(jsonObj_.getString("location"));
				mineFocus.setLength(jsonObj_.getString("length"));
				mineFocus.setNews(jsonObj_.getString("news"));
				mineFocus.setTypeName(jsonObj_.getString("typeName"));
				mineFocus.setLeave(jsonObj_.getString("leave"));
				mineFocus.setArrive(jsonObj_.getString("arrive"));
				mineFocus.setCreateCode(jsonObj_.getString("createCode"));
				mineFocus.setAttentionCode(jsonObj_.getString("attentionCode"));
				minFocuss_t.add(mineFocus);
			}
			return minFocuss_t;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stops both the refresh and the load-more indicators, since either may have started the load.
	 * The label then shows the last pull time, or 刚刚 before any pull.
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
		// The timestamp is taken before loading, so the label shows when the refresh was
		// requested.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());
		page = 1;
		if (loadType == 0) {
			loadCarsDatas();
		} else {
			loadCompanyDatas();
		}
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request and stepped back by the loader on failure. If page 3
		// fails, page returns to 2 and the next load-more asks for 3 again.
		page++;
		if (loadType == 0) {
			loadCarsDatas();
		} else {
			loadCompanyDatas();
		}
	}

	// 加载关注车源数据
	private void loadCarsDatas() {
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			// Only later pages are rolled back, so page never drops below 1.
			if (page > 1) {
				page--;
			}
			onLoad();
			UiUtil.hideProgressBar();
			return;
		}
		new AsyncTask<Integer, Void, List<KTVehicleInformationNew>>() {

			@Override
			protected List<KTVehicleInformationNew> doInBackground(Integer... params) {
				// Ten items per page; page is read here on the background thread.
				String urlcar = "http://m.freight.example/attention/searchByVehicles?page=" + page
						+ "&pageSize=10&sortType=auto&userCode="
						+ BaseApp.getInstance().UserId
						+ "&verifyCode=YOUR_VERIFY_CODE";
				Log.i(TAG, urlcar);
				AppClient appClient = new AppClient();
				try {
					String result = appClient.get(urlcar);// 网络一部数据
					if (!StringUtil.isEmpty(result)) {
						return getminess(result);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<KTVehicleInformationNew> resultList) {
				// A vehicle response that arrives after the user has switched to routes returns
				// here, before it can touch page, the list or the indicators.
				if (loadType != 0) {
					return;
				}
				if (resultList != null) {
					// Page 1 replaces the list and installs a fresh adapter, while later pages
					// append and notify. For example, after pages 1 and 2 the list holds up to 20
					// items; a pull-to-refresh then clears it and shows only the new first 10.
					if (page == 1 && minFocuss.size() > 0) {
						minFocuss.clear();
					}
					minFocuss.addAll(resultList);
					if (page == 1 || adapter == null) {
						adapter = new MineFocusAdapter(UiMineFocus.this,
								minFocuss);
						xlv_minefocus.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					// A null result, from a network error, an empty reply or a JSON error, undoes
					// the load-more increment.
					if (page > 1) {
						page--;
					}
					UiUtil.makeText(UiMineFocus.this, "获取数据失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				}
				onLoad();
				UiUtil.hideProgressBar();
			}

		}.execute(1);
	}

	// 加载关注线路数据
	private void loadCompanyDatas() {
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			if (page > 1) {
				page--;
			}
			onLoad();
			UiUtil.hideProgressBar();
			return;
		}
		new AsyncTask<Integer, Void, List<NoticeRoad>>() {

			@Override
			protected List<NoticeRoad> doInBackground(Integer... params) {
				String url = "http://m.freight.example/attention/searchByCourse?page=" + page
						+ "&pageSize=10&userCode="
						+ BaseApp.getInstance().UserId;
				Log.i(TAG, url);
				AppClient appClient = new AppClient();
				try {
					String result = appClient.get(url);// 网络一部数据
					if (!StringUtil.isEmpty(result)) {
						JSONObject json = new JSONObject(result);
						// Unlike the vehicle loader, the route items are mapped by fastjson
						// straight onto NoticeRoad.
						String zStr = json.getString("list");
						return JSON.parseArray(zStr, NoticeRoad.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(List<NoticeRoad> resultList) {
				// Route responses are dropped the same way once the vehicle tab is selected again.
				if (loadType != 1) {
					return;
				}
				if (resultList != null) {
					if (page == 1 && noticeRoadlist.size() > 0) {
						noticeRoadlist.clear();
					}
					noticeRoadlist.addAll(resultList);
					if (page == 1 || roadAdapter == null) {
						roadAdapter = new MineFocusRoadAdapter(
								UiMineFocus.this, noticeRoadlist);
						xlv_minefocus.setAdapter(roadAdapter);
					} else {
						roadAdapter.notifyDataSetChanged();
					}
				} else {
					if (page > 1) {
						page--;
					}
					UiUtil.makeText(UiMineFocus.this, "获取数据失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				}
				onLoad();
				UiUtil.hideProgressBar();
			}

		}.execute(1);
	}
}
