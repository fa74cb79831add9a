/*
 * Shows problem entries held as ten parallel string lists, where index i of every list belongs to
 * the same row. The row count comes from name_and_nums alone. getView reuses row views through a
 * ViewHolder stored in the view's tag and fills nine text fields from the lists at that position.
 * It also wires the row's button to open UiDifficultObjectDetail with the matching entry from
 * codes.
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
import com.sollaro.kt56info.ui.UiDifficultObjectDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表适配器
 */
public class DifficultObjectAdapter extends BaseAdapter {
	/**
	 * These placeholder lists are each replaced by a constructor argument. Every list must hold at
	 * least name_and_nums.size() entries, or getView throws IndexOutOfBoundsException.
	 */
	private List<String> name_and_nums = new ArrayList<String>();
	private List<String> dates = new ArrayList<String>();
	private List<String> addresss = new ArrayList<String>();
	private List<String> arrives = new ArrayList<String>();
	private List<String> persons = new ArrayList<String>();
	private List<String> phones = new ArrayList<String>();
	private List<String> payways = new ArrayList<String>();
	private List<String> collections = new ArrayList<String>();
	private List<String> notifis = new ArrayList<String>();
	private List<String> codes = new ArrayList<String>();
	private Context context;

	/**
	 * Stores each list by reference, so the caller's later edits are seen on the next bind. The
	 * lists are not checked for equal length.
	 */
	public DifficultObjectAdapter(Context con, List<String> name_and_nums,
			List<String> dates, List<String> addresss, List<String> arrives,
			List<String> persons, List<String> phones, List<String> payways,
			List<String> collections, List<String> notifis, List<String> codes) {
		this.context = con;
		this.name_and_nums = name_and_nums;
		this.dates = dates;
		this.addresss = addresss;
		this.arrives = arrives;
		this.persons = persons;
		this.phones = phones;
		this.payways = payways;
		this.collections = collections;
		this.notifis = notifis;
		this.codes = codes;
	}

	@Override
	public int getCount() {
		return name_and_nums.size();
	}

	@Override
	public Object getItem(int position) {
		return name_and_nums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row is inflated and has its views looked up. A recycled row gets its holder
		// back from the tag set here.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_difficultobject,
					null);
			holder.difficult_name_and_num = (TextView) convertView
					.findViewById(R.id.difficult_name_and_num);
			holder.difficult_date = (TextView) convertView
					.findViewById(R.id.difficult_date);
			holder.difficult_address = (TextView) convertView
					.findViewById(R.id.difficult_address);
			holder.difficult_arrive = (TextView) convertView
					.findViewById(R.id.difficult_arrive);
			holder.difficult_person = (TextView) convertView
					.findViewById(R.id.difficult_person);
			holder.difficult_phone = (TextView) convertView
					.findViewById(R.id.difficult_phone);
			holder.difficult_payway = (TextView) convertView
					.findViewById(R.id.difficult_payway);
			holder.difficult_collection = (TextView) convertView
					.findViewById(R.id.difficult_collection);
			holder.difficult_notifi = (TextView) convertView
					.findViewById(R.id.difficult_notifi);
			holder.difficult_option = (Button) convertView
					.findViewById(R.id.difficult_option);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on each bind, so a recycled row keeps no text from its earlier
		// position.
		holder.difficult_name_and_num.setText(name_and_nums.get(position));
		holder.difficult_date.setText(dates.get(position));
		holder.difficult_address.setText(addresss.get(position));
		holder.difficult_arrive.setText(arrives.get(position));
		holder.difficult_person.setText(persons.get(position));
		holder.difficult_phone.setText(phones.get(position));
		holder.difficult_payway.setText(payways.get(position));
		holder.difficult_collection.setText(collections.get(position));
		holder.difficult_notifi.setText(notifis.get(position));
		// A new listener replaces the old one on each bind, so a recycled row's button sends the
		// code for its current position.
		holder.difficult_option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						UiDifficultObjectDetail.class);
				intent.putExtra("code", codes.get(position));
				// FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Cached in the row's tag, so each inflated row's views are looked up only once.
	 */
	static class ViewHolder {
		TextView difficult_name_and_num, difficult_date, difficult_address,
				difficult_arrive, difficult_person, difficult_phone,
				difficult_payway, difficult_collection, difficult_notifi;
		Button difficult_option;
	}

}
