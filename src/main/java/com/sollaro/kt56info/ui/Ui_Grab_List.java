/*
 * Lists the receive orders found for the cargo code passed in the intent, ten per page.
 * Pull-to-refresh reloads page one and pull-up loads the next page, each through an AsyncTask. The
 * task's result is parsed into dataList in onPostExecute; dataList is the same list the adapter
 * shows. The page field tracks the last page asked for and is rolled back when a later page comes
 * back empty. The adapter's delegate is attached only between onResume and onPause.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.Grab_ListAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ReceiveOrderInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.JsonHelper;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ui_Grab_List extends BaseUi implements View.OnClickListener,
		XListView.IXListViewListener,Grab_ListAdapter.DataControlDelegate{
	private Button aci_left_btn;
	private XListView xlv_minefocus;
	private List<ReceiveOrderInfo> dataList;
	private Grab_ListAdapter madapter;
	/**
	 * Empty or absent means no request is made at all; initData then just hides the progress bar.
	 */
	private String codeString = "";
	private String RefreshTime = "";
	private Handler mHandler = new Handler();
	private int page = 1;
	private AsyncTask<Integer, String, String> runAsync;
	private ReceiveOrderInfo receiveOrderInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_grab_list);
		codeString = getIntent().getStringExtra("codeString");
		initView1();
		initEvent();
		initData();
	}

	private void initView1() {
		UiUtil.showProgressBar(Ui_Grab_List.this, "正在加载，请稍等");
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		xlv_minefocus = (XListView) findViewById(R.id.xlv_minefocus);

	}

	private void initEvent() {
		aci_left_btn.setOnClickListener(this);
	}

	private void initData() {

		xlv_minefocus.setPullLoadEnable(true);
		xlv_minefocus.setPullRefreshEnable(true);
		xlv_minefocus.setXListViewListener(this);
		dataList = new ArrayList<ReceiveOrderInfo>();
		madapter = new Grab_ListAdapter(Ui_Grab_List.this, dataList);
		xlv_minefocus.setAdapter(madapter);
		if (!StringUtil.isEmpty(codeString)) {
			initAsytest(1);
		} else {
			UiUtil.hideProgressBar();
		}
	}

	/**
	 * The page number comes from the captured i, not from the value passed to execute. The network
	 * check only warns, so the request is still sent when offline.
	 */
	private void initAsytest(final int i) {
		NetWordCheack();
		new AsyncTask<Integer, String, String>() {
			@Override
			protected String doInBackground(Integer... arg0) {
				String resultString = "";
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append("http://m.freight.example/cargoLarge/searchReceivesByCargoCode");
				sBuilder.append("?pageNo=" + i);
				sBuilder.append("&pageSize=10&verifyCode=" + "YOUR_VERIFY_CODE"
						+ "&cargoCode=" + Uri.encode(codeString));
				AppClient appClient = new AppClient();
				try {
					// Any exception leaves resultString empty, which onPostExecute treats as a
					// failed load.
					resultString = appClient.get(sBuilder.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				return resultString;
			}

			@Override
			protected void onPostExecute(String result) {
				if (!StringUtil.isEmpty(result)) {
					try {
						String total = new JSONObject(result).getString("total");
						// Checked before this page is added: with 20 items shown and a total of
						// 20, load-more is turned off.
						if (dataList.size() >= Integer.parseInt(total)) {
							xlv_minefocus.setPullLoadEnable(false);
						}
						JSONArray jsonObjs = new JSONObject(result)
								.getJSONArray("list");
						// Page one replaces the list so a refresh does not duplicate rows; later
						// pages append.
						if (i == 1) {
							if (dataList.size() > 0) {
								dataList.clear();
							}
						}
						// Inside this loop i is the item index and shadows the page parameter.
						for (int i = 0; i < jsonObjs.length(); i++) {
							JSONObject jsonObj = jsonObjs.getJSONObject(i);
							receiveOrderInfo = new ReceiveOrderInfo();
							JsonHelper.toJavaBean(receiveOrderInfo,
									jsonObj.toString());
							dataList.add(receiveOrderInfo);
						}
						// A short page marks the end, e.g. a total of 23 gives 3 items on page 3
						// and disables load-more; this runs last, so it overrides the total check
						// above.
						if (jsonObjs.length() < 10) {
							xlv_minefocus.setPullLoadEnable(false);
						} else {
							xlv_minefocus.setPullLoadEnable(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(dataList.size() == 0){
						UiUtil.makeText(Ui_Grab_List.this, "您的订单还未被抢，请耐心等候...", Toast.LENGTH_LONG).show();
					}
					madapter.notifyDataSetChanged();
				} else if (i > 1 && i == page) {
					page--;
				}
				// Runs on every outcome so neither the refresh header nor the load-more footer
				// keeps spinning.
				onLoad();
				UiUtil.hideProgressBar();
			}
		}.execute(1);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.aci_left_btn:
			finish();
			break;
		}

	}

	private void onLoad() {
		xlv_minefocus.stopRefresh();
		xlv_minefocus.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime)) {
			xlv_minefocus.setRefreshTime("刚刚");
		} else {
			xlv_minefocus.setRefreshTime(RefreshTime);
		}
	}

	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());
		NetWordCheack();
		// refresh starts again from the first page so the old list gets replaced
		page = 1;
		initAsytest(1);
		xlv_minefocus.setPullLoadEnable(true);
	}

	@Override
	public void onLoadMore() {
		page++;
		initAsytest(page);
	}


	private void NetWordCheack() {
		checkNetwork();
		// hasNetWork is set by the inherited checkNetwork; this only shows a toast and never stops
		// the caller.
		if (!hasNetWork) {
			UiUtil.makeText(Ui_Grab_List.this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		madapter.setDataControlDelegate(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		madapter.setDataControlDelegate(null);
	}

	@Override
	public void Activityfinish() {
		Intent intent = new Intent();
		intent.setAction("updateView");
		sendBroadcast(intent);
		finish();
	}
}
