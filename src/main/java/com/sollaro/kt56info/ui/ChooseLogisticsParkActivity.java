/*
 * Shows a paged, pull-to-refresh list of logistics park names fetched with Volley, filtered by
 * search text, and returns the tapped park name with result code 1. loadData requests page
 * m_pageIndex and appends its records to m_modelList, which the adapter shares by reference.
 * reloadData cancels pending requests, resets to page 1 and empties the list before loading again.
 * Pull-down, search and focus loss trigger a reload, and pull-up fetches the next page. Every
 * request is tagged with the activity so all of them can be cancelled together.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseLogisticsParkActivity extends BaseUi{

	private Button btn_back;
	private Button btn_search;
	private EditText et_search;
	
	private PullToRefreshListView m_listView;
	private LogisticsParkAdapter m_adapter;
	/**
	 * The same list instance is handed to the adapter and changed in place, so
	 * notifyDataSetChanged is enough to update the view.
	 */
	private List<ShipmentsAddressEntity> m_modelList;
	
	private RequestQueue mQueue;
	
	/**
	 * Next page to request, starting at 1; it grows only when a page returns records, so an empty
	 * or failed page is asked for again on the next pull-up.
	 */
	private int m_pageIndex = 1;
	private int m_pageSize = 10;
	/**
	 * Sent as park_name; only the search button updates it, so losing focus reloads with the last
	 * confirmed text.
	 */
	private String m_search = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_logistics_park_activity);

		// The queue belongs to this activity and is stopped in onDestroy.
		mQueue = Volley.newRequestQueue(this);

		btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	finish();
            }
        });
        
        btn_search = (Button) findViewById(R.id.btn_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.clearFocus();
        //edittext loss focus, refresh data
        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
  
            @Override  
            public void onFocusChange(View v, boolean hasFocus) {  
                if(hasFocus != true){
                	reloadData();
                }
            }  
        });  
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            	m_search = et_search.getText().toString();
            	reloadData();
            }
        });
		
		m_modelList = new ArrayList<ShipmentsAddressEntity>();

		m_listView = (PullToRefreshListView) findViewById(R.id.listView);
		
		m_adapter = new LogisticsParkAdapter(this, m_modelList);
		m_listView.setAdapter(m_adapter);
		
		//refresh label
		ILoadingLayout endLabels = m_listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("加载更多");
		endLabels.setReleaseLabel("放开以加载");
		endLabels.setRefreshingLabel("正在载入...");
		
		//refresh mode, set both means both direction can do pull-refresh
		m_listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		//refresh listener
		m_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				reloadData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}

		});

		//item click listener
		m_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is read through the list's own adapter, not by indexing m_modelList.
				ShipmentsAddressEntity model = (ShipmentsAddressEntity) parent.getItemAtPosition(position);

				Intent intentData = new Intent();
				intentData.putExtra("parkName", model.getPark_name());
				// Result code 1 plus the "parkName" extra is what the caller receives on a pick.
				setResult(1, intentData);
				finish();
			}
		});
		
		//show progress bar
		UiUtil.showProgressBar(this,"数据加载中...");

		//refresh data, first time data is null
		loadData();
	}
	
	private void reloadData(){
		// Cancelling by tag stops a late reply to an old filter or page from being appended to the
		// cleared list.
		mQueue.cancelAll(this);
		m_pageIndex = 1;
		m_modelList.clear();
		loadData();
		// The request is asynchronous, so this first shows the emptied list, and the new rows
		// appear when the response arrives.
		m_adapter.notifyDataSetChanged();
	}
	
	private void loadData(){
		StringBuilder sb = new StringBuilder();
		sb.append("http://m.logistics.example/bori/shipment/um/destination/pager");
		// Example: page 2 with search "A B" builds ?pageNo=2&pageSize=10&park_name=A%20B.
		sb.append("?pageNo=" + m_pageIndex + "&pageSize=" + m_pageSize + "&park_name=" + Uri.encode(m_search));

		String url = sb.toString();

		StringRequest stringRequest = new StringRequest(StringRequest.Method.GET,url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(final String response) {
						// The body must be a JSON object whose "list" field holds an array of
						// records; a missing field or bad JSON leaves strList null and adds
						// nothing.
						if (!StringUtil.isEmpty(response)) {
							String strList = null;
							try {
								JSONObject object = new JSONObject(response);
								strList = object.getString("list");
							} catch (JSONException e) {
								e.printStackTrace();
							}

							if (!StringUtil.isEmpty(strList)) {
								List<ShipmentsAddressEntity> dataList = JSON.parseArray(strList, ShipmentsAddressEntity.class);
								if (dataList != null && !dataList.isEmpty()) {
									m_pageIndex++;
									m_modelList.addAll(dataList);
									m_adapter.notifyDataSetChanged();
								}
							}
						}
						// Runs for every response, empty or not, so the pull indicator and
						// progress bar are always dismissed.
						m_listView.onRefreshComplete();
		                UiUtil.hideProgressBar();
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						// On error the list and page index stay unchanged; only the indicators are
						// dismissed.
						m_listView.onRefreshComplete();
		                UiUtil.hideProgressBar();
					}
				});

		// No retries: a failed request reaches the error listener once.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
		// The tag is what mQueue.cancelAll(this) in reloadData matches.
		stringRequest.setTag(this);
		mQueue.add(stringRequest);
	}

	@Override
	protected void onDestroy() {
		mQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Performs the same reset as reloadData but without cancelling requests in flight.
		if(data != null && requestCode == 5566)
		{
			//reload data
			m_pageIndex = 1;
			m_modelList.clear();
			loadData();
			m_adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Reads rows straight from the activity's list; item ids are just positions.
	 */
	public static class LogisticsParkAdapter extends BaseAdapter{

		private ChooseLogisticsParkActivity mActivity;
		private LayoutInflater m_inflater;
		private List<ShipmentsAddressEntity> m_modelList;
		
		public LogisticsParkAdapter(ChooseLogisticsParkActivity activity,List<ShipmentsAddressEntity> modelList){
			mActivity = activity;
			m_inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_modelList = modelList;
		}
		
		@Override
		public int getCount() {
			return m_modelList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_modelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = m_inflater.inflate(R.layout.choose_logistics_park_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ShipmentsAddressEntity model = m_modelList.get(position);

			holder.tv_name.setText(model.getPark_name());
			
			return convertView;
		}

		private class ViewHolder{
			public TextView tv_name;

			public ViewHolder(View convertView) {
				tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			}
		}
	}
}
