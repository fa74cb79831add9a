/*
 * Binds a list of YiFaHuo records to rows of R.layout.item_yifahuo, one row per list entry.
 * getView reuses rows through a ViewHolder stored as the view tag, fills four text fields, then
 * sets up the start button from the travel-position string. Each row has two click listeners that
 * start another activity with the entry's code: UiCanselFocus with state "fache", or
 * YiFaHuoDetail. The adapter reads the list the caller passed in, so the caller changes that list
 * and then notifies the adapter.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;
import com.sollaro.kt56info.ui.YiFaHuoDetail;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.YiFaHuo;

import java.util.ArrayList;


public class YiFaHuoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<YiFaHuo> yiFaHuos;
	private XListView xListView;

	public YiFaHuoAdapter(Context context, ArrayList<YiFaHuo> yiFaHuos,
			XListView xListView) {
		this.context = context;
		this.yiFaHuos = yiFaHuos;
		this.xListView = xListView;

	}

	@Override
	public int getCount() {
		return yiFaHuos.size();
	}

	@Override
	public Object getItem(int position) {
		return yiFaHuos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a row slot, not a particular record, once
		// the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means a new row: it is inflated once, each child view is looked up,
		// and the views are kept in a holder on the tag so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_yifahuo, null);
			viewHolder.textView_licenseNumber = (TextView) convertView
					.findViewById(R.id.textView_licenseNumber);
			viewHolder.textView_arriveSitesName = (TextView) convertView
					.findViewById(R.id.textView_arriveSitesName);
			viewHolder.textView_deliverTime = (TextView) convertView
					.findViewById(R.id.textView_deliverTime);
			viewHolder.textView_travelPositionStr = (TextView) convertView
					.findViewById(R.id.textView_travelPositionStr);

			viewHolder.tv_detail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			viewHolder.tv_startcar = (Button) convertView
					.findViewById(R.id.tv_startcar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.textView_licenseNumber.setText(yiFaHuos.get(position)
				.getLicenseNumber());
		viewHolder.textView_arriveSitesName.setText(yiFaHuos.get(position)
				.getArriveSitesName());
		viewHolder.textView_deliverTime.setText(yiFaHuos.get(position)
				.getDeliverTime());
		viewHolder.textView_travelPositionStr.setText(yiFaHuos.get(position)
				.getTravelPositionStr());

		// Reset first because a recycled row may arrive disabled or GONE from an earlier entry;
		// without this a "未发车" row could show a hidden or dead button.
		viewHolder.tv_startcar.setEnabled(true);
		viewHolder.tv_startcar.setVisibility(View.VISIBLE);
		// The status string must be non-null, since equals is called on it. "在途" disables the
		// button with the text "已发车", "未发车" enables it as "发车", and "已运抵" hides it.
		if (yiFaHuos.get(position).getTravelPositionStr().equals("在途")) {
			viewHolder.tv_startcar.setText("已发车");
			viewHolder.tv_startcar.setEnabled(false);
		} else if (yiFaHuos.get(position).getTravelPositionStr()
				.equals("未发车")) {
			viewHolder.tv_startcar.setText("发车");
		} else if (yiFaHuos.get(position).getTravelPositionStr()
				.equals("已运抵")) {
			viewHolder.tv_startcar.setVisibility(View.GONE);
		}

		// The listener reads the entry by the final position on each click, so it refers to the
		// entry this row is bound to now; a later bind replaces the listener.
		viewHolder.tv_startcar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, UiCanselFocus.class);
				String code = yiFaHuos.get(position).getCode();
				intent.putExtra("code", code);
				intent.putExtra("state", "fache");
				context.startActivity(intent);
			}
		});
		viewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, YiFaHuoDetail.class);
				intent.putExtra("code", yiFaHuos.get(position).getCode());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		TextView textView_licenseNumber;
		TextView textView_arriveSitesName;
		TextView textView_deliverTime;
		TextView textView_travelPositionStr;
		TextView tv_detail;
		Button tv_startcar;
	}

}
