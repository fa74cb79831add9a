/*
 * Loads one page of the user's points records and shows it in a list. The background task parses
 * the reply into the shared myPoints field and returns a marker: "null" for an empty reply,
 * "nopoint" when total is 0, or a null reference otherwise. onPostExecute picks its toast, or
 * builds the adapter, from that marker.
 */
package com.sollaro.kt56info.ui;

import android.net.Uri;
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
 * 我的积分流水
 */
public class Ui_Mypoints_Log extends BaseUi {
	private int pageNo = 1;
	private int pageSize = 10;
	private List<MyPoint> myPoints;
	private String url;
	private ListView ll;
	private MyLogisticAdapter adapter;
	private AppClient appClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ui_mypoints_log);
		AppManager.getAppManager().addActivity(this);
		((TextView) findViewById(R.id.aci_title_tv)).setText("我的积分");
		init();
	}

	private void init() {
		// Built once with the initial pageNo of 1 and pageSize of 10; changing those fields later
		// does not change the URL.
		url = "http://m.freight.example/tradeDetailApi/"
		+ "tradeDetailPager?pageSize=" + pageSize + "&pageNo=" + pageNo + "&userCode="
		+ Uri.encode(String.valueOf(BaseApp.UserId));
		ll = (ListView) findViewById(R.id.lv_logistic);
		this.loadDatas();

	}

	private void loadDatas() {
		UiUtil.showProgressBar(Ui_Mypoints_Log.this, "正在加载，请稍稍等");
		// Offline: warn, hide the progress bar and skip the request.
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(Ui_Mypoints_Log.this, "请检查网络连接",
					Toast.LENGTH_LONG).show();
			UiUtil.hideProgressBar();
			return;
		}
		new AsyncTask<Integer, Void, String>() {

			@Override
			protected void onPostExecute(String result) {
				// Compares with the text "null", not with a null reference.
				if ("null".equals(result)) {
					UiUtil.makeText(Ui_Mypoints_Log.this, "从服务器获取数据错误",
							Toast.LENGTH_SHORT).show();
				} else if("nopoint".equals(result)){
					UiUtil.makeText(Ui_Mypoints_Log.this,
							"该用户没有积分兑换信息",Toast.LENGTH_SHORT).show();
				} else {
					adapter = new MyLogisticAdapter(
							Ui_Mypoints_Log.this, myPoints);
					ll.setAdapter(adapter);
				}
				UiUtil.hideProgressBar();
			}

			@Override
			protected String doInBackground(Integer... params) {
				appClient = new AppClient();
				try {
					String result = appClient.get(url);
					if (StringUtil.isEmpty(result)) {
						return "null";
					}
					JSONObject jsonObject = new JSONObject(result);
					int total = jsonObject.getInt("total");
					if(total == 0){
						return "nopoint";
					}
					// getString throws when "object" is absent, so the list is only parsed for
					// replies that carry that key.
					jsonObject.getString("object");
					String tempS = jsonObject.getString("list");
					myPoints = JSON.parseArray(tempS, MyPoint.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}

		.execute(1);

	}
}
