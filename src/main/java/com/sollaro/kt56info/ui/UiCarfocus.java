/*
 * A paged list of cargo entries the current user follows, fetched from the server and shown in an
 * XListView with pull-to-refresh and load-more. page holds the page to request: onRefresh resets
 * it to 1, onLoadMore increments it before calling loadDatas, and loadDatas rolls it back when a
 * later page cannot be fetched or comes back empty. Parsing runs on a background thread; merging
 * into the list shared with CarfocusAdapter runs in onPostExecute on the UI thread, where page 1
 * replaces the rows and later pages append. Tapping a row opens UiCargoDetails with that row's
 * code and status.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CarfocusAdapter;
import com.sollaro.kt56info.ui.custom.MyTwoTabTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.CargoSourceHallgoods;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UiCarfocus extends BaseUi implements XListView.IXListViewListener,
		SortFindLogistics {
	private Button aci_left_btn;
	private MyTwoTabTitle aci_mytitle;
	private XListView carfocus_lv;
	/**
	 * Shared with CarfocusAdapter; it is changed only in onPostExecute, followed by
	 * notifyDataSetChanged.
	 */
	private List<CargoSourceHallgoods> cargoSourceHallgoods = new ArrayList<CargoSourceHallgoods>();
	private int page = 1;// 页数
	private int pageSize = 10;// 每页条数
	private CarfocusAdapter adapter;
	/**
	 * Set only by onRefresh; until then onLoad shows "刚刚".
	 */
	private String RefreshTime;// 刷新的时间
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_carfocus);
		AppManager.getAppManager().addActivity(this);
		aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
		aci_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		init();
	}

	private void init() {
		// The progress bar shown here is hidden by loadDatas on both the offline path and in
		// onPostExecute.
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		aci_mytitle = (MyTwoTabTitle) findViewById(R.id.aci_mytitle);
		carfocus_lv = (XListView) findViewById(R.id.xlv_minefocus);
		carfocus_lv.setPullLoadEnable(true);// 开启加载更多
		carfocus_lv.setPullRefreshEnable(true);// 开启拉动刷新
		carfocus_lv.setXListViewListener(this);// 设置监听
		adapter = new CarfocusAdapter(this, cargoSourceHallgoods);
		carfocus_lv.setAdapter(adapter);
		carfocus_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(UiCarfocus.this,
						UiCargoDetails.class);
				// Position 0 is not treated as a data row, so list position 1 maps to the first
				// entry.
				intent.putExtra("carcode", cargoSourceHallgoods
						.get(arg2 - 1).getCODE());
				intent.putExtra("status", cargoSourceHallgoods.get(arg2 - 1).getSTATUS());
				startActivity(intent);
			}

		});
		loadDatas();
	}

	private void onLoad() {
		carfocus_lv.stopRefresh();
		carfocus_lv.stopLoadMore();
		carfocus_lv.setRefreshTime("刚刚");
		// Shows the time the last refresh started, or "刚刚" if no refresh has happened yet.
		if (StringUtil.isEmpty(RefreshTime))
			carfocus_lv.setRefreshTime("刚刚");
		else
			carfocus_lv.setRefreshTime(RefreshTime);
	}

	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Recorded when the refresh starts and displayed by onLoad once loading ends.
		RefreshTime = df.format(new Date());
		page = 1;
		loadDatas();

	}

	@Override
	public void onLoadMore() {
		// Incremented before the request; loadDatas undoes it on failure. Example: asking for page
		// 3 and getting an empty list sets page back to 2, so the next load-more asks for page 3
		// again.
		page = page + 1;
		loadDatas();
	}

	@Override
	public void PassValue(String which) {
		// Reloads whatever page currently holds, without resetting it to 1.
		loadDatas();
	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	private void loadDatas() {
		if (!NetUtil.isConnected()) {
			Toast.makeText(UiCarfocus.this, "请检查网络连接", Toast.LENGTH_LONG)
					.show();
			// Undoes the increment from onLoadMore so the same page is asked for next time; page
			// never drops below 1.
			if (page > 1)
				page = page - 1;
			onLoad();
			UiUtil.hideProgressBar();
		} else {
			// page is read when the task is created; pageSize is read from the field when
			// doInBackground runs.
			new AsyncTask<Integer, Void, List<CargoSourceHallgoods>>() {
				// Snapshot of the page this task requests, so the result is matched to its own
				// page even if page changes while it runs.
				private final int reqPage = page;

				@Override
				protected void onPostExecute(List<CargoSourceHallgoods> resultList) {
					// null means the request or the parsing failed and a toast is shown. An empty
					// list on a later page leaves the shown rows untouched.
					if (resultList != null) {
						// Page 1 is always applied, so an empty first page clears the list; later
						// pages change rows only when they bring entries.
						if (reqPage == 1 || !resultList.isEmpty()) {
							if (reqPage == 1) {
								if (!cargoSourceHallgoods.isEmpty())
									cargoSourceHallgoods.clear();
							}
							cargoSourceHallgoods.addAll(resultList);

							adapter.notifyDataSetChanged();
						}
					} else {
						UiUtil.makeText(UiCarfocus.this, "获取数据失败，请稍后再试",
								Toast.LENGTH_LONG).show();
					}
					// The page == reqPage check avoids undoing a newer change. Example: a
					// load-more for page 3 is running when the user refreshes and page becomes 1;
					// if page 3 comes back empty, page stays 1.
					if ((resultList == null || resultList.isEmpty()) && reqPage > 1
							&& page == reqPage)
						page = reqPage - 1;
					onLoad();
					UiUtil.hideProgressBar();

				}

				@Override
				protected List<CargoSourceHallgoods> doInBackground(Integer... params) {
					// The request uses the snapshot page, the current pageSize, a fixed "auto"
					// sort and the user id from BaseApp.
					String urlString = "http://m.freight.example/attention/cargo?page="
							+ reqPage
							+ "&pageSize="
							+ pageSize
							+ "&sortType="
							+ "auto" + "&userCode=" + BaseApp.getInstance().UserId;

					AppClient appClient = new AppClient();
					try {
						String result;
						result = appClient.get(urlString);
						// An empty response returns null, which onPostExecute reports as a
						// failure.
						if (!StringUtil.isEmpty(result)) {
							JSONObject listData = new JSONObject(result);
							JSONArray tempArr = listData.getJSONArray("list");
							List<CargoSourceHallgoods> list = new ArrayList<CargoSourceHallgoods>();
							// getString and getJSONObject throw when a key is missing or has the
							// wrong type, so one malformed entry makes the whole page return null
							// through the catch below.
							for (int index = 0; index < tempArr.length(); index++) {
								CargoSourceHallgoods chg = new CargoSourceHallgoods();
								JSONObject jsonObj = tempArr.getJSONObject(index);
								chg.setID(jsonObj.getString("ID"));
								chg.setCODE(jsonObj.getString("CODE"));
								chg.setSTART_OFF(jsonObj.getString("START_OFF"));
								chg.setARRIVE(jsonObj.getString("ARRIVE"));
								chg.setNAME(jsonObj.getString("NAME"));
								chg.setCARGO_TYPE_CODE(jsonObj
										.getString("CARGO_TYPE_CODE"));
								chg.setCARGO_TYPE_NAME(jsonObj
										.getString("CARGO_TYPE_NAME"));
								chg.setCARGO_NUMBER(jsonObj
										.getString("CARGO_NUMBER"));
								chg.setCARGO_IMG(jsonObj.getString("CARGO_IMG"));
								chg.setQUANTITY(jsonObj.getString("QUANTITY"));
								chg.setCONFIGURE_TYPE_CODE(jsonObj
										.getString("CONFIGURE_TYPE_CODE"));
								chg.setCONFIGURE_TYPE_NAME(jsonObj
										.getString("CONFIGURE_TYPE_NAME"));
								chg.setSHIPMENTS_CODE(jsonObj
										.getString("SHIPMENTS_CODE"));
								chg.setSHIPMENTS_NAME(jsonObj
										.getString("SHIPMENTS_NAME"));
								chg.setSHIPMENTS_PHONE(jsonObj
										.getString("SHIPMENTS_PHONE"));
								chg.setFREIGHT(jsonObj.getString("FREIGHT"));
								chg.setADDRESS(jsonObj.getString("ADDRESS"));
								chg.setLONGITUDE(jsonObj.getString("LONGITUDE"));
								chg.setLATITUDE(jsonObj.getString("LATITUDE"));
								chg.setVEHICLE_LENGTH(jsonObj
										.getString("VEHICLE_LENGTH"));
								chg.setVEHICLE_TYPE_CODE(jsonObj
										.getString("VEHICLE_TYPE_CODE"));
								chg.setVEHICLE_TYPE_NAME(jsonObj
										.getString("VEHICLE_TYPE_NAME"));
								chg.setVEHICLE_GOODS_CODE(jsonObj
										.getString("VEHICLE_GOODS_CODE"));
								chg.setSTATUS(jsonObj.getString("STATUS"));
								chg.setREMARK(jsonObj.getString("REMARK"));
								chg.setCAEATE_CODE(jsonObj
										.getString("CAEATE_CODE"));
								// 时间字段为对象
								chg.setCREATE_TIME(jsonObj
										.getJSONObject("CREATE_TIME"));
								chg.setUPDATE_CODE(jsonObj
										.getString("UPDATE_CODE"));
								// 时间字段为对象
								chg.setUPDATE_TIME(jsonObj
										.getJSONObject("UPDATE_TIME"));
								chg.setAttentionCode(jsonObj
										.getString("attentionCode"));
								list.add(chg);
							}
							return list;
						} else
							return null;
					} catch (Exception e) {
						// Any network or parsing exception ends in a null result, which shows the
						// failure toast.
						e.printStackTrace();
						try {
							return null;
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					return null;
				}

			}.execute(1);
		}
	}

}
