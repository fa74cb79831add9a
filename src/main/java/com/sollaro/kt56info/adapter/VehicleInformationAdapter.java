/*
 * Turns a list of ShaiXuanmodel vehicle records into list rows showing brand, plate, driver,
 * length, load, vehicle type, online status, a relative posting time and a row of credit icons.
 * getView builds each row from scratch and fills it from the record at that position. It also
 * wires two actions: a delivery button that opens UiReleaseCargoSource with the vehicle's details,
 * and a call label that dials the owner's phone. The caller's list is stored as given, not copied,
 * so its contents when the list is drawn decide the rows.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.ShaiXuanmodel;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VehicleInformationAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Backing records, indexed directly by position in getCount, getItem and getView.
	 */
	private ArrayList<ShaiXuanmodel> shaiXuanmodels;

	public VehicleInformationAdapter(Context context, ArrayList<ShaiXuanmodel> shaiXuanmodels, XListView aci_cargosource_lv) {
		this.context = context;
		this.shaiXuanmodels = shaiXuanmodels;
	}

	@Override
	public int getCount() {
		return shaiXuanmodels.size();
	}

	@Override
	public Object getItem(int position) {
		return shaiXuanmodels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a freshly inflated row are made on every call, and convertView is
		// ignored; because of this, the credit icons added at the end go into a fresh container
		// each time instead of stacking onto a reused row's icons.
		ViewHolder viewHolder = new ViewHolder();
		View view =  View.inflate(context, R.layout.item_vehicleinformations, null);
			viewHolder.tv_list_brand = (TextView) view.findViewById(R.id.tv_list_brand);  //品牌
			viewHolder.tv_list_load = (TextView) view.findViewById(R.id.tv_list_load);//载重
			viewHolder.tv_list_cretid = (TextView) view.findViewById(R.id.tv_list_cretid);//信用
			viewHolder.tv_list_varnumber = (TextView) view.findViewById(R.id.tv_list_varnumber);//车牌号
			viewHolder.tv_list_driver = (TextView) view.findViewById(R.id.tv_list_driver);//司机
			viewHolder.tv_list_length = (TextView) view.findViewById(R.id.tv_list_length);//车长
			viewHolder.tv_list_onoffline = (TextView) view.findViewById(R.id.tv_list_onoffline);//在线、离线
			viewHolder.tv_list_cretid = (TextView) view.findViewById(R.id.tv_list_cretid);//信用
			viewHolder.tv_list_time = (TextView) view.findViewById(R.id.tv_list_time);//时间
			viewHolder.tv_list_comment = (TextView) view.findViewById(R.id.tv_list_comment);//评论
			viewHolder.tv_list_pingban = (TextView) view.findViewById(R.id.tv_list_pingban);//平板
			viewHolder.tv_list_iphone = (TextView) view.findViewById(R.id.tv_list_iphone);//打电话
			viewHolder.xinyong_linearlayout = (LinearLayout) view.findViewById(R.id.xinyong_linearlayout);//信用
			viewHolder.btn_list_delivery = (Button) view.findViewById(R.id.btn_list_delivery);//btn

			view.setTag(viewHolder);
		if(!StringUtil.isEmpty(shaiXuanmodels.get(position).getBrand())){
			viewHolder.tv_list_brand.setText("品牌："+shaiXuanmodels.get(position).getBrand());
		}else{
			viewHolder.tv_list_brand.setText("");
		}
		// The delivery button gets a click handler here only when the record has a driver phone;
		// otherwise it is painted gray and no handler is set on it.
		if(!StringUtil.isEmpty(shaiXuanmodels.get(position).getDriverPhone())){
			viewHolder.btn_list_delivery.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The final position is captured and the list is read at click time, so the
					// extras come from whatever record sits at this index when tapped;
					// fromActivity and formType are fixed values.
					Intent intent = new Intent(context,UiReleaseCargoSource.class);
					intent.putExtra("CarCode",shaiXuanmodels.get(position).getCode());
					intent.putExtra("CreateCode", shaiXuanmodels.get(position).getCreateCode());
					intent.putExtra("typeName", shaiXuanmodels.get(position).getTypeName());
					intent.putExtra("length", shaiXuanmodels.get(position).getLength());
					intent.putExtra("driverphone", shaiXuanmodels.get(position).getDriverPhone());
					intent.putExtra("fromActivity", "MineFocus");
					intent.putExtra("formType", "caradd");
					context.startActivity(intent);
				}
			});
		}else{
			viewHolder.btn_list_delivery.setBackgroundColor(Color.GRAY);
		}
		viewHolder.tv_list_brand.setText("品牌："+shaiXuanmodels.get(position).getBrand());
		viewHolder.tv_list_varnumber.setText(shaiXuanmodels.get(position).getLicenseNumber());
		viewHolder.tv_list_comment.setText("成交"+shaiXuanmodels.get(position).getOrderCount());
		viewHolder.tv_list_cretid.setText("信用："+shaiXuanmodels.get(position).getCredit());
		viewHolder.tv_list_driver.setText(shaiXuanmodels.get(position).getMasterName());
		// The call label is shown and clickable only when BaseApp.UserId is non-empty.
		if(StringUtil.isEmpty(BaseApp.UserId)){
			viewHolder.tv_list_iphone.setVisibility(View.GONE);
		}else{
			viewHolder.tv_list_iphone.setVisibility(View.VISIBLE);
			viewHolder.tv_list_iphone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				// Dials only when the owner phone is non-empty; ACTION_CALL places the call
				// directly, which Android permits only with the CALL_PHONE permission.
				if(!StringUtil.isEmpty(shaiXuanmodels.get(position).getMasterPhone())){
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shaiXuanmodels.get(position).getMasterPhone()));
					context.startActivity(intent);
				}
				}
			});
		}
		// Length falls back to 暂无 when empty; otherwise 米 is appended unless already present, e.g.
		// 6.8 becomes 6.8米 while 6.8米 stays as is.
		if(StringUtil.isEmpty(shaiXuanmodels.get(position).getLength())){
			viewHolder.tv_list_length.setText("暂无");
		}else{
			viewHolder.tv_list_length.setText(shaiXuanmodels.get(position).getLength().contains("米") ? shaiXuanmodels.get(position).getLength() : shaiXuanmodels.get(position).getLength()+"米");
		}
		// Load always gets 吨 appended, with no empty check.
		viewHolder.tv_list_load.setText(shaiXuanmodels.get(position).getLoad()+"吨");
		viewHolder.tv_list_pingban.setText(shaiXuanmodels.get(position).getTypeName());

		// Only the exact string 1 counts as online; any other value shows 离线.
		if (shaiXuanmodels.get(position).getIsOnline().equals("1")) {
			viewHolder.tv_list_onoffline.setText("在线");
		} else {
			viewHolder.tv_list_onoffline.setText("离线");
		}

		String str = shaiXuanmodels.get(position).getCreateTime();
		// The create time must match this pattern exactly, date and time separated by one space,
		// for the relative time below to work.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		
		// A null or unparseable time throws inside this block, and the empty catch leaves the time
		// label with the text the layout gave it.
		try {
			Date  fabuDate = df.parse(str);
			Date  currentDate = new Date(System.currentTimeMillis());
			long  diff =   currentDate.getTime()-fabuDate.getTime();
			
			// Under an hour shows whole minutes, under a day whole hours, otherwise the date part
			// before the first space; e.g. 2,700,000 ms gives 45分前, and 9,000,000 ms (2.5 h)
			// truncates to 2小时前.
			if(diff<60*60*1000){
				viewHolder.tv_list_time.setText(diff/1000/60+"分前");
				
			}else if(diff<24*60*60*1000){
				viewHolder.tv_list_time.setText(diff/1000/60/60+"小时前");
			}else{
				String result = str.substring(0,str.indexOf(" "));
				viewHolder.tv_list_time.setText(result);
				
			}

		} catch (Exception e) {
		}

		
		
		
		// Icon count comes from creditPicNum, with empty treated as 0; e.g. 3 adds three icons and
		// 0 adds none.
		int creditPicNum = Integer.parseInt(StringUtil.isEmpty(shaiXuanmodels.get(position).getCreditPicNum()) ? "0" : shaiXuanmodels.get(position).getCreditPicNum());
		// Icon choice defaults to horse; diamond, diadema and crown map to the level 2, 3 and 4
		// drawables, and any other name keeps the default.
		int rsid = R.drawable.horse;
		String creditPic = shaiXuanmodels.get(position).getCreditPic();
		if (!StringUtil.isEmpty(creditPic)) {
			if ("horse".equals(creditPic)) {
				rsid = R.drawable.horse;
			} else if ("diamond".equals(creditPic)) {
				rsid = R.drawable.icon_level2;
			} else if ("diadema".equals(creditPic)) {
				rsid = R.drawable.icon_level3;
			} else if ("crown".equals(creditPic)) {
				rsid = R.drawable.icon_level4;
			}
		}
		// Each icon is a new ImageView sized CommonUtils.dip2px(context, 20) on both sides,
		// appended in order to the credit row.
		for (int i = 1; i <= creditPicNum; i++) {
			ImageView iv = new ImageView(context);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(context, 20), CommonUtils.dip2px(context, 20));
			iv.setLayoutParams(mParams);
			iv.setBackgroundResource(rsid);
			viewHolder.xinyong_linearlayout.addView(iv);
		}
		return view;
	}
	/**
	 * Nested holder; inside this adapter it shadows the package-level ViewHolder, and here it is
	 * filled per call and stored as the row's tag.
	 */
	static class ViewHolder {
		TextView tv_list_brand;
		TextView tv_list_varnumber;
		TextView tv_list_length ;
		TextView tv_list_load ;
		TextView tv_list_onoffline;
		TextView tv_list_time;
		TextView tv_list_comment;
		TextView tv_list_driver;
		TextView tv_list_pingban;
		TextView tv_list_cretid;
		TextView tv_list_iphone;
		LinearLayout xinyong_linearlayout;
		Button btn_list_delivery;
	}
}
