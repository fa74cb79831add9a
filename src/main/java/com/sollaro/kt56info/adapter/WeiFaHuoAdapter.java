/*
 * Lists FahuoGuanli shipment orders with cargo name, order code, quantity and receive time, each
 * row carrying a checkbox. Rows are recycled through a ViewHolder tag, and selection lives in the
 * checkedItems set rather than in the views, so a checkbox only mirrors that set. On each bind
 * getView detaches the checkbox listener, sets the box from the set, then attaches a listener that
 * adds or removes that row's item.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.FahuoGuanli;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class WeiFaHuoAdapter extends   BaseAdapter{
	private Message message;
	private Context context;
	private ArrayList<FahuoGuanli> fahuoguanlilistArrayList;
	private XListView xListView;
	/**
	 * Selected orders, keyed by item rather than by row view, so selection survives scrolling;
	 * membership follows FahuoGuanli's equals and hashCode, so two equal records count as one
	 * selection.
	 */
	private final Set<FahuoGuanli> checkedItems = new HashSet<FahuoGuanli>();
	public WeiFaHuoAdapter(Context context, ArrayList<FahuoGuanli> fahuoguanlilistArrayList,XListView xListView) {
		this.context = context;
		this.fahuoguanlilistArrayList = fahuoguanlilistArrayList;
		this.xListView = xListView;

	}
	
	@Override
	public int getCount() {
		return fahuoguanlilistArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return fahuoguanlilistArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static final int REQUSET = 1;
	private static final int ok = 1;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; reused rows take their holder
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_weifahuo, null);
			viewHolder.cargoName = (TextView) convertView.findViewById(R.id.textView_cargoNames);                          // 货名
			viewHolder.orderCode= (TextView) convertView.findViewById(R.id.textView_orderCode);             // 订单号
			viewHolder.cargoNumber = (TextView) convertView.findViewById(R.id.textView_cargoNumbers);                         // 数量
			viewHolder.createTime= (TextView) convertView.findViewById(R.id.textView_createTime);             // 时间

			viewHolder.relativeLayout1= (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
			viewHolder.checkBox1= (CheckBox) convertView.findViewById(R.id.checkBox1);

			convertView.setTag(viewHolder);
		} else {
			viewHolder  = (ViewHolder) convertView.getTag();
		}

		viewHolder.cargoName.setText(fahuoguanlilistArrayList.get(position).getCargoName());                          // 货名
		viewHolder.cargoName.setText("货名："+fahuoguanlilistArrayList.get(position).getCargoName());                          // 货名
		viewHolder.orderCode.setText(fahuoguanlilistArrayList.get(position).getOrderCode());             // 单号
		viewHolder.cargoNumber.setText("数量："+fahuoguanlilistArrayList.get(position).getCargoNumber());                         // 数量
		// The checkbox is rebound from the stored selection, so a reused row shows its own order's state.
		final FahuoGuanli item = fahuoguanlilistArrayList.get(position);
		// Detaching first matters: setChecked fires the current listener, which on a reused row
		// still belongs to the previous item and would add or remove that item from the set.
		viewHolder.checkBox1.setOnCheckedChangeListener(null);
		// E.g. a row reused for position 7 becomes checked only if item 7 is in the set, whatever
		// the row showed before.
		viewHolder.checkBox1.setChecked(checkedItems.contains(item));
		// The new listener captures this position's item, so later taps change only that item's
		// membership.
		viewHolder.checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedItems.add(item);
				} else {
					checkedItems.remove(item);
				}
			}
		});
		viewHolder.createTime.setText("收货时间："+fahuoguanlilistArrayList.get(position).getCreateTime());                         // 收货时间
		return convertView;
	}
	
	/**
	 * Nested holder; inside this adapter it shadows the package-level ViewHolder.
	 */
	static class ViewHolder {
		TextView  cargoName ;                          // 货名
		TextView  orderCode ;             // 单号
		TextView  cargoNumber;                         // 数量
		TextView  createTime;                          // 时间
		TextView  shortorderCode;
		RelativeLayout  relativeLayout1 ;
		CheckBox  checkBox1;
	}
	
}
