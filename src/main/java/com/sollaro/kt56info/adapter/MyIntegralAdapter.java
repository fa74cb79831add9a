/*
 * Shows a points history, one ui_mypoint_cardetails row per entry, from four parallel string
 * lists. For each row, getView either builds a holder or takes the one in the recycled row's tag.
 * It then sets each text from the same index in all four lists.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.List;

public class MyIntegralAdapter extends BaseAdapter {
	private Context context;
	private List<String> tradeDescs = new ArrayList<String>();
	private List<String> integrals = new ArrayList<String>();
	private List<String> tradeTimes = new ArrayList<String>();
	private List<String> remarks = new ArrayList<String>();

	/**
	 * Replaces the empty default lists with the caller's lists. They are read together by index,
	 * so each must hold at least as many entries as tradeDescs, or getView throws
	 * IndexOutOfBoundsException.
	 */
	public MyIntegralAdapter(Context context, List<String> tradeDescs,
			List<String> integrals, List<String> tradeTimes, List<String> remarks) {
		this.context = context;
		this.tradeDescs = tradeDescs;
		this.integrals = integrals;
		this.tradeTimes = tradeTimes;
		this.remarks = remarks;
	}

	@Override
	public int getCount() {
		// tradeDescs alone sets the row count. For example, 3 descriptions and 2 remarks give 3
		// rows, and binding the third fails on remarks.get(2).
		return tradeDescs.size();
	}

	@Override
	public Object getItem(int position) {
		// The item handed back is only the description string, not the whole entry.
		return tradeDescs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ui_mypoint_cardetails, null);
			vh = new ViewHolder();
			vh.tradeDesc_myintegral = (TextView)convertView.findViewById(R.id.tv_tradeDesc_mypoint_cardetails);
			vh.integral_myintegral = (TextView)convertView.findViewById(R.id.tv_integral_mypoint_cardetails);
			vh.tradeTime_myintegral = (TextView)convertView.findViewById(R.id.tv_tradeTime_mypoint_cardetails);
			vh.remark_myintegral = (TextView)convertView.findViewById(R.id.tv_remark_mypoint_cardetails);
			convertView.setTag(vh);
		}else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tradeDesc_myintegral.setText(tradeDescs.get(position));
		vh.integral_myintegral.setText(integrals.get(position));
		vh.tradeTime_myintegral.setText(tradeTimes.get(position));
		vh.remark_myintegral.setText(remarks.get(position));
		return convertView;
	}

	static class ViewHolder{
		private TextView tradeDesc_myintegral;
		private TextView integral_myintegral;
		private TextView tradeTime_myintegral;
		private TextView remark_myintegral;
	}
}
