/*
 * Loads the signed-in user's followed vehicles from a paged HTTP endpoint and shows them in a
 * pull-to-refresh XListView. init inflates the layout and requests page 1. Pulling down reloads
 * page 1, while pulling up requests the next page only if the last response filled a whole page.
 * Each request runs in an AsyncTask: doInBackground stores the raw response in the result field,
 * and onPostExecute parses it, places it after earlier pages in the static mineFocus_Vehicles list
 * and rebuilds the adapter.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MineFocusFragment_Vehicle_Adapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.MineFocus_Vehicle;
import com.sollaro.kt56info.ui.view.BaseView;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注-车辆-找货司机
 */
@SuppressWarnings("unused")
public class Ui_MineFocusFragment_Vehicle extends BaseView implements SortFindLogistics {
	private String ordertype = "1";
	private XListView aci_Vehicle_lv;
	private MineFocusFragment_Vehicle_Adapter adapter;
	private int page = 1;
	private int size = 10;
	/**
	 * Item count of the last parsed page; it is compared with size to decide whether another page
	 * may exist.
	 */
	private int xsize = 0;
	private static final int ok = 1;
	private JSONArray jsonArray;
	private JSONObject jsonObject;
	private AsyncTask<Integer, Void, Void> run;
	/**
	 * Static, so the accumulated list is shared by every instance of this class and outlives each
	 * of them.
	 */
	public static List<MineFocus_Vehicle> mineFocus_Vehicles;
	private MineFocus_Vehicle focus_Vehicle;
	private AppClient appClient;
	/**
	 * Written on the background thread and read in onPostExecute; it is set to null when the
	 * request throws.
	 */
	protected String result;
	private Handler mHandler = new Handler();

	public Ui_MineFocusFragment_Vehicle(Context context, Bundle bundler) {
		super(context, bundler);
	}

	// 上拉刷新和下拉加载
	protected void setListener() {
		aci_Vehicle_lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				initListView(1);
				aci_Vehicle_lv.stopRefresh();
				aci_Vehicle_lv.setRefreshTime("刚刚");
			}

			@Override
			public void onLoadMore() {
				// Example: a page of 10 items sets xsize to 10, so page 2 is requested. A page of
				// 7 leaves page unchanged and sends no request.
				if (size == xsize) {
					page++;
					initAsytesk(page);
				}
				aci_Vehicle_lv.stopLoadMore();
			}
		});

	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context, R.layout.ui_minefocusfragment_viewpage, null);
		aci_Vehicle_lv = (XListView) findViewById(R.id.aci_MineFocusFragment_lv);
		aci_Vehicle_lv.setPullLoadEnable(true);

		initListView(1);

	}

	@SuppressWarnings("unchecked")
	private List<MineFocus_Vehicle> getMessage(String result) {
		JSONObject json;
		try {
			json = new JSONObject(result);
			if (checkResponse(json)) {
				String banner = json.getString("list");
				// fastjson maps the list array into model objects. If this gives null, the list
				// view is hidden and the caller sees no data.
				List<MineFocus_Vehicle> bannerList = JSON.parseArray(banner, MineFocus_Vehicle.class);
				if (bannerList == null) {
					aci_Vehicle_lv.setVisibility(View.GONE);
					return null;
				}
				return bannerList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	private void initAsytesk(int page) {
		run = new AsyncTask<Integer, Void, Void>() {

			@Override
			protected Void doInBackground(Integer... params) {
				BaseApp.getInstance();
				// The page number comes from the execute argument. The page size in the query is
				// fixed at 10, matching the size field.
				String cargoServerAdress = "http://m.freight-app.example/logistics/attentionApi/attentionPager?pageNo=" + params[0] + "&pageSize=10&userCode=" + BaseApp.UserId;
				try {
					appClient = new AppClient(cargoServerAdress);
					result = appClient.get(cargoServerAdress);
				} catch (Exception e) {
					result = null;
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				if (StringUtil.isEmpty(Ui_MineFocusFragment_Vehicle.this.result)) {
					aci_Vehicle_lv.setVisibility(View.GONE);
				} else {
					List<MineFocus_Vehicle> got = getMessage(Ui_MineFocusFragment_Vehicle.this.result);
					if (got != null) {
						xsize = got.size();
						// For later pages the earlier items are inserted first, so page 2 results
						// follow page 1. Page 1 replaces the list entirely.
						if (page > 1 && mineFocus_Vehicles != null) {
							got.addAll(0, mineFocus_Vehicles);
						}
						mineFocus_Vehicles = got;
						// A new adapter is built over the merged list for each response, rather
						// than the old one being updated.
						adapter = new MineFocusFragment_Vehicle_Adapter(context, mineFocus_Vehicles);
						adapter.notifyDataSetChanged();
						aci_Vehicle_lv.setAdapter(adapter);

						// with the network up, the list just loaded stays; no reload is asked
						if (!hasNetWork) {
							addListView();
						}
					}
				}
			};
		}.execute(page);

	}

	private void initListView(int mpage) {
		page = mpage;
		initAsytesk(page);

	}

	protected void addListView() {
		for (int i = 0; i < mineFocus_Vehicles.size(); i++) {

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

	// 验证JSON信息
	private boolean checkResponse(JSONObject json) {
		// Rejects only null: any parsed object passes, and no status field is read.
		if (json == null)
			return false;
		else
			return true;
	}

	// 传值接口
	@Override
	public void PassValue(String value) {
		// The new value is kept in ordertype and the current page is requested again.
		this.ordertype = value;
		initAsytesk(page);

	}

	@Override
	public void PassAddress(String origin) {

	}

	@Override
	public void PassDestination(String destination) {

	}
}
