/*
 * Shows a pull-to-refresh list of problem shipments, fetched page by page from an HTTP endpoint
 * for the current user, and opens a detail screen for an order number typed in. A background
 * thread built in showlist downloads one page and posts back to the main thread. There
 * getDifficultobjs parses the JSON and appends each row to ten parallel lists, and mHandler then
 * rebuilds the adapter from those lists. When a parsed page holds exactly pageSize rows and
 * hasNetWork is set, handler bumps page and loads again, so full pages chain automatically.
 * Refresh, load-more and PassValue reuse the Runnable stored in run, so showlist must have run
 * once before them.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.DifficultObjectAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.Difficultobj;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiDifficultObject extends BaseUi implements XListView.IXListViewListener,
		SortFindLogistics {
	private EditText difficult_query_num;
	private Button difficult_query_btn;
	private EditText difficult_query_date;
	private EditText difficult_query_pho;

	private String ordertype = "1";

	private AppClient appClient;

	private XListView difficult_lv;
	private TextView difficult_name_and_num;
	private TextView difficult_date;
	private TextView difficult_address;
	private TextView difficult_arrive;
	private TextView difficult_person;
	private TextView difficult_phone;
	private TextView difficult_payway;
	private TextView difficult_collection;
	private TextView difficult_notifi;

	/**
	 * Parallel lists: index i of each list describes the same row, in the order rows were parsed,
	 * and all of them are handed together to the adapter.
	 */
	private List<String> name_and_nums = new ArrayList<String>();
	private List<String> dates = new ArrayList<String>();
	private List<String> addresss = new ArrayList<String>();
	private List<String> arrives = new ArrayList<String>();
	private List<String> persons = new ArrayList<String>();
	private List<String> phones = new ArrayList<String>();
	private List<String> payways = new ArrayList<String>();
	private List<String> collections = new ArrayList<String>();
	private List<String> notifis = new ArrayList<String>();
	private List<String> codes = new ArrayList<String>();

	{
		// Instance initializers run in textual order, so this call runs before the url initializer
		// below reads BaseApp.UserId; the user id is fixed into url when the activity object is
		// constructed.
		BaseApp.getInstance();
	}
	private String url = "http://203.0.113.1:8080/kt56-api/logistics/collectionManageApi/searchDifficultThing?page.size=3&sortType=auto&userCode="
			+ BaseApp.UserId;
	/**
	 * Read by the background fetch when it runs, not when run is built, so changing page before
	 * restarting run selects which page is requested.
	 */
	private int page = 1;
	/**
	 * Row count that marks a page as full; a parsed page of exactly this size triggers loading the
	 * next one.
	 */
	private int pageSize = 10;
	private Button difficult_option;
	private String result = "";
	private ArrayList<Difficultobj> difficultobjs = new ArrayList<Difficultobj>();
	private Difficultobj difficultobj;
	private JSONArray jsonObjs;
	private JSONObject jsonObj;
	private DifficultObjectAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_difficultobject);
		AppManager.getAppManager().addActivity(this);
		init();
		setOnListener();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Emptying the lists first keeps rows from appearing twice when the screen returns to the
		// foreground and page 1 is fetched again.
		clearlist();
		initListView(1);

	}

	protected void init() {
		((TextView) findViewById(R.id.aci_title_tv)).setText("疑难件");
		difficult_query_num = (EditText) findViewById(R.id.difficult_query_num);
		difficult_query_btn = (Button) findViewById(R.id.difficult_query_btn);
		difficult_option = (Button) findViewById(R.id.difficult_option);
		difficult_name_and_num = (TextView) findViewById(R.id.difficult_name_and_num);
		difficult_date = (TextView) findViewById(R.id.difficult_date);
		difficult_address = (TextView) findViewById(R.id.difficult_address);
		difficult_arrive = (TextView) findViewById(R.id.difficult_arrive);
		difficult_person = (TextView) findViewById(R.id.difficult_person);
		difficult_phone = (TextView) findViewById(R.id.difficult_phone);
		difficult_payway = (TextView) findViewById(R.id.difficult_payway);
		difficult_collection = (TextView) findViewById(R.id.difficult_collection);
		difficult_notifi = (TextView) findViewById(R.id.difficult_notifi);
		difficult_lv = (XListView) findViewById(R.id.difficult_lv);
		difficult_lv.setVisibility(View.VISIBLE);
		difficult_lv.setPullLoadEnable(true);
		difficult_lv.setPullRefreshEnable(true);
		difficult_lv.setXListViewListener(this);

	}

	private void setOnListener() {
		difficult_query_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String code = difficult_query_num.getText().toString();
				// Empty input only shows a toast; any other text is passed unchanged as the code
				// extra that the detail screen reads.
				if (code.equals("")) {
					UiUtil.makeText(getApplicationContext(), "请输入订单号后查询!",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(UiDifficultObject.this,
							UiDifficultObjectDetail.class);
					intent.putExtra("code", code);
					startActivity(intent);
				}

			}
		});
	}

	private void initListView(int page) {
		this.page = page;
		showlist(url);

	}

	/**
	 * Runs on the main thread; message 1 builds a fresh adapter over the current contents of the
	 * parallel lists and attaches it, whether or not the last fetch produced rows.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapter = new DifficultObjectAdapter(getApplicationContext(),
						name_and_nums, dates, addresss, arrives, persons,
						phones, payways, collections, notifis, codes);
				adapter.notifyDataSetChanged();// 数据集合有改变所以调用这个
				difficult_lv.setAdapter(adapter);
				break;
			default:
				break;
			}
		};
	};
	private Runnable run;

	@SuppressLint("ShowToast")
	protected void showlist(final String url) {
		// Stored in a field so refresh, load-more and PassValue can start another fetch without
		// rebuilding it; url is captured here, but page is read each time the Runnable runs.
		run = new Runnable() {
			public void run() {
				String body = "";
				try {
					appClient = new AppClient(url);
					// On failure body stays empty, which the main-thread step below treats as no
					// data.
					body = appClient.get(url + "&page=" + page);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String fetched = body;
				// Parsing and the list appends run on the main thread, the same thread that builds
				// the adapter from those lists.
				mHandler.post(new Runnable() {
					public void run() {
						try {
							result = fetched;
							// An empty response still refreshes the list view, so it shows the
							// rows already loaded, and it skips the paging decision.
							if ("".equals(result)) {
								mHandler.sendEmptyMessage(1);
								return;
							}
							difficultobjs = getDifficultobjs();

						} catch (Exception e) {
							e.printStackTrace();
						}

						// a full page means more may follow, so load again
						if (hasNetWork && difficultobjs.size() == pageSize) {
							Message message = new Message();
							handler.sendMessage(message);
						} else {
							addListView();
						}
						Message msg = Message.obtain();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				});

			}
		};
		new Thread(run).start();
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Increments page before reloading, so each full page leads to one more request; rows
			// keep accumulating because nothing is cleared here.
			page++;
			initListView(page);
		};
	};

	protected void addListView() {
		// Leaves difficultobj pointing at the last parsed entry; the list view itself is fed only
		// from the parallel lists.
		for (int i = 0; i < difficultobjs.size(); i++) {
			difficultobj = difficultobjs.get(i);
		}
	}

	private ArrayList<Difficultobj> getDifficultobjs() throws JSONException {
		// getJSONArray and getString throw JSONException when a key is missing, which stops
		// parsing at that row; rows appended before it stay in the lists, and the caller catches
		// the exception.
		JSONObject obj = new JSONObject(result);
		jsonObjs = obj.getJSONArray("list");
		difficultobjs = new ArrayList<Difficultobj>();

		for (int i = 0; i < jsonObjs.length(); i++) {
			jsonObj = jsonObjs.getJSONObject(i);
			difficultobj = new Difficultobj();
			// Example: cargoName Box and cargoNumber 3 give Box(3).
			difficultobj.setName_and_num(jsonObj.getString("cargoName") + "("
					+ jsonObj.getString("cargoNumber") + ")");
			// Keeps only the text before the first space of createTime, so "a b" becomes "a"; a
			// value with no space is kept whole.
			difficultobj
					.setDate(jsonObj.getString("createTime").split(" ")[0]);
			difficultobj.setAddress(jsonObj.getString("shipmentSitesName"));
			difficultobj.setArrive(jsonObj.getString("consigneeSitesName"));
			difficultobj.setPerson("发货人 : " + jsonObj.getString("shipmentsName"));
			difficultobj
					.setPhone("电话 : " + jsonObj.getString("shipmentsPhone"));
			difficultobj.setCollection(jsonObj.getString("dshk"));
			difficultobj.setNotifi(jsonObj.getString("tzfh"));
			difficultobj.setPayway(jsonObj.getString("paymentType"));
			difficultobjs.add(difficultobj);
			name_and_nums.add(jsonObj.getString("cargoName") + "("
					+ jsonObj.getString("cargoNumber") + ")");
			dates.add(jsonObj.getString("createTime").split(" ")[0]);
			addresss.add(jsonObj.getString("shipmentSitesName"));
			arrives.add(jsonObj.getString("consigneeSitesName"));
			persons.add("发货人 : " + jsonObj.getString("shipmentsName"));
			phones.add("电话 : " + jsonObj.getString("shipmentsPhone"));
			payways.add(jsonObj.getString("paymentType"));
			collections.add(jsonObj.getString("dshk"));
			notifis.add(jsonObj.getString("tzfh"));
			// The code is kept only in the parallel lists, not on the Difficultobj.
			codes.add(jsonObj.getString("code"));

		}
		return difficultobjs;

	}

	private void onLoad() {
		difficult_lv.stopRefresh();
		difficult_lv.stopLoadMore();
		difficult_lv.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// A delay of 0 only queues the reset on the main thread; onLoad below runs first, so the
		// indicators stop before the new fetch starts.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				name_and_nums.clear();
				dates.clear();
				addresss.clear();
				arrives.clear();
				persons.clear();
				phones.clear();
				payways.clear();
				collections.clear();
				notifis.clear();
				codes.clear();
				// Page returns to 1 after the lists are emptied, so the restarted fetch rebuilds
				// the list from the first page.
				page = 1;
				new Thread(run).start();
			}
		}, 0);
		onLoad();
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The next page is appended to the existing rows, since the lists are not cleared
				// here.
				page++;
				new Thread(run).start();
				onLoad();
			}
		}, 0);
	}

	@Override
	public void PassValue(String which) {
		// Stores the chosen type, then clears the lists and reloads from page 1 through the shared
		// run.
		ordertype = which;
		clearlist();
		page = 1;
		new Thread(run).start();

	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}

	private void clearlist() {
		name_and_nums.clear();
		dates.clear();
		addresss.clear();
		arrives.clear();
		persons.clear();
		phones.clear();
		payways.clear();
		collections.clear();
		notifis.clear();
		codes.clear();
	}

}
