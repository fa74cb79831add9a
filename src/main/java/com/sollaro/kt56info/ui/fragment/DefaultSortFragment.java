/*
 * A pager page for way orders. After the Activity is created, it binds its XListView and starts a
 * background thread that fetches page 1 of the order endpoint. The response text is kept in
 * result, and wayOrders is then taken from getWayOrders. The handler can reload whatever page the
 * page field holds, and each load runs on its own new thread.
 */
package com.sollaro.kt56info.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.SortFindLogistics;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.WayOrder;
import com.sollaro.kt56info.util.AppClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultSortFragment extends Fragment implements XListView.IXListViewListener,SortFindLogistics{
	private View view;
	private XListView xlv_defaultsort;
	private JSONArray jsonObjs;
	private JSONObject jsonObj;
	private String result;
	private List<WayOrder> wayOrders;
	private WayOrder wayOrder;
	private List<String> addresss = new ArrayList<String>();
	private List<String> arrives = new ArrayList<String>();
	private List<String> credits = new ArrayList<String>();
	private List<String> licenseNumbers = new ArrayList<String>();
	private List<String> isOnlines = new ArrayList<String>();
	private List<String> masterNames = new ArrayList<String>();//姓名
	private List<String> conditionss = new ArrayList<String>();
	private List<String> lengths = new ArrayList<String>();
	private Handler mHandler = new Handler();
	private AppClient appClient;
	private String urlPATH = "http://203.0.113.10:8888/kt56-api/myWayOrder/page?pageNumber=";
	int page = 1;
	/**
	 * The first page's URL; initListView builds the URL of the page it is given.
	 */
	private String url = urlPATH + page + "&pageSize=10&userCode=YOUR_USER_CODE&verifyCode=YOUR_VERIFY_CODE"; 
	/**
	 * Any message delivered here reloads the page held in the page field, whatever the message
	 * contains.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initListView(page);
		}
	};
	private Runnable run;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.viewpager_defaultsort,container, false);//viewpager_defaultsort为碎片布局
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		FindViewById();
		// Page numbers start at 1, matching the initial value of the page field.
		initListView(1);
		setOnListener();	
	}

	private void setOnListener() {
	}

	private void FindViewById() {//ListView
		xlv_defaultsort = (XListView) view.findViewById(R.id.xlv_defaultsort);
	}

	/**
	 * The parameter shadows the field page, so the URL below uses the argument, not the field.
	 */
	private void initListView(final int page){//页号获取集合
		run = new Runnable() {
				@Override
				public void run() {
					try {
						// Each call builds the URL of the requested page with a fixed page size of
						// 10.
						String pageUrl = urlPATH + page + "&pageSize=10&userCode=YOUR_USER_CODE&verifyCode=YOUR_VERIFY_CODE";
						appClient = new AppClient(pageUrl);
						// This runs on the worker thread, so result and wayOrders are assigned
						// there, and main-thread code cannot assume they are set when initListView
						// returns.
						result = appClient.get(pageUrl);
						wayOrders = getWayOrders();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// A new thread starts on every call, so repeated calls can run at the same time.
			new Thread(run).start();
	}

	@Override
	public void onLoadMore() {//加载更多
	}

	@Override
	public void onRefresh() {//当用户执行刷新行为时会回调到该方法
	}
	
	protected void addListView() {
	}

	private List<WayOrder> getWayOrders() {
		return null;
	}
	

	@Override
	public void PassValue(String content) {
		
	}

	@Override
	public void PassAddress(String content) {
		
	}

	@Override
	public void PassDestination(String content) {
		
	}

}
