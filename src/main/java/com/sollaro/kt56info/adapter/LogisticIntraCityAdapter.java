/*
 * Binds the same-city branch-site list into item_logisticintracity rows, showing distance, deal
 * and comment counts and a row of credit-level icons for each site. Each getView call inflates a
 * new row. Its delivery button starts UiTrackDelivery_new_1 with the site's leave_sites_code, and
 * asks for confirmation first when the site is more than 2000 metres away. The creditPicNum and
 * creditPic fields are overwritten on every bind, so they only hold the values of the row bound
 * last.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiTrackDelivery_new_1;
import com.sollaro.kt56info.ui.model.LogisticIntraCityModel;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 
 * 物流网点查询/同城
 * 
 */
public class LogisticIntraCityAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount, getItem and the click listeners all read it, so rows follow
	 * changes to the list once notifyDataSetChanged is called.
	 */
	private List<LogisticIntraCityModel> logisticHalls;
	private int creditPicNum = 0;
	private String creditPic = "horse";

	public LogisticIntraCityAdapter(Context context, List<LogisticIntraCityModel> logisticHalls) {
		this.context = context;
		this.logisticHalls = logisticHalls;
	}

	public int getCount() {
		return logisticHalls.size();
	}

	public Object getItem(int position) {
		return logisticHalls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		// convertView is ignored and a fresh row is inflated each time, so xinyong_lineary starts
		// empty and the icons added below never pile up from an earlier bind.
		convertView = View.inflate(context, R.layout.item_logisticintracity, null);
		viewHolder.tv_list_shipmentSiteAddress = (TextView) convertView.findViewById(R.id.tv_list_shipmentSiteAddress);
		viewHolder.tv_list_setout = (TextView) convertView.findViewById(R.id.tv_list_setout);
		viewHolder.tv_list_toreturn = (TextView) convertView.findViewById(R.id.tv_list_toreturn);
		viewHolder.tv_list_commentscount = (TextView) convertView.findViewById(R.id.tv_list_commentscount);
		viewHolder.btn_list_delivery = (Button) convertView.findViewById(R.id.btn_list_delivery);
		viewHolder.tv_list_company = (TextView) convertView.findViewById(R.id.tv_list_company);
		viewHolder.tv_list_credit = (TextView) convertView.findViewById(R.id.tv_list_credit);
		viewHolder.xinyong_lineary = (LinearLayout) convertView.findViewById(R.id.xinyong_lineary);
		viewHolder.llt_background = (LinearLayout) convertView.findViewById(R.id.llt_background);
		viewHolder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
		viewHolder.imageview_intra = (ImageView) convertView.findViewById(R.id.imageview_intra);
		convertView.setTag(viewHolder);

		viewHolder.tv_list_shipmentSiteAddress.setText(StringUtil.toString(logisticHalls.get(position).getLeave_address()));
		viewHolder.tv_list_setout.setText(logisticHalls.get(position).getLeave_sites_name());
		// Distance arrives as metres in a string. "1534" parses to 1534, is over 1000, is divided
		// to 1.534 and is printed with the ".0" pattern as "1.5千米". "850" becomes "850.0米" through
		// float-to-string. Text that does not parse is shown unchanged, because the catch leaves
		// Distance as it was.
		String Distance = logisticHalls.get(position).getDistance();
		try {
			float distanceDouble = Float.valueOf(Distance);
			if (distanceDouble > 1000) {
				DecimalFormat decimalFormat = new DecimalFormat(".0");
				String distanceText = decimalFormat.format(distanceDouble / 1000);
				Distance = distanceText + "千米";
			} else {
				Distance = distanceDouble + "米";
			}
		} catch (Exception e) {

		}
		viewHolder.tv_distance.setText(Distance);
		String counts = logisticHalls.get(position).getCounts();
		// Empty deal and comment counts are shown as 0 rather than left blank.
		if (StringUtil.isEmpty(counts)) {
			counts = "0";
		}
		viewHolder.tv_list_toreturn.setText("成交" + counts + "单");
		viewHolder.tv_list_company.setText(logisticHalls.get(position).getLogistics_name());
		String commentCount = logisticHalls.get(position).getComment_count();
		if (StringUtil.isEmpty(commentCount)) {
			commentCount = "0";
		}
		viewHolder.tv_list_commentscount.setText("评论" + commentCount + "条");

		viewHolder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Starts at 0, so a distance that fails to parse skips the dialog and opens the
				// tracking screen directly.
				Double distanceDouble = 0d;
				try {
					distanceDouble = Double.valueOf(logisticHalls.get(position).getDistance());
				} catch (Exception e) {
				}
				// Only a distance strictly above 2000 metres asks for confirmation; the positive
				// button starts the same activity as the else branch and then dismisses the
				// dialog.
				if (distanceDouble > 2000) {
					CustomDialog.Builder builder = new CustomDialog.Builder(context);
					builder.setMessage("配送网点距离你超过2000米，距离配送时间可能比较长;您确定要通知此网点提货吗");
					builder.setTitle("提示");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(context, UiTrackDelivery_new_1.class);
							intent.putExtra("leave_sites_code", logisticHalls.get(position).getLeave_sites_code());
							context.startActivity(intent);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				} else {
					Intent intent = new Intent(context, UiTrackDelivery_new_1.class);
					intent.putExtra("leave_sites_code", logisticHalls.get(position).getLeave_sites_code());
					context.startActivity(intent);
				}
			}
		});

		// 添加信用等级
		// 信用等级图标
		LinearLayout.LayoutParams mParams;
		creditPicNum = Integer.parseInt(logisticHalls.get(position).getCreditPicNum());
		creditPic = logisticHalls.get(position).getCreditPic();
		// Maps the creditPic keyword to a drawable: horse, diamond, diadema and crown each have
		// their own icon, while an empty or unknown keyword falls back to acd_address_icon.
		int rsid = 0;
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
		// Adds creditPicNum icons, each a 20dp square converted to pixels by dip2px; for example
		// creditPicNum 3 with "crown" gives three icon_level4 images, and 0 or less adds none.
		for (int k = 1; k <= creditPicNum; k++) {
			ImageView iv = new ImageView(context);
			mParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 20), CommonUtils.dip2px(context, 20));
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(rsid);
			viewHolder.xinyong_lineary.addView(iv);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_list_shipmentSiteAddress;
		TextView tv_distance;
		TextView tv_list_toreturn;
		TextView tv_list_setout;
		TextView tv_list_company;
		TextView tv_list_commentscount;
		TextView tv_list_credit;
		Button btn_list_delivery;
		LinearLayout xinyong_lineary, llt_background;
		ImageView imageview_intra;
	}

}
