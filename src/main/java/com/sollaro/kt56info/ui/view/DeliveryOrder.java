/*
 * Lists the user's shipment orders with paging and filters, and deletes orders. loadDate,
 * onRefresh and onLoadMore set page and call initAsytesk, which builds the query from the page,
 * page size, user id and current FilterData. It fetches on a background task, parses the "list"
 * field with fastjson and updates modelList on the UI thread. setFilterData swaps the filter and
 * resets paging without fetching. A receiver registered in init marks a row as commented, and both
 * delete methods call the delete endpoint and reload page 1 on returnCode SUCCESS.
 */
package com.sollaro.kt56info.ui.view;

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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.ShipmentOrderListInfoAdapter;
import com.sollaro.kt56info.ui.UiLogistics_OrderFilter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ShipmentOrderListInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryOrder extends BaseView 
							 implements XListView.IXListViewListener,
							 			ShipmentOrderListInfoAdapter.DeleteShipmentOrderListener {
	
	private List<ShipmentOrderListInfo> modelList;
	private XListView listView;
	protected String result;
	/**
	 * 1-based; reset to 1 by loadDate, onRefresh and setFilterData.
	 */
	protected int page=1;
	private ShipmentOrderListInfoAdapter listAdapter ;
	/**
	 * Null until the first pull-to-refresh; onLoad shows the "just now" label until then.
	 */
	private String RefreshTime;
	private String baseUrl;
	private final String pageSize = "10";
	private Context mContext;
	/**
	 * One Volley queue per instance, used only by postDeleteShipmentOrder2.
	 */
	private RequestQueue m_requestQueue;
	/**
	 * A default filter is used until setFilterData replaces it; its fields are read anew for every
	 * request.
	 */
	private UiLogistics_OrderFilter.FilterData mFilter;
	
	public DeliveryOrder(Context context, Bundle bundle) {
		super(context, bundle);
		// A null adapter makes the next finished load create one and bind it to the list.
		this.listAdapter = null;
		
		mContext = context;
		mFilter = new UiLogistics_OrderFilter.FilterData();
		m_requestQueue = Volley.newRequestQueue(mContext);
	}
	
	public void setFilterData(UiLogistics_OrderFilter.FilterData filter) {
		mFilter = filter;
		
		page = 1;
		
		// The list is re-bound here, and listAdapter is set to null so that the next load creates
		// and sets a fresh adapter instead of notifying the old one.
		listView = (XListView) this.findViewById(R.id.aci_deliveryorder_lv);
		listView.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listAdapter = null;
	}
	
	@Override
	protected void init() {
		// showView must be assigned before the lookup below, because BaseView's findViewById
		// searches only inside it.
		showView = (ViewGroup) View.inflate(context, R.layout.ui_deliveryorder, null);
		modelList = new ArrayList<ShipmentOrderListInfo>();
		listView = (XListView) this.findViewById(R.id.aci_deliveryorder_lv);
		listView.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ViewCarOrder");

		((Activity)context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("ViewCarOrder")) {
					// A row is marked only when the position is in range and that row's code
					// equals the orderCode extra; for example, position 2 in a two-row list is
					// ignored.
					int position = intent.getIntExtra("position", 0);
					// 同一广播也来自车单(ViewCarOrder)的评价: 只认本列表这一行的订单
					ShipmentOrderListInfo model = position < modelList.size()
							&& modelList.get(position).getCode().equals(intent.getStringExtra("orderCode")) ? modelList.get(position) : null;
					if(model != null) {
						model.setIsComment("y");
						if(listAdapter != null) {
							listAdapter.notifyDataSetChanged();
						}
					}
				}
			}
		}, filter);
	}
	
	public void loadDate() {
		// Always reloads from the first page, which replaces the list when the load finishes.
		page = 1;
		initAsytesk();
	}
	
	private void initAsytesk() {
		// 检查网络
		if (NetUtil.isConnected() == false) {
			// Offline: a toast is shown and the indicators are stopped; no request is sent.
			UiUtil.makeText(mContext, "请检查网络连接", Toast.LENGTH_LONG).show();
			onLoad();
		} else {
			UiUtil.showProgressBar(context, "正在加载，请稍等");
			new AsyncTask<Integer, Void, List<ShipmentOrderListInfo>>() {
				@Override
				protected List<ShipmentOrderListInfo> doInBackground(Integer... params) {
					List<ShipmentOrderListInfo> models = null;
					
					baseUrl = "http://m.freight-app.example/bori/shipment/um/order/list";
					String url = new StringBuilder().append(baseUrl)
							.append("?pageNo=").append(String.valueOf(page)) 
							.append("&pageSize=").append(pageSize) 
							.append("&createCode=").append(BaseApp.UserId)
							.append("&consigneeName=").append(encodeParam(mFilter.consigneeName))
							.append("&consigneePhone=").append(encodeParam(mFilter.consigneePhone))
							.append("&beginTime=").append(mFilter.beginTime)
							.append("&endTime=").append(mFilter.endTime)
							.toString();
					try {
						AppClient appClient = new AppClient();
						String response = appClient.get(url);
						// A null response throws here and is caught like any other failure, so the
						// result is null.
						if(!response.isEmpty()) {
							JSONObject jsonObject = new JSONObject(response);
							String jsonTemp = jsonObject.getString("list");
							if (!StringUtil.isEmpty(jsonTemp)) {
								models = JSON.parseArray(jsonTemp, ShipmentOrderListInfo.class);
								// A null parse result becomes an empty list, so the page counts as
								// loaded with no rows rather than failed.
								if (models == null) {
									models = new ArrayList<ShipmentOrderListInfo>();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						models = null;
					}

					return models;
				}

				@Override
				protected void onPostExecute(List<ShipmentOrderListInfo> result) {
					UiUtil.hideProgressBar();
					
					// Page 1 clears the list even when the result is null, so a failed refresh
					// leaves the list empty.
					if(page ==1) {
						if(!modelList.isEmpty()){
							modelList.clear();
						}
					}
					
					if (result != null) {
						modelList.addAll(result);
					}
					
					// The adapter is created on the first finished load and after setFilterData;
					// otherwise the existing adapter is notified of the changed list.
					if (listAdapter == null){
						listAdapter = new ShipmentOrderListInfoAdapter(mContext, modelList, DeliveryOrder.this);
						listView.setAdapter(listAdapter);
					}else{
						listAdapter.notifyDataSetChanged();
					}
					onLoad();
				}
			}.execute(Integer.valueOf(1));
		}
	}

	/**
	 * Encodes as UTF-8 form data, so "a b" becomes "a+b", and a null value becomes the text
	 * "null"; beginTime and endTime are appended without this encoding.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// With no refresh time yet, "just now" is shown.
		if(StringUtil.isEmpty(RefreshTime)) {
			listView.setRefreshTime("刚刚");
		}else {
			listView.setRefreshTime(RefreshTime);
		}
	}

	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
		RefreshTime = df.format(new Date());
		DeliveryOrder.this.page = 1;
		initAsytesk();
	}

	@Override
	public void onLoadMore() {
		DeliveryOrder.this.page++;
		initAsytesk();
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void postDeleteShipmentOrder(int position) {
		// When offline, only a toast is shown and nothing is deleted.
		if (false == NetUtil.isConnected()) {
			UiUtil.makeText(mContext, "请检查网络连接", Toast.LENGTH_LONG).show();
		} else {
			UiUtil.showProgressBar(mContext, "删除中...");
			// A position outside modelList sends no request.
			if(position < modelList.size()){
				final ShipmentOrderListInfo model = modelList.get(position);
				if(model != null){
					new AsyncTask<Integer, Void, String>() {
						@Override
						protected String doInBackground(Integer... params) {
							String response = null;
							String codeQuery = "?deliveryCode=" + model.getCode();
							String placeOrderQuery = "&placeOrderCode=" + model.getPlaceOrderCode();
							String url = "http://m.freight-app.example/bori/shipment/um/order/delLittleDelivery" + codeQuery + placeOrderQuery;
							try {
								AppClient appClient = new AppClient();
								response = appClient.get(url);
								// An empty body becomes null so that onPostExecute takes the
								// failure path.
								if(response.isEmpty()) {
									response = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
								response = null;
							}
							
							return response;
						}
						
						@Override
						protected void onPostExecute(String response) {
							UiUtil.hideProgressBar();
							JSONObject jsonObject = null;
							if(!StringUtil.isEmpty(response)) {
								try {
									jsonObject = new JSONObject(response);
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
								
								if(jsonObject != null) {
									String returnCode = null;
									try {
										returnCode = jsonObject.getString("returnCode");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									
									// Only an exact "SUCCESS" counts as deleted; success then
									// reloads from page 1 so the list matches the server.
									if (returnCode != null && returnCode.equals("SUCCESS")) {
										UiUtil.makeText(mContext, "删除成功!", Toast.LENGTH_LONG).show();
										UiUtil.hideProgressBar();
										DeliveryOrder.this.loadDate();
										return;
									}
								}
							}

							// Any other outcome, such as no body, unparseable JSON, a missing
							// returnCode or another value, ends here.
							UiUtil.makeText(mContext, "删除失败,稍后重试!", Toast.LENGTH_LONG).show();
							UiUtil.hideProgressBar();
						}
					}.execute(Integer.valueOf(1));
				}
			}
		}
	}
	
	// 使用Volley的方式
	public void postDeleteShipmentOrder2(int position) {
		UiUtil.showProgressBar(mContext, "删除中...");
		if(position < modelList.size()){
			final ShipmentOrderListInfo model = modelList.get(position);
			if(model != null){
				String codeQuery = "?deliveryCode=" + model.getCode();
				String placeOrderQuery = "&placeOrderCode=" + model.getPlaceOrderCode();
				String url = "http://m.freight-app.example/bori/shipment/um/order/delLittleDelivery" + codeQuery + placeOrderQuery;
				StringRequest request = new StringRequest(Request.Method.GET,
						url,
						new Response.Listener<String>() {
		
							@Override    
							public void onResponse(String response) {
								if(!StringUtil.isEmpty(response)) {
									JSONObject jsonObject = null;
									try {
										jsonObject = new JSONObject(response);
									} catch (JSONException e1) {
										e1.printStackTrace();
									}
									
									if(jsonObject != null) {
										String returnCode = null;
										try {
											returnCode = jsonObject.getString("returnCode");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
										if (returnCode != null && returnCode.equals("SUCCESS")) {
											UiUtil.makeText(mContext, "删除成功!", Toast.LENGTH_LONG).show();
											UiUtil.hideProgressBar();
											DeliveryOrder.this.loadDate();
											return;
										}
									}
								}
								
								UiUtil.makeText(mContext, "删除失败,稍后重试!", Toast.LENGTH_LONG).show();
								UiUtil.hideProgressBar();
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								UiUtil.makeText(mContext, "网络错误!", Toast.LENGTH_LONG).show();
								UiUtil.hideProgressBar();
								
								// String.valueOf turns a null error message into the text "null"
								// before logging.
								Log.e("ERROR", String.valueOf(error.getMessage()));
							}
						});
	
				// 参数说明：初始超时socket,最大重传次数，拖延因子
				request.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0f));
				// The retry policy set above has an initial timeout of 0, 0 retries and a backoff
				// multiplier of 0, so a failed request is not retried and goes straight to
				// onErrorResponse.
				m_requestQueue.add(request);
			}
		}
	}
}
