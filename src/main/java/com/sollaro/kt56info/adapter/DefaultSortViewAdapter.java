/*
 * List adapter for the driver's waybills. getView inflates item_defaultsort only when no recycled
 * row is available, keeps the row's views in a ViewHolder tag, and rebinds the WayOrder at that
 * position on every call. A row tap starts Ui_Mywaybill directly. The evaluate button only builds
 * an Intent for Ui_Evaluation and hands it to the DataControlDelegate, so the host decides how to
 * launch it, for example so that it can receive a result.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.Ui_Evaluation;
import com.sollaro.kt56info.ui.Ui_Mywaybill;
import com.sollaro.kt56info.ui.model.WayOrder;

import java.util.List;

/**
 * 运单查询列表的adapter (ui.view.DefaultSortView): the driver's waybills. Each row shows route,
 * cargo, shipper name and phone, status and time; a tap opens the waybill, and an arrived waybill
 * not yet commented offers 评价.
 */
public class DefaultSortViewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference: the host changes this list and calls notifyDataSetChanged. It must not be
	 * null, because getCount calls size on it without a check.
	 */
	private List<WayOrder> modeList;
	/**
	 * Read when the button is clicked, not when the row is bound, so rows that are already bound
	 * use whichever delegate was set most recently.
	 */
	private DataControlDelegate mDelegate;

	public DefaultSortViewAdapter(Context context, List<WayOrder> modeList) {
		this.context = context;
		this.modeList = modeList;
	}

	@Override
	public int getCount() {
		return modeList.size();
	}

	@Override
	public Object getItem(int position) {
		return modeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// No recycled row exists yet, so the layout is inflated and its nine views are looked up
		// once; later binds of this row read them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.item_defaultsort, null);
			holder.linearlayout = (LinearLayout) convertView
					.findViewById(R.id.linearlayout);
			holder.startOff_tview = (TextView) convertView
					.findViewById(R.id.startOff_tview);
			holder.arrive_tview = (TextView) convertView
					.findViewById(R.id.arrive_tview);
			holder.aci_cargotype_tv = (TextView) convertView
					.findViewById(R.id.aci_cargotype_tv);
			holder.aci_shipmentsname_tv = (TextView) convertView
					.findViewById(R.id.aci_shipmentsname_tv);
			holder.aci_shipmentsphone_tv = (TextView) convertView
					.findViewById(R.id.aci_shipmentsphone_tv);
			holder.aci_orderstate_tv = (TextView) convertView
					.findViewById(R.id.aci_orderstate_tv);
			holder.aci_time_tv = (TextView) convertView
					.findViewById(R.id.aci_time_tv);
			holder.aci_evaluate_btn = (Button) convertView
					.findViewById(R.id.aci_evaluate_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listeners below capture the order bound at this moment; a recycled
		// row gets new listeners on each bind, which replace the old ones.
		final WayOrder wayOrder = modeList.get(position);
		holder.startOff_tview.setText(wayOrder.getStartOff());
		holder.arrive_tview.setText(wayOrder.getArrive());
		// The cargo name is shown in parentheses, e.g. 钢材 becomes (钢材); a null name prints as
		// (null).
		holder.aci_cargotype_tv.setText("(" + wayOrder.getCargoName() + ")");
		holder.aci_shipmentsname_tv.setText(wayOrder.getShipmentsName());
		holder.aci_shipmentsphone_tv.setText(wayOrder.getShipmentsPhone());
		holder.aci_orderstate_tv.setText(wayOrder.getStatusStr());
		holder.aci_time_tv.setText(wayOrder.getCreateTime());

		// 打开运单详情
		holder.linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Ui_Mywaybill.class);
				intent.putExtra("orderCode", wayOrder.getCode());
				intent.putExtra("statu", wayOrder.getStatus());
				context.startActivity(intent);
			}
		});

		// 已运抵 ("2") and not commented yet: the driver rates the shipper. Ui_Evaluation answers
		// type "driver" with the "TheDrawer" broadcast, which DefaultSortView listens for.
		if ("2".equals(wayOrder.getStatus()) && "false".equals(wayOrder.getIsComment())) {
			// The literal-first equals calls mean that a null status or isComment value takes the
			// hidden branch instead of throwing.
			holder.aci_evaluate_btn.setVisibility(View.VISIBLE);
			holder.aci_evaluate_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, Ui_Evaluation.class);
					intent.putExtra("sendCode", BaseApp.UserId);
					intent.putExtra("receiveCode", wayOrder.getShipmentsCode());
					intent.putExtra("orderCode", wayOrder.getCode());
					intent.putExtra("type", "driver");
					// Besides the codes, the Intent carries the row's index at bind time;
					// receiveCode and objectCode both hold the shipper's code.
					intent.putExtra("position", position);
					intent.putExtra("objectCode", wayOrder.getShipmentsCode());
					// With no delegate set, the click does nothing.
					if (mDelegate != null) {
						mDelegate.startCommentActivity(intent);
					}
				}
			});
		} else {
			// INVISIBLE keeps the button's space, so every row has the same layout; this branch
			// also hides a button left visible by a recycled row.
			holder.aci_evaluate_btn.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Static so it holds no reference to the adapter; one instance lives in the tag of each
	 * inflated row.
	 */
	static class ViewHolder {
		private LinearLayout linearlayout;
		private TextView startOff_tview;
		private TextView arrive_tview;
		private TextView aci_cargotype_tv;
		private TextView aci_shipmentsname_tv;
		private TextView aci_shipmentsphone_tv;
		private TextView aci_orderstate_tv;
		private TextView aci_time_tv;
		private Button aci_evaluate_btn;
	}

	/**
	 * Passing null turns off launching from the evaluate button.
	 */
	public void setDataControlDelegate(DataControlDelegate _delegate) {
		mDelegate = _delegate;
	}

	/**
	 * Implemented by the host to start the evaluation screen from the intent built in getView.
	 */
	public interface DataControlDelegate {
		void startCommentActivity(Intent intent);
	}
}
