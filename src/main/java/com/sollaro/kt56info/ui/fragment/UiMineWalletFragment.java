/*
 * Shows the user's wallet: a balance fetched once by an AsyncTask, and a paged list of recharge or
 * consumption records loaded through Volley into an XListView. The two radio buttons set
 * mPaidFeeType, reset mPageNo to 1 and request the first page. Pull-to-refresh also restarts at
 * page 1, while load-more increments mPageNo before requesting. Each request remembers the type
 * and page it was made for, so late replies for the other tab are dropped and a failed load-more
 * rolls the page number back. All views and the queue are created in init, and onDestroy stops the
 * queue.
 */
package com.sollaro.kt56info.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.ShipmentPaidRecordAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ShipmentPaidRecordEntity;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的-我的钱包
 */
public class UiMineWalletFragment extends BaseUi implements XListView.IXListViewListener{
	
	/**
	 * Taken from getContext() in init; used to build the request queue and the adapter, and to
	 * show toasts from the Volley callbacks.
	 */
	private Context context;
	/**
	 * A per-screen Volley queue created in init and used only by updateList; onDestroy stops its
	 * dispatchers.
	 */
	private RequestQueue requestQueue;
	// 自定义标题布局
	private MyCommonTitle commonTitle;
	// 总金额
	private TextView tv_totalMoney;
	// 充值
	private RadioButton radio_recharge;
	// 花费
	private RadioButton radio_consume;
	private ShipmentPaidRecordAdapter listAdapter;
	/**
	 * The same list instance the adapter was built with; updateList changes it in place and then
	 * calls notifyDataSetChanged, so it must never be reassigned.
	 */
	private List<ShipmentPaidRecordEntity> dataList;
	// 数据框
	private XListView lv_history;
	/**
	 * Set only by onRefresh; until the first pull-to-refresh it is null, and the list header shows
	 * a fixed label instead of a timestamp.
	 */
	private String RefreshTime;
	
