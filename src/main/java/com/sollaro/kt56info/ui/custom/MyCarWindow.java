/*
 * Popup that lists the user's vehicles by plate number so one can be picked. The constructor
 * inflates the layout, wires the grid to CarAdapter, configures the popup and immediately starts
 * initData. initData fetches the vehicle list for BaseApp.UserPhone in the background and replaces
 * carInfos on the UI thread. CarAdapter reads carInfos directly, so the grid shows whatever that
 * list holds after notifyDataSetChanged; the host receives picks through setGridListener.
 */
package com.sollaro.kt56info.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择我的车辆（抢单用）：按手机号加载我的车辆，以车牌号列出；点选哪一辆由宿主通过setGridListener处理。
 */
public class MyCarWindow extends PopupWindow implements View.OnClickListener {

	private View conentView;
	private Activity mContext;
	private GridView mycar_gv;
	private Button Close_Btn;
	private CarAdapter adapter;
	/** 我的车辆 */
	public List<KTVehicleInformationNew> carInfos = new ArrayList<KTVehicleInformationNew>();
	/** 选中的车辆 */
	public KTVehicleInformationNew carInfo;

	public MyCarWindow(Activity context) {
		mContext = context;
		LayoutInflater u_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = u_inflater.inflate(R.layout.ui_mycarwindow, null);

		// Views are bound before setContentView and before the load starts, so the adapter already
		// exists when results arrive.
		initView();
		this.setContentView(conentView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		initData();
	}

	public void showPopupWindow(View parent) {
		if (!this.isShowing()) {
			// Calling this while the popup is shown closes it instead, so the same trigger toggles
			// it.
			this.showAtLocation(parent, Gravity.CENTER, 0, 50);
		} else {
			this.dismiss();
		}
	}

	/**
	 * 点选车辆的监听
	 */
	public void setGridListener(AdapterView.OnItemClickListener listener) {
		// The click position matches an index in carInfos, since the adapter maps positions
		// straight onto that list.
		mycar_gv.setOnItemClickListener(listener);
	}

	private void initView() {
		mycar_gv = (GridView) conentView.findViewById(R.id.mycar_gv);
		Close_Btn = (Button) conentView.findViewById(R.id.Close_Btn);
		Close_Btn.setOnClickListener(this);
		adapter = new CarAdapter();
		mycar_gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Close_Btn:
			if (this.isShowing()) {
				this.dismiss();
			}
			break;
		}
	}

	// 加载我的车辆
	private void initData() {
		if (!NetUtil.isConnected()) {
			UiUtil.makeText(mContext, "请检查网络连接", Toast.LENGTH_LONG).show();
			return;
		}
		UiUtil.showProgressBar(mContext, "正在加载，请稍等");
		new AsyncTask<Integer, Void, List<KTVehicleInformationNew>>() {
			// Set on the worker thread only when an exception occurs, and read afterwards in
			// onPostExecute.
			private boolean loadFailed;

			@Override
			protected void onPostExecute(List<KTVehicleInformationNew> result) {
				UiUtil.hideProgressBar();
				// The list is replaced rather than appended to, and an unsuccessful load leaves it
				// empty.
				carInfos.clear();
				if (result != null) {
					carInfos.addAll(result);
				}
				adapter.notifyDataSetChanged();
				// An exception gets the failure toast. An empty or missing list without an
				// exception gets the no-vehicles toast instead.
				if (loadFailed) {
					UiUtil.makeText(mContext, "车辆加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				} else if (carInfos.isEmpty()) {
					UiUtil.makeText(mContext, "您还没有添加车辆", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected List<KTVehicleInformationNew> doInBackground(Integer... params) {
				String url = "http://m.freight.example/publishVehicleGoodsApi/getCar?userPhone="
						+ BaseApp.UserPhone;
				try {
					AppClient appClient = new AppClient();
					String json = appClient.get(url);
					if (!StringUtil.isEmpty(json)) {
						// getString throws when the key is absent, which lands in the catch and
						// counts as a failure.
						String list = new JSONObject(json).getString("list");
						if (!StringUtil.isEmpty(list)) {
							return JSON.parseArray(list, KTVehicleInformationNew.class);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					loadFailed = true;
				}
				// Null here covers an empty response, an empty list string and exceptions;
				// onPostExecute tells them apart only by loadFailed.
				return null;
			}
		}.execute(1);
	}

	// 车牌号列表
	private class CarAdapter extends BaseAdapter {

		public int getCount() {
			return carInfos.size();
		}

		public Object getItem(int position) {
			return carInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new TextView is built for each row and convertView is not reused.
			TextView tvTextView = new TextView(mContext);
			tvTextView.setPadding(10, 20, 10, 20);
			tvTextView.setGravity(Gravity.CENTER);
			tvTextView.setText(carInfos.get(position).getLicenseNumber());
			return tvTextView;
		}
	}
}
