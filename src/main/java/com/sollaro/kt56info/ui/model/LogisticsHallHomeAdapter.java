/*
 * Feeds a list of SitesIntroEntity items into an AdapterView, building one row per call with a
 * company name, an intro line and a picture sized from the screen width. The constructor reads the
 * display metrics once. getView then sizes the image and shows a placeholder. It queues a Volley
 * image request tagged RequestTag_Img that replaces the placeholder when the image returns.
 */
package com.sollaro.kt56info.ui.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.VolleySingleton;

import java.util.List;

public class LogisticsHallHomeAdapter extends BaseAdapter {
	// 请求标签
	public final static int RequestTag_Img = 1;

	// 物流列表
	private List<SitesIntroEntity> m_logisticsList;
	// LayoutInflater
	private LayoutInflater m_inflater;

	// 画面宽度
	private int screenWidth;
	// 画面高度
	private int screenHeight;

	/**
	 * The context must be an Activity, because it is cast to reach the window manager; any other
	 * Context throws ClassCastException here.
	 */
	public LogisticsHallHomeAdapter(Context context,
			List<SitesIntroEntity> logisticsList) {
		m_inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_logisticsList = logisticsList;

		// 获取窗口宽度
		Activity ac = (Activity) context;
		DisplayMetrics dm = new DisplayMetrics();
		ac.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取宽度
		screenWidth = dm.widthPixels;
		// 获取高度
		screenHeight = dm.heightPixels;
	}

	@Override
	public int getCount() {
		return m_logisticsList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_logisticsList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so each image
		// callback writes only into the row created by this call.
		convertView = m_inflater.inflate(R.layout.logistics_hall_item, null);
		final ViewHolder holder = new ViewHolder(convertView);

		SitesIntroEntity model = m_logisticsList.get(position);

		ViewGroup.LayoutParams para = holder.img_icon.getLayoutParams();
		// Splits the width minus 9 pixels into three columns and makes each cell 4:3 tall. Integer
		// division truncates, e.g. a width of 1080 gives 357 wide and 357/3*4 = 476 high.
		para.width = (screenWidth - 9) / 3;
		para.height = (screenWidth - 9) / 3 / 3 * 4;

		holder.img_icon.setLayoutParams(para);
		// 设置默认图片
		holder.img_icon.setImageResource(R.drawable.camera_btn_nor);

		// An empty URL skips the request and keeps the placeholder.
		if (!model.getImageUrl().isEmpty()) {
			// 创建图片请求
			ImageRequest imageRequest = new ImageRequest(model.getImageUrl(),
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							holder.img_icon.setImageBitmap(response);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			// 设置tag,为取消使用
			imageRequest.setTag(RequestTag_Img);

			// 请求添加到请求队列中
			VolleySingleton.getInstance(m_inflater.getContext()).addToRequestQueue(imageRequest);
		}
		holder.tv_logisticsName.setText(model
				.getCompanyName());
		holder.tv_logisticsInfo.setText(model
				.getCompanyIntro());

		return convertView;
	}

	private class ViewHolder {
		public ImageView img_icon;
		public TextView tv_logisticsName;
		public TextView tv_logisticsInfo;

		public ViewHolder(View convertView) {
			img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			tv_logisticsName = (TextView) convertView
					.findViewById(R.id.tv_logisticsName);
			tv_logisticsInfo = (TextView) convertView
					.findViewById(R.id.tv_logisticsInfo);
		}

	}

}
