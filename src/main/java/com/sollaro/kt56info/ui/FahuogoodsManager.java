/*
 * Shows a user's shipment orders in one XListView that switches between two lists: with tag 1 the
 * rows are parsed into FahuoGuanli, and otherwise into YiFaHuo. Each click, refresh, resume or
 * load-more sets the shared url field, resets the lists with clearList and calls initListView.
 * That method's background thread fetches the url into result, parses it with getWeifahuo or
 * getYiFaHuos according to tag, and posts message ok to handler. The handler runs on the UI
 * thread, builds the matching adapter and attaches it to the list. tag, url, result and the list
 * fields are therefore shared between the UI thread and the loader threads.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.WeiFaHuoAdapter;
import com.sollaro.kt56info.adapter.YiFaHuoAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.FahuoGuanli;
import com.sollaro.kt56info.ui.model.YiFaHuo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货货物管理
 * 
 */
public class FahuogoodsManager extends BaseUi implements XListView.IXListViewListener ,SortFindLogistics,View.OnClickListener{
	private Button aci_goods_btn,aci_query_btn1,aci_goods_btn2,aci_goods_btn3, aci_goods_btn4;// 返回 查询 待发装车 已发查询 筛选
	private EditText aci_goods_et2,aci_goods_et4,aci_goods_et1,aci_goods_et22,aci_goods_et44; // 编辑框 
	private TextView aci_goods_tv1,aci_goods_tv2; // 待发 已发
	/**
	 * Raw response body, written by the loader thread and read by both parse methods in that same
	 * thread right after the get.
	 */
	private String result;
	private XListView xListView;
	private Runnable run ;
	public static EditText aci_goods_et3;
	private Handler messHandler;
	private FahuoGuanli fahuoGuanli;
	private YiFaHuo yiFaHuo;
	CheckBox checkBox1;
	private LinearLayout goods_ll1,goods_ll2;
	private Handler updateHandler = new Handler();
	private WeiFaHuoAdapter weiFaHuoAdapter;
	private YiFaHuoAdapter yiFaHuoAdapter;
	private String url;
	private AppClient appClient;
	private String cargoName, cargoNumber, price, code, index;
	private Spinner spinner;
	private JSONObject jsonObject;
	private int page = 1;
	private static final int ok = 1;
	/**
	 * 1 selects the FahuoGuanli list and WeiFaHuoAdapter; any other value selects the YiFaHuo list
	 * and YiFaHuoAdapter. Each fetch and each ok message reads it, so it must be set before
	 * initListView is called.
	 */
	private int tag = 1;
	/**
	 * pageSize is the row count asked of the server, and lastCount is the size of the last tag-1
	 * result; load-more compares the two to decide whether a larger page may hold more rows.
	 */
	private int pageSize = 5;
	private int lastCount = 0;
	private ArrayList<FahuoGuanli> fahuoguanlilistArrayList = new ArrayList<FahuoGuanli>();
	/**
	 * Rows whose check boxes were ticked when load-to-truck was pressed; handed to ZhuangChe as
	 * the Intent extra list.
	 */
	private ArrayList<FahuoGuanli> checked = new ArrayList<FahuoGuanli>();
	private ArrayList<YiFaHuo> yiFaHuos = new ArrayList<YiFaHuo>();
	List<Integer> listItemID=new ArrayList<Integer>();
	private ArrayList<String> list = new ArrayList<String>();
	/**
	 * Created on the activity's thread, so handleMessage runs on the UI thread and may touch the
	 * views that the loader thread must not touch.
	 */
	private Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Every message re-enables the button that init disabled, so load-to-truck
					// can't be pressed before a list has arrived.
					aci_goods_btn2.setClickable(true);
					switch (msg.what) {
					case ok:
						if (tag == 1) {
							// A new adapter is built over the list the loader just produced,
							// because clearList replaced the list object the previous adapter
							// holds.
							weiFaHuoAdapter = new WeiFaHuoAdapter(FahuogoodsManager.this, fahuoguanlilistArrayList, xListView);
							weiFaHuoAdapter.notifyDataSetChanged();
							xListView.setAdapter(weiFaHuoAdapter);
						} else {
							yiFaHuoAdapter = new YiFaHuoAdapter(FahuogoodsManager.this, yiFaHuos, xListView);
							yiFaHuoAdapter.notifyDataSetChanged();
							xListView.setAdapter(yiFaHuoAdapter);
						}
						break;
					case 3: 
						weiFaHuoAdapter = new WeiFaHuoAdapter(FahuogoodsManager.this, fahuoguanlilistArrayList, xListView);
						weiFaHuoAdapter.notifyDataSetChanged();
						break;
					default:
						break;
					}
				}};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_fahuoguanli);
		AppManager.getAppManager().addActivity(this);
		Intent intent1 = getIntent();
		cargoName = intent1.getStringExtra("cargoName");
		cargoNumber = intent1.getStringExtra("cargoNumber");
		price = intent1.getStringExtra("price");
		code = intent1.getStringExtra("code");
		index = intent1.getStringExtra("index");
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		appClient = new AppClient();
		BaseApp.getInstance();
		// First page of the tag-1 list. pageSize appears in the url as a number so that load-more
		// can rewrite it in place.
		url = "http://203.0.113.10:8080/freight-api/delivery/deliveryList?userCode=" + BaseApp.UserId 
				+ "&pageNo="+page+"&pageSize="+pageSize+"&verifyCode=YOUR_VERIFY_CODE";
		init();
		initclick();
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh drops the lists and reloads after a one-second delay. Only the delay
				// runs on handler; the fetch itself still runs on a new thread.
				clearList();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initListView(1);
						xListView.stopRefresh();
						xListView.setRefreshTime("刚刚");
					}
				}, 1000);
			}
			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Grows the page only when the last tag-1 fetch filled it. With pageSize 5
						// and 5 rows back, pageSize becomes 10, the url's pageSize is rewritten,
						// and the whole list is fetched again from the start. Fewer rows means
						// nothing more to load.
						if(pageSize==lastCount){
							pageSize=pageSize+5;
							url = url.replaceFirst("pageSize=\\d+", "pageSize=" + pageSize);
							clearList();
							initListView(page);
						}
						xListView.stopLoadMore();
					}
				}, 1000);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads with whatever url the last click or onActivityResult left, so coming back from a
		// picker, the filter screen or ZhuangChe refreshes the list.
		clearList();
		initListView(page);
	}

 	private void initListView(int page) {
		new Thread() {
			public void run() {
				try {
					// Any exception here, from the network or from parsing, is printed and no
					// message is sent. The list then keeps its last adapter.
					result = appClient.get(url);
					//数据填充
					if(tag == 1){
						// getWeifahuo appends to the current list, which is why every caller runs
						// clearList first; without it, rows would repeat.
						fahuoguanlilistArrayList = getWeifahuo();
						lastCount = fahuoguanlilistArrayList.size();
						Message msg0 = Message.obtain();
						msg0.what = ok;
						msg0.obj = fahuoguanlilistArrayList;
						handler.sendMessage(msg0);
					}else{
						yiFaHuos = getYiFaHuos();
						Message msg1 = Message.obtain();
						msg1.what = ok;
						msg1.obj = yiFaHuos;
						handler.sendMessage(msg1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.run();
			}
		}.start();
	}
	/**
	 * Parses the array under key list into YiFaHuo rows appended to yiFaHuos. A missing key stops
	 * parsing at that row, keeps the rows already added, and still returns the partial list.
	 */
	protected ArrayList<YiFaHuo> getYiFaHuos() {
		try {
			JSONObject jsonObject1 = new JSONObject(result);
			JSONArray array = jsonObject1.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				yiFaHuo = new YiFaHuo();
				yiFaHuo.setLicenseNumber((json.getString("licenseNumber")));// 车牌
				yiFaHuo.setArriveSitesName(json.getString("arriveSitesName"));//目的地
				yiFaHuo.setTravelPositionStr(json.getString("travelPositionStr"));//行车地址
				yiFaHuo.setDeliverTime(json.getString("deliverTime"));//发货时间
				yiFaHuo.setCode(json.getString("code"));
				yiFaHuo.setTravelPositionStr(json.getString("travelPositionStr"));
				yiFaHuos.add(yiFaHuo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yiFaHuos;
	}
	/**
	 * Same path as getYiFaHuos for FahuoGuanli rows, appended to fahuoguanlilistArrayList. A
	 * response without list, or a row missing a field, ends parsing there.
	 */
	protected ArrayList<FahuoGuanli> getWeifahuo() {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray array = jsonObject.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				JSONObject json = array.getJSONObject(i);
				fahuoGuanli = new FahuoGuanli();
				fahuoGuanli.setShortOrderCode(json.getString("shortOrderCode"));//订单编号
				fahuoGuanli.setCargoName(json.getString("cargoName"));// 货物名称
				fahuoGuanli.setOrderCode(json.getString("orderCode"));// 订单code
				fahuoGuanli.setCargoNumber(json.getString("cargoNumber"));// 货物数量
				fahuoGuanli.setCreateTime(json.getString("createTime"));// 创建时间
				fahuoGuanli.setPrice(json.getString("price"));//运费
				fahuoGuanli.setCode(json.getString("code"));// code
				fahuoguanlilistArrayList.add(fahuoGuanli);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return fahuoguanlilistArrayList;

	}	
	private void init() {
		aci_goods_tv1 = (TextView) findViewById(R.id.aci_goods_tv1);// 待发
		aci_goods_tv2 = (TextView) findViewById(R.id.aci_goods_tv2);// 已发
		aci_goods_btn = (Button) findViewById(R.id.aci_goods_btn);// 返回
		aci_query_btn1 = (Button) findViewById(R.id.aci_query_btn1);// 查询
		aci_goods_btn2 = (Button) findViewById(R.id.aci_goods_btn2);// 待发装车
		aci_goods_btn2.setClickable(false);
		aci_goods_btn3 = (Button) findViewById(R.id.aci_goods_btn3);// 已发查询
		aci_goods_et2 = (EditText) findViewById(R.id.aci_goods_et2); // 根据单号查询
		aci_goods_et3 = (EditText)findViewById(R.id.aci_goods_et3);//目的地
		// TYPE_NULL keeps the keyboard from opening. The field is filled from the site picker,
		// started with request code 1 and answered in onActivityResult.
		aci_goods_et3.setInputType(InputType.TYPE_NULL);
		aci_goods_et3.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FahuogoodsManager.this , UiAllSites.class);
				startActivityForResult(intent, 1);
			}});
		aci_goods_et4 = (EditText)findViewById(R.id.aci_goods_et4);//车牌
		aci_goods_et1 = (EditText) findViewById(R.id.aci_goods_et1);
		aci_goods_btn4 = (Button) findViewById(R.id.aci_goods_btn4);// 筛选
		goods_ll1 = (LinearLayout) findViewById(R.id.goods_ll1);
		goods_ll2 = (LinearLayout) findViewById(R.id.goods_ll2);
		xListView = (XListView) findViewById(R.id.aci_goodsmanagement_listview);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
	}
	private void initclick() {
		aci_goods_tv1.setOnClickListener(this);
		aci_goods_tv2.setOnClickListener(this);
		aci_goods_btn.setOnClickListener(this);
		aci_query_btn1.setOnClickListener(this);
		aci_goods_btn2.setOnClickListener(this);
		aci_goods_btn3.setOnClickListener(this);
		aci_goods_btn4.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.aci_goods_btn:
			finish();
			break;
		case R.id.aci_goods_tv1: //待发
			// Switching to tag 1 resets url to the first page of that list, shows the tag-1 filter
			// row and the load-to-truck button, and reloads.
			tag = 1;
			BaseApp.getInstance();
			url = "http://203.0.113.10:8080/freight-api/delivery/deliveryList?userCode=" + BaseApp.UserId 
					+ "&pageNo=1&pageSize=5&verifyCode=YOUR_VERIFY_CODE";
			goods_ll1.setVisibility(View.VISIBLE);
			goods_ll2.setVisibility(View.GONE);
			aci_goods_btn2.setVisibility(View.VISIBLE);
			clearList();
			initListView(page);
			aci_goods_tv2.setBackgroundResource(R.drawable.shape_tv2_goods);
			aci_goods_tv2.setTextColor(Color.WHITE);
			aci_goods_tv1.setBackgroundResource(R.drawable.shape_tv_goods);
			aci_goods_tv1.setTextColor(Color.BLACK);
			break;
		case R.id.aci_goods_tv2: //已发
			tag = 2;
			BaseApp.getInstance();
			url = "http://m.freight.example/delivery/delivered?userCode=" + BaseApp.UserId + "&pageNo=1&pageSize=10&verifyCode=YOUR_VERIFY_CODE";
			goods_ll1.setVisibility(View.GONE);
			goods_ll2.setVisibility(View.VISIBLE);
			aci_goods_btn2.setVisibility(View.GONE);
			clearList();
			initListView(page);
			aci_goods_tv1.setBackgroundResource(R.drawable.shape_tv2_goods);
			aci_goods_tv1.setTextColor(Color.WHITE);
			aci_goods_tv2.setBackgroundResource(R.drawable.shape_tv_goods);
			aci_goods_tv2.setTextColor(Color.BLACK);
			break;
		case R.id.aci_goods_btn2: //待发装车
			// Collects ticked rows from the visible child views only, so rows scrolled off screen
			// are never seen.
			checked.removeAll(checked);
			for (int i = 0; i < xListView.getChildCount(); i++) {
				LinearLayout layout = (LinearLayout) xListView.getChildAt(i);
					try {
					CheckBox chkone = (CheckBox) layout.findViewById(R.id.checkBox1);
					if(chkone.isChecked()){
						// A child's data index is the first visible position plus the child index,
						// minus one; for example, first visible position 1 and child 0 give row 0.
						// A missing check box or an index outside the list throws and is skipped
						// by the catch.
						checked.add(fahuoguanlilistArrayList.get(xListView.getFirstVisiblePosition() + i - 1)); 
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				//添加要传递的参数
				Intent intent = new Intent(FahuogoodsManager.this,ZhuangChe.class);
				intent.putExtra("list", checked);
				startActivity(intent);
				//通知刷新待发列表
				Message msg = Message.obtain();
				msg.what = 3;
				handler.sendMessage(msg);
			break;
		case R.id.aci_query_btn1: //根据单号查询
			tag = 1;
			String code = aci_goods_et2.getText().toString().trim();
			// An empty code only shows a toast; url and the list stay unchanged.
			if("".equals(code)){
				UiUtil.makeText(FahuogoodsManager.this, "请输入单号后查询!", Toast.LENGTH_SHORT).show();
			}else{
				BaseApp.getInstance();
				url = "http://m.freight.example/delivery/deliveryList?userCode=" + BaseApp.UserId + "&pageNo=1&pageSize=10&verifyCode=YOUR_VERIFY_CODE&code="+code;
				clearList();
				initListView(page);
			}
			break;
		case R.id.aci_goods_btn4: //筛选
			tag = 1;
			Intent intent1 = new Intent(FahuogoodsManager.this , ShaiXuan.class);
	 		// Request code 100. The filter screen's reply is recognised in onActivityResult by its
	 		// result code.
	 		startActivityForResult(intent1 , 100);
			break;
		case R.id.aci_goods_btn3: //已发查询
			tag = 2;
			String arrive = aci_goods_et3.getText().toString().trim();
			String carnum = aci_goods_et4.getText().toString().trim();
			// The query runs if either field is filled. The empty one is still appended as an
			// empty parameter.
			if("".equals(arrive)&&"".equals(carnum)){
				UiUtil.makeText(FahuogoodsManager.this, "请输入查询条件后查询!", Toast.LENGTH_SHORT).show();
			}else {
				clearList();
				BaseApp.getInstance();
				url = "http://m.freight.example/delivery/delivered?userCode=" + BaseApp.UserId + "&pageNo=1&pageSize=10&verifyCode=YOUR_VERIFY_CODE"+"&arriveSitesCode="+arrive+"&licenseNumber="+carnum;
				initListView(page);
			}
			break;
		}
		super.onClick(view);
	}
	
	protected void addListView() {
		if(tag == 1){
			for (int i = 0; i < fahuoguanlilistArrayList.size(); i++) {
				fahuoGuanli = fahuoguanlilistArrayList.get(i);
			}
		}else if(tag == 2){
			for (int i = 0; i < yiFaHuos.size(); i++) {
				yiFaHuo = yiFaHuos.get(i);
			}
		}
	}
	@Override
	public void PassValue(String which) {
		new Thread(run).start();
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code, not the request code: RESULT_OK is taken as the destination
		// picker's reply and 100 as the filter's.
		switch (resultCode) {
		case RESULT_OK: //目的地请求
			String dot = data.getStringExtra("dot");
			aci_goods_et3.setText(dot);
			break;
		case 100: //筛选请求
			String site = data.getStringExtra("site");
			String time = data.getStringExtra("time");
			url = "http://m.freight.example/delivery/deliveryList?userCode=" + BaseApp.UserId + "&pageNo=1&pageSize=10&verifyCode=YOUR_VERIFY_CODE"+"&consigneeSites="+site+"&beginDate="+time;
			// onResume, which follows, loads the list with this url
			break;
		}
	}
	// new lists: the shown adapter keeps its own while a load fills these in the background
	private void clearList() {
		fahuoguanlilistArrayList = new ArrayList<FahuoGuanli>();
		yiFaHuos = new ArrayList<YiFaHuo>();
	}
	@Override
	public void PassAddress(String address) {
	}
	@Override
	public void PassDestination(String destination) {
	}
}
