/*
 * Backs a list of the user's own supply entries with five parallel string lists: start, arrival,
 * shipper name, shipper phone and status. The arrivals list alone sets the row count and supplies
 * getItem. getView inflates item_shipperminesupplyofgoods once per new row and keeps its five text
 * views and two buttons in a ViewHolder attached to the view's tag, so recycled rows skip the
 * lookups.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的货源
 * */

public class MySupplyOfGoodsAdapter  extends BaseAdapter{
	private Context context;
	/**
	 * The constructor replaces these empty lists with the caller's lists, held by reference.
	 */
	private List<String> addresss=new ArrayList<String>();
	private List<String> arrives=new ArrayList<String>();
	private List<String> shipmentsNames=new ArrayList<String>();
	private List<String> shipmentsPhones=new ArrayList<String>();
	private List<String> statuss=new ArrayList<String>();

	public MySupplyOfGoodsAdapter(Context context,
			List<String> addresss, List<String> arrives,
			List<String> shipmentsNames, List<String> shipmentsPhones,
			List<String> statuss) {
		this.context = context;
		this.addresss = addresss;
		this.arrives = arrives;
		this.shipmentsNames = shipmentsNames;
		this.shipmentsPhones = shipmentsPhones;
		this.statuss = statuss;
	}

	@Override
	public int getCount() {
		// Only arrives decides the count, so the other lists need at least as many entries for any
		// index-based access.
		return arrives.size();
	}

	@Override
	public Object getItem(int position) {
		return arrives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated and have their child views looked up; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.item_shipperminesupplyofgoods, null);
			holder.aci_startoff_tv = (TextView) convertView
					.findViewById(R.id.aci_startoff_tv);
			holder.aci_arrive_tv = (TextView) convertView
					.findViewById(R.id.aci_arrive_tv);
			holder.aci_status_tv = (TextView) convertView
					.findViewById(R.id.aci_status_tv);
			holder.aci_shipmentsName_tv = (TextView) convertView
					.findViewById(R.id.aci_shipmentsName_tv);
			holder.aci_shipmentsPhone_tv = (TextView) convertView
					.findViewById(R.id.aci_shipmentsPhone_tv);
			holder.aci_revolution_btn = (Button) convertView
					.findViewById(R.id.aci_revolution_btn);
			holder.aci_delete_btn = (Button) convertView
					.findViewById(R.id.aci_delete_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	static class ViewHolder {
		TextView aci_startoff_tv, aci_arrive_tv, aci_status_tv, aci_shipmentsName_tv, aci_shipmentsPhone_tv;
		Button aci_revolution_btn, aci_delete_btn;
	}

}
