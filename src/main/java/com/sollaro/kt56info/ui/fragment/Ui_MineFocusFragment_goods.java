/*
 * Loads the user's followed cargo listings from a paged HTTP endpoint into a pull-to-refresh
 * XListView. Each response is split into nine parallel string lists, one per field, where index i
 * in every list describes the same listing; the adapter receives all nine. initListView sets the
 * page and starts an AsyncTask. Its background step stores the raw response in result. Its
 * onPostExecute parses that response, clears the lists for page 1 or appends for later pages, and
 * rebuilds the adapter. Pulling down reloads page 1; pulling up asks for the next page only after
 * a full page of 10.
 */
package com.sollaro.kt56info.ui.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MineFocus_GoodsAdapter;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.CargoSourceHallgoods;
import com.sollaro.kt56info.ui.view.BaseView;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ui_MineFocusFragment_goods extends BaseView implements SortFindLogistics {
	private String ordertype = "1";
	private XListView aci_goods_lv1;
	private MineFocus_GoodsAdapter adapter;
	private int page = 1;
	/**
	 * Xsize holds the item count of the last response; load-more goes ahead only when it equals
	 * pageSize.
	 */
	private int pageSize = 10, Xsize = 0;
	public static List<CargoSourceHallgoods> cargoSourceHalls;
	private AppClient appClient;
	protected String result;
	private Handler mHandler = new Handler();
	private AsyncTask<Integer, Void, Void> run;
	/**
	 * Parallel lists: for each item the parse loop appends once to each of the nine, so they keep
	 * the same length and order.
	 */
	private List<String> ADDRESSES = new ArrayList<String>();
	private List<String> START_OFFS = new ArrayList<String>();
	private List<String> ARRIVES = new ArrayList<String>();
	private List<String> QUANTITYS = new ArrayList<String>();
	private List<String> CARGO_TYPE_NAMES = new ArrayList<String>();
	private List<String> VEHICLE_LENGTHS = new ArrayList<String>();
	private List<String> CONFIGURE_TYPE_NAMES = new ArrayList<String>();
	private List<String> CREATE_TIMES = new ArrayList<String>();
	private List<String> CODES = new ArrayList<String>();

	public Ui_MineFocusFragment_goods(Context context, Bundle bundler) {
		super(context, bundler);
	}

	@Override
	protected void setListener() {
		// 上来刷新
		aci_goods_lv1.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				initListView(1);
				aci_goods_lv1.stopRefresh();
				aci_goods_lv1.setRefreshTime("刚刚");
			}

			@Override
			public void onLoadMore() {
				// Example: a 10-item response makes Xsize equal pageSize, so page is incremented
				// and fetched. A 4-item response stops further paging.
				if (pageSize == Xsize) {
					page++;
					initAsytesk(page);
				}
				aci_goods_lv1.stopLoadMore();

			}
		});

	}

	protected void init() {
		showView = (ViewGroup) View.inflate(context, R.layout.ui_myfocus_goods, null);
		aci_goods_lv1 = (XListView) findViewById(R.id.aci_MineFocus_lv1);

		initListView(1);
	}

	private void initAsytesk(int page) {

		run = new AsyncTask<Integer, Void, Void>() {
			@Override
			protected Void doInBackground(Integer... params) {
				BaseApp.getInstance();
				// Built from the page argument of initAsytesk, which the anonymous task captures;
				// the page size in the query is fixed at 10.
				String cargoServerAdress = "http://m.freight-app.example/attention/cargo?page=" + page + "&pageSize=10&sortType=auto&userCode=" + BaseApp.UserId;
				// Reset first so that a failed request leaves null and onPostExecute hides the
				// list, instead of parsing the previous response again.
				result = null;
				try {
					appClient = new AppClient(cargoServerAdress);
					result = appClient.get(cargoServerAdress);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				if (StringUtil.isEmpty(Ui_MineFocusFragment_goods.this.result)) {
					aci_goods_lv1.setVisibility(View.GONE);
				} else {
					try {
						final JSONObject jsonRootObj = new JSONObject(Ui_MineFocusFragment_goods.this.result);
						if (checkResponse(jsonRootObj)) {
							JSONArray jsonArray = jsonRootObj.getJSONArray("list");
							// Recorded before the items are parsed, so it reflects the response
							// size even if a later item throws.
							Xsize = jsonArray.length();
							// 加载第一页时先清空旧数据，后面的页接在后面
							if (page == 1) {
								ADDRESSES.clear();
								START_OFFS.clear();
								ARRIVES.clear();
								QUANTITYS.clear();
								CARGO_TYPE_NAMES.clear();
								VEHICLE_LENGTHS.clear();
								CONFIGURE_TYPE_NAMES.clear();
								CREATE_TIMES.clear();
								CODES.clear();
							}
							for (int i = 0; i < jsonArray.length(); i++) {
								final JSONObject jsonObj = jsonArray.getJSONObject(i);

								// 获取发布时间
								JSONObject jsonObject = jsonObj.getJSONObject("CREATE_TIME");
								// CREATE_TIME is an object whose time field holds epoch
								// milliseconds as text.
								long l = Long.parseLong(jsonObject.getString("time"));
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
								String CREATE_TIME = formatter.format(l);
								String[] times = new String[2];
								// Splitting the formatted value at the day character leaves the
								// clock part second. For example, a value ending in 日08:30 gives
								// 08:30, which is the only part kept.
								String[] CREATE_TIME2 = CREATE_TIME.split("日");
								for (int j = 0; j < CREATE_TIME2.length; j++) {
									times[j] = CREATE_TIME2[j];
								}
								CREATE_TIMES.add(times[1]);

								String ADDRESS = jsonObj.getString("ADDRESS");
								ADDRESSES.add(ADDRESS);

								String START_OFF = jsonObj.getString("START_OFF");
								START_OFFS.add(START_OFF);

								String ARRIVE = jsonObj.getString("ARRIVE");
								ARRIVES.add(ARRIVE);

								// 获取货物件数
								String QUANTITY = jsonObj.getString("QUANTITY");
								QUANTITYS.add(QUANTITY);

								// 获取货物类型
								String CARGO_TYPE_NAME = jsonObj.getString("CARGO_TYPE_NAME");
								CARGO_TYPE_NAMES.add(CARGO_TYPE_NAME);

								// 获取车长
								String VEHICLE_LENGTH = jsonObj.getString("VEHICLE_LENGTH");
								VEHICLE_LENGTHS.add(VEHICLE_LENGTH);

								// 获取车型
								String CONFIGURE_TYPE_NAME = jsonObj.getString("CONFIGURE_TYPE_NAME");
								CONFIGURE_TYPE_NAMES.add(CONFIGURE_TYPE_NAME);

								// 获取code值
								String CODE = jsonObj.getString("attentionCode");
								CODES.add(CODE);

							}

						}
					} catch (JSONException e) {
						// Items appended before a parse error stay in the lists and are still
						// handed to the adapter below.
						e.printStackTrace();
					}

					if (ADDRESSES != null && START_OFFS != null && ARRIVES != null && QUANTITYS != null && CARGO_TYPE_NAMES != null && VEHICLE_LENGTHS != null
							&& CONFIGURE_TYPE_NAMES != null) {
						// Rebuilt on each response over the same list instances, so it shows every
						// page accumulated so far.
						adapter = new MineFocus_GoodsAdapter(context, ADDRESSES, START_OFFS, ARRIVES, QUANTITYS, CARGO_TYPE_NAMES, VEHICLE_LENGTHS, CONFIGURE_TYPE_NAMES,
								CREATE_TIMES, CODES);
						adapter.notifyDataSetChanged();
						aci_goods_lv1.setAdapter(adapter);

						if (hasNetWork) {
							Message message = new Message();
						} else {
							addListView();
						}
					}

				}
			};
		}.execute(1);

	}

	private void initListView(int mpage) {
		page = mpage;
		initAsytesk(page);
	}

	protected void addListView() {
		for (int i = 0; i < ADDRESSES.size(); i++) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 验证JSON信息
	private boolean checkResponse(JSONObject json) {
		// Rejects only null: any parsed object passes, and no status field is read.
		if (json == null)
			return false;
		else
			return true;
	}

	private void onLoad() {
		// Stops both list indicators and stamps the refresh time; the pull listener makes these
		// calls itself instead.
		aci_goods_lv1.stopRefresh();
		aci_goods_lv1.stopLoadMore();
		aci_goods_lv1.setRefreshTime("刚刚");
	}

	@Override
	public void PassValue(String value) {
		// The new value is kept in ordertype and the current page is requested again.
		this.ordertype = value;
		initAsytesk(page);
	}

	@Override
	public void PassAddress(String origin) {
	}

	@Override
	public void PassDestination(String destination) {
	}

}
