/*
 * Shows a pull-to-refresh list of sites, fetched page by page from a remote API, and returns the
 * chosen site to the calling activity. loadUseData runs the request on a background thread, parses
 * the "list" array into Dots rows and sends them to handler. handler swaps the contents of list
 * and sets a new mAdapter on the XListView. Refresh reloads page 1 and resets pageNo; load-more
 * asks for the next page only when the previous page was full. Both gestures are delayed one
 * second on the UI thread.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.Dots;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class UiAllSites extends BaseUi{
	
	private ArrayList<Dots> list = new ArrayList<Dots>();
	private AppClient appClient;
	private String result;
	private JSONArray jsonObjs;
	private XListView lsSites;
	private mAdapter madapter;
	private Button managedot,moredot_btn,querydot_btn;
	private EditText querydot_et;
	/**
	 * 1-based number of the last page requested by pull-up. Refresh loads page 1 and sets it back
	 * to 1.
	 */
	private int pageNo = 1;
	private int pageLength = 10;
	private int lastCount = 0;
	private String siteName = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_allsites);
		AppManager.getAppManager().addActivity(this);
		appClient = new AppClient();
		lsSites = (XListView) findViewById(R.id.allsites_lv);
		lsSites.setPullLoadEnable(true);
		lsSites.setPullRefreshEnable(true);
		lsSites.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				
				handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							// The assignment inside the call resets pageNo and passes 1 in one
							// step, so the next pull-up asks for page 2 again.
							loadUseData(pageNo = 1);
							lsSites.stopRefresh();
							lsSites.setRefreshTime("刚刚");
						}
					}, 1000);
			}
			
			@Override
			public void onLoadMore() {
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// With pageLength 10, only a previous page of exactly 10 rows triggers a
						// request; a shorter page means the end was reached, and the indicator
						// just stops.
						if (pageLength==lastCount) {
							pageNo++;
							loadUseData(pageNo);
						}
						lsSites.stopLoadMore();
					}
				}, 1000);
				
			}
		});
		mMyTitleLayout = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		mMyTitleLayout.setTitle("");
		mMyTitleLayout.setRightTextVisible(true);
		mMyTitleLayout.setRightText("网点列表");
		mMyTitleLayout.setRightListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		loadUseData(1);
		
	};
	
	private void loadUseData(final int page){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final ArrayList<Dots> fetched = new ArrayList<Dots>();
				Random rd=new Random();
				// A random int is appended as r, so repeated requests for the same page have
				// different URLs.
				String url = "https://m.freight.example/site/findAllSite?page="+page+"&pageSize="+pageLength+"&sortType=auto&r=" + rd.nextInt();
	    		try {
	    			result = appClient.get(url);
	    			jsonObjs = new JSONObject(result).getJSONArray("list");
	    			// lastCount is written here on the worker thread and read by the load-more
	    			// Runnable on the UI thread.
	    			lastCount = jsonObjs.length();
	    			// Iterating from the last element reverses the server's order: a "list" of A,
	    			// B, C becomes rows C, B, A.
	    			for (int i=jsonObjs.length()-1;i>=0;i--) {
						Dots dot = new Dots();
						JSONObject obj = (JSONObject) jsonObjs.get(i);
						//网点名称
						dot.setDotname(obj.getString("name"));
						//经营地址
						dot.setAddress(obj.getString("address"));
						//负责人
						dot.setContect(obj.getString("businessContact"));
						//联系电话
						dot.setPhone(obj.getString("mobile"));
						//编号
						dot.setCode(obj.getString("code"));
						fetched.add(dot);
					}
				} catch (Exception e) {
					// The message is still sent after a failure, so whatever rows were parsed
					// before the exception, possibly none, replace the list.
					e.printStackTrace();
				}
	    		Message msg = new Message();
				msg.what=0;
				msg.obj = fetched;
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Each delivered page replaces the shown rows instead of being appended, so only
				// the latest fetched page is visible.
				list.clear();
				list.addAll((ArrayList<Dots>) msg.obj);
				madapter = new mAdapter();
				lsSites.setAdapter(madapter);
				break;
			default:
				break;
			}
		}
	};
	
	private class mAdapter extends BaseAdapter{
		private ViewHolder holder;
		@Override
		public int getCount() {
			return list.size();
		}
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int index, View convertView, ViewGroup arg2) {
			// The new holder is used only for a freshly inflated view; a recycled view brings its
			// own holder from its tag.
			holder = new ViewHolder();
			if (convertView==null) {
				convertView = getLayoutInflater().inflate(R.layout.item_dotlist_item, arg2, false);
				holder.dotlist_name = (TextView) convertView.findViewById(R.id.dotlist_name);
				holder.dotlist_contect = (TextView) convertView.findViewById(R.id.dotlist_contect);
				holder.dotlist_phone = (TextView) convertView.findViewById(R.id.dotlist_phone);
				holder.dotlist_address = (TextView) convertView.findViewById(R.id.dotlist_address);
				holder.dotlist_btn = (Button) convertView.findViewById(R.id.dotlist_btn);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.dotlist_name.setText(list.get(index).getDotname());
			holder.dotlist_contect.setText(list.get(index).getContect());
			holder.dotlist_phone.setText(list.get(index).getPhone());
			holder.dotlist_address.setText("地址："+list.get(index).getAddress());
			holder.dotlist_btn.setText("选择");
			// Rebinding the listener on every call keeps a recycled button tied to the row now
			// shown at index.
			holder.dotlist_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					String dot = list.get(index).getDotname();
					// The caller receives the site name under "dot" and its code under "code" with
					// RESULT_OK; leaving through the title's right button finishes without setting
					// a result.
					intent.putExtra("dot", dot);
					intent.putExtra("code", list.get(index).getCode());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			return convertView;
		}
	}
	public static class ViewHolder{
		TextView dotlist_name;
		TextView dotlist_contect;
		TextView dotlist_phone;
		TextView dotlist_address;
		Button dotlist_btn;
	}

}
