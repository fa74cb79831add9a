/*
 * Shows the tracking records of one order. bindDate reads the orderNum extra and fetches the
 * getTrackIndect result on an AsyncTask. Back on the main thread, it parses the list array with
 * fastjson into OrderTrackDetail items for the ListView. A failed request, an empty body or a null
 * parse result each shows a toast, and the first two also hide the list. The back icon closes the
 * screen through onClick.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.OrderTrackDetailAdapter;
import com.sollaro.kt56info.ui.model.OrderTrackDetail;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UiOrderTrackDetail extends BaseUi{
	
	private ImageView ui_orderdetail_back_iv;
	private TextView ui_orderdetail_carnumber_tv;
	private TextView ui_orderdetail_express_tv;
	private TextView ui_orderdetail_address_tv;
	private TextView ui_orderdetail_delivergoodsname_tv;
	private TextView ui_orderdetail_arrivearea_tv;
	private TextView ui_orderdetail_takegoodsname_tv;
	private ListView lv_ordertrackdetail_listview;

	protected String result;
	protected AppClient appClient;

	protected List<OrderTrackDetail> modelList;
	private OrderTrackDetailAdapter adapter;
	@Override
	protected void initView() {
		setContentView(R.layout.ui_ordertrackdetail);
		AppManager.getAppManager().addActivity(this);
		// init must run before bindDate, because onPostExecute uses the list view that init looks
		// up.
		init();
		bindDate();
	}

	private void bindDate() {
		Intent intent = getIntent();
		// getExtras returns null when the intent carries no extras, so this screen must be started
		// with an orderNum extra.
		final String orderNum = intent.getExtras().getString("orderNum");
		new AsyncTask<Integer, Void, Void>() {
			// Set on the worker thread when the request throws. onPostExecute reads it to choose
			// the failure toast over the empty-result check.
			private boolean failed;
			@Override
			protected void onPostExecute(Void result) {
				if (failed) {
					lv_ordertrackdetail_listview.setVisibility(View.GONE);
					UiUtil.makeText(getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
				} else if (StringUtil.isEmpty(UiOrderTrackDetail.this.result)) {
					lv_ordertrackdetail_listview.setVisibility(View.GONE);
					UiUtil.makeText(getApplicationContext(), "订单跟踪结果为空", Toast.LENGTH_SHORT).show();
				} else {
					// This reads the field written in doInBackground, not the Void parameter of
					// this method.
					modelList = getMessage(UiOrderTrackDetail.this.result);
					if (modelList != null) {
						adapter = new OrderTrackDetailAdapter(
								getContext(), modelList);
						adapter.notifyDataSetChanged();
						lv_ordertrackdetail_listview.setAdapter(adapter);
					} else {
						UiUtil.makeText(getApplicationContext(), "订单跟踪数据解析失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			@Override
			protected Void doInBackground(Integer... params) {
				String url = "http://m.freight.example/trackIndectApi/getTrackIndect?ordersCode="
						+ orderNum;
				try {
					appClient = new AppClient(url);
					result = appClient.get(url);
				} catch (Exception e) {
					failed = true;
					e.printStackTrace();
				}
				return null;
			}
		}.execute(1);

	}


	private List<OrderTrackDetail> getMessage(String msg) {
		try {
			JSONObject json = new JSONObject(msg);
			if (checkResponse(json)) {
				// The list value is taken as a string and handed to fastjson. A missing list key
				// throws JSONException, and the method returns null.
				String banner = json.getString("list");
				return JSON.parseArray(banner, OrderTrackDetail.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;

	}

	private boolean checkResponse(JSONObject object) {
		// Passes any non-null object, and the JSONObject constructor never returns null, so every
		// parsed response goes on to the list step.
		if (object != null) {
			return true;
		}
		return false;
	}

	private void init() {
		ui_orderdetail_back_iv = (ImageView) findViewById(R.id.ui_orderdetail_back_iv);
		ui_orderdetail_carnumber_tv = (TextView) findViewById(R.id.ui_orderdetail_carnumber_tv);
		ui_orderdetail_express_tv = (TextView) findViewById(R.id.ui_orderdetail_express_tv);
		ui_orderdetail_address_tv = (TextView) findViewById(R.id.ui_orderdetail_address_tv);
		ui_orderdetail_delivergoodsname_tv = (TextView) findViewById(R.id.ui_orderdetail_delivergoodsname_tv);
		ui_orderdetail_arrivearea_tv = (TextView) findViewById(R.id.ui_orderdetail_arrivearea_tv);
		ui_orderdetail_takegoodsname_tv = (TextView) findViewById(R.id.ui_orderdetail_takegoodsname_tv);
		lv_ordertrackdetail_listview = (ListView) findViewById(R.id.lv_ordertrackdetail_listview);
	}

	private void bindmessage() {

	}

	@Override
	protected void initListener() {
		// Clicks go to this activity's onClick, where the back icon id is the only case handled.
		ui_orderdetail_back_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ui_orderdetail_back_iv:
			finish();
			break;

		default:
			break;
		}
	}
}
