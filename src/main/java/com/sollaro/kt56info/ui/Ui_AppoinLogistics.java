/*
 * Lets the user pick a logistics entry and return it to the calling screen as the "LogisticsName"
 * extra with result code 10006. The user can tap an existing row or save a new "park-company"
 * entry. The list comes from a per-user cache string of comma-joined names under BaseApp.UserId +
 * "commonlyLogistics"; only when that is empty does a paged server call fill the list and rebuild
 * the cache. Saving and deleting post to the server first and touch the cache only on a "SUCCESS"
 * returnCode. A title-bar toggle switches rows into delete mode, and the adapter reads that flag
 * on every redraw.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.LogisticsModel;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that holds the list state, the shared Volley queue and the cache handle used by every
 * network callback below.
 */
public class Ui_AppoinLogistics extends BaseUi {

	// 标题
	private MyCommonTitle aci_mytitle;

	private ListView lv_goodname;
	/**
	 * Backing list for the adapter; the instance assigned in initData is the one the adapter
	 * holds, so adds and removes on it show up after notifyDataSetChanged.
	 */
	private List<String> data;
	private EditText et_goodsname;
	private Button btn_savegoodname;
	/**
	 * Name sent by the delete request; removeItem sets it before queuing, and getParams reads it
	 * when the request body is built.
	 */
	private String siteName;

	/**
	 * Park name is filled in only from the chooser screen's result; the save button requires it to
	 * be non-empty.
	 */
	private TextView tv_park_name;

