/*
 * Lists the logged-in user's goods in two tabs, tag 1 and tag 2, built from paged JSON lists
 * fetched over HTTP. Every load goes through initListView: on a background thread it fetches the
 * current url, parses the "list" array into model objects, merges pages with joined, and posts the
 * list to handler. handler then builds a new adapter on the main thread. The click handlers and
 * the refresh and load-more callbacks share the url, page, tag and lastCount fields: each one
 * rewrites url and page first, then starts a load. The arrival-site field opens a destination
 * popup whose choice comes back through PassDestination.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.GoodsManagementAdapter;
import com.sollaro.kt56info.adapter.YiShouHuoAdapter;
import com.sollaro.kt56info.ui.custom.MyDestinationWindow;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.GoodsManagement;
import com.sollaro.kt56info.ui.model.YiShouHuo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*货物管理 
 *  
 * */
public class Ui_GoodsManagement extends BaseUi implements View.OnClickListener,SortFindLogistics {

	private XListView xListView;
	private TextView mListTV, mListTV2;
	private Button textView_shouhuo;
	private LinearLayout goodsLayout1, goodsLayout2;
	private JSONArray jsonArray;
	private Button fButton, qButton, qButton2;
	private EditText arrEditText, carEditText, orderEditText,phoneEditText;
	private ArrayList<GoodsManagement> goodsManagements;
	private GoodsManagementAdapter adapter;
	private YiShouHuoAdapter adapter2;
	private AppClient appClient;
	/**
	 * result holds the raw body of the latest fetch; it is written by the loader and read by the
	 * two parsers, so it must be set before either parser runs.
	 */
	private String result, message, destination, url;	
	private GoodsManagement goodsManagement;
	private Runnable run;
	private JSONObject jsonObject;	
	/**
	 * Message code for a finished load; the list sent with it is in msg.obj.
	 */
	private static final int ok = 1;
	private static final int ok2 = 0;
	/**
	 * Handed to GoodsManagementAdapter; it is a different handler from the one below.
	 */
	private Handler mHandler=new Handler();
	private String ordertype="1";
    private ArrayList<YiShouHuo> yiShouHuos;
    private YiShouHuo yiShouHuo;
    private MyDestinationWindow mdw;
    private int page = 1;// 当前第几页
    private int tag = 1;// 1待送货 2已接货
    private int pageSize = 10;// 每页多少条
    /**
     * Set from the size of the newest page before merging, and reset to 0 on failure; load more
     * compares it with pageSize.
     */
    private int lastCount = 0;// 最后一次加载的条数
    private String nottakeUrl = "http://m.freight.example/takeDelivery/notTakeDeliveryList";
    private String yestakeurl = "http://m.freight.example/takeDelivery/takeDeliveryList";
	/**
	 * Created in a field initializer, so it runs on the main thread, where the list view may be
	 * touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ok:
				// a list of the other tab that comes back after a tab switch is left out
				if (tag == 1 && msg.obj == goodsManagements) {
					// The rows are captured so that a click in this adapter reads the list it was
					// built from, even after the field is replaced.
					final ArrayList<GoodsManagement> shown = (ArrayList<GoodsManagement>) msg.obj;
					adapter = new GoodsManagementAdapter(Ui_GoodsManagement.this, shown, xListView, mHandler);
					adapter.notifyDataSetChanged();
					xListView.setAdapter(adapter);
					xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
							Intent intent = new Intent(Ui_GoodsManagement.this, YiFaHuoDetail.class);
							// arg2 - 1 turns the clicked position into a row index, which assumes
							// one row ahead of the data.
							intent.putExtra("code", shown.get(arg2 - 1).getCode());
							startActivity(intent);
						}
					});
				} else if (tag == 2 && msg.obj == yiShouHuos) {
					adapter2 = new YiShouHuoAdapter(Ui_GoodsManagement.this,yiShouHuos, xListView);
					adapter2.notifyDataSetChanged();
					xListView.setAdapter(adapter2);
				}			
				break;
			// Message 55 redraws the current tag-1 adapter without loading again.
			case 55:
				adapter.notifyDataSetChanged();
				xListView.setAdapter(adapter);
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_goodsmanagement);
		AppManager.getAppManager().addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		appClient = new AppClient();
		//用户登录ID
		BaseApp.getInstance();
		// The first screen shows tag 1, page 1.
		url=nottakeUrl+"?userCode="+BaseApp.UserId+"&verifyCode=YOUR_VERIFY_CODE"+"&page="+page+"&pageSize="+pageSize;
		init();
		initListView(page);
		initclick();
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			public void onRefresh() {
				// Pull-to-refresh waits 1000 ms, then reloads page 1. The regex rewrites whichever
				// page key the url carries: "…&page=3&pageSize=10" becomes "…&page=1&pageSize=10",
				// and "pageNo=4" becomes "pageNo=1". "pageSize=" never matches, because "Size"
				// stands between "page" and "=".
				handler.postDelayed(new Runnable() {
					public void run() {
						page = 1;
						url = url.replaceFirst("(page|pageNo)=\\d+", "$1=" + page);
						initListView(1);
						xListView.stopRefresh();
						xListView.setRefreshTime("刚刚");
					}
				}, 1000);
			}
            public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					public void run() {
						// Only a full last page can have more behind it: 10 rows of 10 moves to
						// page 2, while 7 rows sends no request and just stops the spinner.
						if (pageSize == lastCount) {
							page = page + 1;
							url = url.replaceFirst("(page|pageNo)=\\d+", "$1=" + page);
							initListView(page);
						}
						xListView.stopLoadMore();
					}

				}, 1000);
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate, so on first start two loads are queued; the lock in
		// initListView runs them one at a time.
		initListView(page);
	}

	private void init() {
		mListTV = (TextView) findViewById(R.id.aci_goods_tv1);
		mListTV2 = (TextView) findViewById(R.id.aci_goods_tv2);

		fButton = (Button) findViewById(R.id.aci_goods_btn);
		qButton = (Button) findViewById(R.id.aci_goods_btn2);
		qButton2 = (Button) findViewById(R.id.aci_goods_btn3);
		arrEditText = (EditText) findViewById(R.id.aci_goods_et1);
		carEditText = (EditText) findViewById(R.id.aci_goods_et2);
		orderEditText = (EditText) findViewById(R.id.aci_goods_et3);
		phoneEditText = (EditText) findViewById(R.id.aci_goods_et4);
		goodsLayout1 = (LinearLayout) findViewById(R.id.goods_lll1);
		goodsLayout2 = (LinearLayout) findViewById(R.id.goods_lll2);
		xListView = (XListView) findViewById(R.id.aci_goodsmanagement_listview);
	}

	private void initclick() {
		arrEditText.setOnClickListener(this);
		mListTV.setOnClickListener(this);
		mListTV2.setOnClickListener(this);
		fButton.setOnClickListener(this);
		qButton.setOnClickListener(this);
		qButton2.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
        switch (v.getId()) {
		case R.id.aci_goods_btn:
			finish();
			break;
		// Switching tab resets page to 1, rebuilds url for that tab, swaps the search layouts, and
		// swaps the two tab styles. Tab 2's url uses pageNo and a sort key instead of page.
		case R.id.aci_goods_tv1:// 待送货
			tag = 1;
			page = 1;
			BaseApp.getInstance();
			url=nottakeUrl+"?userCode="+BaseApp.UserId+"&verifyCode=YOUR_VERIFY_CODE"+"&page="+page+"&pageSize="+pageSize;
			goodsLayout1.setVisibility(View.VISIBLE);
			goodsLayout2.setVisibility(View.GONE);
			initListView(page);
			mListTV2.setBackgroundResource(R.drawable.shape_tv2_goods);
			mListTV2.setTextColor(Color.WHITE);
			mListTV.setBackgroundResource(R.drawable.shape_tv_goods);
			mListTV.setTextColor(Color.BLACK);
			break;
		case R.id.aci_goods_tv2:// 已接货
			tag = 2;
			page = 1;
			String pNo=String.valueOf(page);
			BaseApp.getInstance();
			url="http://m.freight.example/api/arrivalLibrary/arrivalLibraryList?pageNo="+pNo+"&pageSize="+pageSize+"&userCode="+BaseApp.UserId+"&sort=now()";
			goodsLayout2.setVisibility(View.VISIBLE);
			goodsLayout1.setVisibility(View.GONE);
			initListView(page);
			mListTV.setBackgroundResource(R.drawable.shape_tv2_goods);
			mListTV.setTextColor(Color.WHITE);
			mListTV2.setBackgroundResource(R.drawable.shape_tv_goods);
			mListTV2.setTextColor(Color.BLACK);
			break;
		case R.id.aci_goods_btn2:
			String arr = arrEditText.getText().toString().trim();
			String cars = carEditText.getText().toString().trim();
			page = 1;
			BaseApp.getInstance();
			// The search text is URL-encoded, so spaces or Chinese characters in a site code or
			// plate number do not break the query string.
			url=nottakeUrl+"?userCode="+BaseApp.UserId+"&verifyCode=YOUR_VERIFY_CODE"+"&arriveSitesCode="+encodeParam(arr)+"&licenseNumber="+encodeParam(cars)+"&page="+page+"&pageSize="+pageSize;
			initListView(page);
			break;
		case R.id.aci_goods_btn3:
			String order = orderEditText.getText().toString().trim();
			String phone = phoneEditText.getText().toString().trim();
			page = 1;
			// This search goes to a different endpoint from the tab-2 switch, and it does not
			// change tag.
			url=yestakeurl+"?page="+String.valueOf(page)+"&pageSize="+pageSize+"&userCode="+BaseApp.UserId+"&verifyCode=YOUR_VERIFY_CODE"+"&order_code="+encodeParam(order)+"&consigneephone="+encodeParam(phone);
			initListView(page);
			break;
		case R.id.aci_goods_et1:
			// The keyboard is suppressed because the value comes from the popup, through
			// PassDestination.
			arrEditText.setInputType(InputType.TYPE_NULL);
			mdw=new MyDestinationWindow(Ui_GoodsManagement.this);
			mdw.showPopupWindow(v);				
			break;
		}
	}

	/**
	 *  获取数据加载listview 
	 *  * 
	 */
	private void initListView(final int page) {
		new Thread() {
			public void run() {
				// onCreate and onResume both load: one load at a time, or both fill the same list
				synchronized (Ui_GoodsManagement.this) {
				try {
                    if (tag == 1) {
                    	result=appClient.get(url);           			
                    	// The previous list is kept so joined can append to it. lastCount counts
                    	// only the fresh rows: page 2 with 10 new rows on top of 10 shown gives a
                    	// list of 20 and a lastCount of 10, so load more stays open.
                    	ArrayList<GoodsManagement> previous = goodsManagements;
                    	goodsManagements = getGoodsManagements();
                    	lastCount = goodsManagements.size();
                    	goodsManagements = joined(previous, goodsManagements, page);
    				    Message msg = Message.obtain();
					    msg.what = ok;
					    msg.obj = goodsManagements;
					    handler.sendMessage(msg);
                    } else if (tag == 2) {
                    	result=appClient.get(url);                
                    	ArrayList<YiShouHuo> previous = yiShouHuos;
                    	yiShouHuos = getYiShouHuo();
                    	lastCount = yiShouHuos.size();
                    	yiShouHuos = joined(previous, yiShouHuos, page);
    				    Message msg = Message.obtain();
					    msg.what = ok;
					    msg.obj = yiShouHuos;
					    handler.sendMessage(msg);
                    }	
				} catch (Exception e) {
					e.printStackTrace();
					lastCount = 0;
					handler.post(new Runnable() {
						public void run() {
							Toast.makeText(Ui_GoodsManagement.this, "加载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				}
				super.run();
			}

		}.start();

	}

	private ArrayList<GoodsManagement> getGoodsManagements()
			throws JSONException {
		 // Every listed key is required: getString throws JSONException on a missing key, and that
		 // fails the whole load.
		 jsonArray = new JSONObject(result).getJSONArray("list");
         goodsManagements = new ArrayList<GoodsManagement>();
        for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			goodsManagement = new GoodsManagement();
			goodsManagement.setArriveSitesCode(jsonObject.getString("arriveSitesCode"));
			goodsManagement.setArriveSitesName(jsonObject.getString("arriveSitesName"));
			goodsManagement.setArriveSitesTime(jsonObject.getString("arriveSitesTime"));
			goodsManagement.setCode(jsonObject.getString("code"));
			goodsManagement.setDeliverTime(jsonObject.getString("deliverTime"));
			goodsManagement.setLeaveSitesCode(jsonObject.getString("leaveSitesCode"));
			goodsManagement.setLeaveSitesName(jsonObject.getString("leaveSitesName"));
			goodsManagement.setLeaveSitesTime(jsonObject.getString("leaveSitesTime"));
			goodsManagement.setLicenseNumber(jsonObject.getString("licenseNumber"));
			goodsManagement.setPhone(jsonObject.getString("phone"));
			goodsManagement.setTravelPosition(jsonObject.getString("travelPosition"));
			goodsManagement.setTravelPositionStr(jsonObject.getString("travelPositionStr"));
			goodsManagement.setVehicleCode(jsonObject.getString("vehicleCode"));
			goodsManagements.add(goodsManagement);
		}
		return goodsManagements;
	}


	private ArrayList<YiShouHuo> getYiShouHuo() throws JSONException {
	     // The four getInt fields must be numbers or numeric strings, or the load fails; a
	     // fractional value such as a fee of 12.5 is cut to 12.
	     jsonArray = new JSONObject(result).getJSONArray("list");
	     yiShouHuos = new ArrayList<YiShouHuo>();
	     for (int i = 0; i < jsonArray.length(); i++) {
			     JSONObject jsonObject1 = jsonArray.getJSONObject(i);
			     yiShouHuo = new YiShouHuo();
			     yiShouHuo.setCARGO_NAME(jsonObject1.getString("CARGO_NAME"));
			     yiShouHuo.setORDER_CODE(jsonObject1.getString("ORDER_CODE"));
			     yiShouHuo.setCARGO_NUMBER(jsonObject1.getString("CARGO_NUMBER"));
			     yiShouHuo.setSHORT_ORDER_CODE(jsonObject1.getString("SHORT_ORDER_CODE"));
			     yiShouHuo.setSHIPMENTS_NAME(jsonObject1.getString("SHIPMENTS_NAME"));
			     yiShouHuo.setSHIPMENTS_PHONE(jsonObject1.getString("SHIPMENTS_PHONE"));
			     yiShouHuo.setORDER_STATUS(jsonObject1.getInt("ORDER_STATUS"));
			     yiShouHuo.setConsignee_sites_name(jsonObject1.getString("consignee_sites_name"));
			     yiShouHuo.setDELIVERY_TYPE(jsonObject1.getString("DELIVERY_TYPE"));
			     yiShouHuo.setPAYMENT_TYPE(jsonObject1.getInt("PAYMENT_TYPE"));
			     yiShouHuo.setORDER_TYPE(jsonObject1.getInt("ORDER_TYPE"));
			     yiShouHuo.setTRANSPORT_FEE(jsonObject1.getInt("TRANSPORT_FEE"));
			     yiShouHuos.add(yiShouHuo);
		    }
	        return yiShouHuos;
	 }


	protected void addListView() {
		if (tag == 1) {
			for (int i = 0; i < goodsManagements.size(); i++) {
				goodsManagement = goodsManagements.get(i);
			}
		} else if (tag == 2) {
			for (int i = 0; i < yiShouHuos.size(); i++) {
				yiShouHuo = yiShouHuos.get(i);
			}
		}
	}

	/** A later page joins the rows shown when they hold all the pages before it; else it stands alone. */
	private <T> ArrayList<T> joined(ArrayList<T> previous, ArrayList<T> rows, int page) {
		// With pageSize 10, page 3 and 20 rows already shown, the result is those 20 plus the new
		// rows. With 15 shown, or with page 1, the new rows stand alone.
		if (page > 1 && previous != null && previous.size() == (page - 1) * pageSize) {
			ArrayList<T> all = new ArrayList<T>(previous);
			all.addAll(rows);
			return all;
		}
		return rows;
	}

	private static String encodeParam(String s) {
		try {
			// An empty string encodes to an empty string, and a space becomes "+"; UTF-8 is always
			// available on Java, so the fallback returns the input unchanged.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	@Override
	public void PassValue(String which) {
		ordertype = which;
		new Thread(run).start();
	}

	@Override
	public void PassAddress(String address) {
		
	}

	@Override
	public void PassDestination(String destination) {	
		// mdw was created when the arrival-site field was clicked, which is what opens the popup
		// that calls this, so it is set before dismiss runs.
		this.destination = destination;	
        arrEditText.setText(destination);
        mdw.dismiss();
	}
}
