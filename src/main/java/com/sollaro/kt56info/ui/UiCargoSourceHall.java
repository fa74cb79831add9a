/*
 * Shows cargo sources in a paged pull list. Pull-down calls onRefresh, which resets page to 1, and
 * pull-up calls onLoadMore, which advances it; both go through loadDatas, which fetches one page
 * in the background. A finished request replaces the list for page 1 or appends for later pages,
 * and rolls page back by one when it fails, so the next pull-up retries the same page. onLoad ends
 * both list animations after each handled outcome.
 */
package com.sollaro.kt56info.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CargoSourceHallAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.CargoSourceHall;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 货源大厅：分页列出货源，下拉刷新、上拉加载更多；点"配货"进入货源详情抢单（见CargoSourceHallAdapter）
 */
public class UiCargoSourceHall extends BaseUi implements XListView.IXListViewListener {
	private MyCommonTitle aci_mytitle;
	private XListView aci_cargosource_lv;
	/**
	 * Time of the last pull-down as text for the list header; null until the first refresh.
	 */
	private String RefreshTime;
	/**
	 * 1-based number of the newest page requested.
	 */
	private int page = 1;
	private int pageSize = 10;
	private CargoSourceHallAdapter adapter;
	private List<CargoSourceHall> cargoSourceHalls = new ArrayList<CargoSourceHall>();
	private String baseUrl = "http://m.freight.example/cargoLarge/page";

	@Override
	protected void initView() {
		setContentView(R.layout.ui_cargohall);
		AppManager.getAppManager().addActivity(this);
		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		aci_mytitle.setTitle("货源大厅");
		aci_mytitle.setRightTextVisible(false);
		aci_cargosource_lv = (XListView) findViewById(R.id.aci_cargosource_lv);
		aci_cargosource_lv.setPullLoadEnable(true);
		aci_cargosource_lv.setPullRefreshEnable(true);
		aci_cargosource_lv.setXListViewListener(this);
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		loadDatas();
	}

	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());
		// Page 1 makes the result replace the list rather than append to it.
		page = 1;
		loadDatas();
	}

	@Override
	public void onLoadMore() {
		// Advanced before loading; a failed load undoes the increment.
		page++;
		loadDatas();
	}

	private void onLoad() {
		aci_cargosource_lv.stopRefresh();
		aci_cargosource_lv.stopLoadMore();
		// Before any pull-down has happened, the header shows "just now".
		if (StringUtil.isEmpty(RefreshTime)) {
			aci_cargosource_lv.setRefreshTime("刚刚");
		} else {
			aci_cargosource_lv.setRefreshTime(RefreshTime);
		}
	}

	private void loadDatas() {
		if (!NetUtil.isConnected()) {
			UiUtil.hideProgressBar();
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			// Offline, the increment from onLoadMore is undone so page matches the loaded data;
			// page 1 stays 1.
			if (page > 1) {
				page--;
			}
			onLoad();
			return;
		}
		new AsyncTask<Integer, Void, List<CargoSourceHall>>() {
			// Snapshot of page when the task is created; it builds the URL and detects stale
			// results.
			private final int reqPage = page;

			/** 按页请求货源列表 */
			@Override
			protected List<CargoSourceHall> doInBackground(Integer... params) {
				// E.g. reqPage 3 and pageSize 10 request pageNo=3&pageSize=10.
				String url = baseUrl + "?pageNo=" + reqPage + "&pageSize=" + pageSize;
				try {
					AppClient appClient = new AppClient();
					String result = appClient.get(url);
					if (!StringUtil.isEmpty(result)) {
						// The response's "list" field holds a JSON array parsed into
						// CargoSourceHall objects; a missing field throws and ends in null.
						String list = new JSONObject(result).getString("list");
						return JSON.parseArray(list, CargoSourceHall.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			/** 第1页替换列表，以后的页追加 */
			@Override
			protected void onPostExecute(List<CargoSourceHall> result) {
				// A result for a page that is no longer current is dropped, e.g. a load-more that
				// finishes after a refresh; the newer request then stops the animations and hides
				// the progress bar.
				if (reqPage != page) {
					return;
				}
				if (result == null) {
					UiUtil.makeText(UiCargoSourceHall.this, "加载失败，请稍后重试", Toast.LENGTH_LONG).show();
					if (page > 1) {
						page--;
					}
				} else {
					if (page == 1) {
						cargoSourceHalls.clear();
					}
					cargoSourceHalls.addAll(result);
				}
				// The adapter is created on the first handled response, even a failed one, and
				// later responses only notify it.
				if (adapter == null) {
					adapter = new CargoSourceHallAdapter(UiCargoSourceHall.this, cargoSourceHalls);
					aci_cargosource_lv.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				onLoad();
				UiUtil.hideProgressBar();
			}
		}.execute(1);
	}
}
