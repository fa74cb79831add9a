/*
 * Shows tracked orders from eight parallel string lists, with one row per index. getCount uses the
 * address list, so every other list must be at least that long or getView will throw an
 * IndexOutOfBoundsException. Each row shows the address, departure, arrival, goods name, time and
 * order code. Its button opens TrackDetail with that index's order code, latitude and longitude.
 * Rows reuse a ViewHolder tagged on the recycled view.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.TrackDetail;

import java.util.ArrayList;
import java.util.List;

public class MyCarOrderTrackAdapter extends BaseAdapter {

	private Context context;
	/**
	 * These empty initial lists are replaced by the constructor's references, so the caller's
	 * lists are what the rows read.
	 */
	private List<String> addresss = new ArrayList<String>();
	private List<String> arrives = new ArrayList<String>();
	private List<String> leaves = new ArrayList<String>();
	private List<String> names = new ArrayList<String>();
	private List<String> times = new ArrayList<String>();
	private List<String> ordercodes = new ArrayList<String>();
	private List<String> latitudes = new ArrayList<String>();
    private List<String> longitudes = new ArrayList<String>();
	private Runnable run;
	private Handler updateHandler = new Handler();
	
	/**
	 * The argument order is addresss, leaves, arrives, and then the rest. Passing leaves and
	 * arrives the other way round would swap the departure and arrival texts shown on each row.
	 */
	public MyCarOrderTrackAdapter(Context context, List<String> addresss,
			List<String> leaves, List<String> arrives,List<String> names,
			 List<String> times, List<String> ordercodes,List<String> latitudes,
			List<String> longitudes) {
		super();
		this.context = context;
		this.addresss = addresss;
		this.leaves = leaves;
		this.names = names;
		this.times = times;
		this.arrives = arrives;
		this.ordercodes = ordercodes;
		this.latitudes = latitudes;
		this.longitudes = longitudes;
	}

	@Override
	public int getCount() {
		
		// The address list alone sets the row count; the other lists are indexed by the same
		// position.
		return addresss.size();
	}

	@Override
	public Object getItem(int position) {
		
		return addresss.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder ;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_order, null);
			
			holder.textView_wuliu = (TextView) convertView.findViewById(R.id.textView_wuliu);
			holder.textview_leave = (TextView) convertView.findViewById(R.id.textview_leave);
			holder.textView_arrive = (TextView) convertView.findViewById(R.id.textView_arrive);
			holder.textView_ordercode = (TextView) convertView.findViewById(R.id.textView_ordercode);
			holder.textView_goodsname = (TextView) convertView.findViewById(R.id.textView_goodsname);
			holder.textView_time = (TextView) convertView.findViewById(R.id.textView_time);
			holder.btn_list_delivery = (Button) convertView.findViewById(R.id.btn_list_delivery);
					
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All six texts are set again on every call, because the holder may come from a recycled
		// row.
		holder.textView_wuliu.setText(addresss.get(position));
		holder.textView_arrive.setText(arrives.get(position));
		holder.textview_leave.setText(leaves.get(position));
		holder.textView_goodsname.setText(names.get(position));
		holder.textView_time.setText(times.get(position));
		holder.textView_ordercode.setText(ordercodes.get(position));
		// The index is fixed when the row is bound, but the order code and coordinates are read
		// from the lists only when the button is tapped.
		final int currentPosition = position;
		holder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrackDetail.class);
				intent.putExtra("orderCode", ordercodes.get(currentPosition));
				intent.putExtra("latitudes", latitudes.get(currentPosition));
				intent.putExtra("longitudes", longitudes.get(currentPosition));
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	
	}
	/**
	 * Holds the row's child views so recycled rows skip the findViewById calls.
	 */
	static class ViewHolder{
		private TextView textView_wuliu;
		private TextView textview_leave;
		private TextView textView_arrive;
		private TextView textView_goodsname;
		private TextView textView_time;
		private TextView textView_ordercode;
		private Button btn_list_delivery;
		
	}

}
