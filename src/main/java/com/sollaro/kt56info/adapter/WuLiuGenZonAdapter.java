/*
 * Lists WuLiuGenZong tracking records with order code, cargo name, consignee area, consignee name
 * and time, and gives each row a button that opens TrackDetail for that order. Rows are recycled
 * through a ViewHolder tag; the texts and the click listener are set again on every bind, so a
 * reused row never keeps the previous item's data.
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
import com.sollaro.kt56info.ui.TrackDetail;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.WuLiuGenZong;

import java.util.ArrayList;

public class WuLiuGenZonAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<WuLiuGenZong> wuLiuGenZongs;
	private XListView listView;
	public WuLiuGenZonAdapter(Context context,
			ArrayList<WuLiuGenZong> wuLiuGenZongs, XListView listView) {
		this.context = context;
		this.wuLiuGenZongs = wuLiuGenZongs;
		this.listView = listView;
	}
	@Override
	public int getCount() {
		return wuLiuGenZongs.size();
	}

	@Override
	public Object getItem(int position) {
		return wuLiuGenZongs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a new row is inflated and has its views looked up; a reused row takes the cached
		// holder from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.activity_wuliugenzong, null);
			viewHolder.btn_list_delivery=(Button) convertView.findViewById(R.id.btn_list_delivery);
			viewHolder.textView_arrive = (TextView) convertView
					.findViewById(R.id.textView_arrive);                 // 到达地
			viewHolder.textView_conname = (TextView) convertView
					.findViewById(R.id.textView_conname); // 收货人
			viewHolder.textView_goodsname = (TextView) convertView
					.findViewById(R.id.textView_goodsname); // 货名
			viewHolder.textview_leave = (TextView) convertView
					.findViewById(R.id.textview_leave);   // 始发地
			viewHolder.textView_ordercode = (TextView) convertView
					.findViewById(R.id.textView_ordercode); // 订单号
			viewHolder.textView_time = (TextView) convertView
					.findViewById(R.id.textView_time);    // 时间
			viewHolder.textView_wuliu = (TextView) convertView
					.findViewById(R.id.textView_wuliu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The order code is shown in the textView_wuliu field.
		viewHolder.textView_wuliu.setText(wuLiuGenZongs
				.get(position).getOrderCode());
		viewHolder.textView_goodsname.setText(wuLiuGenZongs
				.get(position).getCargoName());
		// The consignee area fills the arrival field.
		viewHolder.textView_arrive
				.setText(wuLiuGenZongs.get(position).getConsigneeArea());
		viewHolder.textView_conname
				.setText(wuLiuGenZongs.get(position).getConsigneeName());
		viewHolder.textView_time
				.setText(wuLiuGenZongs.get(position).getCreateTime());

		// The listener is replaced on every bind, because a recycled row would otherwise keep the
		// handler of the item it showed before and open the wrong order.
		viewHolder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,TrackDetail.class);
				// The list is read at click time, so the orderCode extra carries whatever record
				// sits at this index when the button is tapped.
				intent.putExtra("orderCode", wuLiuGenZongs.get(position).getOrderCode());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Private fields of a nested class are still reachable from the enclosing adapter, which is
	 * how getView fills and reads them.
	 */
	static class ViewHolder {
		private TextView textView_wuliu;
		private TextView textView_goodsname;
		private TextView textview_leave;
		private TextView textView_arrive;
		private TextView textView_conname;
		private TextView textView_time;
		private TextView textView_ordercode;
		private Button btn_list_delivery;
	}

}
