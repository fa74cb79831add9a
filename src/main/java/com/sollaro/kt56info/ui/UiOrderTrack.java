/*
 * Lists a user's orders in a pull-to-refresh XListView in one of two modes chosen by radio
 * buttons. List mode calls Load, which fetches the searchBySuccess page on a worker thread, fills
 * the static modelList and eight index-aligned string lists, and sends message 0 so the main
 * thread builds a MyCarOrderTrackAdapter. The other mode calls init, which fetches the cargoLittle
 * pager, parses it with getWuLiuGenZong and sends message 2 for a WuLiuGenZonAdapter. Refresh and
 * load-more both start the shared run task, which picks the endpoint from the checked radio button
 * and the current page. The query button opens TrackDetail with the typed order code.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.MyCarOrderTrackAdapter;
import com.sollaro.kt56info.adapter.WuLiuGenZonAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.KTSearchBySuccesModel;
import com.sollaro.kt56info.ui.model.WuLiuGenZong;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiOrderTrack extends BaseUi implements XListView.IXListViewListener{
	private RadioButton aci_map_rb;
	private RadioButton aci_list_rb;
	private Handler mHandler = new Handler();
	/**
	 * Static, so it outlives the instance. Handler message 0 replaces it with a new adapter on
	 * each load, and onDestroy sets it back to null.
	 */
	public static MyCarOrderTrackAdapter adapter;
	private WuLiuGenZonAdapter adapters;
	private WuLiuGenZong wuLiuGenZong;
	private XListView listView ;
	/**
	 * Holds the item count of the last list-mode page. Only Load writes it, and onLoadMore fetches
	 * another page only when it equals pageSize.
	 */
	private int lastCount;
	protected AppClient appClient;
	protected String result;
	private String result1;

	protected int page = 1;
	private Runnable run;
	private EditText et_ordertrack_num;
	private Button tv_ordertrace_query;
	private String edittext_numString;
	private ArrayList<WuLiuGenZong> wuLiuGenZongs;
	

	// 地址
	private List<String> addresss = new ArrayList<String>();
	// 到达地
	private List<String> arrives = new ArrayList<String>();
	// 起始地
	private List<String> leaves = new ArrayList<String>();
	// 联系人
	private List<String> names = new ArrayList<String>();

	// 日期
	private List<String> times = new ArrayList<String>();

	// 订单号
	private List<String> ordercodes = new ArrayList<String>();

	// 纬度
	private List<String> latitudes = new ArrayList<String>();
	// 经度
	private List<String> longitudes = new ArrayList<String>();


	/**
	 * Static and shared across instances. Load clears it only on page 1, so later pages append to
	 * it.
	 */
	public static List<KTSearchBySuccesModel> modelList = new ArrayList<KTSearchBySuccesModel>();

	/**
	 * Must match the pageSize=10 in the list-mode URLs, because onLoadMore compares it with the
	 * size of the last page returned.
	 */
	private int pageSize = 10;
	/**
	 * Built once when the object is constructed. page is already 1 because its initializer comes
	 * first, and BaseApp.UserId is read at that moment, so a later change of user does not reach
	 * this string.
	 */
	private String url = "http://m.freight.example/cargoLarge/searchBySuccess?pageNo="
			+ String.valueOf(page) + "&pageSize=10&verifyCode=VERIFY_CODE&userCode=" + BaseApp.UserId;
	
	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * listView. Message 0 shows the list-mode lists and message 2 shows the tracking list.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// A fresh adapter over the current list references picks up the new lists that
				// Load assigns on page 1. On later pages it shows every appended item.
				adapter = new MyCarOrderTrackAdapter(UiOrderTrack.this,
						addresss, leaves, arrives, names, times, ordercodes,
						latitudes, longitudes);
				adapter.notifyDataSetChanged();
				listView.setAdapter(adapter);
				
				break;
			case 2:
				adapters = new WuLiuGenZonAdapter(UiOrderTrack.this, wuLiuGenZongs, listView);
				adapters.notifyDataSetChanged();
				listView.setAdapter(adapters);
				break;

			}

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_ordertrack);
		AppManager.getAppManager().addActivity(this);

		// This first load starts before listView is looked up. Its message is handled only after
		// onCreate returns on the main thread, so listView is set by then.
		Load(1, url);
		// 下拉刷新、加载更多: 按当前页重新加载所选的订单
		run = new Runnable() {
			@Override
			public void run() {
				// The checked radio button decides the endpoint: the pager with pageSize 2, or the
				// searchBySuccess list with pageSize 10, both at the current page.
				if (aci_map_rb.isChecked()) {
					init(page, "http://m.freight.example/cargoLittle/pager?pageNo="
							+ String.valueOf(page)
							+ "&pageSize=2&verifyCode=VERIFY_CODE&userCode=" + BaseApp.UserId
							+ "&cargoOrderCode=1");
				} else {
					Load(page, "http://m.freight.example/cargoLarge/searchBySuccess?pageNo="
							+ String.valueOf(page)
							+ "&pageSize=10&verifyCode=VERIFY_CODE&userCode=" + BaseApp.UserId);
				}
			}
		};
		listView = (XListView) findViewById(R.id.xlv_ordertrack_var);
		listView.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);

		Button genzong_back = (Button) findViewById(R.id.genzong_back);
		genzong_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_ordertrack_num = (EditText) findViewById(R.id.et_ordertrack_num);
		et_ordertrack_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The field stays null until the user first edits the text, so tapping query on an
				// untouched field sends a null orderCode.
				edittext_numString = et_ordertrack_num.getText().toString();
			}
		});

		tv_ordertrace_query = (Button) findViewById(R.id.tv_ordertrace_query);
		tv_ordertrace_query.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiOrderTrack.this, TrackDetail.class);
				intent.putExtra("orderCode", edittext_numString);
				startActivity(intent);
			}
		});

		aci_map_rb = (RadioButton) findViewById(R.id.aci_map_rb);
		aci_map_rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://m.freight.example/cargoLittle/pager?pageNo="
						+ String.valueOf(page)
						+ "&pageSize=2&verifyCode=VERIFY_CODE&userCode=" + BaseApp.UserId
						+ "&cargoOrderCode=1";
				// Calling removeAll with the list itself empties it, so switching to this mode
				// drops the shown list-mode text.
				addresss.removeAll(addresss);
				arrives.removeAll(arrives);
				leaves.removeAll(leaves);
				names.removeAll(names);
				times.removeAll(times);
				ordercodes.removeAll(ordercodes);
				init(1, url);
			}
		});

		aci_list_rb = (RadioButton) findViewById(R.id.aci_list_rb);
		aci_list_rb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String url = "http://m.freight.example/cargoLarge/searchBySuccess?pageNo="
						+ String.valueOf(page)
						+ "&pageSize=10&verifyCode=VERIFY_CODE&userCode=" + BaseApp.UserId;
				Load(1, url);
			}
		});

	}

	protected void init(final int pageNo, final String url) {

		new Thread(new Runnable() {

			@Override
			public void run() {

				try {

					AppClient appClient = new AppClient(UiOrderTrack.this.url);

					result1 = appClient.get(url);

					// A null result means the JSON did not parse. An empty list is sent instead,
					// so the view is still replaced.
					wuLiuGenZongs = getWuLiuGenZong();
					if (wuLiuGenZongs == null) {
						wuLiuGenZongs = new ArrayList<WuLiuGenZong>();
					}
					Message msg = Message.obtain();
					msg.what = 2;
					msg.obj = wuLiuGenZongs;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 解析物流跟踪列表
	 * 
	 * @return
	 */
	protected ArrayList<WuLiuGenZong> getWuLiuGenZong() {

		JSONArray jsonArray;
		try {

			// Every element must carry all eight keys. A missing one throws, and the whole page
			// returns null rather than a partial list.
			JSONObject object = new JSONObject(result1);

			jsonArray = object.getJSONArray("list");
			wuLiuGenZongs = new ArrayList<WuLiuGenZong>();
			for (int i = 0; i < jsonArray.length(); i++) {
				wuLiuGenZong = new WuLiuGenZong();
				JSONObject jsonObject;

				jsonObject = jsonArray.getJSONObject(i);

				wuLiuGenZong.setOrderCode(jsonObject.getString("orderCode"));
				wuLiuGenZong.setConsigneeArea(jsonObject
						.getString("consigneeArea"));
				wuLiuGenZong
						.setConsigneeName(jsonObject.getString("consigneeName"));
				wuLiuGenZong.setCreateTime(jsonObject.getString("createTime"));
				wuLiuGenZong.setStatus(jsonObject.getString("status"));
				wuLiuGenZong.setCargoName(jsonObject.getString("cargoName"));
				wuLiuGenZong.setDeliveryAddress(jsonObject
						.getString("deliveryAddress"));
				wuLiuGenZong.setTransferSites(jsonObject
						.getString("transferSites"));

				wuLiuGenZongs.add(wuLiuGenZong);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return wuLiuGenZongs;
	}

	protected void Load(int page, final String url) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					AppClient appClient = new AppClient(url);

					result = appClient.get(url);

					// Any network or JSON failure, including a missing key in one element, lands
					// in the catch below. No message is sent then, so the list is not redrawn for
					// that load.
					JSONObject jsonObject = new JSONObject(result);
					JSONArray jsonObjs = jsonObject.getJSONArray("list");
					// 第一页: 换掉已有的订单
					if (page == 1) {
						modelList.clear();
						addresss = new ArrayList<String>();
						leaves = new ArrayList<String>();
						arrives = new ArrayList<String>();
						names = new ArrayList<String>();
						times = new ArrayList<String>();
						ordercodes = new ArrayList<String>();
						latitudes = new ArrayList<String>();
						longitudes = new ArrayList<String>();
					}

					// Records the raw size of this page. For example, 10 items with pageSize 10
					// lets onLoadMore ask for the next page, while 7 means the end.
					lastCount = jsonObjs.length();

					for (int i = 0; i < jsonObjs.length(); i++) {

						JSONObject jsonObj = jsonObjs.getJSONObject(i);

						KTSearchBySuccesModel ktSearchBySuccesModel = new KTSearchBySuccesModel();

						ktSearchBySuccesModel.setAddress(jsonObj
								.getString("address"));
						ktSearchBySuccesModel.setLeave(jsonObj
								.getString("leave"));
						ktSearchBySuccesModel.setArrive(jsonObj
								.getString("arrive"));
						ktSearchBySuccesModel.setLinkMan(jsonObj
								.getString("linkMan"));
						ktSearchBySuccesModel
								.setShipmentsName(jsonObj
										.getString("shipmentsName"));
						ktSearchBySuccesModel.setOrderCode(jsonObj
								.getString("orderCode"));
						ktSearchBySuccesModel.setLatitude(jsonObj
								.getString("latitude"));
						ktSearchBySuccesModel.setLongitude(jsonObj
								.getString("longitude"));
						ktSearchBySuccesModel.setName(jsonObj
								.getString("name"));

						ktSearchBySuccesModel.setOrderCode(jsonObj
								.getString("orderCode"));
						modelList.add(ktSearchBySuccesModel);

						// A missing or JSON-null value gets a placeholder string, so the eight
						// lists keep the same length and stay index-aligned for the adapter.
						if (jsonObj.isNull("address")) {

							addresss.add("2");

						} else {
							// 地址
							addresss.add(jsonObj.getString("address"));

						}

						if (jsonObj.isNull("leave")) {
							leaves.add("1");
						} else {
							// 起始地
							leaves.add(jsonObj.getString("leave"));

						}

						if (jsonObj.isNull("arrive")) {

							arrives.add("3");
						} else {
							// 到达地
							arrives.add(jsonObj.getString("arrive"));

						}

						if (jsonObj.isNull("name")) {
							names.add("4");
						} else {
							// 联系人
							names.add(jsonObj.getString("name"));

						}

						// orderTime is the one field here that the model's getString calls above
						// do not read, so a missing key reaches this placeholder instead of
						// throwing.
						if (jsonObj.isNull("orderTime")) {
							times.add("5");

						} else {
							// 日期
							times.add(jsonObj.getString("orderTime"));

						}

						if (jsonObj.isNull("orderCode")) {

							ordercodes.add("6");

						} else {
							// 订单号
							ordercodes.add(jsonObj.getString("orderCode"));

						}

						if (jsonObj.isNull("latitude")) {

							latitudes.add("7");
						} else {

							latitudes.add(jsonObj.getString("latitude"));

						}

						if (jsonObj.isNull("longitude")) {

							longitudes.add("5");
						} else {
							longitudes.add(jsonObj.getString("longitude"));
							
						}

					}

					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);
					
				} catch (Exception e) {

					e.printStackTrace();
				}
			

			}
			
		}).start();

	}

	private void onLoad() {
		try {
			//不论哪种情况都要停止刷新和加载
			listView.stopRefresh();
			listView.stopLoadMore();
			// The label gets the same fixed text each time, not a clock time.
			listView.setRefreshTime("刚刚");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	@Override
	public void onRefresh() {
		// After 2 seconds, page goes back to 1 and run reloads the checked mode. The new thread
		// only builds the URL and starts the loader's own thread.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page = 1;
				try {
					new Thread(run).start();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		}, 2000);
		try {
			// Runs right away rather than inside the delayed task, so the pull header closes
			// before the reload has even started.
			onLoad();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Example: after page 1 returns 10 items, page becomes 2 and run fetches pageNo=2.
				// A shorter page leaves page unchanged and fetches nothing.
				if (lastCount == pageSize) {
					page++;
					try {
						new Thread(run).start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Stops the footer in both cases, so load-more ends even when there is no further
				// page.
				onLoad();

			}
		}, 1000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static adapter, which was built with this activity as its context, so the
		// static field no longer points at this screen's adapter.
		adapter = null;
	}
}
