/*
 * Shows the user's own vehicle listings as a paged XListView, five per page, with pull-to-refresh
 * and load-more. A single Runnable fetches the page number held in page, parses "total" and "list"
 * and posts the result to handler. The message carries what 1 for the first page or 2 otherwise,
 * arg1 set to the total or -1 on failure, and obj holding the new items. handler appends the items
 * and stops load-more once everything has arrived. It then either binds a new adapter or notifies
 * the existing one. onRefresh resets to page 1 and clears the items, while onLoadMore advances
 * page before rerunning the fetch.
 */
package com.sollaro.kt56info.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyCarListAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.VehicleGoodsInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的车源
 * 
 */
public class UiMyCarInfoList extends BaseUi implements XListView.IXListViewListener {

	private String pageNo;
	private XListView mListView;
	private MyCarListAdapter adapter;
	private Handler mHandler;
	private List<VehicleGoodsInfo> carItems = new ArrayList<VehicleGoodsInfo>();
	private JSONObject jsonObj;
	private JSONArray jsonObjs;
	private VehicleGoodsInfo carItem;
	Runnable run;
	/**
	 * The user code is read once, when the activity object is constructed.
	 */
	private String userCode = BaseApp.getInstance().UserId;
	private String pageSize = "5";
	private int page = 1;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_mycarinfo);
		AppManager.getAppManager().addActivity(this);

		((TextView) findViewById(R.id.aci_title_tv)).setText("我的车源");

		((Button) findViewById(R.id.aci_right_btn)).setVisibility(View.VISIBLE);

		mListView = (XListView) findViewById(R.id.list);
		mListView.setPullLoadEnable(true);
		// mHandler only posts the refresh work. Load results go to the separate handler field.
		mHandler = new Handler();
		mListView.setXListViewListener(this);

		run = new Runnable() {
			@Override
			public void run() {
				// 得到加载页数
				pageNo = String.valueOf(page);
				String url = "http://m.kt56.com/vehicleGoodsApi/myVehicleGoods?userCode="
						+ userCode + "&pageNo=" + pageNo + "&pageSize=" + pageSize;
				List<VehicleGoodsInfo> newItems = new ArrayList<VehicleGoodsInfo>();
				// -1 tells handleMessage that the load failed. On failure, any partially parsed
				// items in newItems are ignored.
				int totalCount = -1;
				try {
					// 获取网络数据
					AppClient appClient = new AppClient(url);
					String result = appClient.get(url);

					// 获取总条数
					String total = new JSONObject(result).getString("total");
					// 大List 包含 这个i个小List
					jsonObjs = new JSONObject(result).getJSONArray("list");

					for (int i = 0; i < jsonObjs.length(); i++) {
						// for循环 每一次 获取 getJSONObject(i) 一次
						jsonObj = jsonObjs.getJSONObject(i);
						// 解析 JavaBean 类中 除了 所需要的 都不会被解析
						carItem = new VehicleGoodsInfo();
						JsonHelper.toJavaBean(carItem, jsonObj.toString());
						// 将解析的结果add进 List集合中
						newItems.add(carItem);
					}

					// 记录总条数，在主线程判断是否已全部加载
					totalCount = Integer.parseInt(total);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 第一页设置适配器，否则通知数据改变
				if (page == 1) {
					Message msg = new Message();
					handler.sendMessage(handler.obtainMessage(1, totalCount, 0, newItems));
				} else {
					Message msg = new Message();
					handler.sendMessage(handler.obtainMessage(2, totalCount, 0, newItems));
				}
			}
		};
		new Thread(run).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On failure, page is stepped back so the next load-more requests the same page again.
			// For example, a failed page 3 sets page to 2, and the next onLoadMore fetches page 3
			// again. Page 1 stays at 1.
			if (msg.arg1 < 0) {
				// 加载失败，回退页数以便重新加载
				if (page > 1)
					page--;
				Toast.makeText(UiMyCarInfoList.this, "加载失败", Toast.LENGTH_SHORT).show();
			} else {
				@SuppressWarnings("unchecked")
				List<VehicleGoodsInfo> items = (List<VehicleGoodsInfo>) msg.obj;
				carItems.addAll(items);
				// 判断是否已全部加载
				if (carItems.size() >= msg.arg1)
					mListView.setPullLoadEnable(false);
			}
			// This switch runs even after a failure. A failed first page still binds an adapter
			// over the current items.
			switch (msg.what) {
			case 1:
				// 第一页刷新数据
				adapter = new MyCarListAdapter(UiMyCarInfoList.this, carItems);
				mListView.setAdapter(adapter);
				break;
			case 2:
				// 不是第一页发出通知数据改变
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	/**
	 * 停止刷新，回到初始状态
	 */
	private void onLoad() {
		// This is called right after the fetch thread starts, so the indicators stop before the
		// data arrives.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// The zero delay queues this work on the main thread behind the current event.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 清空当前集合
				carItems.clear();
				// 通知集合改变
				if (adapter != null)
					adapter.notifyDataSetChanged();
				// 页数重置为第一页
				page = 1;
				mListView.setPullLoadEnable(true);
				// 开始一个线程进行解析下拉更新最新的数据
				new Thread(run).start();
				// 加载完毕后进行刷新状态的还原
				onLoad();
			}
		}, 0);

	}

	@Override
	public void onLoadMore() {
		// page must be incremented before the thread starts, because the Runnable reads page to
		// build its URL.
		page++;
		// 开始加载新的数据并填充到对应的集合
		new Thread(run).start();
		onLoad();
	}

}
