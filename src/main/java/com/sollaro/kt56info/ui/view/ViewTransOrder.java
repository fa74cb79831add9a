/*
 * Paged list of in-transit orders shown in a pull-to-refresh XListView through MyPagerAdapter.
 * loadDate(), a pull refresh and load-more each set page and then call initAsytesk. initAsytesk
 * requests transitList in the background with pageNo, pageSize 10 and BaseApp.UserPhone, then
 * replaces the rows on page 1 or appends them on later pages. The adapter calls
 * startCommentActivity to open the evaluation screen. That call registers a receiver for the MSG
 * broadcast, which marks the evaluated row as commented and then unregisters itself.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyPagerAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.KTPagerModel3;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

// 在途运单
public class ViewTransOrder extends BaseView implements
		XListView.IXListViewListener, MyPagerAdapter.DataControlDelegate {
	private MyPagerAdapter adapter;
	private XListView listView;
	protected int page = 1;
	private final String pageSize = "10";
	private List<KTPagerModel3> modelList;
	/**
	 * This is the action of the broadcast that reports a finished evaluation, and the sender must
	 * use the same string.
	 */
	public static final String MSG = "ViewTransOrder";
	private String RefreshTime;
	/**
	 * This is non-null exactly while a receiver is registered. startCommentActivity checks it to
	 * avoid registering twice, and onReceive clears it after unregistering.
	 */
	private MyBroadcastReciver receiver;

	public ViewTransOrder(Context context, Bundle bundle) {
		super(context, bundle);
	}

	@Override
	protected void init() {
		showView = (ViewGroup) View.inflate(context,
				R.layout.viewpager_transorder, null);
		listView = (XListView) findViewById(R.id.xlv_transorder);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		modelList = new ArrayList<KTPagerModel3>();
		adapter = new MyPagerAdapter(context, modelList);
		adapter.setDataControlDelegate(this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

	}

	public void loadDate() {
		page = 1;
		initAsytesk();
	}

	private void initAsytesk() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			// load-more has already advanced page, so stepping it back lets the next load-more
			// request the same page again.
			if (page > 1) {
				page--;
			}
			onLoad();
			return;
		}
		UiUtil.showProgressBar(context, "正在加载，请稍等");
		new AsyncTask<Integer, Void, List<KTPagerModel3>>() {
			@Override
			protected List<KTPagerModel3> doInBackground(Integer... params) {
				String url = "http://m.freight-app.example/bori/shipment/um/order/transitList?pageNo="
						+ String.valueOf(page)
						+ "&pageSize=" + pageSize
						+ "&shipmentsphone=" + BaseApp.UserPhone;
				List<KTPagerModel3> list = null;
				try {
					AppClient appClient = new AppClient();
					String result = appClient.get(url);
					if (!StringUtil.isEmpty(result)) {
						String data = new JSONObject(result).getString("list");
						if (!StringUtil.isEmpty(data)) {
							list = JSON.parseArray(data, KTPagerModel3.class);
						}
						// An empty "list" becomes an empty list and counts as success. A blank
						// response, a missing key or an exception leaves null, which is shown as a
						// failure.
						if (list == null) {
							list = new ArrayList<KTPagerModel3>();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<KTPagerModel3> result) {
				UiUtil.hideProgressBar();
				if (result == null) {
					if (page > 1) {
						page--;
					}
					UiUtil.makeText(context, "获取数据失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				} else {
					// Page 1 replaces the rows so that a refresh does not duplicate them, and
					// later pages append to them.
					if (page == 1) {
						modelList.clear();
					}
					modelList.addAll(result);
					adapter.notifyDataSetChanged();
				}
				onLoad();
			}
		}.execute(1);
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
	public void onLoadMore() {
		page++;
		initAsytesk();
	}

	// 评价网点成功后，Ui_Evaluation发出广播，position为评价的条目
	@Override
	public void startCommentActivity(Intent intent) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(MSG);
		// If evaluation is opened for several rows before any broadcast arrives, only one receiver
		// is registered, and it unregisters after the first MSG it receives.
		if (receiver == null) {
			receiver = new MyBroadcastReciver();
			((Activity) context).registerReceiver(receiver, filter);
		}
		((Activity) context).startActivity(intent);
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MSG.equals(intent.getAction())) {
				// position indexes modelList, and a broadcast without the extra marks row 0.
				int position = intent.getIntExtra("position", 0);
				modelList.get(position).setIsComment(true);
				adapter.notifyDataSetChanged();
				((Activity) ViewTransOrder.this.context).unregisterReceiver(this);
				receiver = null;
			}
		}
	}
}
