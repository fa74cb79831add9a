/*
 * Fills a list with GoodsManagement rows showing departure site, plate number, delivery date and
 * transport state, each with a receive button. The button's text and enabled flag follow the
 * record's travel position string, and clicking it starts UiCanselFocus with state "shouhuo" and
 * the record's code. Row views are recycled through a ViewHolder stored as the view's tag.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.UiCanselFocus;
import com.sollaro.kt56info.ui.custom.XListView;
import com.sollaro.kt56info.ui.model.GoodsManagement;

import java.util.ArrayList;
import java.util.List;


public class GoodsManagementAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsManagement> list;
	private Handler mHandler = null;
	/**
	 * One initial button label per record, filled in the constructor to the size list had then; it
	 * is read only when a row view is first inflated.
	 */
	List<String> list2 = new ArrayList<String>();
	/**
	 * Shared across calls, but every getView call reassigns it before use, so it refers to the row
	 * currently being bound.
	 */
	ViewHolder holder = null;
	int index;
	public GoodsManagementAdapter(Context context,
			List<GoodsManagement> list, XListView listView, Handler handler) {
		super();
		this.context = context;
		this.list = list;
		this.mHandler = handler;
		for (int i = 0; i < list.size(); i++) {
			list2.add("收货");
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.ittem_no_goodsmanager,
					null);
			holder = new ViewHolder();
			holder.leaveSitesName = (TextView) convertView
					.findViewById(R.id.item_n_tv1);
			holder.licenseNumber = (TextView) convertView
					.findViewById(R.id.item_n_tv2);
			holder.deliverTime = (TextView) convertView
					.findViewById(R.id.item_n_tv3);
			holder.textView_shouhuo = (TextView) convertView
					.findViewById(R.id.textView_shouhuo);
			holder.textView_status = (TextView) convertView
					.findViewById(R.id.textView_status);

			// The travel-state check below overwrites this initial label when the state is 已运抵 or
			// 在途.
			holder.textView_shouhuo.setText(list2.get(position));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String str = list.get(position).getDeliverTime();
		// Keeps the text before the first space, so a deliverTime of "A B" gives "A"; a value with
		// no space makes substring(0, -1) throw.
		String result = str.substring(0, str.indexOf(" "));
		// Any other travel state leaves the button's text and enabled flag as they were, which on
		// a recycled view come from an earlier row.
		if (list.get(position).getTravelPositionStr().equals("已运抵")) {
			holder.textView_shouhuo.setText("已收货");
			holder.textView_shouhuo.setEnabled(false);
		} else if (list.get(position).getTravelPositionStr().equals("在途")) {
			holder.textView_shouhuo.setText("收货");
			holder.textView_shouhuo.setEnabled(true);
		}

		holder.textView_status.setText("运输状态：" + list.get(position).getTravelPositionStr());
		holder.leaveSitesName.setText(list.get(position).getLeaveSitesName());
		holder.licenseNumber.setText("车牌号：" + list.get(position).getLicenseNumber());
		holder.deliverTime.setText("发货日期：" + result);

		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				int what = msg.what;
			}

		};

		holder.textView_shouhuo.setTag(position);
		// The listener is set again on every bind, so the captured position always matches the
		// record now shown in this row.
		holder.textView_shouhuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				index = position;
				Intent intent = new Intent(context, UiCanselFocus.class);
				intent.putExtra("state", "shouhuo");
				intent.putExtra("code",list.get(position).getCode());
				context.startActivity(intent);

			}
		});

		return convertView;
	}
}
