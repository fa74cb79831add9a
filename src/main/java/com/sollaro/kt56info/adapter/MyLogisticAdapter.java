/*
 * Shows a list of MyPoint records in the same ui_mypoint_cardetails row layout, with the integral
 * value signed for display. For each row, getView either builds a holder or takes the one in the
 * recycled row's tag. It then formats the integral and sets the description and time.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.MyPoint;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class MyLogisticAdapter extends BaseAdapter {
	private Context context;
	private List<MyPoint> myPoints;

	public MyLogisticAdapter(Context context, List<MyPoint> myPoints) {
		this.context = context;
		this.myPoints = myPoints;
	}

	@Override
	public int getCount() {
		return myPoints.size();
	}

	@Override
	public Object getItem(int position) {
		return myPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ui_mypoint_cardetails, null);
			vh = new ViewHolder();

			// Holder names do not match their views: tradeDesc_logistic holds the remark view,
			// remark_logistic holds the integral view, and integral_logistic holds the description
			// view, which is never given text.
			vh.tradeDesc_logistic = (TextView) convertView
					.findViewById(R.id.tv_remark_mypoint_cardetails);
			vh.remark_logistic = (TextView) convertView
					.findViewById(R.id.tv_integral_mypoint_cardetails);
			vh.integral_logistic = (TextView) convertView
					.findViewById(R.id.tv_tradeDesc_mypoint_cardetails);
			vh.tradeTime_logistic = (TextView) convertView
					.findViewById(R.id.tv_tradeTime_mypoint_cardetails);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MyPoint myPoint = myPoints.get(position);
		// A non-empty integral is parsed so that positive values get a plus sign: "5" shows "+5",
		// while "0" and "-3" show unchanged. A value that is not an int makes parseInt throw
		// NumberFormatException out of getView. When StringUtil.isEmpty reports the value empty,
		// it is shown as is.
		if (!StringUtil.isEmpty(myPoint.getIntegral())) {
			int intt = Integer.parseInt(myPoint.getIntegral());
			if (intt > 0) {
				vh.remark_logistic.setText("+" + myPoint.getIntegral());
			} else {
				vh.remark_logistic.setText(myPoint.getIntegral());
			}
		} else {
			vh.remark_logistic.setText(myPoint.getIntegral());
		}

		// Following the lookups above, the description lands in the remark view and the time in
		// the time view.
		vh.tradeDesc_logistic.setText(myPoint.getTradeDesc());
		vh.tradeTime_logistic.setText(myPoint.getTradeTime());
		return convertView;
	}

	static class ViewHolder {
		private TextView tradeDesc_logistic;
		private TextView integral_logistic;
		private TextView tradeTime_logistic;
		private TextView remark_logistic;
	}

}