	// 每次下载的数据个数
		private static final int PageSize = 5;
		// 下载的次数
		private int mPageNo = 1;
		/**
		 * 记录类型 0：充值记录,1：消费记录
		 */
		private int mPaidFeeType = 0;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		// Hands result code 1 back to the activity that opened this screen.
		setResult(1);
	}

	@Override
	public void onDestroy() {
		// Stopping the queue halts the dispatcher threads that init started.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	@SuppressLint("ResourceAsColor")
	private void init(){		
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.ui_minewallet_fragment);
		context = getContext();
		requestQueue = Volley.newRequestQueue(context);
		AppManager.getAppManager().addActivity(this);
		// 自定义标题布局
		commonTitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		commonTitle.setTitle("我的钱包");
		commonTitle.setRightBtnVisible(true);
		commonTitle.setRightBtnText("我要充值");
		commonTitle.setRightBtnBackground(R.drawable.btn_big_green_normal);
		commonTitle.setRightBtnListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// 拨打客服电话充值
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
				// ACTION_CALL places the call directly instead of opening the dialer, which
				// Android allows only with the CALL_PHONE permission.
				startActivity(intent);
			}
		});
		
		tv_totalMoney = (TextView) findViewById(R.id.tv_totalMoney);
		
		radio_recharge = (RadioButton) findViewById(R.id.radio_recharge);
		radio_recharge
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listener fires both when a button is checked and when it is
						// unchecked, so only the checked side reloads; switching tabs then sends
						// one request, not two.
						if (isChecked) {
							// Page 1 makes the reply clear the list. Load-more is re-enabled
							// because a short page on the other tab may have turned it off.
							mPageNo = 1;
							lv_history.setPullRefreshEnable(true);
							lv_history.setPullLoadEnable(true);
							// 充值记录
							mPaidFeeType = 0;

							updateList();
						}
					}
				});
		radio_consume = (RadioButton) findViewById(R.id.radio_consume);
		radio_consume
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// This mirrors the recharge listener, but selects type 1.
						if (isChecked) {
							mPageNo = 1;
							lv_history.setPullRefreshEnable(true);
							lv_history.setPullLoadEnable(true);
							// 消费记录
							mPaidFeeType = 1;

							updateList();
						}
					}
				});
		
		
		
		mPageNo = 1;
		// lv_history is only assigned here, after the radio listeners are registered, and those
		// listeners dereference it. The simulated click at the end of init must therefore stay
		// after this line.
		lv_history = (XListView) findViewById(R.id.lv_history);
		lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		lv_history.setVisibility(View.VISIBLE);
		lv_history.setXListViewListener(this);
		lv_history.setXListViewListener(this);
		lv_history.setPullRefreshEnable(true);
		lv_history.setPullLoadEnable(true);
		
		// 初始化datalist数据
		dataList = new ArrayList<ShipmentPaidRecordEntity>();
		// 初始化记录listview的adapter
		listAdapter = new ShipmentPaidRecordAdapter(context, dataList);
		
		lv_history = (XListView) findViewById(R.id.lv_history);
		// The adapter is attached before the simulated recharge click below. That click sends the
		// first page request, whose reply fills dataList.
		lv_history.setAdapter(listAdapter);
		
		// 获取用户余额
		getKB();
		
		// 模拟 点击充值
		radio_recharge.performClick();
	}
	
	/**
	 * 
	 * 描述:查询用户余额
	 */
	private void getKB() {
		// Clearing first means a failed or non-numeric reply leaves the balance blank rather than
		// showing a stale value.
		tv_totalMoney.setText("");
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			// 查询余额
			new AsyncTask<Integer, Void, String>() {
				private AppClient appClient;

				@Override
				protected void onPostExecute(String result) {
					// Runs on the UI thread. parseFloat serves only as a check: "12.5" is shown
					// exactly as received, while "abc" throws and the field stays blank.
					if (!StringUtil.isEmpty(result)) {
						
						try {
							Float.parseFloat(result);
							tv_totalMoney.setText(result);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected String doInBackground(Integer... params) {
					String url = "http://m.logistics.example/bori/"
							+ "shipment/um/paid/amout?"
							+ "userCode="+BaseApp.UserId;
					try {
						appClient = new AppClient(url);
						// The reply must be JSON whose "object" field holds the balance. Any
						// network or JSON failure is caught, and the method returns null.
						String result = appClient.get(url);
						if (!StringUtil.isEmpty(result)) {
							return new JSONObject(result).getString("object");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}
			}.execute(1);
		}
	}
	/**
	 * 
	 * 方法名：updateList():
	 * 描述：更新/下载数据集合
	 */
	private void updateList() {
		
		// The query is built by plain concatenation. beginTime, createCode and endTime are sent
		// with empty values.
		String urlStr = "http://m.logistics.example/bori/shipment/um/paid/records?";
				
		// 开始时间-时间范围
		String beginTime = "beginTime=";
		// 创建人编码
		String createCode = "&createCode=";
		// 结束时间-时间范围
		String endTime = "&endTime=";
		// 记录类型 0：充值记录,1：消费记录
		String paidFeeType = "&paidFeeType=" + mPaidFeeType;
		// 页码
		String pageNo = "&pageNo=" + mPageNo;
		// 页大小
		String pageSize = "&pageSize=" + String.valueOf(PageSize);
		// 访问者编码
		String userCode = "&userCode=" + BaseApp.UserId;
		// The type and page are captured when the request is made, because the fields may change
		// before the reply arrives. Example: on the consumption tab the user switches to recharge,
		// and the late consumption reply carries requestType 1 while mPaidFeeType is 0, so it is
		// ignored.
		final int requestType = mPaidFeeType;
		final int requestPage = mPageNo;

		JsonObjectRequest jr = new JsonObjectRequest(urlStr + beginTime
				+ createCode + endTime + paidFeeType + pageNo + pageSize
				+ userCode, null, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonobj) {
				if (requestType != mPaidFeeType) {
					return;
				}
				if (jsonobj == null) {
					UiUtil.makeText(context, "网络不给力，请稍后再试...", Toast.LENGTH_SHORT)
							.show();
				} else {
					String message = null;
					String returnCode = null;
					// A missing key leaves its value null. A null returnCode sends the reply down
					// the failure branch.
					try {
						message = jsonobj.getString("message");
						returnCode = jsonobj.getString("returnCode");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (StringUtil.isEmpty(returnCode)
							|| !"SUCCESS".equals(returnCode)) {
						UiUtil.makeText(context, message, Toast.LENGTH_SHORT)
								.show();
						// Both indicators are stopped so the header or footer does not keep
						// spinning after a rejected request.
						lv_history.stopRefresh();
						lv_history.stopLoadMore();
					} else {
						String ListString = null;
						try {
							// "list" holds a JSON array that fastjson maps to entities. If the key
							// is missing, resultList may be null, which the checks below allow
							// for.
							ListString = jsonobj.getString("list");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						List<ShipmentPaidRecordEntity> resultList = JSON
								.parseArray(ListString,
										ShipmentPaidRecordEntity.class);

						// 不足一页时关闭加载更多
						if (resultList == null || resultList.size() < PageSize) {
							lv_history.setPullLoadEnable(false);
						}

						// Page 1 replaces the list; later pages are appended after what is already
						// shown.
						if (mPageNo == 1) { // 第一次下载
							dataList.clear();
						}
						if (resultList != null)
							dataList.addAll(resultList);
						listAdapter.notifyDataSetChanged();
						UiUtil.hideProgressBar();
						lv_history.stopRefresh();
						lv_history.stopLoadMore();
						// The label shows when the user last pulled to refresh, not the time of
						// this reply.
						if (StringUtil.isEmpty(RefreshTime)) {
							lv_history.setRefreshTime("刚刚");
						} else {
							lv_history.setRefreshTime(RefreshTime);
						}

					}

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				Log.e("TAG", arg0.getMessage(), arg0);
				if (requestType != mPaidFeeType) {
					return;
				}
				// This undoes the increment from onLoadMore only when the failed request was for
				// the current page. Example: load-more moves the page from 2 to 3, the request
				// fails, and mPageNo returns to 2, so the next load-more asks for page 3 again.
				if (requestPage == mPageNo && mPageNo > 1) {
					mPageNo--;
				}
				lv_history.stopRefresh();
				lv_history.stopLoadMore();
			}
		});
		// 不重试
		jr.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0f));
		requestQueue.add(jr);
	}

	/*
	 * listview的回调函数
	 */
	@Override
	public void onRefresh() {
		// Stamps the moment of the pull as year-month-day hour:minute:second; the next successful
		// reply shows it in the header.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());

		// Starting over at page 1 makes the reply replace the list, and load-more is re-enabled
		// for the new pages.
		mPageNo = 1;
		lv_history.setPullLoadEnable(true);
		updateList();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request is sent; the error listener steps it back if
		// that page fails.
		mPageNo++;
		updateList();
	}
}
