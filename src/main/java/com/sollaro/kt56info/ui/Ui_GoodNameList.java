/*
 * Lists the user's saved cargo names, lets the user pick one or save a newly typed one, and
 * returns the chosen name to the caller with result code 10003. On start, any names cached locally
 * under UserId+"goodname" are first uploaded to the server. After that upload, whether it worked
 * or not, the list is fetched from the server. A title button toggles a delete mode: the adapter
 * then shows a delete control on each row, and removeItem deletes the row on the server and then
 * from the list. All requests share one Volley queue, which is created in onCreate and stopped in
 * onDestroy; each request is sent once, with no retries.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ShipmentsCargoEntity;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Ui_GoodNameList extends BaseUi {
	private MyCommonTitle aci_mytitle;
	private ListView lv_goodname;
	private TextView et_goodsname;
	private Button btn_savegoodname;
	/**
	 * Backing list for the rows; it is replaced as a whole when the server list arrives, and
	 * removeItem indexes into it by row position.
	 */
	private List<ShipmentsCargoEntity> data;
	private GoodNameListAdapter mAdapter;
	/**
	 * Local cache that holds not-yet-uploaded cargo names under the key UserId+"goodname".
	 */
	private ACache mCache;
	private RequestQueue mRequestQueue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_goodsnamelist);
		mCache=ACache.get(this);
		// The queue must exist before initEvent and initData, since both add requests to it.
		mRequestQueue = Volley.newRequestQueue(this);
		initViews();
		initEvent();
		initData();

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mRequestQueue.stop();
	}
	private void initViews(){
		aci_mytitle=(MyCommonTitle)findViewById(R.id.aci_mytitle);
		lv_goodname=(ListView)findViewById(R.id.lv_goodname);
		et_goodsname=(TextView)findViewById(R.id.et_goodsname);
		btn_savegoodname=(Button)findViewById(R.id.btn_savegoodname);
	}
	
	private void initEvent() {
		btn_savegoodname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The typed name is trimmed; the empty check runs before the network check, so an
				// empty field only shows the input prompt.
				final String goodNameString=et_goodsname.getEditableText().toString().trim();
				if (StringUtil.isEmpty(goodNameString)) {
					UiUtil.makeText(mActivity, "请输入货物名称或选取货物名称", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!NetUtil.isConnected()) {// check the net
					UiUtil.makeText(Ui_GoodNameList.this, "请检查网络连接", Toast.LENGTH_LONG).show();
					return;
				}
				UiUtil.showProgressBar(mActivity, "");
				String addgoodnameString = "http://m.logistics.example/shipments/shipmentsCargoApi/save";
				// The success listener does not read the response body: any successful HTTP reply
				// returns the typed name with code 10003 and closes the screen.
				StringRequest stringRequest = new StringRequest(Request.Method.POST, addgoodnameString, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						UiUtil.hideProgressBar();
						Intent intent=new Intent();
						intent.putExtra("goodName", goodNameString);
						setResult(10003, intent);
						finish();	
					}
				}, new com.android.volley.Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UiUtil.hideProgressBar();
						UiUtil.makeText(Ui_GoodNameList.this	, "添加失败,请稍后再试!", Toast.LENGTH_LONG).show();
					}
				}){
					@Override
					protected Map<String, String> getParams() throws AuthFailureError {
						Map<String,String> paramsMap=new HashMap<>();
						paramsMap.put("CARGO_NAME", goodNameString);
						paramsMap.put("userCode", BaseApp.UserId);
						return paramsMap;
					}
				};	
				// Zero timeout value, zero retries and zero backoff multiplier, so a failed
				// request goes straight to the error listener.
				stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
				mRequestQueue.add(stringRequest);
			}
		});
		
	}
	/**
	 * Delete-mode flag, toggled by the title's right button and read by getView on every bind.
	 */
	private boolean m_canDelete;
	private void initData() {
		aci_mytitle.setTitle("货物名称");
		aci_mytitle.setRightText("删除");
		aci_mytitle.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!m_canDelete) {
					m_canDelete=true;
					aci_mytitle.setRightText("取消删除");
				}else {
					m_canDelete=false;
					aci_mytitle.setRightText("删除");
				}
				// The adapter is taken from the ListView rather than from mAdapter, and notifying
				// it rebinds every row so getView applies the new delete visibility.
				BaseAdapter adapter=(BaseAdapter) lv_goodname.getAdapter();
				if (adapter!=null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		// An empty adapter is attached at once, so the list is valid before the server reply
		// arrives.
		data = new ArrayList<>();
		mAdapter = new GoodNameListAdapter(data,this);
		lv_goodname.setAdapter(mAdapter);
		lv_goodname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				// position indexes the current data list, which matches the adapter because both
				// are replaced together in getGoodNameList.
				intent.putExtra("goodName", data.get(position).getCargo_name());
				setResult(10003, intent);
				finish();
				
			}
		});
		getData();
	}
	private void getData(){
		String goodnameList=mCache.getAsString(BaseApp.UserId+"goodname");
		// The progress bar shown here is hidden only by getGoodNameList's listeners; every path
		// through getData ends there.
		UiUtil.showProgressBar(mActivity, "");
		if (!StringUtil.isEmpty(goodnameList)) {// 如果有缓存把缓存提交到服务器保存
			// When offline, this only warns; the request is still queued, and its error listener
			// then moves on to getGoodNameList.
			if (!NetUtil.isConnected()) {// check the net
				UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
			}
			String addgoodnameString = "http://m.logistics.example/bori/saveShipmentsCargo/saveShipmentsCargos";
			StringRequest mstringRequest = new StringRequest(Request.Method.POST, addgoodnameString, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// The cache is cleared only after a successful upload, so a failed upload is
					// retried the next time the screen opens.
					removeCache();
					Log.i("response", response);
					getGoodNameList();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.i("error", error.toString());	
					getGoodNameList();
				}
			}){
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					Map<String,String> paramsMap=new HashMap<>();
					// The cached string is sent exactly as stored, in the field "cragolist".
					paramsMap.put("cragolist", goodnameList);
					paramsMap.put("shipmentCode", BaseApp.UserId);
					return paramsMap;
				}
			};
			mstringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
			mRequestQueue.add(mstringRequest);
		} else {
			getGoodNameList();
		}
	}
	private void getGoodNameList(){
		
		if (!NetUtil.isConnected()) {// check the net
			UiUtil.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
		}
		String addgoodnameString = "http://m.logistics.example/shipments/shipmentsCargoApi/pager?userCode="+BaseApp.UserId;
		StringRequest stringRequest = new StringRequest(Request.Method.GET, addgoodnameString , new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				UiUtil.hideProgressBar();
				try {
					JSONObject jsonObject =new JSONObject(response);
					// Expects an object whose "list" field holds an array of cargo entities; a
					// missing field throws JSONException, which shows the failure toast and keeps
					// the old rows.
					String goodnameRequest=jsonObject.getString("list");
					data = JSON.parseArray(goodnameRequest,ShipmentsCargoEntity.class);
					// A new adapter is made over the new list, because data now points to a
					// different object than the old adapter holds.
					mAdapter = new GoodNameListAdapter(data, Ui_GoodNameList.this);
					lv_goodname.setAdapter(mAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
					UiUtil.makeText(Ui_GoodNameList.this, "获取数据失败,请稍后再试!", Toast.LENGTH_LONG).show();
				}	
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UiUtil.hideProgressBar();
				UiUtil.makeText(Ui_GoodNameList.this, "获取数据失败,请稍后再试!", Toast.LENGTH_LONG).show();
			}
		});
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
		mRequestQueue.add(stringRequest);
	}
	public void removeCache(){
		mCache.remove(BaseApp.UserId+"goodname");
	}
	/**
	 * position comes from getView's row binding; the cargo code of that row goes in the query
	 * string.
	 */
	public void removeItem(final int position){
		if (!NetUtil.isConnected()) {// check the net
			UiUtil.makeText(Ui_GoodNameList.this, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		UiUtil.showProgressBar(mActivity, "");
		String addgoodnameString = "http://m.logistics.example/shipments/shipmentsCargoApi/delete?code="+data.get(position).getCode();
		StringRequest stringRequest = new StringRequest(Request.Method.GET, addgoodnameString , new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				UiUtil.hideProgressBar();
				String string="";
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					String result=jsonObject.getString("returnCode");
					jsonObject.getString("returnCode");
					string=jsonObject.getString("message");
					// Only "SUCCESS" removes the row: for example, deleting position 2 shifts
					// every later row up by one before the list is redrawn. Any other code falls
					// through to the failure toast with the server message appended.
					if (result != null && result.equals("SUCCESS")) {
						data.remove(position);
						mAdapter.notifyDataSetChanged();
						UiUtil.makeText(mActivity, "删除成功", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// string stays empty when parsing fails before "message" is read, so the toast
				// then shows only the failure text.
				if (string==null) {
					string="";
				}
				UiUtil.makeText(mActivity, "删除失败 "+string, Toast.LENGTH_SHORT).show();
					
			}
		}, new com.android.volley.Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				UiUtil.hideProgressBar();
				UiUtil.makeText(Ui_GoodNameList.this, "删除失败,请稍后再试!", Toast.LENGTH_LONG).show();
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> paramsMap=new HashMap<>();
				paramsMap.put("CARGO_NAME", data.get(position).getCargo_name());
				paramsMap.put("userCode", BaseApp.UserId);
				return paramsMap;
			}
		};
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0.0F));
		mRequestQueue.add(stringRequest);
	}
	private class GoodNameListAdapter extends BaseAdapter {
		private Context mContext;
		private List<ShipmentsCargoEntity> stringList;

		
		public GoodNameListAdapter(List<ShipmentsCargoEntity> data,Context context) {
			this.stringList=data;
			mContext=context;
		}
		@Override
		public int getCount() {
			// A null list is shown as zero rows.
			return stringList == null ? 0 : stringList.size();
		}

		@Override
		public Object getItem(int position) { 
			return stringList.get(position);
		}

		@Override
		public long getItemId(int position) {// 当前的id
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// Recycled rows keep their ViewHolder in the tag; a new row is inflated only when
			// there is no view or no tag to reuse.
			if (convertView == null || convertView.getTag() == null) {
				convertView = View.inflate(mContext, R.layout.ui_goodsnamelist_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			mViewHolder.tv_goodsName.setText(StringUtil.isEmpty(stringList.get(position).getCargo_name())?"":stringList.get(position).getCargo_name());
			// Each bind attaches a fresh listener that captures this row's position; confirming
			// the dialog calls removeItem(position).
			if (m_canDelete) {
				mViewHolder.ll_delete.setVisibility(View.VISIBLE);
				mViewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
						builder.setMessage("您确定要删除此项吗");
						builder.setTitle("提示");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								removeItem(position);
								dialog.dismiss();
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
						
					}
				});
			}else {
				// Recycled rows must be hidden explicitly when delete mode is off, or they would
				// keep a delete control from an earlier bind.
				mViewHolder.ll_delete.setVisibility(View.GONE);
			}
			
			return convertView;
		}

		/**
		 * Holds the row's two child views so they are looked up once per inflated row, not on
		 * every bind.
		 */
		public class ViewHolder {
			public TextView tv_goodsName;
			public LinearLayout ll_delete;
			public ViewHolder(View view) {
				tv_goodsName = (TextView) view.findViewById(R.id.tv_goodsName);
				ll_delete=(LinearLayout)view.findViewById(R.id.ll_delete);
			}
		}
	}
}
