/*
 * Activity that lists the user's saved pickup addresses for one site and hands the tapped address
 * back to its caller. initView reads the sitesCode extra, sets up the list and request queue, then
 * calls getAddressList. getAddressList fills the shared addressList either from a cache entry
 * keyed by user, site and "address", or from the first page of the remote API. The edit toggle
 * flips m_canEdit, which the adapter reads on each redraw to show per-row edit icons. Adding or
 * editing opens CommonAddressEdit, and a 10001 or 10002 result triggers a reload.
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

public class CommonAddressList extends BaseUi {

	private MyCommonTitle myCommonTitle;
	private ListView list;
	private static final String getAddressUrl = "https://m.freight.example/delivery/shipmentsAddressApi/pager";
	private RequestQueue mRequestQueue;
	private boolean m_canEdit = false;
	private List<ShipmentsAddressEntity> addressList;
	private Button btn_addAddress;
	private ACache mCache;

	private String sitesCode;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_commonaddress_list);
		mCache = ACache.get(this);
		myCommonTitle = (MyCommonTitle) this.findViewById(R.id.aci_mytitle);
		// sitesCode must be read before getAddressList runs, since it forms part of both the cache
		// key and the query string.
		sitesCode = getIntent().getStringExtra("sitesCode");
		myCommonTitle.setTitle("提货地址");
		myCommonTitle.setRightTextVisible(true);
		myCommonTitle.setRightText("修改");
		mRequestQueue = Volley.newRequestQueue(BaseApp.getContext());
		list = (ListView) this.findViewById(R.id.list_commonaddress);
		// addressList and list must exist before getAddressList, which clears the list and
		// attaches the adapter.
		addressList = new ArrayList<ShipmentsAddressEntity>();
		btn_addAddress = (Button)this.findViewById(R.id.btn_addAddress);
		getAddressList();
	}

	@Override
	protected void initListener() {
		myCommonTitle.setLisener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Result 10003 tells the caller that no address was available to choose.
				if (addressList == null || addressList.isEmpty()) {
					setResult(10003);
				}
				finish();
			}
		}, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!m_canEdit) {
					m_canEdit = true;
					myCommonTitle.setRightText("取消修改");
				} else {
					m_canEdit = false;
					myCommonTitle.setRightText("修改");
				}
				// Redrawing makes getView re-read m_canEdit, so every visible row shows or hides
				// its edit icon at once.
				BaseAdapter adapter = (BaseAdapter) list.getAdapter();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// Positions map one-to-one onto addressList, so the clicked row's entity is
				// returned with result 10001.
				bundle.putSerializable("addressinfo", (Serializable) addressList.get(position));
				intent.putExtras(bundle);
				setResult(10001, intent);
				finish();

			}
		});
		btn_addAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommonAddressList.this, CommonAddressEdit.class);
				intent.putExtra("sitesCode", sitesCode);
				startActivityForResult(intent, 10002);
			}
		});
	}

	private void getAddressList() {
		// A cached JSON array for this user and site skips the network entirely. For example, user
		// "u1" and site "s9" use the key "u1s9address".
		String AddressString = mCache.getAsString(BaseApp.UserId+sitesCode+"address");
		if (AddressString!=null) {
			List<ShipmentsAddressEntity> tempList = JSON.parseArray(AddressString, ShipmentsAddressEntity.class);
			if (tempList == null) {
				// A null parse result swaps in a new empty list. The adapter reads the outer field
				// on every call, so it sees the replacement.
				addressList = new ArrayList<ShipmentsAddressEntity>();
			} else {
				addressList.clear();
				addressList.addAll(tempList);
			}
			list.setAdapter(new myAdapter());
		}else {
			UiUtil.showProgressBar(this, "");
			// Only the first page of up to 20 addresses is requested.
			String url = getAddressUrl + "?pageNo=1&pageSize=20&userCode="
					+ BaseApp.UserId + "&siteCode="+sitesCode;
			JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(
					Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							UiUtil.hideProgressBar();
							if (response != null) {
								try {
									String returnCode = response.getString("returnCode");
									// Only a "SUCCESS" returnCode is accepted. Any other code
									// shows the same network-error toast as a null response.
									if (!StringUtil.isEmpty(returnCode)
											&& "SUCCESS".equals(returnCode)) {
										String listStr = response.getString("list");
										// The raw "list" string is stored so that later calls to
										// getAddressList are served from the cache.
										mCache.remove(BaseApp.UserId+sitesCode+"address");
										mCache.put(BaseApp.UserId+sitesCode+"address", listStr);
										List<ShipmentsAddressEntity> tempList = JSON.parseArray(listStr, ShipmentsAddressEntity.class);
										if (tempList == null) {
											addressList = new ArrayList<ShipmentsAddressEntity>();
										} else {
											addressList.clear();
											addressList.addAll(tempList);
										}
										list.setAdapter(new myAdapter());
									} else {
										UiUtil.makeText(CommonAddressList.this,
												"网络不给力，请稍后再试！",
												Toast.LENGTH_LONG).show();
									}
								} catch (JSONException e) {
									// A missing "returnCode" or "list" field lands here. The list
									// is then left unchanged with no message, though the progress
									// bar is already hidden.
									e.printStackTrace();
								}
							} else {
								UiUtil.makeText(CommonAddressList.this,
										"网络不给力，请稍后再试！",
										Toast.LENGTH_LONG).show();
							}
						}
					},
					new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							UiUtil.makeText(CommonAddressList.this,
									"网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
							UiUtil.hideProgressBar();
						}
					});
			mRequestQueue.add(jr_loadVehicleTypes);
		}
		

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The check is on resultCode, not requestCode, so any child result of 10001 or 10002
		// causes a reload.
		if (resultCode==10001||resultCode == 10002) {
			getAddressList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mRequestQueue != null) {
			// Cancelling every pending request stops Volley from delivering a response to this
			// destroyed activity.
			mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					return true;
				}
			});
			mRequestQueue.stop();
		}
	}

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
			// The row position doubles as the item id, since entities carry no id used here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflated rows are reused through the ViewHolder tag, so findViewById runs only once
			// per row view.
			if (convertView == null) {
				convertView = View.inflate(CommonAddressList.this,
						R.layout.item_commonaddress, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Contact name and phone are joined with four spaces on one line.
			viewHolder.nameandphone.setText(addressList.get(position).getLink_man()+"    "+addressList.get(position).getPhone_number());
			viewHolder.address.setText(addressList.get(position).getAddress());
			if (m_canEdit) {
				viewHolder.img_edit.setVisibility(View.VISIBLE);
				// The listener is set again on each bind because recycled rows change position,
				// and the final position must match the current entity.
				viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CommonAddressList.this, CommonAddressEdit.class);
						Bundle bundle = new Bundle();
						// The selected entity and sitesCode go to the edit screen under the same
						// request code 10002 as adding a new address.
						bundle.putSerializable("addressinfo", (Serializable) addressList.get(position));
						intent.putExtra("sitesCode", sitesCode);
						intent.putExtras(bundle);
						startActivityForResult(intent, 10002);
					}
				});
			} else {
				viewHolder.img_edit.setVisibility(View.GONE);
			}
			return convertView;
		}

		/**
		 * ListView的优化，减少findViewById()的次数和convertView的创建
		 */
		private class ViewHolder {
			public TextView nameandphone;
			public TextView address;
			public ImageView img_edit;

			public ViewHolder(View convertView) {
				nameandphone = (TextView) convertView
						.findViewById(R.id.nameandphone);
				address = (TextView) convertView.findViewById(R.id.address);
				img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
			}
		}

	}
}
