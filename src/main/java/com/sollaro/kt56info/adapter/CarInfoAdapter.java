/*
 * Adapts KTVehicleInformationNew records into card rows that show a vehicle image and a licence
 * number. The constructor reads the screen size once from the hosting Activity's display metrics,
 * and getView uses that width to size each image cell. getView then shows a placeholder and queues
 * an asynchronous Volley image request whose success callback swaps in the downloaded bitmap.
 * Because every call inflates a fresh row and ViewHolder, each callback writes into the image view
 * of the row it was created for.
 */
package com.sollaro.kt56info.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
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
import com.sollaro.kt56info.ui.model.KTVehicleInformationNew;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for vehicle cards. Each card loads its image through the app's one Volley queue
 * (VolleySingleton).
 */
public class CarInfoAdapter extends BaseAdapter {
	private Context context;
	private List<KTVehicleInformationNew> vehicleInformations = new ArrayList<>();
	private int screenWidth;
	private int screenHeight;
	/**
	 * Set on every image request from this adapter, so the shared queue can cancel them as one
	 * group through Volley's cancelAll(tag).
	 */
	public static final int RequestTag_Img = 1;

	public CarInfoAdapter(Context context,
			List<KTVehicleInformationNew> data) {
		this.context = context;
		this.vehicleInformations = data;

		// The context must be an Activity because it is cast to reach the window manager; any
		// other Context type throws ClassCastException here.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	@Override
	public int getCount() {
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

	static class ViewHolder {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context, R.layout.car_info_list,
				null);
		final ViewHolder holder = new ViewHolder(convertView);
		KTVehicleInformationNew model = vehicleInformations.get(position);

		// Image cell is a third of the screen width with a 3:4 aspect ratio
		ViewGroup.LayoutParams para = holder.img_icon.getLayoutParams();
		// Integer arithmetic: on a 1080-pixel-wide screen the width is (1080 - 9) / 3 = 357 and
		// the height is 357 / 3 * 4 = 476.
		para.width = (screenWidth - 9) / 3;
		para.height = (screenWidth - 9) / 3 / 3 * 4;
		holder.img_icon.setLayoutParams(para);
		// The placeholder stays until a download succeeds. The error listener does nothing, so on
		// failure the placeholder remains.
		holder.img_icon.setImageResource(R.drawable.camera_btn_nor);
		// Only a non-empty URL starts a request, and a null URL would throw NullPointerException
		// here.
		if (!model.getVehicleImg().isEmpty()) {
			
			// A max width and height of 0 ask Volley to decode at the image's full size. RGB_565
			// stores two bytes per pixel instead of four.
			ImageRequest imageRequest = new ImageRequest(model.getVehicleImg(),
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
			imageRequest.setTag(RequestTag_Img);
			VolleySingleton.getInstance(context).addToRequestQueue(imageRequest);
		}

		holder.tv_logisticsName.setText(model.getLicenseNumber());
		return convertView;
	}
}
