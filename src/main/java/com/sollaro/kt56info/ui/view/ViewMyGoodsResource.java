/*
 * Shows a paged list of ShipperMineSupplyOfGoodsInfo rows for BaseApp's user id, with
 * pull-to-refresh and load-more on an XListView. Every trigger sets or keeps the shared page field
 * and calls initAsytesk, which fetches on a background thread and merges the rows on the UI
 * thread. doInBackground returns null on every failure path. onPostExecute then returns early, so
 * the rows already shown stay in place even on a page-1 refresh. A non-null result on page 1
 * replaces the rows and builds a new adapter, while later pages append.
 */
package com.sollaro.kt56info.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyGoodsResourceAdapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ShipperMineSupplyOfGoodsInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ViewMyGoodsResource extends BaseView implements
		XListView.IXListViewListener, SortFindLogistics {
	private List<ShipperMineSupplyOfGoodsInfo> modelList;
	private MyGoodsResourceAdapter adapter;
	private XListView aci_mygoodssource_lv;
	protected int page = 1;
	private String baseUrl;
	private String ordertype = "1";
	private final String pageSize = "10";
	protected AppClient appClient;
	protected String result;
	/**
	 * Stays empty until onRefresh runs, and onLoad then shows a first-refresh label.
	 */
	private String RefreshTime;

	public ViewMyGoodsResource(Context context, Bundle bundler) {
		super(context, bundler);
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context, R.layout.ui_mygoodssource,
				null);
		aci_mygoodssource_lv = (XListView) findViewById(R.id.aci_mygoodssource_lv);
		aci_mygoodssource_lv.setVisibility(View.VISIBLE);
		aci_mygoodssource_lv.setPullRefreshEnable(true);
		aci_mygoodssource_lv.setXListViewListener(this);
		aci_mygoodssource_lv.setPullLoadEnable(true);
		modelList = new ArrayList<ShipperMineSupplyOfGoodsInfo>();

	}

	public void loadDate() {
		// The progress bar shown here is hidden on every path of initAsytesk.
		UiUtil.showProgressBar(context, "正在加载，请稍等");
		initListView(1);
	}

	private void initAsytesk() {
		// When offline no request is made and page keeps its current value.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			onLoad();
			UiUtil.hideProgressBar();
		} else {
			new AsyncTask<Integer, Void, List<ShipperMineSupplyOfGoodsInfo>>() {
				@Override
				protected void onPostExecute(
						List<ShipperMineSupplyOfGoodsInfo> resulList) {

					if (modelList == null) {
						modelList = new ArrayList<ShipperMineSupplyOfGoodsInfo>();
					}

					// Returning before the clear keeps the existing rows when the fetch fails.
					if (resulList == null) {
						onLoad();
						UiUtil.hideProgressBar();
						return;
					} else if (page == 1 && !modelList.isEmpty()) {
						modelList.clear();
					}

					modelList.addAll(resulList);
					// Page 1 always builds a new adapter, even for an empty result.
					if (page == 1) {
						adapter = new MyGoodsResourceAdapter(context, modelList);

						aci_mygoodssource_lv.setAdapter(adapter);

					} else {

						// Relies on the adapter built by an earlier page-1 load.
						adapter.notifyDataSetChanged();

					}

					onLoad();
					UiUtil.hideProgressBar();
				}

				protected List<ShipperMineSupplyOfGoodsInfo> doInBackground(
						Integer... paramsString) {

					baseUrl = "http://m.freight-service.example/cargoLarge/searchByWait";
					// The page number and the user id are read when the task runs.
					String url = baseUrl + "?pageNo=" + String.valueOf(page)
							+ "&pageSize=" + pageSize + "&verifyCode=YOUR_VERIFY_CODE"
							+ "&userCode=" + BaseApp.getInstance().UserId;

					try {
						AppClient appClient = new AppClient();
						String result = appClient.get(url);
						if (!StringUtil.isEmpty(result)) {
							JSONObject jsonObj = new JSONObject(result);
							String banner = jsonObj.getString("list");
							if (!StringUtil.isEmpty(banner)) {
								List<ShipperMineSupplyOfGoodsInfo> list = JSON
										.parseArray(banner,
												ShipperMineSupplyOfGoodsInfo.class);

								// A null from the parser becomes an empty list, so an empty page
								// is told apart from a failure.
								if (list == null) {
									list = new ArrayList<ShipperMineSupplyOfGoodsInfo>();
								}

								return list;
							}
							// An empty list field counts as a failure, like an empty response.
							return null;

						} else {
							return null;
						}
					} catch (Exception e) {
						// Exceptions are logged and treated like the other failures.
						Log.e("ViewMyGoodsResource", "Failed to load goods list", e);
						return null;

					}
				}

			}.execute(1);
		}

	}

	private void initListView(int mpage) {
		page = mpage;
		initAsytesk();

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
	 * Returns true for any non-null response and false only for null.
	 */
	private boolean checkResponse(JSONObject response) {
		boolean flag = false;
		if (response != null) {
			flag = true;
		}
		return flag;
	}

	private void onLoad() {
		aci_mygoodssource_lv.stopRefresh();
		aci_mygoodssource_lv.stopLoadMore();

		if (StringUtil.isEmpty(RefreshTime)) {
			aci_mygoodssource_lv.setRefreshTime("第一次刷新");
		} else {
			aci_mygoodssource_lv.setRefreshTime(RefreshTime);
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		RefreshTime = df.format(new Date());
		page = 1;
		initAsytesk();
	}

	@Override
	public void PassValue(String which) {
		// Stores which and fetches again with the current page value, without resetting page; the
		// stored value is not part of the request URL.
		ordertype = which;
		initAsytesk();

	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request so doInBackground reads the new value.
		page++;

		initAsytesk();

	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

}
