/*
 * Binds a list of vehicle offers to rows showing route, configuration, vehicle type, plate, length
 * and a credit rating. Row views are cached in a ViewHolder set as the tag of each newly inflated
 * row and reused when the list view recycles that row. The list passed in is kept by reference, so
 * the caller must notify the adapter after changing it.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.VehicleGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆列表的适配器
 */
public class MyCarListAdapter extends BaseAdapter {
	private Context context;
	private List<VehicleGoodsInfo> carInfos = new ArrayList<VehicleGoodsInfo>();
	private List<String> masterNames = new ArrayList<String>();

	public MyCarListAdapter(Context context, List<VehicleGoodsInfo> carInfos) {
		this.context = context;
		this.carInfos = carInfos;
	}

	@Override
	public int getCount() {
		return carInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return carInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the item bound most recently; every getView call overwrites it.
	 */
	private VehicleGoodsInfo carInfo;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// 优化listview
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_carinfo_item, null);
			viewHolder.startPlace = (TextView) convertView
					.findViewById(R.id.tv_list_setout);
			viewHolder.destination = (TextView) convertView
					.findViewById(R.id.tv_list_arrive);
			viewHolder.config = (TextView) convertView
					.findViewById(R.id.tv_list_distribution);
			viewHolder.vehType = (TextView) convertView
					.findViewById(R.id.tv_list_vehType);
			viewHolder.vehLicenseNo = (TextView) convertView
					.findViewById(R.id.tv_list_varnumber);
			viewHolder.vehLength = (TextView) convertView
					.findViewById(R.id.tv_list_conductor);
			viewHolder.Ratingbar = (RatingBar) convertView
					.findViewById(R.id.iv_list_ratingbar);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (carInfos != null || masterNames != null) {
			// position must be below carInfos.size(), which getCount ensures for calls made by the
			// list view.
			carInfo = carInfos.get(position);
			viewHolder.vehType.setText(carInfo.getVehicleType());
			viewHolder.vehLength.setText(carInfo.getLength());
			viewHolder.startPlace
					.setText(carInfo.getStartOff());
			viewHolder.destination.setText(carInfo
					.getArrive());
			viewHolder.vehLicenseNo.setText(carInfo.getLicenseNumber());
			viewHolder.vehLength.setText(carInfo.getLength());
			viewHolder.config.setText(carInfo.getConfigure());
			// Credit is numeric text such as "3" (three stars); a missing or empty credit shows no
			// stars. Float.parseFloat throws on null or on non-numeric text.
			String credit = carInfo.getCredit();
			viewHolder.Ratingbar.setRating(credit == null || credit.trim().length() == 0
					? 0f : Float.parseFloat(credit.trim()));
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, filled once per inflated row.
	 */
	static class ViewHolder {
		TextView startPlace;
		TextView destination;
		TextView config;
		TextView vehType;
		TextView vehLength;
		TextView phone;
		TextView createTime;
		TextView vehLicenseNo;
		RatingBar Ratingbar;
	}
}
