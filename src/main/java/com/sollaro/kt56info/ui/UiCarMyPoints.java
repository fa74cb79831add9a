/*
 * Shows a vehicle owner's points. onCreate builds one request URL for the logged-in user's trade
 * details. loadDatas then shows a progress bar and, if the network is up, fetches that page in an
 * AsyncTask. The background step parses the JSON into the available-points text and a MyPoint
 * list, both kept in fields. It returns a marker string, and onPostExecute uses it to choose
 * between an error toast and filling the header and the list adapter.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyLogisticAdapter;
import com.sollaro.kt56info.ui.model.MyPoint;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 车主的积分界面
 * 
 */
public class UiCarMyPoints extends BaseUi {

	private List<MyPoint> myPoints;

	private ListView ll;
	private TextView tv_jifenshu_logistic;
	private MyLogisticAdapter adapter;
	String url;
	private int pageNo = 1;
	private int pageSize = 10;

	private String pointCanUse;

	private AppClient appClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_mypoints_logistic);
		AppManager.getAppManager().addActivity(this);
		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		// The page number and size are fixed into the URL here, so changing pageNo or pageSize
		// after init does not change this request.
		url = "http://m.freight.example/tradeDetailApi/tradeDetailPager?pageSize="
				+ pageSize + "&pageNo=" + pageNo + "&userCode="
				+ BaseApp.UserId;
		tv_jifenshu_logistic = (TextView) findViewById(R.id.tv_jifenshu_logistic);
		ll = (ListView) findViewById(R.id.lv_logistic);

		loadDatas();

	}

	private void loadDatas() {
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		// With no network no task is started, so the progress bar shown just above has to be
		// hidden here.
		if (!NetUtil.isConnected()) {
			Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			UiUtil.hideProgressBar();
		} else {
			new AsyncTask<Integer, Void, String>() {
				@Override
				protected void onPostExecute(String result) {
					// The result is a marker: "null" for an empty response or any exception,
					// "nopoint" when total is 0, and Java null after a successful parse, which
					// falls through to the else branch.
					if ("null".equals(result)) {
						UiUtil.makeText(UiCarMyPoints.this, "从服务器获取数据错误",
								Toast.LENGTH_SHORT).show();
					} else if ("nopoint".equals(result)) {
						UiUtil.makeText(UiCarMyPoints.this, "该用户没有积分兑换信息",
								Toast.LENGTH_SHORT).show();
					} else {
						// pointCanUse and myPoints were written by doInBackground, which finishes
						// before onPostExecute runs on the main thread.
						tv_jifenshu_logistic.setText(pointCanUse);
						adapter = new MyLogisticAdapter(UiCarMyPoints.this,
								myPoints);
						ll.setAdapter(adapter);
					}
					UiUtil.hideProgressBar();
				};

				protected String doInBackground(Integer... params) {
					appClient = new AppClient();

					try {
						String result = appClient.get(url);
						if (StringUtil.isEmpty(result))
							return "null";

						JSONObject jsonObject = new JSONObject(result);

						int total = jsonObject.getInt("total");
						// Returning here, before the list is parsed, leaves myPoints and
						// pointCanUse as they were.
						if (total == 0)
							return "nopoint";

						pointCanUse = jsonObject.getString("object");

						String tempS = jsonObject.getString("list");
						myPoints = JSON.parseArray(tempS, MyPoint.class);
					} catch (Exception e) {
						e.printStackTrace();
						return "null";
					}
					return null;
				};
			}.execute(1);
		}

	}
}
