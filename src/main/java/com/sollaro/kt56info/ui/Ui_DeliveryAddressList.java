/*
 * Shows the current user's saved delivery addresses and returns the one tapped to the caller with
 * result code 10001. getAddressList fills addressList from a per-user cache entry, or from a GET
 * request when that entry is absent, and then attaches a new myAdapter. The title's right button
 * toggles m_canEdit, which the adapter reads to show an edit icon on each row that opens
 * Ui_DeliveryAddressEdit. The add button opens the same editor with no address, and a 10001 or
 * 10002 result from the editor reloads the list through getAddressList.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//收货人列表
public class Ui_DeliveryAddressList extends BaseUi {
	private static final String getAddressUrl = "http://m.freight.example/shipments/shipmentsDestinationApi/pager";
	

	/**
	 * Read by getView each time a row is bound, so changing it only shows after
	 * notifyDataSetChanged redraws the visible rows.
	 */
	private boolean m_canEdit = false;
	private MyCommonTitle myCommonTitle;
    /**
     * getAddressList may replace this list with a new one, and the adapter reads the field on
     * every call rather than holding its own copy.
     */
    private List<ShipmentsAddressEntity> addressList;
    private ListView list;//常用收货人地址
    private RequestQueue mRequestQueue;
    private Button btn_addAddress;//添加
	private ACache mCache;
    /**
     * Backed directly by the outer addressList, so getCount follows that list's current size.
     */
    class myAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addressList.size();
		}

		@Override
		public Object getItem(int position) {
			return addressList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {		

			ViewHolder viewHolder=null;
			
			// Rows are recycled: a new view is inflated and given a ViewHolder only when no
			// convertView is passed, and recycled views reuse the holder stored in their tag.
			if (convertView == null)
			{
				convertView = View.inflate(Ui_DeliveryAddressList.this, R.layout.item_commonaddress, null);	
				viewHolder=new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			else
			{
				
				viewHolder=(ViewHolder)convertView.getTag();
				
			}
			
			viewHolder.nameandphone.setText(addressList.get(position).getLink_man()+"    "+addressList.get(position).getPhone_number());

			viewHolder.address.setText(addressList.get(position).getDestination());
			// The click listener is set again on every bind so that a recycled row captures its
			// current position rather than the one it was first built for.
			if (m_canEdit)
			{
				viewHolder.img_edit.setVisibility(View.VISIBLE);
				viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
		    			Intent intent = new Intent(Ui_DeliveryAddressList.this,Ui_DeliveryAddressEdit.class);
		    			Bundle b = new Bundle(); 
		    			// The entity is cast to Serializable to go into the Bundle, so a
		    			// ClassCastException would follow if ShipmentsAddressEntity did not
		    			// implement it.
		    			b.putSerializable("addressinfo", (Serializable)addressList.get(position)); 
		    			intent.putExtras(b);
		    			// onActivityResult checks only the result code, so this request code of
		    			// 10002 is not used to tell the editor launches apart.
		    			startActivityForResult(intent, 10002);
						
					}
				});
			}
			   else
			   {
				   viewHolder.img_edit.setVisibility(View.GONE);
			   }

			
			return convertView;
		}
		class ViewHolder  
		{
			public TextView nameandphone;
			
			public TextView address;
			
			public ImageView img_edit;
		public ViewHolder(View convertView) {
				
				nameandphone=(TextView)convertView.findViewById(R.id.nameandphone);

				address=(TextView)convertView.findViewById(R.id.address);
				img_edit=(ImageView)convertView.findViewById(R.id.img_edit);
		}
					
		}
    }
 

	@Override
	protected void initView() {
		setContentView(R.layout.ui_commonaddress_list);
		mCache = ACache.get(this);
		myCommonTitle=(MyCommonTitle)this.findViewById(R.id.aci_mytitle);
		myCommonTitle.setTitle("收货人信息");
		myCommonTitle.setRightTextVisible(true);
		myCommonTitle.setRightText("修改");
		// Stopped again in onDestroy.
		mRequestQueue =Volley.newRequestQueue(BaseApp.getContext());
		list=(ListView)this.findViewById(R.id.list_commonaddress);
		addressList=new ArrayList<ShipmentsAddressEntity>();
		
		btn_addAddress=(Button)this.findViewById(R.id.btn_addAddress);
		getAddressList();
		

	}
	

	@Override
	protected void initListener() {
		myCommonTitle.setLisener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//无收货人列表时，保存的是空的收货人
				if (null==addressList||addressList.isEmpty())
				{
					setResult(10005);
				}
				finish();
				
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!m_canEdit)
				{
					m_canEdit = true;
					myCommonTitle.setRightText("取消修改");
				}
				else
				{
					m_canEdit = false;
					myCommonTitle.setRightText("修改");
				}
				
				// The adapter is null until the first load finishes, for example while the network
				// request is still pending.
				BaseAdapter adapter = (BaseAdapter)list.getAdapter();
				 if(adapter != null) {
				 adapter.notifyDataSetChanged(); 
				 }

				
			}
		});
		

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("addressinfo", (Serializable)addressList.get(position));
                intent.putExtras(bundle);
				// Sends the tapped address under "addressinfo" with result 10001.
				setResult(10001,intent);
             	finish();
			}
		});
		btn_addAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
    			Intent intent = new Intent(Ui_DeliveryAddressList.this,Ui_DeliveryAddressEdit.class);
    			startActivityForResult(intent, 10002);
				
			}
		});
		
	}


	
	//获取收货人列表
	private void getAddressList() {	
		// The cache key is the user id plus a fixed suffix, so each user has a separate entry;
		// whenever the entry exists the network is not contacted.
		String AddressString=mCache.getAsString(BaseApp.UserId+"RecieverAddress");		
		if (AddressString!=null)
		{
    		//取缓存数据
			List<ShipmentsAddressEntity> tempList=JSON.parseArray(AddressString, ShipmentsAddressEntity.class);

			addressList = new ArrayList<ShipmentsAddressEntity>();
			if(tempList!=null){					
				addressList.addAll(tempList);
			}
			// A fresh adapter is set on every load instead of only notifying the old one.
			list.setAdapter(new myAdapter());

		}
		else
		{
			
			UiUtil.showProgressBar(this, "");
			// Requests only page 1 with a page size of 100, so at most that many addresses are
			// fetched.
			String url = "http://m.freight.example/shipments/shipmentsDestinationApi/pager?pageNo=1&pageSize=100&userCode="+BaseApp.UserId;
			JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					UiUtil.hideProgressBar();
			    		if (response != null)
		    			{
		    				try {
								String returnCode = response.getString("returnCode");
								// Any return code other than "SUCCESS" shows the failure toast and
								// leaves the list unchanged.
								if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode))
								{
				    				String listStr = response.getString("list");
				    				// The raw JSON text of "list" is cached before it is parsed,
				    				// so the next load reads it back from the cache.
				    				mCache.remove(BaseApp.UserId+"RecieverAddress");
				    				mCache.put(BaseApp.UserId+"RecieverAddress", listStr);
				    				List<ShipmentsAddressEntity> tempList = JSON.parseArray(listStr, ShipmentsAddressEntity.class);
				    				// When the parse gives null a new empty list is used;
				    				// otherwise the existing list is cleared and refilled in
				    				// place.
				    				if (tempList==null)
				    				{
				    					addressList=new ArrayList<ShipmentsAddressEntity>();										
				    				}
				    				else
				    				{
				    					addressList.clear();
				    					addressList.addAll(tempList);
				    				}				    				
				    				list.setAdapter(new myAdapter());
								}
								else
								{
									UiUtil.makeText(Ui_DeliveryAddressList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();

								}
							} catch (JSONException e) {
								// A JSONException, such as a missing "list" key, is only logged;
								// no toast is shown, and the progress bar was already hidden
								// above.
								e.printStackTrace();
			    			}
		    			}
			    		else
				      	{
				      		UiUtil.makeText(Ui_DeliveryAddressList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();			
				      	}				
													
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					UiUtil.makeText(Ui_DeliveryAddressList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();			
			    	UiUtil.hideProgressBar();
				}
			});
			mRequestQueue.add(jr_loadVehicleTypes);
			
		}
		
		

	}
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // A reload after editing goes through the cache first, so it only reaches the network if
	    // the cache entry has been removed.
	    if((resultCode == 10001)||(resultCode == 10002))  {
			getAddressList();

	    }
	} 

	@Override
	protected void onDestroy() {
		// Stops the request queue created in initView before the activity is torn down.
		mRequestQueue.stop();
		super.onDestroy();
	}
}
