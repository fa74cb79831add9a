/*
 * Shows point records, one row per index across four parallel string lists: description, points,
 * time and remark. getCount takes its size from tradeDescs, so the other three lists must hold at
 * least as many entries, or getView throws IndexOutOfBoundsException. Rows are inflated from
 * ui_mypoint_cardetails once and reused through a ViewHolder stored in each view's tag.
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

public class MyPointAdapter extends BaseAdapter {
	private Context context;
	/**
	 * These empty lists are replaced by the constructor arguments, which are kept by reference.
	 */
	private List<String> tradeDescs=new ArrayList<String>();
	private List<String> integrals=new ArrayList<String>();
	private List<String> tradeTimes=new ArrayList<String>();
	private List<String> remarks=new ArrayList<String>();

	public MyPointAdapter(Context context,List<String> tradeDescs,
			List<String> integrals,List<String> tradeTimes,List<String> remarks) {
		this.context = context;
		this.tradeDescs = tradeDescs;
		this.integrals = integrals;
		this.tradeTimes = tradeTimes;
		this.remarks = remarks;
	}
	@Override
	public int getCount() {
		return tradeDescs.size();
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflate and cache the four text views only for a new row; a recycled row reuses its
		// holder, and all four texts are overwritten below.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.ui_mypoint_cardetails, null);
			holder = new ViewHolder();

			holder.remark_logistic=(TextView) view
					.findViewById(R.id.tv_remark_mypoint_cardetails);
			holder.tradeDesc_logistic = (TextView) view
					.findViewById(R.id.tv_tradeDesc_mypoint_cardetails);
			holder.integral_logistic = (TextView) view
					.findViewById(R.id.tv_integral_mypoint_cardetails);
			holder.tradeTime_logistic = (TextView) view
					.findViewById(R.id.tv_tradeTime_mypoint_cardetails);	
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tradeDesc_logistic.setText(tradeDescs.get(position));
		holder.integral_logistic.setText(integrals.get(position));
		holder.tradeTime_logistic.setText(tradeTimes.get(position));
		holder.remark_logistic.setText(remarks.get(position));
		return view;
	}
	static class ViewHolder {
		private TextView tradeDesc_logistic;
		private TextView remark_logistic;
		private TextView integral_logistic;
		private TextView tradeTime_logistic;
	}
}
