/*
 * Shows a paged list of freight routes fetched from a JSON endpoint and lets the user filter them
 * by departure and arrival place, add, edit or delete routes, and pull to refresh or load more.
 * Network calls run on plain threads; results go back to the main thread through the handler,
 * which installs a new adapter or notifies the current one. Rows live in a static list shared by
 * every instance of this screen, and the adapter reads it directly. Load stores the filter terms
 * in queryLeave and queryArrive, so later refreshes and next pages sent by loadUseData keep the
 * same filter.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.NewRoadListview;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UiNewRoadList extends BaseUi {
	private EditText edittext_logisticsleave;
	private EditText edittext_logisticsarrive;
	/**
	 * Static, so it outlives this activity and is shared by all instances; it is only changed on
	 * the main thread, inside handler posts or click callbacks.
	 */
	private static ArrayList<NewRoadListview> list = new ArrayList<NewRoadListview>();
	private String result;
	private JSONArray jsonObjs;
	private JSONObject jsonObj;
	private Button logistics_query_btn;
	private Button logistics_increase_btn;
	private ImageView imageView1;
	private XListView lsSites;
	private NewRoadListAdapter adapter;
	private NewRoadListview newRoadListview;
	private AppClient appClient;
	
	private int pageNo = 1;
	private int pageSize= 10;
	/**
	 * Number of rows in the most recent response; onLoadMore compares it with pageSize to decide
	 * whether another page may exist.
	 */
	private int lastCount = 0;
	private String leavePlace;
	private String arrivePlace;
	/**
	 * Filter terms from the last search; they stay null until Load runs, and loadUseData adds no
	 * filter parameters while queryLeave is null.
	 */
	private String queryLeave;
	private String queryArrive;
	/**
	 * Runs on the main thread; what 0 and 2 both install a fresh adapter over the static list, and
	 * what 1 only tells the current adapter that its rows changed.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				adapter = new NewRoadListAdapter();
				lsSites.setAdapter(adapter);				
				break;

			case 1:
				adapter.notifyDataSetChanged();				
				break;
				
			case 2:
				adapter = new NewRoadListAdapter();
				lsSites.setAdapter(adapter);	
				break;
			}
		};
	};
	public static final int REQUSET2 = 3;
	public static final int REQUSET3 = 4;
	public static final int REQUSET4 = 5;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUSET2 && resultCode==RESULT_OK){
			if(data.getStringExtra("returnCode").equals("SUCCESS")){
				list.removeAll(list);
				loadUseData(1);
			};
		};
		if(requestCode==REQUSET3 && resultCode==RESULT_OK){
			if(data.getStringExtra("returnCode").equals("SUCCESS")){
				list.removeAll(list);
				loadUseData(1);
			};
		};
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_newroad_listview);
		AppManager.getAppManager().addActivity(this);
		
		appClient = new AppClient();	
		
		
        edittext_logisticsleave = (EditText) findViewById(R.id.edittext_logisticsgo);
		edittext_logisticsleave.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {		              
				// Only records the text; nothing is fetched until the query button is pressed.
				leavePlace = edittext_logisticsleave.getText().toString();	
				
			}
		});
        
        edittext_logisticsarrive = (EditText) findViewById(R.id.edittext_logisticsarrive);
        edittext_logisticsarrive.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {		              
				arrivePlace = edittext_logisticsarrive.getText().toString();
			}
		});
        
        logistics_query_btn = (Button) findViewById(R.id.logistics_query_btn);
        logistics_query_btn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Clears the rows at once so stale results are not shown while the search runs.
				list.removeAll(list);
					Load(leavePlace,arrivePlace);
			}
		});
        logistics_increase_btn = (Button) findViewById(R.id.logistics_increase_btn);
        logistics_increase_btn.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UiNewRoadList.this,
						UiNewRoad.class);	
				startActivityForResult(intent, REQUSET3);
			}
		});
        
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});       
        
		lsSites = (XListView) findViewById(R.id.logistics_lv);
		lsSites.setPullLoadEnable(true);
		lsSites.setPullRefreshEnable(true);
		lsSites.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Delayed by one second before reloading page 1; stopRefresh hides the header
				// right away, while the data arrives later from the background thread.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						pageNo = 1;
						loadUseData(pageNo);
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
						// A full page (lastCount equal to pageSize, for example 10 of 10) suggests
						// more rows, so pageNo goes to 2 and that page is requested; a short page
						// such as 7 rows stops paging.
						if(pageSize==lastCount){
							pageNo++;
							loadUseData(pageNo);
						}			
						lsSites.stopLoadMore();			
					}
				}, 1000);				
			}
		});
		
		// First load, with pageNo still 1 and no filter, because the query fields are null at this
		// point.
		loadUseData(pageNo);		
	}	

	/**
	 * Starts a new filtered search from page 1: it saves the terms for later paging and replaces
	 * the whole list with the result.
	 */
	protected void Load(final String leavePlace,final String arrivePlace) {
		pageNo = 1;
		// Null becomes an empty string, so later paging calls always send leave and arrive once a
		// search has been made.
		queryLeave = leavePlace == null ? "" : leavePlace;
		queryArrive = arrivePlace == null ? "" : arrivePlace;
			new Thread(new Runnable() {						
					@Override					
					public void run() {
						final ArrayList<NewRoadListview> items = new ArrayList<NewRoadListview>();
						String url = "http://m.freight.example/logistics/courseApi/coursePager?pageNo="+String.valueOf(pageNo)+"&pageSize="+String.valueOf(pageSize)+"&leave="+encodeParam(leavePlace == null ? "" : leavePlace)+"&arrive="+encodeParam(arrivePlace == null ? "" : arrivePlace)+"&userCode="+encodeParam(BaseApp.UserId);
						
						try {
							// If the request or parsing fails, the exception is only printed,
							// items stays empty or partly filled, and the post below still
							// replaces the list with it.
							result = appClient.get(url);
							jsonObjs = new JSONObject(result).getJSONArray("list");
							lastCount = jsonObjs.length();														
							for (int i = 0; i < jsonObjs.length(); i++) {
								jsonObj = jsonObjs.getJSONObject(i);		
								newRoadListview = new NewRoadListview();
								newRoadListview.setLeaveSitesArea(jsonObj.getString("leaveSitesArea"));
								newRoadListview.setLeaveSitesName(jsonObj.getString("leaveSitesName"));
								newRoadListview.setArriveSitesArea(jsonObj.getString("arriveSitesArea"));
								newRoadListview.setArriveSitesName(jsonObj.getString("arriveSitesName"));
								newRoadListview.setDuration(jsonObj.getString("duration"));							
								newRoadListview.setCode(jsonObj.getString("code"));
								
								items.add(newRoadListview);
							}	
						} catch (Exception e) {
							e.printStackTrace();
						}
						// List changes happen on the main thread; dispatchMessage handles message
						// 2 at once in this same run instead of queuing it.
						handler.post(new Runnable() {
							@Override
							public void run() {
								list.removeAll(list);
								list.addAll(items);
								Message msg = new Message();
								msg.what = 2;
								handler.dispatchMessage(msg);
							}
						});
					}
				}).start();
	}   

	/**
	 * String.valueOf turns a null value into the text "null" before encoding; UTF-8 is a charset
	 * every Java platform must support, so the catch only wraps the checked exception.
	 */
	private static String encodeParam(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 初始化读取数据
	 */
	private void loadUseData(final int pageNo) {
		// Filter terms are copied now so the request uses the terms in force when it was started.
		final String leave = queryLeave;
		final String arrive = queryArrive;
		new Thread(new Runnable() {
				
				@Override
				public void run() {
					final ArrayList<NewRoadListview> items = new ArrayList<NewRoadListview>();
					String url = "http://m.freight.example/logistics/courseApi/coursePager?pageNo="+String.valueOf(pageNo)+"&pageSize="+String.valueOf(pageSize);
					// Before any search queryLeave is null, and only pageNo and pageSize are sent.
					if (leave != null) {
						url += "&leave="+encodeParam(leave)+"&arrive="+encodeParam(arrive)+"&userCode="+encodeParam(BaseApp.UserId);
					}
					try {
						result = appClient.get(url);
						jsonObjs = new JSONObject(result).getJSONArray("list");
						lastCount = jsonObjs.length();										
						for (int i = 0; i < jsonObjs.length(); i++) {
							jsonObj = jsonObjs.getJSONObject(i);		
							newRoadListview = new NewRoadListview();
							newRoadListview.setLeaveSitesArea(jsonObj.getString("leaveSitesArea"));
							newRoadListview.setLeaveSitesName(jsonObj.getString("leaveSitesName"));
							newRoadListview.setArriveSitesArea(jsonObj.getString("arriveSitesArea"));
							newRoadListview.setArriveSitesName(jsonObj.getString("arriveSitesName"));
							newRoadListview.setDuration(jsonObj.getString("duration"));							
							newRoadListview.setCode(jsonObj.getString("code"));
							
							items.add(newRoadListview);
						}	
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (pageNo == 1) {
								list.removeAll(list);
							}
							list.addAll(items);
							Message msg = new Message();
							// Page 1, or no adapter yet, needs a fresh adapter (message 0); later
							// pages only need a change notification (message 1).
							msg.what = (pageNo == 1 || adapter == null) ? 0 : 1;
							handler.dispatchMessage(msg);
						}
					});
				}
			}).start();
	}

	/**
	 * Adapter over the static list; each row shows its departure and arrival area, site name and
	 * duration, plus edit and delete buttons.
	 */
	public class NewRoadListAdapter extends BaseAdapter {
		private Handler updateHandler = new Handler();
		private Runnable run;
		private String message;	
		private ViewHoder viewHoder;
	    private Button updata_call;
	    private Button delete_call;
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
		public View getView(final int position, View convertView, ViewGroup parent) {	
			// A new holder is made on each call, but when a row view is reused the holder stored
			// in its tag replaces it.
			viewHoder = new ViewHoder();
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_newroad, parent, false);    
                viewHoder.chufadi_address = (TextView) convertView.findViewById(R.id.chufadi_address);
                viewHoder.chufawangdian = (TextView) convertView.findViewById(R.id.chufawangdian);
                viewHoder.daodadi_arrive = (TextView) convertView.findViewById(R.id.daodadi_arrive);
                viewHoder.daodawangdian = (TextView) convertView.findViewById(R.id.daodawangdian);
                viewHoder.textView_duration =(TextView) convertView.findViewById(R.id.textView_duration);
                convertView.setTag(viewHoder);
            }else{
            	viewHoder = (ViewHoder) convertView.getTag();           	
            }
            viewHoder.chufadi_address.setText(list.get(position).getLeaveSitesArea());
            viewHoder.chufawangdian.setText("出发网点："+list.get(position).getLeaveSitesName());
            viewHoder.daodadi_arrive.setText(list.get(position).getArriveSitesArea());
            viewHoder.daodawangdian.setText("到达网点："+list.get(position).getArriveSitesName());
            viewHoder.textView_duration.setText("运输时长："+list.get(position).getDuration());
            
            // Captured per row, so each button acts on the position this row showed when getView
            // last bound it.
            final int currentPosition=position;           
            updata_call = (Button) convertView.findViewById(R.id.updata_call);
            updata_call.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {					
					Intent intent = new Intent();
					intent.setClass(UiNewRoadList.this,
							UiUpdataRoad.class);

					Bundle bundle = new Bundle();
					// Only the route code is passed; the edit screen's SUCCESS result makes
					// onActivityResult reload page 1.
					bundle.putString("code", list.get(currentPosition).getCode());
					intent.putExtras(bundle);					
					startActivityForResult(intent, REQUSET2);					
				}
			});
            delete_call = (Button) convertView.findViewById(R.id.carfocus_calls);
            delete_call.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {					
					// Deletion calls removeCourse with the row's code; the list is changed only
					// after the server confirms.
					String url = "http://m.freight.example/logistics/courseApi/removeCourse?code="+encodeParam(list.get(currentPosition).getCode());
					LoadData(url, currentPosition);
				}
			});           
	        return convertView;
	 }		

		/**
		 * Sends the delete request on a new thread; on success it removes the row and refreshes,
		 * on any other message or on an error it only shows a failure toast.
		 */
		protected void LoadData(final String myurl,final int position) {
			// The row object is taken before the thread starts, so removal targets that object
			// even if positions shift before the reply arrives.
			final NewRoadListview item = list.get(position);
			run = new Runnable() {
				@Override
				public void run() {
					try {
						AppClient appClient = new AppClient();
						result = appClient.get(myurl);
						JSONObject	jsonObj = new JSONObject(result);
						message = jsonObj.getString("message").toString().trim();
						  // Success is recognised only by an exact match with this trimmed message
						  // text; any other text counts as failure.
						  if(message.equals("处理成功")){
							  // The list and views change only through updateHandler, which was
							  // created on the main thread when the adapter was built.
							  updateHandler.post(new Runnable() {  
					                public void run() {  
					                	list.remove(item);
					                	notifyDataSetChanged();
					                	UiUtil.makeText(UiNewRoadList.this,"删除线路成功", Toast.LENGTH_SHORT).show();
					                }
							  });
						  }else{
							  updateHandler.post(new Runnable() {  
					                @Override 
									public void run() {  
					                	UiUtil.makeText(UiNewRoadList.this,"删除线路失败", Toast.LENGTH_SHORT).show();
					                } 
							  });
						  }
					} catch (Exception e) {
						e.printStackTrace();
						updateHandler.post(new Runnable() {
							@Override
							public void run() {
								UiUtil.makeText(UiNewRoadList.this,"删除线路失败", Toast.LENGTH_SHORT).show();
							}
						});
					} 		
				}
			};
			// 启动一个线程来完成
			new Thread(run).start();	
		}		
	}
	
	/**
	 * Caches the five text views of one row layout, stored in the row's tag so reused rows skip
	 * findViewById.
	 */
	public static class ViewHoder{
		TextView chufadi_address;
		TextView chufawangdian;
		TextView daodadi_arrive;
		TextView daodawangdian;
		TextView textView_duration;		
	}
	
}
