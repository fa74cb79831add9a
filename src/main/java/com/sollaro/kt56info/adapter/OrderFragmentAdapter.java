/*
 * Lists transport orders held in eight parallel string lists, with the row count and getItem taken
 * from arrives. getView reuses rows through a ViewHolder, joins start and arrival with "——", wraps
 * the cargo name in parentheses, cuts the creation time before its first space and turns the
 * numeric status code into a Chinese label. Each list must have an entry at every index below
 * arrives.size().
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;

import java.util.List;

/**
 * 物流中的运输管理的orderfragment
 * */

public class OrderFragmentAdapter extends BaseAdapter {
	private Context context;
	private List<String> arrives;
	private List<String> cargoNames;
	private List<String> CreateTimes;
	private List<String> startOffs;
	private List<String> statuss;
	private List<String> ShipmentsNames;
	private List<String> ShipmentsPhones;
	private List<String> ShipmentsCodes;

	/**
	 * All parameters are List<String>, so passing them in the wrong order still compiles. The
	 * order is cargo names, starts, arrivals, creation times, shipment codes, names, phones and
	 * statuses.
	 */
	public OrderFragmentAdapter(Context context, List<String> cargoNames,
			List<String> startOffs, List<String> arrives,
			List<String> CreateTimes, List<String> ShipmentsCodes,
			List<String> ShipmentsNames, List<String> ShipmentsPhones,
			List<String> statuss) {
		this.context = context;
		this.cargoNames = cargoNames;
		this.startOffs = startOffs;
		this.arrives = arrives;
		this.ShipmentsCodes = ShipmentsCodes;
		this.ShipmentsNames = ShipmentsNames;
		this.ShipmentsPhones = ShipmentsPhones;
		this.CreateTimes = CreateTimes;
		this.statuss = statuss;
	}

	@Override
	public int getCount() {
		return arrives.size();
	}

	@Override
	public Object getItem(int position) {
		return arrives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_logisticsmanager,
					null);
			holder = new ViewHolder();
			holder.startOff = (TextView) convertView
					.findViewById(R.id.order_item_startOff);
			holder.cargoName = (TextView) convertView
					.findViewById(R.id.order_item_cargoName);
			holder.ShipmentsName = (TextView) convertView
					.findViewById(R.id.order_item_name);
			holder.ShipmentsPhone = (TextView) convertView
					.findViewById(R.id.order_item_phone);
			holder.CreateTime = (TextView) convertView
					.findViewById(R.id.order_item_CreateTime);
			holder.status = (TextView) convertView
					.findViewById(R.id.order_item_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String list = CreateTimes.get(position);
		// Keeps the text before the first space, for example "A B" gives "A". A creation time with
		// no space makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String result = list.substring(0, list.indexOf(" "));
		holder.startOff.setText(startOffs.get(position) + "——"
				+ arrives.get(position));
		holder.cargoName.setText("(" + cargoNames.get(position) + ")");
		holder.ShipmentsName.setText(ShipmentsNames.get(position));
		holder.ShipmentsPhone.setText(ShipmentsPhones.get(position));
		holder.CreateTime.setText(result);
		String statu = statuss.get(position);
		String str = null;
		// Matched by exact string equality on codes "0" to "11", so codes with padding or other
		// text fall through to "状态错误".
		if (statu.equals("0")) {
			str = "已成交（待发货）";
		} else if (statu.equals("1")) {
			str = "已发货";
		} else if (statu.equals("2")) {
			str = "已运抵";
		} else if (statu.equals("3")) {
			str = "已完成 ";
		} else if (statu.equals("4")) {

		} else if (statu.equals("5")) {
			str = "已撤销";
		} else if (statu.equals("6")) {
			str = "申请变更中";
		} else if (statu.equals("7")) {
			str = "延迟支付";
		} else if (statu.equals("8")) {
			str = "变更运费成功 ";
		} else if (statu.equals("9")) {
			str = "申请仲裁中";
		} else if (statu.equals("10")) {
			str = "确认支付";
		} else if (statu.equals("11")) {
			str = "不可用状态";
		} else {
			str = "状态错误";
		}
		holder.status.setText(str);
		return convertView;
	}

	static class ViewHolder {
		TextView cargoName, startOff, ShipmentsName, ShipmentsPhone,
				CreateTime, status;
	}
}