	private AppoinLogisticAdapter mAdapter;
	private RequestQueue mRequestQueue;
	private ACache mCache;
	/**
	 * Delete mode flag, flipped by the title's right button; getView shows each row's delete
	 * button only while it is true.
	 */
	private boolean m_canDelete;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_appoinlogistics);
		// The cache must exist before initData, since getLogisticsList reads it right away.
		mCache = ACache.get(this);
		// Views are looked up first because initEvent and initData attach listeners and texts to
		// them.
		initViews();
		initEvent();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the dispatchers of the queue created in initData when the screen goes away.
		mRequestQueue.stop();
	}

	private void initViews() {
		data = new ArrayList<String>();
		aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
		lv_goodname = (ListView) findViewById(R.id.lv_goodname);
		et_goodsname = (EditText) findViewById(R.id.et_goodsname);
		btn_savegoodname = (Button) findViewById(R.id.btn_savegoodname);
		tv_park_name = (TextView) findViewById(R.id.tv_park_name);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 1234 matches the request code used when opening ChooseLogisticsParkActivity; a result
		// without a "parkName" extra leaves the current text unchanged.
		if(requestCode == 1234&&data != null){
			String parkName = data.getStringExtra("parkName");
			if(parkName != null){
				tv_park_name.setText(parkName);
			}

		}
	}

	private void initEvent() {
        tv_park_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ui_AppoinLogistics.this,ChooseLogisticsParkActivity.class);
                startActivityForResult(intent,1234);
            }
        });
		btn_savegoodname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Checks run in order: park name, then trimmed company name; the first empty one
				// shows its own prompt and nothing is sent.
				if(StringUtil.isEmpty(tv_park_name.getText().toString())){
					UiUtil.makeText(mActivity, "请输入园区名称", Toast.LENGTH_SHORT).show();
				}else if(StringUtil.isEmpty(et_goodsname.getEditableText().toString().trim())){
					UiUtil.makeText(mActivity, "请输入物流公司名称", Toast.LENGTH_SHORT).show();
				}else{
					// Entry text is park and company joined by a hyphen, e.g. park "A3" and
					// company "Fast " give "A3-Fast"; this exact string is cached and returned.
					final String goodNameString = tv_park_name.getText().toString()+"-"+
							et_goodsname.getEditableText().toString().trim();

					if (StringUtil.isEmpty(tv_park_name.getText().toString()) && StringUtil.isEmpty(et_goodsname.getText().toString())) {
						UiUtil.makeText(mActivity, "请输入园区名和物流公司名称", Toast.LENGTH_SHORT).show();
						return;
					}
					UiUtil.showProgressBar(mActivity, "");
					String url = "http://m.freight.example/shipments/shipmentsSiteApi/save";
					StringRequest saverequest = new StringRequest(
						Request.Method.POST, url,
						new Listener<String>() {
							@Override
							public void onResponse(String response) {
								mRequestQueue.cancelAll("shipmentsSiteApi");
								UiUtil.hideProgressBar();
								if(response!=null){
									try{
										JSONObject j = new JSONObject(response);
	                                    String messageString = j.getString("message");
	                                    String returnCode = j.getString("returnCode");
	                                    // Only "SUCCESS" counts; any other code shows the server's
	                                    // message and keeps the screen open so the user can try
	                                    // again.
	                                    if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
	                                    	//保存成功,更新cache中的物流信息列表
		                                    String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
		            						// Appends to the comma-joined cache string, or starts
		            						// it when empty: "A,B" plus "C" becomes "A,B,C".
		            						if (!StringUtil.isEmpty(logisticsNameList)) {
		            							mCache.put(BaseApp.UserId + "commonlyLogistics", logisticsNameList + "," + goodNameString);
		            						} else {
		            							mCache.put(BaseApp.UserId + "commonlyLogistics", goodNameString);
		            						}
	                                    	mAdapter.notifyDataSetChanged();
	                                    	// The new entry is returned to the caller directly
	                                    	// rather than added to the list, since the screen
	                                    	// closes here.
	                                    	Intent intent = new Intent();
	                        				intent.putExtra("LogisticsName", goodNameString);
	                        				setResult(10006, intent);
											finish();
	                                    }else{
	                                    	//保存失败
	                                    	UiUtil.makeText(mActivity, messageString, Toast.LENGTH_SHORT).show();
	                                    }
                                    }catch(Exception e){
                                    	// Reached when the reply is not JSON or lacks the
                                    	// "message" or "returnCode" key.
                                    	UiUtil.makeText(mActivity, "网络繁忙，请稍后再试!", Toast.LENGTH_SHORT).show();
                                    }
								}else{
									UiUtil.makeText(mActivity, "网络繁忙，请稍后再试!", Toast.LENGTH_SHORT).show();
								}
							}
						}, new ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								mRequestQueue.cancelAll("shipmentsSiteApi");
								UiUtil.hideProgressBar();
								UiUtil.makeText(mActivity, "网络繁忙，请稍后再试!", Toast.LENGTH_SHORT).show();
							}
				        }) {

						@Override
						protected Map<String, String> getParams()
								throws AuthFailureError {
							Map<String, String> map = new HashMap<String, String>();
	                        // SITE_NAME carries the combined "park-company" text, while PARK_NAME
	                        // repeats the park part alone.
	                        map.put("SITE_NAME", goodNameString);
	                        map.put("PARK_NAME", tv_park_name.getText().toString());
	                        map.put("userCode", BaseApp.UserId);
							return map;
						}
					
					};
					// Zero retries with the default timeout, so a failed save is reported once
					// instead of being posted again.
					saverequest.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
					mRequestQueue.add(saverequest);
					
				}
				
			}
		});
	}

	private void initData() {
		aci_mytitle.setTitle("指定物流");
		aci_mytitle.setRightTextVisible(true);
		aci_mytitle.setRightText("删除");
		aci_mytitle.setRightListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap flips between delete mode and normal mode and swaps the button label to
				// match.
				if(!m_canDelete){
					m_canDelete = true;
					aci_mytitle.setRightText("取消删除");
				}else{
					m_canDelete = false;
					aci_mytitle.setRightText("删除");
				}
				// Redraws the rows so getView re-reads m_canDelete and shows or hides the delete
				// buttons.
				BaseAdapter adapter = (BaseAdapter) lv_goodname.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		tv_park_name.setVisibility(View.VISIBLE);
		tv_park_name.setHint("园区＋门牌 ");
		et_goodsname.setHint("物流公司名称");

		mRequestQueue = Volley.newRequestQueue(this);
		// A fresh list is made here and handed to the adapter; the item click and removeItem index
		// into this same list.
		data = new ArrayList<String>();

		mAdapter = new AppoinLogisticAdapter(data, Ui_AppoinLogistics.this);
		lv_goodname.setAdapter(mAdapter);
		
		lv_goodname.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Position indexes data directly, which matches the rows because the adapter draws
				// the same list in the same order.
				intent.putExtra("LogisticsName", data.get(position));
				setResult(10006, intent);
				finish();
			}
		});

		// Called last, after the adapter is attached, so entries added from cache or server are
		// drawn on notify.
		getLogisticsList();
	}

	private void getLogisticsList() {
		String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
		if (!StringUtil.isEmpty(logisticsNameList)) {
			// Splitting "A,,B" gives "A", "", "B"; the empty token is skipped so no blank row
			// appears.
			String[] listStrings = logisticsNameList.split(",");
			for (int i = 0; i < listStrings.length; i++) {
				if (!StringUtil.isEmpty(listStrings[i])) {
					data.add(listStrings[i]);
				}
			}
			mAdapter.notifyDataSetChanged();
		} else {
			// Only a missing or empty cache reaches the server; a cached list is never refreshed
			// here.
			UiUtil.showProgressBar(this, "");
			// Asks for the first page of up to 99 entries for this user in one request.
			String url = "http://m.freight.example/shipments/shipmentsSiteApi/pager?pageNo=1&pageSize=99&userCode=" + BaseApp.UserId;
			JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(Method.GET,
					url, null, new Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							UiUtil.hideProgressBar();
							if (response != null) {
								try {
									String returnCode = response.getString("returnCode");
									String messageString = response.getString("message");
									if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
										String listStr = response.getString("list");
										// fastjson maps each object of the "list" array to a
										// LogisticsModel; only its site name is used.
										List<LogisticsModel> tempList = JSON.parseArray(listStr, LogisticsModel.class);

										//清除缓存，用服务端的物流信息重建缓存列表
										mCache.remove(BaseApp.UserId + "commonlyLogistics");
										// Joins names with a comma only between items: for three
										// names A, B, C the loop yields "A,B,C" with no trailing
										// comma.
										String logisticsNameList = "";
										int m = tempList.size();
										for (int i = 0; i < m; i++) {
											LogisticsModel logisticsModel = tempList.get(i);
											data.add(logisticsModel.getSite_name());

		            						logisticsNameList = logisticsNameList + logisticsModel.getSite_name();
		            						if (i < (m - 1)) {
		            							logisticsNameList = logisticsNameList + ",";
		            						}
										}
										// Stored with a lifetime value of 172800 (60 * 60 * 48),
										// unlike the save and delete paths, which store without
										// one.
										mCache.put(BaseApp.UserId + "commonlyLogistics", logisticsNameList, 60 * 60 * 48);
										mAdapter.notifyDataSetChanged();
									} else {
										// A non-success code closes the screen after showing the
										// server message, whereas a JSONException below only shows
										// a toast and keeps it open.
										UiUtil.makeText(mActivity, messageString, Toast.LENGTH_LONG).show();
										finish();
									}
								} catch (JSONException e) {
									UiUtil.makeText(mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
									e.printStackTrace();
								}

							} else {
								UiUtil.makeText(mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
								finish();
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network errors show a toast and leave the screen open with whatever
							// the list holds.
							UiUtil.makeText(mActivity, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
							UiUtil.hideProgressBar();
						}
					});
			mRequestQueue.add(jr_loadVehicleTypes);
		}
	}

	/**
	 * Deletes the entry at position on the server, then drops it from the list and rewrites the
	 * cache from what remains.
	 */
	public void removeItem(final int position) {
		// position comes from the row's getView call, so it must still index data when the dialog
		// is confirmed.
		final String logisticsName = data.get(position);
		if (StringUtil.isEmpty(logisticsName)) {
			UiUtil.makeText(mActivity, "数据不存在,无法删除!", Toast.LENGTH_SHORT).show();
		} else {
			if (logisticsName.contains("-")) {
				siteName = logisticsName;
			} else {
				siteName = logisticsName;
			}
			String url = "http://m.freight.example/shipments/shipmentsSiteApi/deleteByParams";
			UiUtil.showProgressBar(this, "");
			StringRequest removeRequest = new StringRequest(Request.Method.POST,
				url, new Listener<String>() {
					@Override
					public void onResponse(String response) {
						UiUtil.hideProgressBar();
						try {
							JSONObject jsonObject = new JSONObject(response);
							String returnCode = jsonObject.getString("returnCode");
							if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
								// The local row is removed only after the server reports success,
								// so a failure leaves list and cache untouched.
								data.remove(position);
								mAdapter.notifyDataSetChanged();
								UiUtil.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
								//将缓存中的信息也清除掉
								mCache.remove(BaseApp.UserId + "commonlyLogistics");
								// Rebuilds the cache by appending each remaining name in list
								// order: after deleting B from A, B, C the cache holds "A" then
								// "A,C". If the list is now empty the key stays removed, so the
								// next visit loads from the server.
								for (String goodNameString : data) {
									String logisticsNameList = mCache.getAsString(BaseApp.UserId + "commonlyLogistics");
									if (!StringUtil.isEmpty(logisticsNameList)) {
										mCache.put(BaseApp.UserId + "commonlyLogistics",logisticsNameList + "," + goodNameString);
									} else {
										mCache.put(BaseApp.UserId + "commonlyLogistics", goodNameString);
									}
								}
							} else {
								UiUtil.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							UiUtil.makeText(mActivity, "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						UiUtil.makeText(mActivity, "网络不给力,请稍后再试!", Toast.LENGTH_SHORT).show();
					}
				}) {

				@Override
				protected Map<String, String> getParams()
						throws AuthFailureError {
					Map<String, String> map = new HashMap<String, String>();
                    // The user id goes out as shipmentCode here, not userCode as in the save call,
                    // and an empty siteName is sent as "".
                    map.put("shipmentCode", BaseApp.UserId);
                    map.put("siteName",StringUtil.isEmpty(siteName) ? "" : siteName);  
					return map;
				}
			
			};
			// All-zero policy means no retries and no backoff growth.
			removeRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
			mRequestQueue.add(removeRequest);

		}
	}
	
	/**
	 * Adapter over the activity's list; as an inner class it reads m_canDelete and calls
	 * removeItem on the outer screen.
	 */
	public class AppoinLogisticAdapter extends BaseAdapter{

		private List<String> stringList;
		private Context mContext;

		public AppoinLogisticAdapter(List<String> data, Context context){
			stringList = data;
			mContext = context;
		}

		@Override
		public int getCount() {
			// A null list is shown as zero rows instead of failing.
			return stringList == null ? 0 : stringList.size();
		}

		@Override
		public Object getItem(int position) {
			return stringList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// Reuses a recycled row only if it carries a ViewHolder tag; otherwise it inflates a
			// new row and tags it, so view lookups happen once per row view.
			if (convertView == null || (mViewHolder = (ViewHolder) convertView.getTag()) == null) {
				convertView = View.inflate(mContext, R.layout.ui_appoinlogistics_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}

			// Empty names are drawn as blank text.
			mViewHolder.tv_goodsName.setText(StringUtil.isEmpty(stringList.get(position)) ? ""
					: stringList.get(position));
			if (m_canDelete) {
				mViewHolder.btn_delete.setVisibility(View.VISIBLE);
				// A new listener is set on every bind so the captured position matches the row now
				// shown, not the one a recycled view last held.
				mViewHolder.btn_delete.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// 创建对话框
						CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
						builder.setMessage("您确定要删除此项吗");
						builder.setTitle("提示");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Removal starts only after the user confirms in the dialog; the
								// negative button just closes it.
								removeItem(position);
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				});
			}
			else {
				// Outside delete mode the button is taken out of the layout, not merely hidden.
				mViewHolder.btn_delete.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * Holds the row's two child views, found once when the row is inflated.
		 */
		class ViewHolder {

			public TextView tv_goodsName;
			public Button btn_delete;

			public ViewHolder(View view) {
				tv_goodsName = (TextView) view
						.findViewById(R.id.tv_goodsName);
				btn_delete = (Button) view
						.findViewById(R.id.btn_delete);
			}
		}
	}
}
