/*
 * Shows a paged, pull-to-refresh vehicle list that can be re-sorted or filtered through
 * UiCarSelete. Every trigger (opening, a sort button, a filter result, pull refresh, load more)
 * sets page and calls loadDatas, which snapshots page, builds the query on an AsyncTask, parses
 * the reply's list array into ShaiXuanmodel objects and merges them on the UI thread into
 * shaiXuanmodels, which the adapter reads. Page 1 replaces the rows and rebuilds the adapter;
 * later pages append, and a reply whose page no longer matches page is dropped.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.VehicleInformationAdapter;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ShaiXuanmodel;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆库
 */
public class UiVehicleInformation extends BaseUi implements XListView.IXListViewListener,SortFindLogistics{
	private Button aci_shaixuan,aci_creditline_tv,aci_order_tv;
	private View myshaixuan_view,order_btn_view,creditline_btn_view;
	private XListView aci_cargosource_lv;
	private TextView aci_title_tv,aci_right_tv;
	/**
	 * Last pull-refresh time as text; null until the first onRefresh, so onLoad shows 刚刚 until
	 * then.
	 */
	private String RefreshTime;
	/**
	 * Next page to request, counted from 1. onLoadMore raises it first, and an offline or failed
	 * load lowers it again: load-more moves it from 2 to 3, a failure puts it back to 2, and the
	 * next pull-up asks for 3 again.
	 */
	private int page = 1;
	private int pageSize = 10;
	private JSONArray jsonObjs;
	private JSONObject jsonObj;
	private VehicleInformationAdapter adapter;
	private ShaiXuanmodel shaiXuanmodel;
	private ArrayList<ShaiXuanmodel> shaiXuanmodels=new ArrayList<ShaiXuanmodel>();
	/**
	 * order goes out with every request; it starts at 1, the credit and order buttons set 2 and 3,
	 * and the filter button leaves it alone.
	 */
	private String baseUrl = "http://m.logistics.example/vehicle/page",order="1";
	private static final int REQUSET = 1;// 筛选页请求码
	/**
	 * Filter values from UiCarSelete; null until the first accepted result, then kept across
	 * sorts, refreshes and paging. Null or empty ones are left out of the URL.
	 */
	private String age_max,age_min,cartype,carlength1,carstate1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_cargosourcehall);
		AppManager.getAppManager().addActivity(this);
		// The sort buttons are looked up after init has started the first load;
		// clearButtonTextColor needs them but only runs on a click.
		init();
		aci_creditline_tv=(Button) findViewById(R.id.mycreditline_btn);
		aci_creditline_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UiUtil.showProgressBar(UiVehicleInformation.this,"正在加载，请稍等");
				clearButtonTextColor();
				aci_creditline_tv.setTextColor(getResources().getColor(R.color.title_bg));
				creditline_btn_view.setVisibility(View.VISIBLE);
				// Back to page 1 so onPostExecute clears the rows and sets a new adapter,
				// replacing rather than appending the re-sorted results.
				page = 1;
				order="2";
				loadDatas();
			}
		});
		aci_order_tv=(Button) findViewById(R.id.myorder_btn);
		aci_order_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UiUtil.showProgressBar(UiVehicleInformation.this,"正在加载，请稍等");
				clearButtonTextColor();
				aci_order_tv.setTextColor(getResources().getColor(R.color.title_bg));
				order_btn_view.setVisibility(View.VISIBLE);
				page = 1;
				order="3";
				loadDatas();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the filter screen applies; every filter field is overwritten, and
		// a missing extra becomes null and drops that condition.
		if(requestCode == REQUSET && resultCode == RESULT_OK){
			UiUtil.showProgressBar(this,"正在加载，请稍等");
			age_min = data.getStringExtra("age_min"); 
			age_max = data.getStringExtra("age_max"); 
			cartype = data.getStringExtra("cartype");
			carlength1 = data.getStringExtra("carlength1");
			carstate1 = data.getStringExtra("carstate1");
			page = 1;
			loadDatas();
		}
	}

	
	/** 
	 * 初始化
	 */
	private void init() {
		UiUtil.showProgressBar(this,"正在加载，请稍等");
		aci_shaixuan=(Button) findViewById(R.id.aci_shaixuan);
		aci_shaixuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearButtonTextColor();
				aci_shaixuan.setTextColor(getResources().getColor(R.color.title_bg));
				myshaixuan_view.setVisibility(View.VISIBLE);
				Intent intent=new Intent(UiVehicleInformation.this,UiCarSelete.class);
				startActivityForResult(intent, REQUSET);
			}
		});
		myshaixuan_view=findViewById(R.id.myshaixuan_view);
		order_btn_view=findViewById(R.id.order_btn_view);
		creditline_btn_view=findViewById(R.id.creditline_btn_view);
		aci_title_tv=(TextView) findViewById(R.id.aci_title_tv);
		aci_title_tv.setText("车辆库");
		aci_right_tv=(TextView) findViewById(R.id.aci_right_tv);
		aci_right_tv.setVisibility(View.GONE);
		aci_cargosource_lv=(XListView) findViewById(R.id.aci_cargosource_lv);
		// Checked once at init: without a user id, rows never open details on this screen.
		if(!StringUtil.isEmpty(BaseApp.UserId)) {
			aci_cargosource_lv.setOnItemClickListener(new myonitemlisner());
		}
		aci_cargosource_lv.setVisibility(View.VISIBLE);
		aci_cargosource_lv.setPullLoadEnable(true);
        aci_cargosource_lv.setPullRefreshEnable(true);
        aci_cargosource_lv.setXListViewListener(this);
        loadDatas();
	}
	
	private class myonitemlisner implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent=new Intent(UiVehicleInformation.this,UiCarinfoDetails.class);
			// List positions are treated as one ahead of shaiXuanmodels indexes, so position 1
			// opens the first loaded vehicle.
			String codeString=shaiXuanmodels.get(position-1).getCode();
			intent.putExtra("carcode", codeString);
			startActivity(intent);
		}
	}
	

	/**
	 * fastjson maps each element of the reply's list array onto ShaiXuanmodel; a reply without
	 * list throws, doInBackground catches it, and the load counts as failed.
	 */
	private List<ShaiXuanmodel> getKtVehicleInformations(String result) throws JSONException {
		jsonObjs = new JSONObject(result).getJSONArray("list");
		List<ShaiXuanmodel> lis=new ArrayList<ShaiXuanmodel>();
		lis=JSON.parseArray(jsonObjs.toString(), ShaiXuanmodel.class);
		return lis;
	}

	/**
	 * Ends both indicators, whichever one started the load.
	 */
	private void onLoad() {
        aci_cargosource_lv.stopRefresh();
        aci_cargosource_lv.stopLoadMore();
        if(StringUtil.isEmpty(RefreshTime)){
        	aci_cargosource_lv.setRefreshTime("刚刚");
        }else{
        	aci_cargosource_lv.setRefreshTime(RefreshTime);
        }
    }

	
	


	@Override
	public void onRefresh() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		RefreshTime = df.format(new Date());
		page = 1;
		loadDatas();
	}

	@Override
	public void onLoadMore() {
		// The page counter is advanced before loading. loadDatas copies it for the URL and
		// onPostExecute.
		page++;
		loadDatas();
	}



	@Override
	public void PassValue(String which) {
		
	}

	@Override
	public void PassAddress(String address) {

	}

	@Override
	public void PassDestination(String destination) {

	}


	//重置按钮状态
	private void clearButtonTextColor(){
		aci_shaixuan.setTextColor(Color.BLACK);
		aci_creditline_tv.setTextColor(Color.BLACK);
		aci_order_tv.setTextColor(Color.BLACK);
		myshaixuan_view.setVisibility(View.INVISIBLE);
		order_btn_view.setVisibility(View.INVISIBLE);
		creditline_btn_view.setVisibility(View.INVISIBLE);
	}
	
	private void loadDatas() {
		// Offline, no task runs, so page, the indicators and the progress bar are restored here.
		if(!NetUtil.isConnected()) {
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			if(page > 1){
				page--;
			}
			onLoad();
			UiUtil.hideProgressBar();
			return;
		}
		// Captured so the URL and the staleness check both use the page this request was made for,
		// even if page changes meanwhile.
		final int requestPage = page;
		new AsyncTask<Integer, Void, List<ShaiXuanmodel>>() {

			/** 按分页、排序和筛选条件拼接地址，后台请求车辆列表
			 */
			@Override
			protected List<ShaiXuanmodel> doInBackground(Integer... params) {
				// For example page 2, order 2 and a minimum age of 3 give
				// ?pageNo=2&pageSize=10&order=2&age=3 after the base address.
				String url = baseUrl + "?pageNo=" + requestPage + "&pageSize=" + pageSize+"&order="+order;
				if(!StringUtil.isEmpty(age_min)){
					url += "&age=" + age_min;
				}
				if(!StringUtil.isEmpty(age_max)){
					url += "&age2=" + age_max;
				}
				if(!StringUtil.isEmpty(cartype)){
					url += "&typeCode=" + cartype;
				}
				if(!StringUtil.isEmpty(carlength1)){
					url += "&minLength=" + carlength1;
				}
				if(!StringUtil.isEmpty(carstate1)){
					url += "&conditions=" + carstate1;
				}
				// Stays null on an empty body or any exception, which onPostExecute treats as a
				// failure.
				List<ShaiXuanmodel> lis = null;
				AppClient appClient = new AppClient();
				try {
					String result = appClient.get(url);
					if(!StringUtil.isEmpty(result)){
						lis = getKtVehicleInformations(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				return lis;
			}
			
			/** 界面显示结果
			 */
			@Override
			protected void onPostExecute(List<ShaiXuanmodel> result) {
				// If a page-3 load-more is running when the user pulls to refresh, page is 1 by
				// the time it returns, so its rows are ignored.
				if(requestPage != page){
					return;
				}
				if(result == null && requestPage > 1){
					page--;
				}
				// A page-1 load clears the rows even on failure, so a failed refresh leaves an
				// empty list.
				if(requestPage == 1){
					if(!shaiXuanmodels.isEmpty()){
						shaiXuanmodels.clear();
					}
				}
				if(result != null){
					shaiXuanmodels.addAll(result);
				}
				// The adapter is created on page 1, or on the first load that finds none built.
				if(requestPage == 1 || adapter == null){
					adapter=new VehicleInformationAdapter(UiVehicleInformation.this,shaiXuanmodels,aci_cargosource_lv);
					aci_cargosource_lv.setAdapter(adapter);
				}else{
					adapter.notifyDataSetChanged();
				}
				onLoad();
				UiUtil.hideProgressBar();
				
			}
			
		}.execute(1);
	}
}
