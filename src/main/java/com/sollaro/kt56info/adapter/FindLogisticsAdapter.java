/*
 * Fills item_logistichall rows from KTLogisticHall entries: route, deal count, company name, the
 * create time up to its first space, and a five-star credit display. Rows are recycled through a
 * ViewHolder kept in the view's tag, and each star ImageView keeps its own layout background in
 * its tag. restoreStar must run on all five stars before the credit branch. That branch only swaps
 * stars to icon_xinng_03, and a recycled row may still show stars swapped for an earlier entry.
 * The row's button opens UiTrackDelivery with no extras.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiTrackDelivery;
import com.sollaro.kt56info.ui.model.KTLogisticHall;

import java.util.ArrayList;
import java.util.List;

/**
 * 运输公司列表适配器
 */
public class FindLogisticsAdapter extends BaseAdapter {
	private List<KTLogisticHall> logisticHalls = new ArrayList<KTLogisticHall>();
	private Context context;
	/**
	 * Overwritten by each getView call with the entry being bound, and read only within that call.
	 */
	private KTLogisticHall logisticHall;

	public FindLogisticsAdapter(Context con,
			List<KTLogisticHall> logisticHalls) {
		this.context = con;
		this.logisticHalls = logisticHalls;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is the constructor's list, stored by reference.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_logistichall,
					null);
			holder.tv_list_setout = (TextView) convertView
					.findViewById(R.id.tv_list_setout);
			holder.tv_list_arrive = (TextView) convertView
					.findViewById(R.id.tv_list_arrive);
			holder.tv_list_toreturn = (TextView) convertView
					.findViewById(R.id.tv_list_toreturn);
			holder.iv_list_credit1 = (ImageView) convertView
					.findViewById(R.id.iv_list_credit1);
			holder.iv_list_credit2 = (ImageView) convertView
					.findViewById(R.id.iv_list_credit2);
			holder.iv_list_credit3 = (ImageView) convertView
					.findViewById(R.id.iv_list_credit3);
			holder.iv_list_credit4 = (ImageView) convertView
					.findViewById(R.id.iv_list_credit4);
			holder.iv_list_credit5 = (ImageView) convertView
					.findViewById(R.id.iv_list_credit5);
			holder.btn_list_delivery = (Button) convertView
					.findViewById(R.id.btn_list_delivery);
			holder.tv_list_company = (TextView) convertView
					.findViewById(R.id.tv_list_company);
			holder.tv_list_time = (TextView) convertView
					.findViewById(R.id.tv_list_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		logisticHall = logisticHalls.get(position);
		holder.tv_list_setout.setText(logisticHall.getLeave_sites_name());
		holder.tv_list_arrive.setText(logisticHall.getArrive_sites_name());
		// Puts the deal count between "成交量" and "批", so 12 gives "成交量12批".
		holder.tv_list_toreturn.setText("成交量" + logisticHall.getCounts() + "批");
		holder.tv_list_company.setText(logisticHall.getLogistics_name());
		// Keeps only the text before the first space, dropping the time part of the create time.
		// Text with no space shows in full.
		holder.tv_list_time.setText(logisticHall.getCreatetime().split(" ")[0]);
		restoreStar(holder.iv_list_credit1);
		restoreStar(holder.iv_list_credit2);
		restoreStar(holder.iv_list_credit3);
		restoreStar(holder.iv_list_credit4);
		restoreStar(holder.iv_list_credit5);
		// Credit counts as stars kept from star 1 upward, with the rest swapped from star 5 down.
		// "3" swaps stars 4 and 5 to icon_xinng_03 and leaves stars 1 to 3 as laid out. "5" keeps
		// all five, and any value outside "1" to "5", such as "0", swaps all five. getCredit must
		// be non-null.
		if (logisticHall.getCredit().equals("5")) {
			// full credit: all stars stay as laid out
		} else if (logisticHall.getCredit().equals("4")) {
			holder.iv_list_credit5
					.setBackgroundResource(R.drawable.icon_xinng_03);
		} else if (logisticHall.getCredit().equals("3")) {
			holder.iv_list_credit5
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit4
					.setBackgroundResource(R.drawable.icon_xinng_03);
		} else if (logisticHall.getCredit().equals("2")) {
			holder.iv_list_credit5
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit4
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit3
					.setBackgroundResource(R.drawable.icon_xinng_03);
		} else if (logisticHall.getCredit().equals("1")) {
			holder.iv_list_credit5
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit4
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit3
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit2
					.setBackgroundResource(R.drawable.icon_xinng_03);
		} else {
			holder.iv_list_credit5
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit4
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit3
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit2
					.setBackgroundResource(R.drawable.icon_xinng_03);
			holder.iv_list_credit1
					.setBackgroundResource(R.drawable.icon_xinng_03);
		}
		// The button does not depend on the row: each one opens UiTrackDelivery with no extras.
		holder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UiTrackDelivery.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * The first time a star is seen (tag null), its current background, the one from the layout,
	 * is saved in a one-element Drawable array tag. Later calls put that saved drawable back. The
	 * first call must come before any credit swap, which holds because getView restores all stars
	 * before changing any.
	 */
	private static void restoreStar(ImageView star) {
		if (star.getTag() == null) {
			star.setTag(new Drawable[] { star.getBackground() });
		} else {
			star.setBackgroundDrawable(((Drawable[]) star.getTag())[0]);
		}
	}

	/**
	 * Stars are numbered 1 to 5, and the credit branch swaps them starting from 5 downward.
	 */
	static class ViewHolder {
		TextView tv_list_setout;
		TextView tv_list_arrive;
		TextView tv_list_toreturn;
		TextView tv_list_company;
		TextView tv_list_time;
		ImageView iv_list_credit1;
		ImageView iv_list_credit2;
		ImageView iv_list_credit3;
		ImageView iv_list_credit4;
		ImageView iv_list_credit5;
		Button btn_list_delivery;
	}

}
