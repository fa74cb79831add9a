/*
 * Lists delivery entries with a 1-based index, cargo name and count, consignee, and an optional
 * collection-payment line. Row views are reused through a ViewHolder stored as the view tag. The
 * delete button opens a CustomDialog. On confirm, removal is handed to the DataControlDelegate set
 * through setDataControlDelegate; the adapter never changes its list itself.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.CargoLittleDeliveryEntity;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class CargoLittleDeliveryAdapter extends BaseAdapter {

	private Context mContext;
	private List<CargoLittleDeliveryEntity> dataPlaceOrderEntities;

	/**
	 * Looks up each row view once, when a view is first inflated.
	 */
	static class ViewHolder {
		public TextView tv_goodsname;
		public TextView tv_goodscount;
		public TextView tv_consignee_address;
		public TextView tv_consignee_name;
		public TextView tv_collection_info;
		public Button btn_delete;
		public TextView tv_index;

		public ViewHolder(View view) {
			tv_goodsname = (TextView) view.findViewById(R.id.tv_goodsname);
			tv_goodscount = (TextView) view.findViewById(R.id.tv_goodscount);
			tv_consignee_address = (TextView) view.findViewById(R.id.tv_consignee_address);
			tv_consignee_name = (TextView) view.findViewById(R.id.tv_consignee_name);
			tv_collection_info = (TextView) view.findViewById(R.id.tv_collection_info);
			btn_delete = (Button) view.findViewById(R.id.btn_delete);
			tv_index = (TextView) view.findViewById(R.id.tv_index);
		}
	}

	/**
	 * Implemented by the owner to remove the item at the given position and refresh the list.
	 */
	public interface DataControlDelegate {
		public void removeItem(int _position);
	}

	/**
	 * May be null; then confirming a delete only dismisses the dialog.
	 */
	private DataControlDelegate mDelegate;

	public CargoLittleDeliveryAdapter(Context content, List<CargoLittleDeliveryEntity> data) {
		this.mContext = content;
		this.dataPlaceOrderEntities = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem and getView are not reached for it.
		return dataPlaceOrderEntities == null ? 0 : dataPlaceOrderEntities
				.size();
	}

	@Override
	public Object getItem(int position) {
		return dataPlaceOrderEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A new row is inflated and tagged only when there is no recycled view; otherwise the
		// holder is read back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.ui_trackdelivery_new_1_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		CargoLittleDeliveryEntity mOrderEntity = dataPlaceOrderEntities.get(position);

		// Positions are 0-based, so the first row shows "1".
		mViewHolder.tv_index.setText(String.valueOf(position + 1));
		mViewHolder.tv_goodsname.setText(mOrderEntity.getCargoName());
		mViewHolder.tv_goodscount.setText(mOrderEntity.getCargoNumber() + "件");
		mViewHolder.tv_consignee_name.setText("收货人:" + mOrderEntity.getConsigneeName());
		mViewHolder.tv_consignee_address.setText("到货地区:" + mOrderEntity.getConsigneeArea());
		String COLLECTION_DELIVERY = "";
		// An empty collection amount is treated as "0", which means no collection line is shown.
		if (StringUtil.isEmpty(mOrderEntity.getCollectionDelivery())) {
			COLLECTION_DELIVERY = "0";
		} else {
			COLLECTION_DELIVERY = mOrderEntity.getCollectionDelivery();
		}

		String COLLECTION_PAY = mOrderEntity.getCollectionPay();
		String IS_ADVANCE = String.valueOf(mOrderEntity.getIsAdvance());
		String PAY_STRING = "";
		String ADVANCE_STRING = "";
		// 有代收货款信息
		if (!COLLECTION_DELIVERY.equals("0")) {
			if (!StringUtil.isEmpty(COLLECTION_PAY) && "0".equals(COLLECTION_PAY)) {
				PAY_STRING = "(现金)";
			} else if (!StringUtil.isEmpty(COLLECTION_PAY) && "1".equals(COLLECTION_PAY)) {
				PAY_STRING = "(打卡)";
			}

			if (!StringUtil.isEmpty(IS_ADVANCE) && "0".equals(IS_ADVANCE)) {
				ADVANCE_STRING = "";
			} else if (!StringUtil.isEmpty(IS_ADVANCE) && "1".equals(IS_ADVANCE)) {
				ADVANCE_STRING = "垫付";
			}
			mViewHolder.tv_collection_info.setText("代收金额:" + COLLECTION_DELIVERY + "  " + PAY_STRING + "  " + ADVANCE_STRING);
		} else {
			// Cleared explicitly because a recycled view may still show the previous row's text.
			mViewHolder.tv_collection_info.setText("");
		}

		// The listener is replaced on every bind, so the captured position matches the row
		// currently shown.
		mViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setMessage("您确定要删除此项吗");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (mDelegate != null) {
							// Passes the position captured when the row was last bound.
							mDelegate.removeItem(position);
						}
						dialog.dismiss();
					}
				});

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.create().show();
			}

		});
		return convertView;
	}

	public void setDataControlDelegate(DataControlDelegate _delegate) {
		mDelegate = _delegate;
	}
}
