/*
 * Shows YiFaHuoDeteilmodel records in a list, one row per entry, each row inflated from
 * R.layout.ui_yifahuo_detail. getView creates or reuses a row, looks up its ten text views once
 * through a static ViewHolder kept in the view tag, then copies ten getter results unchanged into
 * them. Rows have no click handling. The list passed to the constructor is read directly, so
 * changes to it show after the caller notifies the adapter.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.YiFaHuoDeteilmodel;

import java.util.ArrayList;

public class YiFaHuoDetailAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<YiFaHuoDeteilmodel> yiFaHuoDeteilmodels;
	private XListView xListView;

	public YiFaHuoDetailAdapter(Context context,
			ArrayList<YiFaHuoDeteilmodel> yiFaHuoDeteilmodels,
			XListView xListView) {
		this.context = context;
		this.yiFaHuoDeteilmodels = yiFaHuoDeteilmodels;
		this.xListView = xListView;
	}

	@Override
	public int getCount() {
		// The row count follows the list's current size; an empty list gives no rows.
		return yiFaHuoDeteilmodels.size();
	}

	@Override
	public Object getItem(int position) {
		return yiFaHuoDeteilmodels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a fresh row pays for inflation and lookups; a recycled row takes its holder back
		// from the tag, which relies on every row having been built by this branch.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_yifahuo_detail,
					null);
			viewHolder.textView_orderCode = (TextView) convertView.findViewById(R.id.textView_orderCode);
			viewHolder.textView_consigneeSitesName = (TextView) convertView.findViewById(R.id.textView_consigneeSitesName);
			viewHolder.textView_cargoName = (TextView) convertView.findViewById(R.id.textView_cargoName);
			viewHolder.textView_cargoNumber = (TextView) convertView.findViewById(R.id.textView_cargoNumber);
			viewHolder.textView_price = (TextView) convertView.findViewById(R.id.textView_price);
			viewHolder.textView_paymentType = (TextView) convertView.findViewById(R.id.textView_paymentType);
			viewHolder.textView_status = (TextView) convertView.findViewById(R.id.textView_status);
			viewHolder.textView_difficultThingStatus = (TextView) convertView.findViewById(R.id.textView_difficultThingStatus);
			viewHolder.textView_createTime = (TextView) convertView.findViewById(R.id.textView_createTime);
			viewHolder.textView_remark = (TextView) convertView.findViewById(R.id.textView_remark);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every bind, so a recycled row keeps nothing from its earlier
		// entry; setText gets exactly what each getter returns.
		viewHolder.textView_cargoName.setText(yiFaHuoDeteilmodels.get(position).getCargoName());
		viewHolder.textView_cargoNumber.setText(yiFaHuoDeteilmodels.get(position).getCargoNumber());
		viewHolder.textView_consigneeSitesName.setText(yiFaHuoDeteilmodels.get(position).getConsigneeSitesName());
		viewHolder.textView_createTime.setText(yiFaHuoDeteilmodels.get(position).getCreateTime());
		viewHolder.textView_difficultThingStatus.setText(yiFaHuoDeteilmodels.get(position).getDifficultThingStatus());
		viewHolder.textView_orderCode.setText(yiFaHuoDeteilmodels.get(position).getOrderCode());
		viewHolder.textView_paymentType.setText(yiFaHuoDeteilmodels.get(position).getPaymentType());
		viewHolder.textView_price.setText(yiFaHuoDeteilmodels.get(position).getPrice());
		viewHolder.textView_remark.setText(yiFaHuoDeteilmodels.get(position).getRemark());
		viewHolder.textView_status.setText(yiFaHuoDeteilmodels.get(position).getStatus());

		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	static class ViewHolder {
		TextView textView_orderCode;
		TextView textView_consigneeSitesName;
		TextView textView_cargoName;
		TextView textView_cargoNumber;
		TextView textView_price;
		TextView textView_paymentType;
		TextView textView_status;
		TextView textView_difficultThingStatus;
		TextView textView_createTime;
		TextView textView_remark;
	}

}
