/*
 * Pages through the current user's waybills in a pull-to-refresh XListView. onRefresh, onLoadMore
 * and PassValue all go through initasytesk, which fetches one page of 10 on a background task and
 * parses the JSON "list" array into WayOrder objects. Back on the UI thread, it replaces the shown
 * list for page 1 and appends for later pages. startCommentActivity registers a receiver once, and
 * broadcasts with action MSG then mark the order at the given position as commented. The adapter's
 * delegate is attached in onResume and cleared in onPause.
 */
package com.sollaro.kt56info.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.DefaultSortViewAdapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.WayOrder;
import com.sollaro.kt56info.util.AppClient;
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

// 运单查询
public class DefaultSortView extends BaseView implements
		XListView.IXListViewListener, SortFindLogistics,
		DefaultSortViewAdapter.DataControlDelegate {

	private DefaultSortViewAdapter adapter;
	private XListView xlv_defaultsort;// 采用头条新闻实现List滑动
	private List<WayOrder> wayOrders;
	private WayOrder wayOrder;
	private JSONObject jsonObj;
	/**
	 * Page number is 1-based: refresh resets it to 1, and load-more increments it before fetching.
	 */
	private int page = 1;
	/**
	 * Shown as the refresh time until the first pull-to-refresh replaces it with a formatted
	 * timestamp.
	 */
	private String RefreshTime = "未刷新";
	private String url;
	/**
	 * Action of the broadcast that marks an order as commented.
	 */
	public static final String MSG = "TheDrawer";
	Handler handler;
	private MyBroadcastReciver receiver;

	public DefaultSortView(Context context, Bundle bundle) {
		super(context, bundle);
		BaseApp.getInstance();
		// Built for page 1 here; initasytesk rebuilds url from the current page before every
		// request.
		url = new StringBuilder().append("http://m.freight-app.example/myWayOrder")
				.append("?pageNumber=").append(1).append("&pageSize=")
				.append(10).append("&userCode=").append(BaseApp.UserId)
				.toString();
		// what 0 only refreshes the current adapter; what 1 binds a new adapter over the same
		// wayOrders list.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					adapter.notifyDataSetChanged();
					break;
				case 1:
					adapter = new DefaultSortViewAdapter(DefaultSortView.this.context, wayOrders);
					xlv_defaultsort.setAdapter(adapter);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void init() {
		// showView初始化
		showView = (ViewGroup) View.inflate(context,
				R.layout.viewpager_defaultsort, null);
		xlv_defaultsort = (XListView) showView
				.findViewById(R.id.xlv_defaultsort);// 采用头条新闻实现List滑动
		xlv_defaultsort.setPullLoadEnable(true);
		xlv_defaultsort.setPullRefreshEnable(true);
		xlv_defaultsort.setXListViewListener(this);

		// 数据在异步任务中加载
		wayOrders = new ArrayList<WayOrder>();
		// The adapter shares the wayOrders list object, so loads change that list in place and
		// call notifyDataSetChanged instead of creating a new adapter.
		adapter = new DefaultSortViewAdapter(context, wayOrders);
		adapter.setDataControlDelegate(this);
		xlv_defaultsort.setAdapter(adapter);// 绑定适配器
	}

	public void initasytesk() {
		// When offline, a toast is shown and the refresh and load-more indicators are stopped, and
		// no request is made.
		if (!NetUtil.isConnected()) {// 判断网络是否连接
			UiUtil.makeText(context, "网络连接失败，请稍后再试...", Toast.LENGTH_SHORT).show();
			onLoad();
			return;
		}
		UiUtil.showProgressBar(context, "正在加载，请稍等");
		new AsyncTask<Integer, Void, List<WayOrder>>() {
			@Override
			protected List<WayOrder> doInBackground(Integer... params) {// 得到WayOrder的集合

				List<WayOrder> wayOrders_l = null;

				BaseApp.getInstance();
				// page is read when the background task runs, so the value set by onRefresh or
				// onLoadMore just before is used.
				url = new StringBuilder()
						.append("http://m.freight-app.example/myWayOrder")
						.append("?pageNumber=").append(page)
						.append("&pageSize=").append(10).append("&userCode=")
						.append(BaseApp.UserId).toString();

				AppClient appClient = new AppClient();
				try {
					String response = appClient.get(url);

					// An empty response leaves the result null; onPostExecute reports that as a
					// failure, the same as a thrown exception or a parse error.
					if (!StringUtil.isEmpty(response)) {
						wayOrders_l = getWayOrders(response);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				return wayOrders_l;
			}

			@Override
			protected void onPostExecute(List<WayOrder> result) {
				// On failure the rows already shown are left unchanged.
				if (result == null) {
					UiUtil.makeText(context, "获取数据失败，请稍后再试", Toast.LENGTH_LONG)
							.show();
				} else {
					// For example, page 1 clears the list and adds the 10 new rows, while page 3
					// appends its rows after the 20 already shown.
					if (page == 1) {
						if (!wayOrders.isEmpty()) {
							wayOrders.clear();
						}
					}
					wayOrders.addAll(result);
					adapter.notifyDataSetChanged();
				}
				// Both branches stop the list indicators and hide the progress bar.
				onLoad();
				UiUtil.hideProgressBar();
			}
		}.execute(1);
	}

	@Override
	protected void setListener() {

	}

	// 将HttpClient获得字符转化为List<WayOrder>
	// json --> jsonobj --> waybill --> list.add(waybill)
	private List<WayOrder> getWayOrders(String str) throws JSONException {
		// Expects a top-level object with a "list" array; a key missing from any element throws
		// JSONException, and the whole page is then discarded by the caller.
		JSONArray jsonObjs = new JSONObject(str).getJSONArray("list");
		List<WayOrder> wayOrders_l = new ArrayList<WayOrder>();

		for (int i = 0; i < jsonObjs.length(); i++) {
			// 解析每个json数组中的内容
			jsonObj = jsonObjs.getJSONObject(i);
			// A new WayOrder is created each pass, so every list entry is a distinct object even
			// though the jsonObj and wayOrder fields are reused.
			wayOrder = new WayOrder();
			wayOrder.setId(jsonObj.getString("id"));
			wayOrder.setCode(jsonObj.getString("code"));
			wayOrder.setArrive(jsonObj.getString("arrive"));
			wayOrder.setCargoName(jsonObj.getString("cargoName"));
			wayOrder.setCreateTime(jsonObj.getString("createTime"));
			wayOrder.setShipmentsPhone(jsonObj.getString("shipmentsPhone"));
			wayOrder.setShipmentsCode(jsonObj.getString("shipmentsCode"));
			wayOrder.setShipmentsName(jsonObj.getString("shipmentsName"));
			wayOrder.setStartOff(jsonObj.getString("startOff"));
			wayOrder.setStatus(jsonObj.getString("status"));
			wayOrder.setCargoLargeCode(jsonObj.getString("cargoLargeCode"));
			wayOrder.setVehicleCode(jsonObj.getString("vehicleCode"));
			wayOrder.setIsComment(jsonObj.getString("isComment"));
			wayOrder.setStatusStr(jsonObj.getString("statusStr"));
			wayOrder.setUserCode(jsonObj.getString("userCode"));

			wayOrders_l.add(wayOrder);
		}

		return wayOrders_l;
	}

	private void onLoad() {
		// 停止刷新
		xlv_defaultsort.stopRefresh();
		// Both indicators are stopped because either a refresh or a load-more may have started
		// this load.
		xlv_defaultsort.stopLoadMore();
		xlv_defaultsort.setRefreshTime(RefreshTime);
	}

	@Override
	public void onRefresh() {
		// 格式化时间并设置xlistview刷新的显示时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp is stored before the request and shown by onLoad when it finishes.
		RefreshTime = df.format(new Date());
		page = 1;

		initasytesk();

	}

	@Override
	public void onLoadMore() {
		page++;
		initasytesk();
	}

	/****************************************
	 * 商品搜索相关函数
	 ****************************************/
	@Override
	public void PassValue(String value) {
		// Reloads at the current page.
		initasytesk();
	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	@Override
	public void startCommentActivity(Intent intent) {
		// The receiver is registered on the hosting Activity the first time a comment screen is
		// opened; later calls reuse it.
		if (receiver == null) {
			IntentFilter it = new IntentFilter();
			it.addAction(MSG);
			receiver = new MyBroadcastReciver();
			((Activity) context).registerReceiver(receiver, it);
		}
		((Activity) context).startActivityForResult(intent, 0x24d);
	}

	private class MyBroadcastReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(MSG)) {
				// The position defaults to 0 when the extra is missing; that row gets status "3"
				// and isComment "true", and the list is redrawn.
				int position = intent.getIntExtra("position", 0);
				wayOrders.get(position).setStatus("3");
				wayOrders.get(position).setIsComment("true");
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The delegate is attached only while resumed, so adapter callbacks reach this page only
		// between onResume and onPause.
		adapter.setDataControlDelegate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.setDataControlDelegate(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
