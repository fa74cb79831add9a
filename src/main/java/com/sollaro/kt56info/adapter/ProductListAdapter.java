/*
 * Adapter for the points-mall product list. Each row binds a ProductModel's name, price in points
 * and remaining stock, shows the app logo at once, and then fetches the product picture with a
 * Volley ImageRequest on the shared VolleySingleton queue. The callback applies the picture only
 * if the row still wants it.
 */
package com.sollaro.kt56info.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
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
import com.sollaro.kt56info.ui.model.ProductModel;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

/**
 * 积分商城商品列表适配器: each row shows the product picture, name, the points it costs and how
 * many are left.
 */
public class ProductListAdapter extends BaseAdapter {

	private Activity activity;
	private List<ProductModel> dataList;

	public ProductListAdapter(Activity activity, List<ProductModel> dataList) {
		this.activity = activity;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the Volley callback can still reach this row's views after getView has
		// returned.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_productlist, null);
			holder = new ViewHolder();
			holder.product_iview = (ImageView) convertView.findViewById(R.id.product_iview);
			holder.productName_tview = (TextView) convertView.findViewById(R.id.productName_tview);
			holder.productPrice_tview = (TextView) convertView.findViewById(R.id.productPrice_tview);
			holder.remain_tview = (TextView) convertView.findViewById(R.id.remain_tview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ProductModel model = dataList.get(position);
		holder.productName_tview.setText(model.getName());
		// Both labels are built by string concatenation, e.g. integral 500 and count 3 give
		// "500快币" and "剩余:3件".
		holder.productPrice_tview.setText(model.getIntegral() + "快币");
		holder.remain_tview.setText("剩余:" + model.getCount() + "件");

		// 设置默认图片
		holder.product_iview.setImageResource(R.drawable.acd_logo);
		final String imagePath = model.getImagePath();
		// The tag names the picture this row wants, so a late answer for a recycled row is dropped.
		holder.product_iview.setTag(imagePath);
		// When StringUtil.isEmpty reports the path as empty, no request is sent and the logo
		// stays.
		if (!StringUtil.isEmpty(imagePath)) {
			// A maxWidth and maxHeight of 0 ask Volley not to scale the image. RGB_565 stores 2
			// bytes per pixel instead of 4, which halves memory but drops alpha.
			ImageRequest imageRequest = new ImageRequest(imagePath,
					new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							if (imagePath.equals(holder.product_iview.getTag())) {
								holder.product_iview.setImageBitmap(response);
							}
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						// A failed load keeps the default picture.
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					});
			// Each bind queues its own request; requests from earlier binds of a recycled row are
			// not cancelled, and their results are dropped by the tag check.
			VolleySingleton.getInstance(activity).addToRequestQueue(imageRequest);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView product_iview;
		TextView productName_tview;
		TextView productPrice_tview;
		TextView remain_tview;
	}
}
