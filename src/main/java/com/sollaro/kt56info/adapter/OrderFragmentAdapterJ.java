/*
 * Renders OrderJ orders into item_logisticsmanager2 rows through MyBaseadapter, whose list and
 * inflater fields createView reads. A new row is inflated and its five text views are cached in a
 * ViewHolder in the tag; a recycled row reuses that holder. Each row shows leave and arrive joined
 * by "——", a status tag, the contact name and phone, and the creation time.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.OrderJ;

import java.util.List;

public class OrderFragmentAdapterJ extends MyBaseadapter<OrderJ> {
		 
		public OrderFragmentAdapterJ(List<OrderJ> list, Context context) {
			super(list, context);
		}
		@Override
		public View createView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// Passing parent with false lets the row take the parent's layout parameters
				// without being attached to it, which the list does itself.
				convertView = inflater.inflate(
						R.layout.item_logisticsmanager2, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.arriveView = (TextView) convertView
					.findViewById(R.id.order_item_leave);
			viewHolder.statusView = (TextView) convertView
					.findViewById(R.id.order_item_status);
			viewHolder.linkManView = (TextView) convertView
					.findViewById(R.id.order_item_linkMan);
			viewHolder.linkManPhoneView = (TextView) convertView
					.findViewById(R.id.order_item_linkManPhone);
			viewHolder.createTimeView = (TextView) convertView
					.findViewById(R.id.order_item_time);
			convertView.setTag(viewHolder);
			}else{
				viewHolder=  (ViewHolder) convertView.getTag();
			} 
				// Every bound field is set on every call, so a recycled row shows nothing from the
				// order it held before.
				viewHolder.arriveView.setText(list.get(position).getLeave()+"——"+list.get(position).getArrive());
				String status=list.get(position).getStatus();
				// Only "1" and "6" get a label. Other statuses clear statusView, so a
				// reused row does not keep its previous text.
				viewHolder.statusView.setText("");
				if (status.equals("1"))
				{
					viewHolder.statusView.setText("(等待接单)");
				}
				else if (status.equals("6")){
					viewHolder.statusView.setText("(删除)");
				}				
				viewHolder.linkManView.setText(list.get(position).getLinkMan());
				viewHolder.linkManPhoneView
						.setText(list.get(position).getLinkManPhone());
				viewHolder.createTimeView
						.setText(list.get(position).getCreateTime());
			return convertView;		
		}
		
	static class ViewHolder {
		TextView cargoLargeCodeView;
		TextView nameView;
		TextView codeView;
		TextView leaveView;
		TextView arriveView;
		TextView linkManView;
		TextView statusView;
		TextView linkManPhoneView;
		TextView createTimeView;		
	}
};
