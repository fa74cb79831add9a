/*
 * Looks up an order's tracking history by order code and shows it as a list together with the
 * vehicle, route and cargo details. A search starts either from the order code in the launching
 * intent or from the search box. SearchMethod fetches JSON on a worker thread, copies the summary
 * fields into this activity's fields and posts a Message to mHandler. The handler runs on the main
 * thread, hides the progress bar, and then either binds the fetched list and reveals the result
 * panel or shows a toast for the failure code. The map button passes the last fetched coordinates
 * to the map screen.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.BaseModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackDetail extends BaseUi {

	/**
	 * Replaced on each successful search by the handler, and the adapter reads it directly, so it
	 * must be set before the adapter is attached.
	 */
	private List<BaseModel> dataList;
	private ListView tt_xlist;
	private Button tt_map;
	private TextView tt_carnum, tt_ordernum, tt_start, tt_arrive, tt_name;
	private LinearLayout tt_ordertrack_ll;

	private String tracks, currentSiteLat, currentSiteLong, sendStatus,
			vehicleStatus, carNum, start, end, cargo, orderType;
	/**
	 * Starts empty rather than null; the search button overwrites it with the box text, a
	 * successful fetch sets it to the queried code, and the header shows it.
	 */
	private String orderCode = "";
	private double log = 116.0; // 经度
	private double lat = 39.0; // 纬度
	private EditText search_edit;
	private Button ic_search_btn;
	private Button genzong_back;

	/**
	 * Receives results from the worker thread in SearchMethod: what 0 carries the track list in
	 * obj, 3 means the request or parsing threw, and 4 means the server returned an order type
	 * other than the two handled ones. The progress bar is hidden first for every code.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UiUtil.hideProgressBar();
			switch (msg.what) {

			case 0:
				// Unchecked cast; SearchMethod only ever puts a List<BaseModel> in obj for code 0.
				dataList = (List<BaseModel>) msg.obj;
				// A new adapter per search makes the ListView redraw from the new list.
				OrderTrackListItemInformationAdapter adapter = new OrderTrackListItemInformationAdapter();
				tt_xlist.setAdapter(adapter);
				tt_carnum.setText(carNum);
				tt_ordernum.setText(orderCode);
				tt_start.setText(start);
				tt_arrive.setText(end);
				tt_name.setText(cargo);
				// The result panel stays hidden until the first successful search.
				tt_ordertrack_ll.setVisibility(View.VISIBLE);
				break;

			case 1:
				UiUtil.makeText(TrackDetail.this, "查询失败!车辆处于离线状态!",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				UiUtil.makeText(TrackDetail.this, "查询失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				UiUtil.makeText(TrackDetail.this, "此订单不存在，请核对订单号",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ui_trackdetail);
		AppManager.getAppManager().addActivity(this);
		TextView aci_title_tv = (TextView) this
				.findViewById(R.id.aci_title_tv);
		aci_title_tv.setText("货物跟踪");
		tt_ordertrack_ll = (LinearLayout) findViewById(R.id.tt_ordertrack_ll);
		tt_carnum = (TextView) findViewById(R.id.tt_carnum);
		tt_ordernum = (TextView) findViewById(R.id.tt_ordernum);
		tt_start = (TextView) findViewById(R.id.tt_start);
		tt_arrive = (TextView) findViewById(R.id.tt_arrive);
		tt_name = (TextView) findViewById(R.id.tt_name);
		tt_xlist = (ListView) findViewById(R.id.xlv_ordertrack_vars);

		tt_map = (Button) findViewById(R.id.tt_map);
		// Passes the coordinates as the raw strings from the last response; before any successful
		// search both extras are null.
		tt_map.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrackDetail.this,
						DingweiActivity.class);
				intent.putExtra("X", currentSiteLong);
				intent.putExtra("Y", currentSiteLat);
				startActivity(intent);

			}
		});

		search_edit = (EditText) findViewById(R.id.search_edit);
		ic_search_btn = (Button) findViewById(R.id.ic_search_btn);
		ic_search_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box text is copied into orderCode before it is checked, so an empty entry
				// clears the stored code even though no request is made.
				orderCode = search_edit.getText().toString();
				if (!StringUtil.isEmpty(orderCode)) {
					SearchMethod(orderCode);
				} else {
					UiUtil.makeText(mActivity, "请输入订单号", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		genzong_back = (Button) findViewById(R.id.genzong_back);
		genzong_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Lets other screens open this one already searched; without the extra, the screen waits
		// for a manual search.
		String orderString = getIntent().getStringExtra("orderCode");
		if (!StringUtil.isEmpty(orderString)) {
			SearchMethod(orderString);
		}
	}

	/**
	 * Shows a progress bar, then fetches the order on a new thread so the network call stays off
	 * the main thread. Each path through the thread sends one message to mHandler, and the handler
	 * hides the progress bar for every code.
	 */
	public void SearchMethod(final String orderNo) {
		UiUtil.showProgressBar(this, "正在加载，请稍等");
		new Thread(new Runnable() {
			@Override
			public void run() {
				AppClient appClient = new AppClient();
				try {
					String url = "http://m.freight-demo.example/trackIndectApi/getTrackByOrderCode?orderCode="
							+ orderNo + "&verifyCode=VERIFY_CODE_PLACEHOLDER";
					String res = appClient.get(url);
					// A missing key, a body that is not JSON or a network error throws and lands
					// in the catch, which reports code 3.
					JSONObject jo = new JSONObject(res).getJSONObject("object");
					String orderType = jo.getString("orderType");
					// For "little" orders every track entry is kept as it comes. Each entry maps
					// remark to the ID string, shown as the location, and createTime to the name
					// string, shown as the time.
					if ("little".equals(orderType)) {
						currentSiteLat = jo.getString("currentSiteLat");
						currentSiteLong = jo.getString("currentSiteLong");
						sendStatus = jo.getString("tracks");
						vehicleStatus = jo.getString("vehicleStatus");
						carNum = jo.getString("licenseNumber");
						orderCode = orderNo;
						start = jo.getString("startPlace");
						end = jo.getString("arrivePlace");
						cargo = jo.getString("cargoName");
						JSONArray jsonArray = jo.getJSONArray("tracks");
						List<BaseModel> dataList = new ArrayList<BaseModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							BaseModel baseModel = new BaseModel();
							baseModel.setIDString(jsonObject
									.getString("remark"));
							baseModel.setNameString(jsonObject
									.getString("createTime"));
							dataList.add(baseModel);
						}
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = dataList;
						mHandler.sendMessage(msg);
					} else if ("large".equals(orderType)) {
						currentSiteLat = jo.getString("currentSiteLat");
						currentSiteLong = jo.getString("currentSiteLong");
						sendStatus = jo.getString("tracks");
						vehicleStatus = jo.getString("vehicleStatus");
						carNum = jo.getString("licenseNumber");
						orderCode = orderNo;
						start = jo.getString("startPlace");
						end = jo.getString("arrivePlace");
						cargo = jo.getString("cargoName");
						JSONArray jsonArray = jo.getJSONArray("tracks");
						List<BaseModel> dataList = new ArrayList<BaseModel>();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							BaseModel baseModel = new BaseModel();
							// Only entries with both a non-empty remark and a non-empty createTime
							// are listed; for example, three entries where one has an empty remark
							// give a two-row list.
							if (!StringUtil.isEmpty(jsonObject
									.getString("remark"))
									&& !StringUtil.isEmpty(jsonObject
											.getString("createTime"))) {
								baseModel.setIDString(jsonObject
										.getString("remark"));
								baseModel.setNameString(jsonObject
										.getString("createTime"));
								dataList.add(baseModel);
							}
						}
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = dataList;
						mHandler.sendMessage(msg);
					} else {
						Message msg = Message.obtain();
						msg.what = 4;
						mHandler.sendMessage(msg);

					}

				} catch (Exception e) {
					Message msg = Message.obtain();
					msg.what = 3;
					mHandler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Rows follow dataList in server order, and row 0 gets a distinct icon and green text.
	 */
	private class OrderTrackListItemInformationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A holder is built on every call but is kept only when a new row is inflated;
			// recycled rows use the holder stored in their tag.
			ViewHoder hoder = new ViewHoder();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_dinddangenzong, parent, false);
				hoder.tt_oo = (ImageView) convertView.findViewById(R.id.tt_oo);
				hoder.tt_location = (TextView) convertView
						.findViewById(R.id.tt_location);
				hoder.tt_time = (TextView) convertView
						.findViewById(R.id.tt_time);
				// The inflated defaults are saved once per row, so a recycled view that once
				// showed row 0 can be reset to its normal icon and colours.
				hoder.ooIcon = hoder.tt_oo.getDrawable();
				hoder.locationColor = hoder.tt_location.getTextColors();
				hoder.timeColor = hoder.tt_time.getTextColors();
				convertView.setTag(hoder);

			} else {
				hoder = (ViewHoder) convertView.getTag();
			}
			if (position == 0) {
				hoder.tt_oo.setImageResource(R.drawable.icon_03);
				hoder.tt_location.setTextColor(0xff519f41);
				hoder.tt_time.setTextColor(0xff519f41);
			} else {
				// Without this reset, a recycled row-0 view would carry its highlight onto later
				// positions.
				hoder.tt_oo.setImageDrawable(hoder.ooIcon);
				hoder.tt_location.setTextColor(hoder.locationColor);
				hoder.tt_time.setTextColor(hoder.timeColor);
			}
			hoder.tt_location.setText(dataList.get(position).getIDString());
			hoder.tt_time.setText(dataList.get(position).getNameString());
			return convertView;
		}
	}

	/**
	 * Holds a row's views plus the icon and text colours the row had when it was inflated.
	 */
	private class ViewHoder {
		ImageView tt_oo;
		TextView tt_location;
		TextView tt_time;
		Drawable ooIcon;
		ColorStateList locationColor;
		ColorStateList timeColor;
	}
}
