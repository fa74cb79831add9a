/*
 * Binds YiShouHuo orders to rows of R.layout.ittem_yes_goodsmanager. getView reuses rows through a
 * ViewHolder kept in the view tag, writes labeled text from the order, and maps the numeric order
 * status, delivery type, payment type and order type to fixed Chinese labels. The status also sets
 * the release button's text and visibility. A click on that button starts UiCanselFocus with state
 * "fanghuo" and the order code, unless the button read "已放货" when the row was bound.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;
import com.sollaro.kt56info.ui.model.YiShouHuo;

import java.util.ArrayList;


public class YiShouHuoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<YiShouHuo> list;
	private ListView listView;

	public YiShouHuoAdapter(Context context, ArrayList<YiShouHuo> list, ListView listView) {
		this.context = context;
		this.list = list;
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// An empty list gives no rows.
		return list.size();

	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			// Inflation happens only for a new row; the holder built here is stored on the tag so
			// recycled rows reuse the views already looked up.
			convertView = View.inflate(context,
					R.layout.ittem_yes_goodsmanager, null);
			// 实例化控件
			holder = new ViewHolder();
			holder.cargoName = (TextView) convertView
					.findViewById(R.id.item_y_tv1);
			holder.orderCode = (TextView) convertView
					.findViewById(R.id.item_y_tv3);
			holder.shipmentsName = (TextView) convertView
					.findViewById(R.id.item_y_tv4);
			holder.shipmentsPhone = (TextView) convertView
					.findViewById(R.id.item_y_tv6);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.item_y_tv10);
			holder.addedServicesName = (TextView) convertView
					.findViewById(R.id.item_y_tv12);
			holder.textView_fanghuo = (TextView) convertView
					.findViewById(R.id.textView_fanghuo);
			holder.textView_status = (TextView) convertView
					.findViewById(R.id.textView_status);
			holder.textView_number = (TextView) convertView
					.findViewById(R.id.textView_number);
			holder.textView_huohao = (TextView) convertView
					.findViewById(R.id.textView_huohao);
			holder.textView_site = (TextView) convertView
					.findViewById(R.id.textView_site);
			holder.textView_payment = (TextView) convertView
					.findViewById(R.id.textView_payment);
			holder.textView_shuohuofangshi = (TextView) convertView
					.findViewById(R.id.textView_shuohuofangshi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 给控件设置值并返回
		holder.addedServicesName.setText("运费：" + list.get(position).getTRANSPORT_FEE());
		holder.textView_site.setText("出发网点：" + list.get(position).getConsignee_sites_name());
		holder.cargoName.setText("货物名称：" + list.get(position).getCARGO_NAME());
		holder.orderCode.setText("运单号：" + list.get(position).getORDER_CODE());
		holder.textView_number.setText("件数：" + list.get(position).getCARGO_NUMBER());
		holder.textView_huohao.setText("货号：" + list.get(position).getSHORT_ORDER_CODE());
		holder.shipmentsName.setText("发件人：" + list.get(position).getSHIPMENTS_NAME());
		holder.shipmentsPhone.setText("电话：" + list.get(position).getSHIPMENTS_PHONE());
		holder.addedServicesName.setText("运费：" + list.get(position).getTRANSPORT_FEE());
		
//		order_status: 状态：1 :等待接单  2:已接单 3:在途 4:运抵 6删除 7已经作废 8已放货
		
		holder.textView_fanghuo.setEnabled(true);
		holder.textView_fanghuo.setVisibility(View.VISIBLE);
		// Statuses 1, 2, 4 and 5 show the button as "放货"; 3 disables and hides it; 6, 7 and 10
		// hide it; 8 and 9 show "已放货". For example, status 9 shows "运输状态：已强制放货", the button reads
		// "已放货", and a click does nothing.
		if (1 == list.get(position).getORDER_STATUS()) { // 等待接单
			holder.textView_status.setText("运输状态：等待接单");
			holder.textView_fanghuo.setText("放货");
		} else if (list.get(position).getORDER_STATUS() == 2) { // 已接单
			holder.textView_status.setText("运输状态：已接单");
			holder.textView_fanghuo.setText("放货");
		} else if (list.get(position).getORDER_STATUS() == 3) {// 在途
			holder.textView_status.setText("运输状态：在途");
			holder.textView_fanghuo.setEnabled(false); 
			holder.textView_fanghuo.setVisibility(View.GONE);
		} else if (list.get(position).getORDER_STATUS() == 4) {// 运抵
			holder.textView_status.setText("运输状态：运抵，未放货");
			holder.textView_fanghuo.setText("放货");
		} else if (list.get(position).getORDER_STATUS() == 5) {// 运抵
			holder.textView_status.setText("运输状态：运抵，等通知");
			holder.textView_fanghuo.setText("放货");
		} else if (list.get(position).getORDER_STATUS() == 6) {// 删除
			holder.textView_status.setText("运输状态：删除");
			holder.textView_fanghuo.setVisibility(View.GONE);
		} else if (list.get(position).getORDER_STATUS() == 7) {// 已经作废
			holder.textView_status.setText("运输状态：已作废");
			holder.textView_fanghuo.setVisibility(View.GONE);
		} else if (list.get(position).getORDER_STATUS() == 8) {// 已放货
			holder.textView_status.setText("运输状态：已放货");
			holder.textView_fanghuo.setText("已放货");
		} else if (list.get(position).getORDER_STATUS() == 9) {// 已强制放货
			holder.textView_status.setText("运输状态：已强制放货");
			holder.textView_fanghuo.setText("已放货");
		} else if (list.get(position).getORDER_STATUS() == 10) {// 运抵-等通知-同意
			holder.textView_status.setText("运输状态：运抵-等通知-同意");
			holder.textView_fanghuo.setVisibility(View.GONE);
		}

		// DELIVERY_TYPE is compared as a string with the literal first, so a null value matches
		// neither branch without throwing; "0" shows self pickup and "1" home delivery.
		if ("0".equals(list.get(position).getDELIVERY_TYPE())) {
			holder.textView_shuohuofangshi.setText("收货方式：自提");
		} else if ("1".equals(list.get(position).getDELIVERY_TYPE())) {
			holder.textView_shuohuofangshi.setText("收货方式：上门送货");
		}

		// Payment codes 0 to 3 map to four payment labels; any other value leaves the field as
		// this row view last showed it.
		if (list.get(position).getPAYMENT_TYPE() == 0) {
			holder.textView_payment.setText("付款方式：提付");
		} else if (list.get(position).getPAYMENT_TYPE() == 1) {
			holder.textView_payment.setText("付款方式：现付");
		} else if (list.get(position).getPAYMENT_TYPE() == 2) {
			holder.textView_payment.setText("付款方式：回付");
		} else if (list.get(position).getPAYMENT_TYPE() == 3) {
			holder.textView_payment.setText("付款方式：扣付");
		}

		// The order type is written into the createTime view; codes 0 to 3 each get a label.
		if (list.get(position).getORDER_TYPE() == 0) {
			holder.createTime.setText("订单方式：网上订单");
		} else if (list.get(position).getORDER_TYPE() == 1) {
			holder.createTime.setText("订单方式：线下订单");
		} else if (list.get(position).getORDER_TYPE() == 2) {
			holder.createTime.setText("订单方式：中转订单-外公司");
		} else if (list.get(position).getORDER_TYPE() == 3) {
			holder.createTime.setText("订单方式：中转订单-本公司");
		}
		// The button text is read once, after the status branches have set it, and captured by the
		// listener, so the click check uses the text from this binding and does not read the view
		// again.
		final String text = holder.textView_fanghuo.getText().toString();
		holder.textView_fanghuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if("已放货".equals(text)){
					return;
				}
				
				// The order code is looked up in the list by the bound position at click time.
				Intent intent = new Intent(context,UiCanselFocus.class);
				intent.putExtra("state", "fanghuo");
				intent.putExtra("code", list.get(position).getORDER_CODE());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * The fields are filled by findViewById in getView and reused for every later binding of the
	 * same row view.
	 */
	class ViewHolder {
		TextView cargoName  , orderCode ,textView_number  , shipmentsName ,
				shipmentsPhone , createTime , addedServicesName ,
				textView_fanghuo , textView_huohao , textView_site, status ,
				textView_status , textView_payment , textView_shuohuofangshi;
	}

}
