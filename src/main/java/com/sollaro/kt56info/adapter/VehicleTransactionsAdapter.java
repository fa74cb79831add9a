/*
 * Shows VehicleTransactionsModel deal records, one row each with customer name, shipment name,
 * deal time, origin and destination. Rows are inflated once, their views cached in a ViewHolder
 * tag, and rebound on every getView call, with empty fields replaced by placeholder text instead
 * of left blank.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.VehicleTransactionsModel;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class VehicleTransactionsAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Holds the record of the row most recently bound; it is overwritten on each getView call and
	 * read only within that call.
	 */
	private VehicleTransactionsModel model;
	private List<VehicleTransactionsModel> dataList;

	public VehicleTransactionsAdapter(Context context, List<VehicleTransactionsModel> data) {
		this.context = context;
		this.dataList = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflation and view lookups happen only for a new row; a recycled row reuses the holder
		// stored as its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(this.context, R.layout.carevaluate_item, null);
			viewHolder.commentName_tview = (TextView) convertView.findViewById(R.id.commentName_tview); // 客户姓名
			viewHolder.content_tview = (TextView) convertView.findViewById(R.id.content_tview); // 评论内容

			viewHolder.sendName_tview = (TextView) convertView.findViewById(R.id.sendName_tview); // 货物名称
			viewHolder.createTime_tview = (TextView) convertView.findViewById(R.id.createTime_tview); // 成交时间
			viewHolder.startoff_tvew = (TextView) convertView.findViewById(R.id.startoff_tvew); // 始发地
			viewHolder.arrive_tvew = (TextView) convertView.findViewById(R.id.arrive_tvew); // 目的地

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		this.model = this.dataList.get(position);
		viewHolder.commentName_tview.setText(StringUtil.isEmpty(model.getName()) ? "暂无" : model.getName()); // 客户姓名
		// Hidden on every bind, so rows never show comment content whether new or recycled.
		viewHolder.content_tview.setVisibility(View.GONE); // 评论内容
		viewHolder.sendName_tview.setText(StringUtil.isEmpty(model.getShipmentsName()) ? "暂无" : model.getShipmentsName());
		viewHolder.createTime_tview.setText(StringUtil.isEmpty(this.model.getTurnoverTime()) ? "暂无" : this.model.getTurnoverTime()); // 成交时间
		// Origin and destination use the placeholder 暂为提供, unlike the other fields, which use 暂无.
		viewHolder.startoff_tvew.setText(StringUtil.isEmpty(model.getStartOff()) ? "暂为提供" : model.getStartOff()); // 出发地
		viewHolder.arrive_tvew.setText(StringUtil.isEmpty(model.getArrive()) ? "暂为提供" : model.getArrive()); // 目的地
		return convertView;

	}

	static class ViewHolder {
		TextView commentName_tview;
		TextView content_tview;
		TextView sendName_tview;
		TextView createTime_tview;
		TextView startoff_tvew;
		TextView arrive_tvew;
	}
}
