/*
 * Shows the current user's own vehicle source listings in a pull-to-refresh list, ten per page.
 * getDataFromServer fetches one page in an AsyncTask, parses its "list" array into
 * VehicleGoodsInfo beans and appends them to dataList, which the adapter displays; page 1 replaces
 * the contents instead. onRefresh and onLoadMore choose the page, and pageCount records the last
 * page that loaded.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CarGoSourceAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.VehicleGoodsInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 *  我的车源
 * 
 */
public class Ui_myCarGoSource extends Activity implements XListView.IXListViewListener {
	private MyCommonTitle cargosource_title;

	private XListView cargosource_listview;

	/**
	 * Formatted time of the last pull refresh; it stays null until the first one.
	 */
	private String RefreshTime;

	private CarGoSourceAdapter mAdapter;

	/** 车辆源信息 **/
	private List<VehicleGoodsInfo> dataList;

	/** 当前页数 **/
	private int pageCount = 1;

	VehicleGoodsInfo vehicleGoodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mycargosource);
		initView();
		initEvent();
		initData();
	}

	private void initView() {
		cargosource_title = (MyCommonTitle) findViewById(R.id.cargosource_title);
		cargosource_listview = (XListView) findViewById(R.id.cargosource_listview);
	}

	private void initEvent() {

	}

	private void initData() {
		cargosource_title.setTitle("我的车源");
		cargosource_listview.setPullLoadEnable(true);
		cargosource_listview.setPullRefreshEnable(true);
		cargosource_listview.setXListViewListener(this);
		// The adapter holds this same list, so later additions appear once notifyDataSetChanged is
		// called.
		dataList = new ArrayList<VehicleGoodsInfo>();
		mAdapter = new CarGoSourceAdapter(getApplicationContext(), dataList);
		cargosource_listview.setAdapter(mAdapter);
		getDataFromServer(1);
	}

	private void getDataFromServer(final int page) {
		// Without a connection nothing is requested and the list keeps its current rows.
		if (!NetUtil.isConnected()) {
			Toast.makeText(getApplicationContext(), "网络不给力，请稍后再试",
					Toast.LENGTH_SHORT).show();
			return;
		}
		UiUtil.showProgressBar(this, "");
		AsyncTask<Integer, String, String> asyncTask = new AsyncTask<Integer, String, String>() {
			@Override
			protected String doInBackground(Integer... params) {
				StringBuilder sBuilder = new StringBuilder();
				sBuilder.append("http://m.freight.example");
				sBuilder.append("/vehicleGoodsApi/page?pageNo=" + page);
				sBuilder.append("&pageSize=10");
				sBuilder.append("&userSearch=1");
				sBuilder.append("&userCode=");
				sBuilder.append(BaseApp.UserId);
				AppClient appClient = new AppClient();
				String s = "";
				try {
					s = appClient.get(sBuilder.toString());
				} catch (Exception e) {
					// A failed request returns the empty string, which onPostExecute reports as a
					// load failure.
					e.printStackTrace();
				}
				return s;
			}

			@Override
			protected void onPostExecute(String result) {
				UiUtil.hideProgressBar();
				if (StringUtil.isEmpty(result)) {
					UiUtil.makeText(getApplicationContext(),
							"获取数据失败，请稍后再试...", Toast.LENGTH_SHORT).show();
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);// 已经获取到数据
						String jsonResult = jsonObject.getString("list");
						if (!StringUtil.isEmpty(jsonResult)) {
							// json字符串转bean列表
							List<VehicleGoodsInfo> tempList = JSON
									.parseArray(jsonResult,
											VehicleGoodsInfo.class);
							// Only a first-page load clears the old rows, so a refresh replaces
							// the list while later pages append to it.
							if (page == 1) {
								if (!dataList.isEmpty()) {
									dataList.clear();
								}
							}

							if (tempList != null) {
								pageCount = page;
								dataList.addAll(tempList);
								mAdapter.notifyDataSetChanged();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		// Starts the task; doInBackground ignores this argument.
		asyncTask.execute(1);
	}

	/**
	 * Called straight after the task is started, so the header and footer indicators stop without
	 * waiting for the response.
	 */
	private void onLoad() {
		cargosource_listview.stopRefresh();
		cargosource_listview.stopLoadMore();
		if (StringUtil.isEmpty(RefreshTime)) {
			cargosource_listview.setRefreshTime("刚刚");
		} else {
			cargosource_listview.setRefreshTime(RefreshTime);
		}
	}

	@Override
	public void onRefresh() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置日期格式
		RefreshTime = df.format(new Date());
		// Resets paging so that the following load-more asks for page 2.
		pageCount = 1;
		getDataFromServer(pageCount);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		getDataFromServer(pageCount + 1);
		onLoad();
	}

}
