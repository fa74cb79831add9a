/*
 * Shows a paged list of order rows for BaseApp.UserId and follows the same refresh and load-more
 * paging as ToMineOrder. When a later page comes back null, the page number is stepped back, so
 * the next load-more asks for the same page again. startCommentActivity registers a broadcast
 * receiver once and launches another screen with request code 588. A MSG broadcast then marks one
 * row as commented in place, and a result code of 588 reloads from page 1. onPause and onResume
 * detach and reattach the adapter's delegate, and onDestroy unregisters the receiver.
 */
package com.sollaro.kt56info.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyCarOrderAdapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.KTSearchBySuccesModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ViewCarOrder extends BaseView implements XListView.IXListViewListener,
		SortFindLogistics, MyCarOrderAdapter.DataControlDelegate {
	private MyCarOrderAdapter adapter;
	private XListView listView;
	protected int page = 1;
	/**
	 * Set inside doInBackground to the endpoint without its query, which is the only part logged.
	 */
	private String baseUrl;
	private final String pageSize = "10";
	private List<KTSearchBySuccesModel> modelList;
	protected AppClient appClient;
	protected String result;
	public static final String MSG = "ViewCarOrder";
	private String RefreshTime;
	/**
	 * Stays null until the first startCommentActivity call, is registered on the host Activity,
	 * and is released in onDestroy.
	 */
	private MyBroadcastReciver commentReceiver;

	public ViewCarOrder(Context context, Bundle bundler) {
		super(context, bundler);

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
		listView.setPullLoadEnable(true);

		modelList = new ArrayList<KTSearchBySuccesModel>();
	}

	public void loadDate() {
		// Only the initial load shows the progress bar, but every path through initAsytesk hides
		// it.
		UiUtil.showProgressBar(context, "正在加载，请稍等");
		initListView(1);
	}

	private void initAsytesk() {

		if (!NetUtil.isConnected()) {
			UiUtil.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			// Undoes onLoadMore's increment, so the same page is tried again; for example, page 3
			// while offline goes back to 2, and page 1 stays 1.
			if (page > 1) {
				page--;
			}
			onLoad();
			UiUtil.hideProgressBar();
		} else {

			new AsyncTask<Integer, Void, List<KTSearchBySuccesModel>>() {
				@Override
				protected void onPostExecute(
						List<KTSearchBySuccesModel> resultList) {

					// A page-1 result replaces the rows, even when it is null.
					if (page == 1 && !modelList.isEmpty()) {
						modelList.clear();
					}
					if (resultList != null) {
						modelList.addAll(resultList);
					}
					// Page 1 always gets a new adapter, even with no rows, and the adapter's
					// delegate is set to this view.
					if (page == 1) {
						adapter = new MyCarOrderAdapter(context, modelList);
						adapter.setDataControlDelegate(ViewCarOrder.this);
						listView.setAdapter(adapter);
					} else {
						// Relies on the adapter built by an earlier page-1 load.
						adapter.notifyDataSetChanged();
						// Only a null result steps back, not an empty list; for example, if page 2
						// returns null, page becomes 1 and the next onLoadMore asks for 2 again.
						if (resultList == null) {
							page--;
						}
					}
					onLoad();
					UiUtil.hideProgressBar();
				}

				protected List<KTSearchBySuccesModel> doInBackground(
						Integer... paramsString) {

					baseUrl = "http://m.freight-service.example/cargoLarge/searchBySuccess";
					String url = baseUrl + "?pageNo=" + String.valueOf(page)
							+ "&pageSize=" + pageSize + "&verifyCode=YOUR_VERIFY_CODE"
							+ "&userCode="
							+ BaseApp.UserId;
					// the full url carries the verify code, so only the endpoint is logged
					Log.i(TAG, baseUrl);
					// Null on an empty response, an empty list field, or any exception, and this
					// null is what triggers the page step-back.
					List<KTSearchBySuccesModel> list = null;
					try {
						AppClient appClient = new AppClient();
						String result = appClient.get(url);
						if (!StringUtil.isEmpty(result)) {
							JSONObject jsonObj = new JSONObject(result);
							String banner = jsonObj.getString("list");
							if (!StringUtil.isEmpty(banner)) {

								list = JSON.parseArray(banner,
										KTSearchBySuccesModel.class);
								if (list == null) {
									list = new ArrayList<KTSearchBySuccesModel>();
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

	protected void addListView() {
		for (int i = 0; i < modelList.size(); i++) {

		}

	}

	protected void onResume() {
		super.onResume();
		// The delegate is cleared while paused and set again on resume, so adapter callbacks reach
		// this view only while it is resumed.
		if (adapter != null) {
			adapter.setDataControlDelegate(this);
		}
	}

	protected void onPause() {
		super.onPause();
		if (adapter != null) {
			adapter.setDataControlDelegate(null);
		}
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	protected void onDestroy() {
		// The receiver is unregistered only if startCommentActivity registered it, and nulling the
		// field lets a later call register a new one.
		if (commentReceiver != null) {
			((Activity) context).unregisterReceiver(commentReceiver);
			commentReceiver = null;
		}
		super.onDestroy();
	}

	private void onLoad() {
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
		page = 1;
		initAsytesk();

	}

	@Override
	public void PassValue(String which) {
		// Ignores which and reloads from page 1 without updating RefreshTime.
		page = 1;
		initAsytesk();

	}

	@Override
	public void onLoadMore() {
		page++;

		initAsytesk();

	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check is on resultCode, whatever the requestCode was.
		if (resultCode == 588) {
			initListView(1);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ViewCarOrder.MSG.equals(intent.getAction())) {
				// Defaults to 0 when the extra is missing, and positions outside modelList are
				// ignored.
				int position = intent.getIntExtra("position", 0);
				if (modelList == null || position < 0
						|| position >= modelList.size()) {
					return;
				}
				// Marks the row as commented locally, without fetching the page again.
				modelList.get(position).setStatus("3");
				modelList.get(position).setIsComment("true");
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}

	}

	// 订单评价成功，adapter刷新评价状态，position为选中项index
	@Override
	public void startCommentActivity(Intent i) {
		// Registering only once keeps repeated launches from adding duplicate receivers.
		if (commentReceiver == null) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(MSG);
			commentReceiver = new MyBroadcastReciver();
			((Activity) context)
					.registerReceiver(commentReceiver, intentFilter);
		}
		((Activity) context).startActivityForResult(i, 588);
	}

}
