/*
 * Shows a paged list of order rows for the current user's phone in an XListView that supports
 * pull-to-refresh and load-more. init inflates the layout and creates the empty modelList.
 * loadDate, onRefresh and onLoadMore each set the shared page field and then call initAsytesk.
 * initAsytesk fetches that page on a background thread and merges the rows into modelList on the
 * UI thread. Page 1 replaces the rows and builds a new adapter, later pages append to them, and
 * onLoad stops the list's loading indicators after every attempt.
 */
package com.sollaro.kt56info.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyCarOrderAdapter;
import com.sollaro.kt56info.adapter.ToMeOrderAdapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ToMineOrderModel1;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ToMineOrder extends BaseView implements
		XListView.IXListViewListener, SortFindLogistics,
		MyCarOrderAdapter.DataControlDelegate {
	/**
	 * Built when page 1 returns rows, or when rows first arrive while it is still null, and then
	 * reused for later pages.
	 */
	private ToMeOrderAdapter adapter;
	private XListView listView;
	/**
	 * doInBackground reads this field when it runs, so the request uses whatever value page holds
	 * at that moment.
	 */
	protected int page = 1;
	private final String pageSize = "10";
	private List<ToMineOrderModel1> modelList;
	protected AppClient appClient;
	protected String result;
	public static final String MSG = "ViewCarOrder";
	/**
	 * Holds the formatted time of the last pull-to-refresh and stays empty until onRefresh first
	 * runs, in which case onLoad shows a fixed label instead.
	 */
	private String RefreshTime;

	@Override
	public void startCommentActivity(Intent i) {

	}

	public ToMineOrder(Context context, Bundle bundler) {
		super(context, bundler);

	}

	@Override
	public void PassValue(String which) {

	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	@Override
	public void onLoadMore() {
		// The next page number is set before the request so the background task picks it up.
		page++;
		initAsytesk();

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context, R.layout.ui_carorder,
				null);
		listView = (XListView) findViewById(R.id.aci_carorder_lv);
		listView.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// With both pull directions enabled, this listener sends the gestures to onRefresh and
		// onLoadMore.
		listView.setPullLoadEnable(true);

		// The adapter wraps this same list object, so clearing it or adding to it changes what the
		// adapter shows.
		modelList = new ArrayList<ToMineOrderModel1>();
	}

	public void loadDate() {

		// Always restarts from the first page.
		initListView(1);
	}

	private void initAsytesk() {

		// When offline the view shows a toast and calls onLoad to stop any running indicator, and
		// no request is made.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			onLoad();
		} else {
			UiUtil.showProgressBar(context, "正在加载，请稍等");
			new AsyncTask<Integer, Void, List<ToMineOrderModel1>>() {
				@Override
				protected void onPostExecute(List<ToMineOrderModel1> resultList) {
					UiUtil.hideProgressBar();
					// On page 1 the old rows are cleared first, so a refresh that brings back
					// nothing leaves the list empty.
					if (page == 1 && !modelList.isEmpty()) {
						modelList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					// A null result (error, empty response or empty list field) or an empty result
					// adds no rows.
					if (resultList != null && !resultList.isEmpty()) {
						modelList.addAll(resultList);
						if (page == 1 || adapter == null) {
							adapter = new ToMeOrderAdapter(context, modelList);
							listView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					}

					onLoad();

				}

				protected List<ToMineOrderModel1> doInBackground(
						Integer... paramsString) {
					// The page number and BaseApp.UserPhone are read when the task runs.
					final String url = "http://m.freight-service.example/bori/shipment/um/order/myReceiveCargoLittleList?pageNumber="
							+ String.valueOf(page)
							+ "&pageSize=" + pageSize
							+ "&userPhone="
							+ BaseApp.UserPhone;

					// Stays null when the response is empty, when the list field is empty, or when
					// any exception is thrown, and becomes an empty list when the parser returns
					// null.
					List<ToMineOrderModel1> list = null;
					try {
						AppClient appClient = new AppClient();
						String result = appClient.get(url);
						if (!StringUtil.isEmpty(result)) {
							JSONObject jsonObj = new JSONObject(result);
							// getString throws if the key is missing, and the catch below then
							// leaves list null.
							String banner = jsonObj.getString("list");
							if (!StringUtil.isEmpty(banner)) {
								list = JSON.parseArray(banner,
										ToMineOrderModel1.class);
								if (list == null) {
									list = new ArrayList<ToMineOrderModel1>();
								}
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

	private void initListView(int mpage) {
		page = mpage;
		initAsytesk();

	}

	private void onLoad() {
		// Both indicators are stopped whichever gesture started the load.
		listView.stopRefresh();
		listView.stopLoadMore();

		if (StringUtil.isEmpty(RefreshTime)) {
			listView.setRefreshTime("刚刚");
		} else {
			listView.setRefreshTime(RefreshTime);
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		RefreshTime = df.format(new Date());
		// Resetting to page 1 makes onPostExecute clear the old rows and build a new adapter.
		page = 1;
		initAsytesk();

	}

}
