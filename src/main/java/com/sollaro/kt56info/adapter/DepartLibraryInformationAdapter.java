/*
 * Binds vehicle entries from a list of KTVehicleInformation to list rows, inflating a fresh
 * item_cargosourcehalllist row on every call. getView fills the route, contact, vehicle, price,
 * online state and credit fields, showing "暂无" for missing values and turning the create time into
 * a relative age. Each row's button opens UiReleaseCargoSource with that entry's route and vehicle
 * data. The phone field is shown only when BaseApp.UserId is non-empty, and tapping it calls the
 * entry's contact. The list is held by reference, so binds and clicks read whatever the caller's
 * list holds at that moment.
 */
package com.sollaro.kt56info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiReleaseCargoSource;
import com.sollaro.kt56info.ui.model.KTVehicleInformation;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class DepartLibraryInformationAdapter extends BaseAdapter {
	private List<KTVehicleInformation> vehicleInformations = new ArrayList<KTVehicleInformation>();
	private Context context;

	/**
	 * Stores the given list itself, not a copy. Later edits by the caller show once the list view
	 * rebinds.
	 */
	public DepartLibraryInformationAdapter(Context con,
			List<KTVehicleInformation> vehicleInformations) {
		context = con;
		this.vehicleInformations = vehicleInformations;
	}

	@Override
	public int getCount() {
		// A null list yields 0 rows, so getView is never asked to bind from it.
		return vehicleInformations == null ? 0 : vehicleInformations.size();
	}

	@Override
	public Object getItem(int position) {
		return vehicleInformations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new row on every call instead of reusing convertView. Every text field and the
	 * credit icon strip therefore start from the layout's own state, and nothing from an earlier
	 * binding carries into this row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder only groups this call's view lookups. It is never stored as the row's tag.
		ViewHolder holder = new ViewHolder();
		convertView = View.inflate(context, R.layout.item_cargosourcehalllist,
				null);
		holder.tv_list_setout = (TextView) convertView
				.findViewById(R.id.tv_list_setout);
		holder.tv_list_arrive = (TextView) convertView
				.findViewById(R.id.tv_list_arrive);
		holder.tv_list_toreturn = (TextView) convertView
				.findViewById(R.id.tv_list_toreturn);
		holder.tv_list_varnumber = (TextView) convertView
				.findViewById(R.id.tv_list_varnumber);
		holder.tv_list_owner = (TextView) convertView
				.findViewById(R.id.tv_list_owner);
		holder.tv_list_distribution = (TextView) convertView
				.findViewById(R.id.tv_list_distribution);
		holder.tv_list_conductor = (TextView) convertView
				.findViewById(R.id.tv_list_conductor);
		holder.tv_list_onoffline = (TextView) convertView
				.findViewById(R.id.tv_list_onoffline);
		holder.tv_list_pingban = (TextView) convertView
				.findViewById(R.id.tv_list_pingban);
		holder.tv_list_iphone = (TextView) convertView
				.findViewById(R.id.tv_list_iphone);
		holder.tv_list_time = (TextView) convertView
				.findViewById(R.id.tv_list_time);
		holder.iv_list_credit = (ImageView) convertView
				.findViewById(R.id.iv_list_credit);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.btn_list_delivery = (Button) convertView
				.findViewById(R.id.btn_list_delivery);
		holder.xinyong_linearlayout = (LinearLayout) convertView
				.findViewById(R.id.xinyong_linearlayout);
		holder.tv_list_comment = (TextView) convertView
				.findViewById(R.id.tv_list_comment);
		// The listener captures position and reads the list only when clicked, so it sends
		// whatever entry sits at that index at click time. The fixed extras formType "caradd" and
		// fromActivity "MineFocus" go with every entry.
		holder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UiReleaseCargoSource.class);
				intent.putExtra("leave", vehicleInformations.get(position)
						.getStartOff());
				intent.putExtra("arrive", vehicleInformations.get(position)
						.getArrive());
				intent.putExtra("CarCode", vehicleInformations.get(position)
						.getVehicleCode());
				intent.putExtra("CreateCode", vehicleInformations.get(position)
						.getCreateCode());
				intent.putExtra("vehicleGoodsCode", vehicleInformations.get(
						position).getCode());
				intent.putExtra("formType", "caradd");
				intent.putExtra("fromActivity", "MineFocus");
				intent.putExtra("typeName", vehicleInformations.get(position)
						.getVehicleTypeName());
				intent.putExtra("length", vehicleInformations.get(position)
						.getLength());
				context.startActivity(intent);
			}
		});
		holder.tv_list_setout.setText(vehicleInformations.get(position)
				.getStartOff());
		holder.tv_list_arrive.setText(vehicleInformations.get(position)
				.getArrive());
		holder.tv_list_toreturn.setText("信用："
				+ vehicleInformations.get(position).getCredit());
		holder.tv_list_owner.setText(vehicleInformations.get(position)
				.getLinkMan());
		holder.tv_list_distribution.setText(vehicleInformations.get(position)
				.getSendTime());
		// An empty vehicle type shows "暂无"; otherwise the type text is shown unchanged.
		if (vehicleInformations.get(position).getVehicleType() == JSONObject.NULL
				|| vehicleInformations.get(position).getVehicleType() == ""
				|| vehicleInformations.get(position).getVehicleType()
						.isEmpty()) {
			holder.tv_list_pingban.setText("暂无");
		} else {
			holder.tv_list_pingban.setText(vehicleInformations.get(position)
					.getVehicleType());
		}

		// When BaseApp.UserId is empty the phone field is hidden and gets no call listener.
		if (StringUtil.isEmpty(BaseApp.UserId)) {
			holder.tv_list_iphone.setVisibility(View.GONE);
		} else {
			holder.tv_list_iphone.setVisibility(View.VISIBLE);
			holder.tv_list_iphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty contact phone makes the tap do nothing. Otherwise ACTION_CALL with
					// a tel: URI dials directly, which Android allows only when the app holds the
					// CALL_PHONE permission.
					if (!StringUtil.isEmpty(vehicleInformations.get(position)
							.getLinkManPhone())) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:"
										+ vehicleInformations.get(position)
												.getLinkManPhone()));
						context.startActivity(intent);
					}
				}
			});
		}
		{
			String createTime = vehicleInformations.get(position)
					.getCreateTime();
			// createTime must match yyyy-MM-dd HH:mm:ss. Integer division truncates, so 1,800,000
			// ms ago shows "30分前" and 5,400,000 ms ago shows "1小时前".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// A parse failure is swallowed, leaving tv_list_time with the text from the freshly
			// inflated layout.
			try {
				Date fabuDate = df.parse(createTime);
				Date curDate = new Date(System.currentTimeMillis());
				long diff = curDate.getTime() - fabuDate.getTime();
				if (diff < 3600000) {
					holder.tv_list_time.setText(diff / 1000 / 60 + "分前");
				} else if (diff < 86400000) {
					holder.tv_list_time
							.setText(diff / 1000 / 60 / 60 + "小时前");
				} else {
					// From 86,400,000 ms (24 hours) on, the raw createTime text is shown instead
					// of an age.
					holder.tv_list_time.setText(createTime);
				}
			} catch (Exception e) {
			}
		}
		String priceString = vehicleInformations.get(position).getLoadPrice();
		// An empty price shows "暂无"; otherwise "￥" is appended, so "350" shows as "350￥".
		if (StringUtil.isEmpty(priceString)) {
			holder.tv_price.setText("暂无");
		} else {
			holder.tv_price.setText(priceString.toString() + "￥");
		}
		if (vehicleInformations.get(position).getLength() == JSONObject.NULL
				|| vehicleInformations.get(position).getLength() == ""
				|| vehicleInformations.get(position).getLength().isEmpty()) {
			holder.tv_list_conductor.setText("暂无");
		} else {
			// The metre unit is added only when missing: "9.6" shows "9.6米", while "9.6米" stays as
			// given.
			if (vehicleInformations.get(position).getLength().contains("米")) {
				holder.tv_list_conductor.setText(vehicleInformations.get(
						position).getLength());
			} else {
				holder.tv_list_conductor.setText(vehicleInformations.get(
						position).getLength()
						+ "米");
			}
		}
		if (vehicleInformations.get(position).getLicenseNumber() == JSONObject.NULL
				|| vehicleInformations.get(position).getLicenseNumber() == ""
				|| vehicleInformations.get(position).getLicenseNumber()
						.isEmpty()) {
			holder.tv_list_varnumber.setText("暂无");
		} else {
			holder.tv_list_varnumber.setText(vehicleInformations.get(position)
					.getLicenseNumber());
		}

		// getIsOnline must be non-null. Exactly "1" shows online, and any other value shows
		// offline.
		if (vehicleInformations.get(position).getIsOnline().equals("1")) {
			holder.tv_list_onoffline.setText("在线");
		} else {
			holder.tv_list_onoffline.setText("离线");
		}
		// Maps the credit picture name to a badge: horse, diamond, diadema and crown pick their
		// own icons, and any other name falls back to horse. getCreditPic must be non-null here,
		// unlike in the empty-checked lookup below.
		if (vehicleInformations.get(position).getCreditPic().equals("horse")) {
			holder.iv_list_credit.setBackgroundResource(R.drawable.horse);
		} else if (vehicleInformations.get(position).getCreditPic()
				.equals("diamond")) {
			holder.iv_list_credit.setBackgroundResource(R.drawable.icon_level2);
		} else if (vehicleInformations.get(position).getCreditPic()
				.equals("diadema")) {
			holder.iv_list_credit.setBackgroundResource(R.drawable.icon_level3);
		} else if (vehicleInformations.get(position).getCreditPic()
				.equals("crown")) {
			holder.iv_list_credit.setBackgroundResource(R.drawable.icon_level4);
		} else {
			holder.iv_list_credit.setBackgroundResource(R.drawable.horse);
		}
		holder.tv_list_comment.setText("成交"
				+ vehicleInformations.get(position).getOrderCount() + "单");

		// getCreditPicNum must hold integer text such as "3", because Integer.parseInt throws on
		// anything else.
		int creditPicNum = Integer.parseInt(vehicleInformations
				.get(position).getCreditPicNum());
		String creditPic = vehicleInformations.get(position).getCreditPic();
		int creditPicRes = R.drawable.horse;
		// Same name-to-icon mapping as above, except that an empty name also keeps the horse icon.
		if (!StringUtil.isEmpty(creditPic)) {
			if ("horse".equals(creditPic)) {
				creditPicRes = R.drawable.horse;
			} else if ("diamond".equals(creditPic)) {
				creditPicRes = R.drawable.icon_level2;
			} else if ("diadema".equals(creditPic)) {
				creditPicRes = R.drawable.icon_level3;
			} else if ("crown".equals(creditPic)) {
				creditPicRes = R.drawable.icon_level4;
			}
		}
		// Adds creditPicNum square icons of 20 dp each, so "3" gives three icons and 0 or a
		// negative count adds none. Because the row was just inflated, these icons never pile up
		// on icons from an earlier bind.
		for (int k = 1; k <= creditPicNum; k++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					CommonUtils.dip2px(context, 20.0F),
					CommonUtils.dip2px(context, 20.0F));
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(creditPicRes);
			holder.xinyong_linearlayout.addView(iv);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_list_setout, tv_list_arrive, tv_list_toreturn, tv_price;
		TextView tv_list_varnumber, tv_list_conductor, tv_list_onoffline,
				tv_list_pingban;
		TextView tv_list_distribution, tv_list_owner, tv_list_iphone,
				tv_list_time, tv_list_comment;
		ImageView iv_list_credit;
		Button btn_list_delivery;
		LinearLayout xinyong_linearlayout;
	}
}
