/*
 * Binds vehicle-library rows from eight parallel string lists, where index i of every list
 * describes the same vehicle. getCount and getItem read only the arrives list, so every other list
 * needs at least as many entries or getView throws IndexOutOfBoundsException. getView reuses a
 * recycled row when one is passed in, reading its ViewHolder back from the view tag. Otherwise it
 * inflates item_cargosourcehalllist and caches its nine views. Each row then receives route,
 * owner, condition, length and plate text, an online or offline label, and a credit badge.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.R;

import java.util.ArrayList;
import java.util.List;

public class CarLibraryInformationAdapter extends BaseAdapter {
	private Context context;

	/**
	 * These empty initial lists are replaced by the constructor's arguments, which are kept by
	 * reference; a null argument is stored as null.
	 */
	private List<String> addresss = new ArrayList<String>();
	private List<String> arrives = new ArrayList<String>();
	private List<String> credits = new ArrayList<String>();
	private List<String> licenseNumbers = new ArrayList<String>();
	private List<String> isOnlines = new ArrayList<String>();
	private List<String> masterNames = new ArrayList<String>();
	private List<String> conditionss = new ArrayList<String>();
	private List<String> lengths = new ArrayList<String>();
	public CarLibraryInformationAdapter(Context context, List<String> addresss,
			List<String> arrives, List<String> credits,
			 List<String> licenseNumbers,List<String> isOnlines,
			 List<String> masterNames,List<String> conditionss,List<String> lengths) {
	this.context=context;
	this.addresss=addresss;
	this.credits=credits;
	this.licenseNumbers=licenseNumbers;
	this.isOnlines=isOnlines;
	this.masterNames=masterNames;
	this.conditionss=conditionss;
	this.lengths=lengths;
	this.arrives=arrives;
	}

	@Override
	public int getCount() {
		// The arrives list alone decides the row count; the other lists are never measured.
		return arrives.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the arrival string for the row, not a record object.
		return arrives.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		 final ViewHolder viewHolder;
		// A recycled view comes from this adapter and carries the ViewHolder set below, so the tag
		// cast in the else branch holds.
		if(convertView == null) {
            convertView = View.inflate(context, R.layout.item_cargosourcehalllist, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_list_setout = (TextView) convertView.findViewById(R.id.tv_list_setout);
            viewHolder.tv_list_arrive = (TextView) convertView.findViewById(R.id.tv_list_arrive);
            viewHolder.tv_list_toreturn = (TextView) convertView.findViewById(R.id.tv_list_toreturn);
            viewHolder.tv_list_varnumber = (TextView) convertView.findViewById(R.id.tv_list_varnumber);
            viewHolder.tv_list_owner = (TextView) convertView.findViewById(R.id.tv_list_owner);
            viewHolder.tv_list_distribution = (TextView) convertView.findViewById(R.id.tv_list_distribution);
            viewHolder.tv_list_conductor = (TextView) convertView.findViewById(R.id.tv_list_conductor);
            viewHolder.tv_list_onoffline = (TextView) convertView.findViewById(R.id.tv_list_onoffline);
            viewHolder.iv_list_credit = (ImageView) convertView.findViewById(R.id.iv_list_credit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

		viewHolder.tv_list_setout.setText(addresss.get(position));
		viewHolder.tv_list_arrive.setText(arrives.get(position));
		viewHolder.tv_list_owner.setText(masterNames.get(position));
		viewHolder.tv_list_distribution.setText(conditionss.get(position));
		viewHolder.tv_list_conductor.setText(lengths.get(position));
		// The plate number gets a label prefix, so "A12345" shows as "车牌号：A12345".
		viewHolder.tv_list_varnumber.setText("车牌号："+licenseNumbers.get(position));
		viewHolder.tv_list_toreturn.setText(conditionss.get(position));
		// Only the exact string "1" means online. "0", an empty string or any other value shows
		// the offline label, and a null entry throws NullPointerException because equals is called
		// on it.
		if (isOnlines.get(position).equals("1")) {
			viewHolder.tv_list_onoffline.setText ("在线");
		}else {
			viewHolder.tv_list_onoffline.setText ("离线");
		}
		// Credit level "1".."4" picks the badge; anything else falls back to level 1
		if (credits.get(position).equals("1")) {
			viewHolder.iv_list_credit.setBackgroundResource(R.drawable.icon_level1);
		}else if (credits.get(position).equals("2")) {
			viewHolder.iv_list_credit.setBackgroundResource(R.drawable.icon_level2);
		}else if (credits.get(position).equals("3")) {
			viewHolder.iv_list_credit.setBackgroundResource(R.drawable.icon_level3);
		}else if (credits.get(position).equals("4")) {
			viewHolder.iv_list_credit.setBackgroundResource(R.drawable.icon_level4);
		}else {
			viewHolder.iv_list_credit.setBackgroundResource(R.drawable.icon_level1);}
					
		return convertView;
	}
	
	  /**
	   * A plain holder whose fields are assigned only in the inflate branch of getView and read
	   * back through the view tag afterwards.
	   */
	  static class ViewHolder
	    {
		  TextView tv_list_setout, tv_list_arrive, tv_list_toreturn, tv_list_varnumber, tv_list_owner, tv_list_distribution, tv_list_conductor,
		  tv_list_onoffline;
		  ImageView iv_list_credit;
	    }
}
