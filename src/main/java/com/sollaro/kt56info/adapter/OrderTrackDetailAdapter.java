/*
 * Adapter that shows each OrderTrackDetail as one item_ordertrackdetail row with its remark and
 * creation time, in list order.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.OrderTrackDetail;

import java.util.List;

/**
 * 订单跟踪详情适配器: one row per tracking step, its remark and its time.
 */
public class OrderTrackDetailAdapter extends BaseAdapter {

	private Context context;
	private List<OrderTrackDetail> dataList;

	public OrderTrackDetailAdapter(Context context, List<OrderTrackDetail> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when none is recycled. No holder is kept, so both TextViews are
		// looked up again on every bind. Both texts are reset each time, so a reused row never
		// shows the previous step.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ordertrackdetail, null);
		}
		((TextView) convertView.findViewById(R.id.tv_ordertrackdetail_remark)).setText(dataList.get(position).getRemark());
		((TextView) convertView.findViewById(R.id.tv_ordertrackdetail_time)).setText(dataList.get(position).getCreateTime());
		return convertView;
	}
}
