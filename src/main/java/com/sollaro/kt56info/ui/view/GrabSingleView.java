/*
 * Paged order list shown in a pull-to-refresh XListView. init() builds the page from four
 * overridable hooks. initAsync(), a pull refresh and load-more each set page and then call
 * initAsytesk. initAsytesk fetches listUrl() in the background with pageNumber, pageSize 10 and
 * BaseApp.UserId, and parses the "list" JSON array into QiangDan rows. Back on the UI thread, page
 * 1 replaces the rows and later pages append to them. A failed load steps page back, and every
 * path ends in onLoad, which stops the list's spinners.
 */
package com.sollaro.kt56info.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.GrabSingleViewAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.QiangDan;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

// 我的抢单
public class GrabSingleView extends BaseView implements
		XListView.IXListViewListener {
	private GrabSingleViewAdapter adapter;
	private XListView listView;
	protected int page = 1;
	private final String pageSize = "10";
	private List<QiangDan> modelList;
	private String RefreshTime;

	public GrabSingleView(Context context, Bundle bundle) {
		super(context, bundle);
	}

	/** 页面、列表、条目布局和列表地址；我的接单（PickUpOrder）换成它自己的 */
	protected int pageLayout() {
		return R.layout.viewpager_grabsingle;
	}

	protected int listId() {
		return R.id.xlv_grabsingle;
	}

	// 抢单的条目带创建时间
	protected int itemLayout() {
		return R.layout.item_grabsingle;
	}

	protected String listUrl() {
		return "http://m.freight.example/myGrabOrder/myGrabOrderList";
	}

	@Override
	protected void init() {
		// The hooks are read here, so a subclass changes the page, list and item layouts only by
		// overriding them.
		showView = (ViewGroup) View.inflate(context, pageLayout(), null);
		listView = (XListView) findViewById(listId());
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		modelList = new ArrayList<QiangDan>();
		adapter = new GrabSingleViewAdapter(itemLayout(), context, modelList);
		listView.setAdapter(adapter);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * 加载第一页
	 */
	public void initAsync() {
		page = 1;
		initAsytesk();
	}

	private void initAsytesk() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(context, "请检查网络连接", Toast.LENGTH_LONG).show();
			// load-more has already advanced page before this check, so it is stepped back. For
			// example, page 3 becomes 2, and the next load-more asks for 3 again.
			if (page > 1) {
				page--;
			}
			onLoad();
			return;
		}
		UiUtil.showProgressBar(context, "正在加载，请稍等");
		new AsyncTask<Integer, Void, List<QiangDan>>() {
			@Override
			protected List<QiangDan> doInBackground(Integer... params) {
				String url = listUrl() + "?pageNumber="
						+ String.valueOf(page)
						+ "&pageSize=" + pageSize
						+ "&userCode=" + BaseApp.UserId;
				List<QiangDan> list = null;
				try {
					AppClient appClient = new AppClient();
					String result = appClient.get(url);
					if (!StringUtil.isEmpty(result)) {
						String data = new JSONObject(result).getString("list");
						if (!StringUtil.isEmpty(data)) {
							list = JSON.parseArray(data, QiangDan.class);
						}
						// An empty "list" value becomes an empty list and counts as success. A
						// blank response, a missing "list" key, or any network or parse exception
						// leaves null, which onPostExecute treats as failure.
						if (list == null) {
							list = new ArrayList<QiangDan>();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<QiangDan> result) {
				UiUtil.hideProgressBar();
				if (result == null) {
					if (page > 1) {
						page--;
					}
					UiUtil.makeText(context, "获取数据失败，请稍后再试",
							Toast.LENGTH_LONG).show();
				} else {
					// Page 1 replaces the rows so that a refresh does not duplicate them. An empty
					// later page adds nothing but leaves page advanced.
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
		// Until the first pull refresh RefreshTime is empty, so the header shows 刚刚. After that it
		// shows the time of the latest refresh.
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
}
