/*
 * Fills the order-manager list with one row per LogisticsManagerOrder, copying ten text fields
 * such as phone, order code, cargo, status and payment straight from the order into the row. Rows
 * are recycled through the ViewHolder kept in each view's tag, so the lookups by id happen only
 * when a row is first inflated.
 */
package com.sollaro.kt56info.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.LogisticsManagerOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds LogisticsManagerOrder rows to ui_logistics_ordermanager_item. The constructor replaces the
 * initial empty list with the caller's list, held by reference, so caller changes show after
 * notifyDataSetChanged.
 */
public class LogisticsOnlineOrderAdapter extends BaseAdapter{

	private List<LogisticsManagerOrder> orders = new ArrayList<LogisticsManagerOrder>();
	/**
	 * Holds whichever order getView bound last; it is overwritten on every call and used only
	 * inside getView.
	 */
	private LogisticsManagerOrder order;
	private Activity context;
	
	public LogisticsOnlineOrderAdapter(Activity context , List<LogisticsManagerOrder> orders)
	{
		this.context = context;
		this.orders = orders;
	}
	
	public int getCount()
	{
		return orders.size();
	}
	
	public Object getItem(int position)
	{
		return orders.get(position);
	}
	
	public long getItemId(int position)
	{
		return position;
	}
	
	/**
	 * Inflates and caches views only when no recycled convertView is passed; otherwise it takes
	 * the ViewHolder from the tag and sets all ten fields again, so no text from a previous order
	 * remains.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context,R.layout.ui_logistics_ordermanager_item,null);
			viewHolder.consigneePhone = (TextView) convertView.findViewById(R.id.aci_order_consigneePhone);
			viewHolder.orderTypeStr = (TextView) convertView.findViewById(R.id.aci_order_typeStr);
			viewHolder.shortOrderCode = (TextView) convertView.findViewById(R.id.aci_order_code);
			viewHolder.cargoName = (TextView) convertView.findViewById(R.id.aci_order_cargoName);
			viewHolder.cargoNumber = (TextView) convertView.findViewById(R.id.aci_order_cargoNumber);
			// The shipmentsName slot points at the view with id aci_order_consigneeName and
			// receives getshipmentsname below.
			viewHolder.shipmentsName = (TextView) convertView.findViewById(R.id.aci_order_consigneeName);
			viewHolder.consigneeSites = (TextView) convertView.findViewById(R.id.aci_order_consigneeSites);
			viewHolder.createTime = (TextView) convertView.findViewById(R.id.aci_order_createTime);
			viewHolder.statusStr = (TextView) convertView.findViewById(R.id.aci_order_statusStr);
			viewHolder.paymentStr = (TextView) convertView.findViewById(R.id.aci_order_paymentStr);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The list is read by index without a range check, so position must be below
		// orders.size(), which is the count getCount reports.
		if(orders != null)
		{
			order = orders.get(position);
			viewHolder.consigneePhone.setText(order.getConsigneePhone());
			viewHolder.orderTypeStr.setText(order.getOrderTypeStr());
			viewHolder.shortOrderCode.setText(order.getShortOrderCode());
			viewHolder.cargoName.setText(order.getCargoName());
			viewHolder.cargoNumber.setText(order.getCargoNumber());
			viewHolder.shipmentsName.setText(order.getshipmentsname());
			viewHolder.consigneeSites.setText(order.getConsigneeSites());
			viewHolder.createTime.setText(order.getCreateTime());
			viewHolder.statusStr.setText(order.getStatusStr());
			viewHolder.paymentStr.setText(order.getPaymentStr());
		}
		
		return convertView;
	}

	static class ViewHolder {
		TextView consigneePhone;
		TextView orderTypeStr;
		TextView shortOrderCode;
		TextView cargoName;
		TextView cargoNumber;
		TextView shipmentsName;
		TextView consigneeSites;
		TextView createTime;
		TextView statusStr;
		TextView paymentStr;
	}
}
