/*
 * Feeds a list of KTPagerModel3 waybill entries into rows of ui_waybillmanageritem, showing
 * status, consignee, contact, cargo name and count, phone and creation time. getView reuses rows
 * through a ViewHolder kept in the row's tag, then rebinds every text, visibility and listener on
 * each call, so all per-row state comes from modeList at the given position. The evaluation button
 * hands its Intent to a DataControlDelegate registered with setDataControlDelegate. The detail,
 * tracking and complaint screens are started directly through the stored Context. Most click
 * handlers read modeList at click time rather than when the row was bound.
 */
package com.sollaro.kt56info.adapter;

import android.annotation.SuppressLint;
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
import com.sollaro.kt56info.ui.TrackDetail;
import com.sollaro.kt56info.ui.UiTousu;
import com.sollaro.kt56info.ui.UiWuLiuFaHuoDetail;
import com.sollaro.kt56info.ui.Ui_Evaluation;
import com.sollaro.kt56info.ui.model.KTPagerModel3;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

/**
 * 发货人列表界面的adapter
 * */

public class MyPagerAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so getCount and the click handlers see the owner's later
	 * changes to the same list once notifyDataSetChanged is called.
	 */
	private List<KTPagerModel3> modeList;
	/**
	 * Optional receiver for evaluation Intents; while it is null, tapping the evaluation button
	 * builds an Intent but nothing is started.
	 */
	private DataControlDelegate mDelegate;
	private Button aci_delete_btn;
	private Button aci_delivery_btn;
	protected AppClient appClient;
	protected String result;

	public MyPagerAdapter(Context context, List<KTPagerModel3> model) {
		this.context = context;
		this.modeList = model;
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

		ViewHolder holder = null;
		// A null convertView means a fresh row: inflate it, look up its views once and cache them
		// in the tag; otherwise the cached holder is reused and only the binding below runs.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.ui_waybillmanageritem,
					null);
			holder.aci_address_tv = (TextView) convertView
					.findViewById(R.id.aci_address_tv);
			holder.aci_cargotype_tv = (TextView) convertView
					.findViewById(R.id.aci_cargotype_tv);
			holder.aci_orderstate_tv = (TextView) convertView
					.findViewById(R.id.aci_orderstate_tves);
			holder.aci_driverphone_tv = (TextView) convertView
					.findViewById(R.id.aci_driverphone_tv);
			holder.aci_time_tv = (TextView) convertView
					.findViewById(R.id.aci_time_tv);
			holder.startOff_tview = (TextView) convertView
					.findViewById(R.id.startOff_tview);
			holder.arrive_tview = (TextView) convertView
					.findViewById(R.id.arrive_tview);
			holder.aci_complain_btn = (Button) convertView.findViewById(R.id.aci_complain_btn);
			aci_delete_btn = (Button) convertView.findViewById(R.id.aci_delete_btn);
			aci_delivery_btn = (Button) convertView.findViewById(R.id.aci_delivery_btn);
		
			holder.aci_carorder_complain_btn=(Button) convertView.findViewById(R.id.aci_carorder_complain_btn);
			holder.arrive_tview = (TextView) convertView
					.findViewById(R.id.arrive_tview);
			holder.consignee_sites_name=(TextView) convertView
					.findViewById(R.id.consignee_sites_name);
			holder.linearlayout=(LinearLayout) convertView
					.findViewById(R.id.linearlayout);
			holder.linearlayout2=(LinearLayout) convertView
					.findViewById(R.id.linearlayout2);
			holder.aci_evluate_btn=(Button) convertView
					.findViewById(R.id.aci_evluate_btn);
			// Saves the layout's original label in the tag so that a recycled row that last showed
			// "已评价" can get its label back when bound to an item without a comment.
			holder.aci_evluate_btn.setTag(holder.aci_evluate_btn.getText());
			holder.tv_cargo_count=(TextView) convertView
					.findViewById(R.id.tv_cargo_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Captured as final so the tracking handler below uses the item as it was at bind time.
		final KTPagerModel3 model = modeList.get(position);

		// 物流公司显示的信息
		holder.aci_orderstate_tv.setText(model.getStatusStr());
		
		// The consignee name is shown only when the shipment area is non-empty and not the literal
		// text "null" in any letter case.
		if (!StringUtil.isEmpty(model.getShipmentArea()) && !model.getShipmentArea().toLowerCase().equals("null")) {
			holder.startOff_tview.setText("收货人:"+model.getConsigneeName());
		}else{
			holder.startOff_tview.setText("暂无收货人");
		}
		
		// The consignee area decides this branch, while the text shown is the consignee sites
		// value.
		if (!StringUtil.isEmpty(model.getConsigneeArea()) && !model.getConsigneeArea().toLowerCase().equals("null")) {
			holder.arrive_tview.setText("联系方式:"+model.getConsigneeSites());
		}else{
			holder.arrive_tview.setText("暂无联系方式");
		}
		 
		holder.tv_cargo_count.setText(model.getCargoNumber()+"件");
		holder.consignee_sites_name.setText(model.getConsigneeSites());

		if (modeList.get(position).getCargoName().equals("")) {
			holder.aci_cargotype_tv.setText("暂无数据");
		}else{
			holder.aci_cargotype_tv.setText(modeList.get(position).getCargoName().toString());
		}
		holder.aci_driverphone_tv.setText(modeList.get(position).getShipmentsSitesPhone().toString());
		holder.aci_time_tv.setText(modeList.get(position).getCreateTime().toString());
		
		// Evaluation is offered only for status "8" or "9"; any other status, including empty,
		// hides it with GONE so the row collapses around it.
		if(!StringUtil.isEmpty(modeList.get(position).getStatus())&&
				("8".equals(modeList.get(position).getStatus())||
						"9".equals(modeList.get(position).getStatus()))){
			holder.aci_evluate_btn.setVisibility(View.VISIBLE);
			if(!StringUtil.isEmpty(String.valueOf(modeList.get(position).getIsComment()))){
				// Not yet commented: restore the saved label and attach the launcher. Already
				// commented: show "已评价" and drop the listener, so a recycled row does not keep a
				// live handler from its previous item.
				if(!modeList.get(position).getIsComment()){
					holder.aci_evluate_btn.setText((CharSequence) holder.aci_evluate_btn.getTag());
					holder.aci_evluate_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, Ui_Evaluation.class);
							BaseApp.getInstance();
							// The static BaseApp.UserId is the sender. The shipment site code goes
							// in as both receiveCode and objectCode, alongside the order code and
							// the row position.
							intent.putExtra("sendCode", BaseApp.UserId);
							intent.putExtra("receiveCode", modeList.get(position).getShipmentSites());//object code
							intent.putExtra("orderCode", modeList.get(position).getCode());
							intent.putExtra("type", "site");//车辆或物流公司
							intent.putExtra("position", position);
							intent.putExtra("objectCode", modeList.get(position).getShipmentSites());//object code
							if (mDelegate != null) {
								mDelegate.startCommentActivity(intent);
							}
						}
					});
					
				}else{
					holder.aci_evluate_btn.setText("已评价");
					holder.aci_evluate_btn.setOnClickListener(null);
				}
			}
		}else{
			holder.aci_evluate_btn.setVisibility(View.GONE);
		}

		//投诉按钮控制
		if(!StringUtil.isEmpty(modeList.get(position).getStatus())
				&& !"6".equals(modeList.get(position).getStatus()) 
				&& !"7".equals(modeList.get(position).getStatus())
				&& !"8".equals(modeList.get(position).getStatus())
				&& !"9".equals(modeList.get(position).getStatus())){
			// Shown for a non-empty status other than "6" to "9". Otherwise it is INVISIBLE, so it
			// keeps its space in the layout, unlike the evaluation button.
			holder.aci_carorder_complain_btn.setVisibility(View.VISIBLE);
		}else{
			holder.aci_carorder_complain_btn.setVisibility(View.INVISIBLE);
		}
		// Opens the detail screen with the start and end areas. "code" and "orderCode" both carry
		// getCode(), and "accusedCode" carries the shipment site.
		holder.linearlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String who = "物流";
				Intent intent = new Intent( context,
						UiWuLiuFaHuoDetail.class);
				intent.putExtra("start", modeList.get(position).getShipmentArea());
				intent.putExtra("end", modeList.get(position).getConsigneeArea());
				intent.putExtra("code", modeList.get(position).getCode());
				intent.putExtra("status", modeList.get(position).getStatus());
				intent.putExtra("orderCode", modeList.get(position).getCode());
				intent.putExtra("accusedCode", modeList.get(position).getShipmentSites());
				intent.putExtra("who", who);
				context.startActivity(intent);
			}
		});
		// This second area opens the same detail screen, with what its complaint needs.
		holder.linearlayout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent( context,
							UiWuLiuFaHuoDetail.class);
					intent.putExtra("code", modeList.get(position).getCode());
					intent.putExtra("status", modeList.get(position).getStatus());
					intent.putExtra("orderCode", modeList.get(position).getCode());
					intent.putExtra("accusedCode", modeList.get(position).getShipmentSites());
					intent.putExtra("who", "物流");
					context.startActivity(intent);
					
				}
		});
		
		holder.aci_driverphone_tv.getText().toString();
		// The tracking screen is keyed by getOrderCode(), not by the getCode() value used by the
		// other Intents.
		holder.aci_carorder_complain_btn.setOnClickListener(new View.OnClickListener(){

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
			Intent intent=new Intent();
			intent.setClass(context, TrackDetail.class);
			intent.putExtra("orderCode", model.getOrderCode());
			context.startActivity(intent);
			
		}});
	
		holder.aci_complain_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				gettousu(position);
				
			}});
		return convertView;
	}

	/**
	 * Reads the shipment site and order code for pos when the runnable runs, then starts the
	 * complaint screen with the logistics side marked in "who".
	 */
	private void gettousu(final int pos) {
		// 打开投诉界面
		new Thread(new Runnable() {
			@Override
			public void run() {
					String shipmentCode=modeList.get(pos).getShipmentSites();
					String code=modeList.get(pos).getCode();
					String who = "物流";

					Intent intent = new Intent(context, UiTousu.class);
					intent.putExtra("orderCode", code);
					intent.putExtra("accusedCode", shipmentCode);
					intent.putExtra("who", who);
					context.startActivity(intent);
				}
		}).start();
	}
	static class ViewHolder {
		private TextView aci_address_tv;
		private TextView aci_cargotype_tv;
		private TextView aci_orderstate_tv;
		private TextView aci_driverphone_tv;
		private TextView aci_time_tv;
		private TextView startOff_tview;
		private TextView arrive_tview;
		private TextView consignee_sites_name;
		private Button aci_complain_btn;
		private Button aci_carorder_complain_btn;
		private LinearLayout linearlayout;
		private LinearLayout linearlayout2;
		private Button aci_evluate_btn;
		private TextView tv_cargo_count;

	}
	/**
	 * Must be called before the user taps an evaluation button for the tap to have an effect; a
	 * later call replaces the earlier delegate.
	 */
	public void setDataControlDelegate(DataControlDelegate _delegate) {
		this.mDelegate = _delegate;
	}

	/**
	 * Lets the owning screen decide how the evaluation Intent is launched, for example in a way
	 * that returns a result to it.
	 */
	public interface DataControlDelegate {
		public void startCommentActivity(Intent _intent);
	}
}
