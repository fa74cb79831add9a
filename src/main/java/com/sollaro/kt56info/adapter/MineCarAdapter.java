/*
 * Lists the user's cars from two parallel string lists, showing a licence number and owner name
 * per row, with a query button that opens UiDriveCar without passing which car was tapped.
 * carNumbers sets the row count and getItem, and masterNames is read at the same index, so it
 * needs at least as many entries.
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
import com.sollaro.kt56info.ui.UiDriveCar;

import java.util.ArrayList;
import java.util.List;

public class MineCarAdapter extends BaseAdapter {

	private List<String> carNumbers = new ArrayList<String>();
	private List<String> masterNames = new ArrayList<String>();
	private Context context;

	public MineCarAdapter(Context context, List<String> carNumbers, List<String> masterNames) {
		this.context = context;
		this.carNumbers = carNumbers;
		this.masterNames = masterNames;
	}

	public int getCount() {
		return carNumbers.size();
	}

	public Object getItem(int position) {
		return carNumbers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row reuses its ViewHolder from the tag; a new row is inflated and its three
		// views are looked up only when convertView is null.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_mycar_item, null);
			viewHolder.chaxun_mycar = (Button) convertView.findViewById(R.id.chaxun_mycar);
			viewHolder.licenseNumber_mycar = (TextView) convertView.findViewById(R.id.licenseNumber_mycar);
			viewHolder.masterName_mycar = (TextView) convertView.findViewById(R.id.masterName_mycar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (carNumbers != null || masterNames != null) {
			viewHolder.licenseNumber_mycar.setText(carNumbers.get(position));
			viewHolder.masterName_mycar.setText(masterNames.get(position));
			// The listener is replaced on each bind and does not depend on position, so every
			// row's button opens the same screen.
			viewHolder.chaxun_mycar.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context, UiDriveCar.class);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		TextView licenseNumber_mycar;
		TextView masterName_mycar;
		Button chaxun_mycar;
	}

}
