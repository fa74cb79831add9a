/*
 * Binds KTLogisticHall entries to logistics hall rows: departure address, departure and arrival
 * areas, deal count, company name, a delivery button and a strip of credit icons. The button's
 * text and target depend on the entry's authentication and top flags. Each getView inflates a new
 * row, so no state from earlier binds carries over. The credit strip repeats one drawable, chosen
 * by the entry's creditPic name, creditPicNum times.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiTrackDelivery;
import com.sollaro.kt56info.ui.UiTrackDelivery_new_1;
import com.sollaro.kt56info.ui.model.KTLogisticHall;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

/**
 * 物流大厅适配器类
 */

public class LogisticHallAdapter2 extends BaseAdapter {
	private Context context;
	private List<KTLogisticHall> logisticHalls;
	/**
	 * Both fields are overwritten at the start of the credit step on every bind and are read only
	 * within that bind, so their initial values are never shown.
	 */
	private int creditPicNum = 0;
	private String creditPic = "horse";

	public LogisticHallAdapter2(Context context,
			List<KTLogisticHall> logisticHalls) {
		this.context = context;
		this.logisticHalls = logisticHalls;
	}

	@Override
	public int getCount() {
		// No null check here, so a null list throws.
		return logisticHalls.size();
	}

	@Override
	public Object getItem(int position) {
		return logisticHalls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a fresh row is inflated each time, so icons appended to
		// xinyong_lineary and button listeners never pile up across binds.
		ViewHolder holder = new ViewHolder();
		convertView = View.inflate(context, R.layout.item_logistichall, null);
		holder.tv_list_shipmentSiteAddress = ((TextView) convertView
				.findViewById(R.id.tv_list_shipmentSiteAddress));
		holder.tv_list_setout = ((TextView) convertView
				.findViewById(R.id.tv_list_setout));
		holder.tv_list_arrive = ((TextView) convertView
				.findViewById(R.id.tv_list_arrive));
		holder.tv_list_toreturn = ((TextView) convertView
				.findViewById(R.id.tv_list_toreturn));
		holder.btn_list_delivery = ((Button) convertView
				.findViewById(R.id.btn_list_delivery));
		holder.tv_list_company = ((TextView) convertView
				.findViewById(R.id.tv_list_company));
		holder.tv_list_credit = (TextView) convertView.findViewById(R.id.tv_list_credit);
		holder.xinyong_lineary = (LinearLayout) convertView.findViewById(R.id.xinyong_lineary);
		holder.llt_background = (LinearLayout)convertView.findViewById(R.id.llt_background);
		holder.imageview_intra = (ImageView)convertView.findViewById(R.id.imageview_intra);
		convertView.setTag(holder);

		holder.tv_list_shipmentSiteAddress.setText(StringUtil.toString(logisticHalls.get(position).getLeave_address()));
		holder.tv_list_setout.setText(logisticHalls.get(position).getLeave_area());
		holder.tv_list_arrive.setText(logisticHalls.get(position)
				.getArrive_area());
		String counts = logisticHalls.get(position).getCounts();

		// An empty count shows as 0, giving 成交0件.
		if (StringUtil.isEmpty(counts)) {
			counts = "0";
		}
		holder.tv_list_toreturn.setText("成交" + counts + "件");
		holder.tv_list_company.setText(logisticHalls.get(position)
				.getLogistics_name());
		// Three cases. isTop "1", with or without authentication, shows 发货 and the top marker and
		// opens UiTrackDelivery_new_1 with only the departure site code. Authenticated but not top
		// shows 发货 and opens UiTrackDelivery with site codes, company and areas. Otherwise the
		// button reads 未认证 on grey and gets no click listener.
		if("yes".equals(logisticHalls.get(position).getIsAuthentictionCompleted())
				|| "1".equals(logisticHalls.get(position).getIsTop())) {
			holder.btn_list_delivery.setText("发货");
			if ("1".equals(logisticHalls.get(position).getIsTop())) {
				holder.imageview_intra.setVisibility(View.VISIBLE);
				holder.btn_list_delivery
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,
									UiTrackDelivery_new_1.class);
							intent.putExtra("leave_sites_code",
									logisticHalls.get(position).getLeave_sites_code());
							context.startActivity(intent);
						}
					});

			} else {
				holder.imageview_intra.setVisibility(View.INVISIBLE);
				holder.btn_list_delivery
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The extras are read from the list at click time, not at bind time.
							int pos = position;
							Intent intent = new Intent(context,
									UiTrackDelivery.class);
							intent.putExtra("shipmentSites",
									logisticHalls.get(pos).getLeave_sites_code());
							intent.putExtra("consigneeSites",
									logisticHalls.get(pos).getArrive_sites_code());
							intent.putExtra("logisticName",
									logisticHalls.get(pos).getLogistics_name());
							intent.putExtra("startPlace",
									logisticHalls.get(pos).getLeave_area());
							intent.putExtra("destination",
									logisticHalls.get(pos).getArrive_area());
							context.startActivity(intent);
						}
					});
			}
		} else {
			holder.imageview_intra.setVisibility(View.INVISIBLE);
			holder.btn_list_delivery.setText("未认证");
			holder.btn_list_delivery.setBackgroundColor(0xff888888);
		}

		/**
		 * 根据信誉级别来显示信誉图标
		 */
		creditPicNum = Integer.parseInt(logisticHalls
				.get(position).getCreditPicNum());
		creditPic = logisticHalls.get(position).getCreditPic();

		// creditPic picks the drawable, e.g. "crown" selects icon_level4. Empty or unknown names
		// fall back to acd_address_icon.
		int rsid = R.drawable.acd_address_icon;
		if (!StringUtil.isEmpty(creditPic)) {
			if ("horse".equals(creditPic)) {
				rsid = R.drawable.horse;
			} else if ("diamond".equals(creditPic)) {
				rsid = R.drawable.icon_level2;
			} else if ("diadema".equals(creditPic)) {
				rsid = R.drawable.icon_level3;
			} else if ("crown".equals(creditPic)) {
				rsid = R.drawable.icon_level4;
			} else {
				rsid = R.drawable.acd_address_icon;
			}
		} else {
			rsid = R.drawable.acd_address_icon;
		}

		// creditPicNum comes from parseInt above, so a non-numeric value throws before this point.
		// Zero or negative adds no icons. For example, "3" with "diamond" appends three 20dp
		// icon_level2 views.
		for (int k = 1; k <= creditPicNum; k++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					CommonUtils.dip2px(context, 20.0f),
					CommonUtils.dip2px(context, 20.0f));
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(rsid);
			holder.xinyong_lineary.addView(iv);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_list_shipmentSiteAddress;
		TextView tv_list_company;
		TextView tv_list_setout;
		TextView tv_list_arrive;
		TextView tv_list_toreturn;
		TextView tv_list_credit;
		LinearLayout xinyong_lineary;
		Button btn_list_delivery;
		LinearLayout llt_background;
		ImageView imageview_intra;
	}

}
