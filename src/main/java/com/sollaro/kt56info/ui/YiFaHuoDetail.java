/*
 * Shows a paged list of shipment detail records for the order code given in the "code" extra. Each
 * page is fetched on a background thread and parsed from the response's "list" array into
 * YiFaHuoDeteilmodel objects. It is then posted to the main-thread handler, which replaces or
 * extends the accumulated list and rebuilds the adapter. Pull-to-refresh restarts at page 1, and
 * load-more asks for the next page only when the previous page came back full. The page number,
 * lastCount and the accumulated list are shared between the listener callbacks and the handler.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.YiFaHuoDetailAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.YiFaHuoDeteilmodel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 已发货明细
 * 
 */
public class YiFaHuoDetail extends BaseUi {

	private TextView textView_consigneeSitesName, textView_cargoName,  //收货单位
			textView_cargoNumber, textView_price, textView_paymentType,     // 付款类型
			textView_status, textView_difficultThingStatus, textView_createTime,
			textView_remark, textView_orderCode;
	/**
	 * Order code from the launching Intent. It goes into the base request URL, and page parameters
	 * are appended to that URL for each request.
	 */
	private String codeString;
	private YiFaHuoDeteilmodel yiFaHuoDeteilmodel;
	private AppClient appClient;
	/**
	 * Raw response body, written by the fetch thread and then read by getYiFaHuoDetail on that
	 * same thread.
	 */
	private String result;
	private String url;
	private ArrayList<YiFaHuoDeteilmodel> yiFaHuoDeteilmodels;
	private XListView xListView;
	private int page = 1;// 定义页数 ,参数传递
	private int pageSize = 10;// 每页10个数据
	/**
	 * Size of the page most recently received; load-more compares it with pageSize to decide
	 * whether another page may exist.
	 */
	private int lastCount = 0;
	private Button aci_goods_btn;
	private static final int ok = 1;
	private YiFaHuoDetailAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_yifahuodetail);
		AppManager.getAppManager().addActivity(this);
		codeString = getIntent().getStringExtra("code");

		appClient = new AppClient();
		url = "http://m.logistics.example/delivery/getDetail?code=" + codeString
				+ "&verifyCode=YOUR_VERIFY_CODE";

		init();
		initListView(page);
		xListView.setPullLoadEnable(true);// 允许上拉加载更多
		xListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// The one-second delay runs on the main thread. page is reset to 1 before the
				// fetch, so the handler replaces the list rather than appending to it.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						page = 1;
						initListView(page);
						xListView.stopRefresh();
						xListView.setRefreshTime("刚刚");
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() { // 如果当前是没有最后一页，加载更多
						// A full page (10 items) means more data may follow. A short page, for
						// example 7 items, stops paging, and the call only ends the loading
						// indicator.
						if (pageSize == lastCount) {
							page = page + 1;
							initListView(page);
						}
						xListView.stopLoadMore();

					}
				}, 1000);
			}
		});

	}

	private void initListView(int pageNumber) {

		new Thread() {
			public void run() {
				try {

					// Each request adds the page parameters to the base URL. For example, page 2
					// appends "&pageNo=2&pageSize=10".
					result = appClient.get(url + "&pageNo=" + pageNumber + "&pageSize=" + pageSize);
					
					// The page number travels in arg1, so the handler knows whether this page
					// starts a new list.
					ArrayList<YiFaHuoDeteilmodel> pageList = getYiFaHuoDetail();

					Message msg = Message.obtain();
					msg.what = ok;
					msg.arg1 = pageNumber;
					msg.obj = pageList;

					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();

	}

	/**
	 * Parses the shared result field. A JSONException, such as a missing "list" or a missing key
	 * in an item, stops parsing and returns the items added before it, possibly none.
	 */
	protected ArrayList<YiFaHuoDeteilmodel> getYiFaHuoDetail() {

		ArrayList<YiFaHuoDeteilmodel> list = new ArrayList<YiFaHuoDeteilmodel>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("list");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);

				// The field is reassigned for each item, so every list entry is a separate object.
				yiFaHuoDeteilmodel = new YiFaHuoDeteilmodel();

				yiFaHuoDeteilmodel
						.setCargoName(jsonObject2.getString("cargoName")); // 货物性质
				yiFaHuoDeteilmodel.setCargoNumber(jsonObject2
						.getString("cargoNumber")); //总件数
				yiFaHuoDeteilmodel
						.setConsigneeSitesName(jsonObject2
								.getString("consigneeSitesName"));
				yiFaHuoDeteilmodel.setCreateTime(jsonObject2
						.getString("createTime")); //创建时间
				yiFaHuoDeteilmodel
						.setDifficultThingStatus(jsonObject2
								.getString("difficultThingStatus"));
				yiFaHuoDeteilmodel.setCode(jsonObject2.getString("code"));
				yiFaHuoDeteilmodel.setOrderCode(jsonObject2
						.getString("orderCode"));
				yiFaHuoDeteilmodel.setPaymentType(jsonObject2
						.getString("paymentType"));  // 付款方式
				yiFaHuoDeteilmodel.setPrice(jsonObject2.getString("price"));
				yiFaHuoDeteilmodel.setRemark(jsonObject2.getString("remark"));  // 备注
				yiFaHuoDeteilmodel.setStatus(jsonObject2.getString("status")); // 单据状态
				list.add(yiFaHuoDeteilmodel);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			
			case ok:
				@SuppressWarnings("unchecked")
				ArrayList<YiFaHuoDeteilmodel> pageList = (ArrayList<YiFaHuoDeteilmodel>) msg.obj;
				// Page 1, or the first page ever received, replaces the list; later pages are
				// appended in arrival order.
				lastCount = pageList.size();
				if (msg.arg1 == 1 || yiFaHuoDeteilmodels == null) {
					yiFaHuoDeteilmodels = pageList;
				} else {
					yiFaHuoDeteilmodels.addAll(pageList);
				}
				// A new adapter over the whole accumulated list is created and set for every page
				// delivered.
				adapter = new YiFaHuoDetailAdapter(YiFaHuoDetail.this,
						yiFaHuoDeteilmodels, xListView);
				adapter.notifyDataSetChanged();
				xListView.setAdapter(adapter);
				break;
			}
		};
	};

	/**
	 * Must run before the first fetch so that xListView is bound before the handler delivers a
	 * page.
	 */
	private void init() {
		textView_orderCode = (TextView) findViewById(R.id.textView_orderCode);// 运单号
		textView_consigneeSitesName = (TextView) findViewById(R.id.textView_consigneeSitesName);
		textView_cargoName = (TextView) findViewById(R.id.textView_cargoName);// 货物性质
		textView_cargoNumber = (TextView) findViewById(R.id.textView_cargoNumber);// 总件数
		textView_price = (TextView) findViewById(R.id.textView_price);
		textView_paymentType = (TextView) findViewById(R.id.textView_paymentType);
		textView_status = (TextView) findViewById(R.id.textView_status);
		textView_difficultThingStatus = (TextView) findViewById(R.id.textView_difficultThingStatus);
		textView_createTime = (TextView) findViewById(R.id.textView_createTime);// 起运时间
		textView_remark = (TextView) findViewById(R.id.textView_remark);
		xListView = (XListView) findViewById(R.id.aci_goodsmanagement_listview);
		aci_goods_btn = (Button) findViewById(R.id.aci_goods_btn);
		aci_goods_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

}
