/*
 * Shows logistics hall routes from six parallel string lists, each row reading index position from
 * every list. A row shows the departure and arrival site names, deal count, company name, the date
 * part of the creation time, and a five-icon credit display. The row count comes from
 * arrive_sites_names alone, so the other five lists must be at least as long. Recycled rows reuse
 * their ViewHolder, whose saved backgrounds let the credit icons be reset before each bind. The
 * delivery button opens UiTrackDelivery with the row's departure and arrival site names.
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

import java.util.List;

public class LogisticHallAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The six lists are parallel: index i of each describes the same route.
	 */
	private List<String> arrive_sites_names;
	private List<String> countss;
	private List<String> credits;
	private List<String> createtimes;
	private List<String> leave_sites_names;
	private List<String> logistics_names;

	public LogisticHallAdapter(Context context,
			List<String> arrive_sites_names,
			List<String> countss,
			List<String> credits,
			List<String> createtimes,
			List<String> leave_sites_names,
			List<String> logistics_names) {
		this.context = context;
		this.arrive_sites_names = arrive_sites_names;
		this.countss=countss;
		this.credits=credits;
		this.createtimes=createtimes;
		this.leave_sites_names=leave_sites_names;
		this.logistics_names=logistics_names;

	}

	@Override
	public int getCount() {
		// Only this list sets the count. It has no null check, so a null list throws here.
		return arrive_sites_names.size();
	}

	@Override
	public Object getItem(int position) {
		return arrive_sites_names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row keeps its holder. Every field below is set again on each bind, and the
		// credit icons first get back their inflated backgrounds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_logistichall, null);
			holder.tv_list_setout=(TextView)convertView.findViewById(R.id.tv_list_setout);
			holder.tv_list_arrive=(TextView)convertView.findViewById(R.id.tv_list_arrive);
			holder.tv_list_toreturn=(TextView)convertView.findViewById(R.id.tv_list_toreturn);
			holder.iv_list_credit1=(ImageView)convertView.findViewById(R.id.iv_list_credit1);
			holder.iv_list_credit2=(ImageView)convertView.findViewById(R.id.iv_list_credit2);
			holder.iv_list_credit3=(ImageView)convertView.findViewById(R.id.iv_list_credit3);
			holder.iv_list_credit4=(ImageView)convertView.findViewById(R.id.iv_list_credit4);
			holder.iv_list_credit5=(ImageView)convertView.findViewById(R.id.iv_list_credit5);
			// Captured once from the freshly inflated layout, so these are the default icons
			// before any credit replacement. They are reused on every later bind of this row.
			holder.credit_bgs = new Drawable[]{holder.iv_list_credit1.getBackground(),
					holder.iv_list_credit2.getBackground(), holder.iv_list_credit3.getBackground(),
					holder.iv_list_credit4.getBackground(), holder.iv_list_credit5.getBackground()};
			holder.btn_list_delivery=(Button)convertView.findViewById(R.id.btn_list_delivery);
			holder.tv_list_company=(TextView)convertView.findViewById(R.id.tv_list_company);
			holder.tv_list_time=(TextView)convertView.findViewById(R.id.tv_list_time);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_list_setout.setText(leave_sites_names.get(position));
		holder.tv_list_arrive.setText(arrive_sites_names.get(position));
		// The count is inserted between a fixed prefix and suffix without parsing, e.g. "12"
		// becomes 成交量12批.
		holder.tv_list_toreturn.setText("成交量"+countss.get(position)+"批");
		holder.tv_list_company.setText(logistics_names.get(position));
		// Keeps only the text before the first space, e.g. "ab cd" shows "ab". Text with no space
		// is shown whole.
		holder.tv_list_time.setText(createtimes.get(position).split(" ")[0]);
		// The reset must come before the replacements below. Otherwise a row recycled from a lower
		// credit would keep replacement icons its new credit does not call for.
		holder.iv_list_credit1.setBackgroundDrawable(holder.credit_bgs[0]);
		holder.iv_list_credit2.setBackgroundDrawable(holder.credit_bgs[1]);
		holder.iv_list_credit3.setBackgroundDrawable(holder.credit_bgs[2]);
		holder.iv_list_credit4.setBackgroundDrawable(holder.credit_bgs[3]);
		holder.iv_list_credit5.setBackgroundDrawable(holder.credit_bgs[4]);
		// Credit decides how many icons, counting from the right, get icon_xinng_03: "5" none, "4"
		// one, "3" two, "2" three, "1" four. Any other text, including "0" or an empty string,
		// replaces all five. A null credit throws at equals.
		if (!credits.get(position).equals("5")) {
			if (credits.get(position).equals("4")) {
				holder.iv_list_credit5.setBackgroundResource(R.drawable.icon_xinng_03);				
			} else if(credits.get(position).equals("3")){
				holder.iv_list_credit5.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit4.setBackgroundResource(R.drawable.icon_xinng_03);
			}else if(credits.get(position).equals("2")){
				holder.iv_list_credit5.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit4.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit3.setBackgroundResource(R.drawable.icon_xinng_03);
			}else if(credits.get(position).equals("1")){
				holder.iv_list_credit5.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit4.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit3.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit2.setBackgroundResource(R.drawable.icon_xinng_03);
			}else{
				holder.iv_list_credit5.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit4.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit3.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit2.setBackgroundResource(R.drawable.icon_xinng_03);
				holder.iv_list_credit1.setBackgroundResource(R.drawable.icon_xinng_03);
			}
		}

		// A new listener on each bind replaces the one from the row's earlier position, so a
		// recycled row opens the route it now shows.
		holder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context, UiTrackDelivery.class);
				intent.putExtra("shipmentSites", leave_sites_names.get(position));
				intent.putExtra("consigneeSites", arrive_sites_names.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * credit_bgs keeps the five default backgrounds in order credit1 to credit5, matching the
	 * reset indices 0 to 4.
	 */
	static class ViewHolder {
		TextView tv_list_company ;
		TextView tv_list_time ;
		TextView tv_list_setout ;
		TextView tv_list_arrive ;
		TextView tv_list_toreturn ;
		ImageView iv_list_credit1 ;
		ImageView iv_list_credit2 ;
		ImageView iv_list_credit3 ;
		ImageView iv_list_credit4 ;
		ImageView iv_list_credit5 ;
		Button btn_list_delivery ;
		Drawable[] credit_bgs ;
		
	}

}
