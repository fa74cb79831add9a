/*
 * Lists orders addressed to the current user, showing per row the consignee name and phone, the
 * cargo name and count, and the status text. A track button opens TrackDetail with the row's order
 * code, but only for orders whose status code is set and is not 6, 7, 8 or 9. Rows are reused
 * through a ViewHolder kept in the view tag.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.TrackDetail;
import com.sollaro.kt56info.ui.model.ToMineOrderModel1;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class ToMeOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ToMineOrderModel1> modeList;
    protected String result;
    protected AppClient appClient;
	private DataControlDelegate mDelegate = null;

    public ToMeOrderAdapter(Context context, List<ToMineOrderModel1> List) {
        this.context = context;
        modeList = List;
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
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder = null;
        // Only a null check is made; a recycled view is assumed to carry a ViewHolder from this
        // adapter.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.ui_tomecarorder_item,
                    null);
            holder.aci_carorder_cargotype_tv = (TextView) view
                    .findViewById(R.id.aci_carorder_cargotype_tv);
            holder.aci_carorder_orderstate_tv = (TextView) view
                    .findViewById(R.id.aci_carorder_orderstate_tv);
            holder.aci_carorder_complain_btn = (Button) view
                    .findViewById(R.id.aci_carorder_complain_btn);
            holder.tv_cargo_count = (TextView) view.findViewById(R.id.tv_cargo_count);
            holder.startOff_tview = (TextView)view.findViewById(R.id.startOff_tview);
            holder.arrive_tview = (TextView) view.findViewById(R.id.arrive_tview);


            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
		// Each field re-reads modeList.get(position); a null name or phone is joined into the
		// label as the text "null".
		holder.startOff_tview.setText("发货人:"+modeList.get(position).getConsigneeName());
        holder.arrive_tview.setText("联系方式:"+modeList.get(position).getConsigneePhone());
		// Only null gets the no-data text; an empty cargo name is shown as empty.
		if(modeList.get(position).getCargoName()==null){
			holder.aci_carorder_cargotype_tv.setText("(无数据)");
		}else{
			holder.aci_carorder_cargotype_tv
					.setText(modeList.get(position).getCargoName());
		}

		String statu = modeList.get(position).getStatus();
        String statusString = modeList.get(position).getStatusStr();

		// The status code decides whether anything is shown, but the displayed text comes from
		// getStatusStr.
		if (statu != null && !"".equals(statu)) {
			holder.aci_carorder_orderstate_tv.setText(statusString);
		} else {
			holder.aci_carorder_orderstate_tv.setText("无数据");
		}

        holder.tv_cargo_count.setText(modeList.get(position).getCargoNumber()+"件");

		// The listener looks the order up in modeList at click time, so if the list changed since
		// binding, it reads whatever sits at this index then.
		final int currentPosition = position;

		// INVISIBLE keeps the button's space in the layout. For example, status "3" shows the
		// button, while "7" or an empty status hides it.
		if (StringUtil.isEmpty(statu) || "6".equals(statu) || "7".equals(statu) || "8".equals(statu) || "9".equals(statu)) {
			holder.aci_carorder_complain_btn.setVisibility(View.INVISIBLE);
		} else {
			holder.aci_carorder_complain_btn.setVisibility(View.VISIBLE);
			holder.aci_carorder_complain_btn
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							intent.setClass(context,
									TrackDetail.class);
							intent.putExtra("orderCode", modeList.get(currentPosition).getOrderCode());
							context.startActivity(intent);
						}
					});
		}
		return view;
	}

	static class ViewHolder {
		private TextView aci_carorder_time_tv;
		private TextView arrive_tview;
		private TextView startOff_tview;
		private Button aci_carorder_complain_btn;
		private TextView aci_carorder_cargotype_tv;
		private TextView aci_carorder_orderstate_tv;
		private TextView tv_cargo_count;
	}

	/**
	 * Replaces any earlier delegate; passing null clears it.
	 */
	public void setDataControlDelegate(DataControlDelegate _delegate) {
		mDelegate = _delegate;
	}

	/**
	 * 代理-数据控制
	 */
	public interface DataControlDelegate {
		public void startCommentActivity(Intent _intent);
	}
}
