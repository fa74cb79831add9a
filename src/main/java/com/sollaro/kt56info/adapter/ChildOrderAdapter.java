/*
 * Fills child-order rows with shipper, consignee, cargo, cash-on-delivery, bank and remark text
 * for each entry in the list. Each text field passes through StringUtil.emptyToString with "" as
 * the fallback. The bank and remark lines are hidden with GONE when they have no content. Views
 * are reused through the ViewHolder stored as each row's tag.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.ChildOrderEntity;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class ChildOrderAdapter extends BaseAdapter{
	private List<ChildOrderEntity> dataList;
	private Context mContext;
	
	public ChildOrderAdapter(Context mContext, List<ChildOrderEntity> dataList){
		this.dataList = dataList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list view shows no rows.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		// A recycled view is reused only if it carries a holder; otherwise a new row is inflated
		// and tagged.
		if(convertView != null && convertView.getTag() != null){
			mViewHolder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(mContext, R.layout.ui_chirldorderlist_item, null);
			mViewHolder = new ViewHolder(convertView);
			convertView.setTag(mViewHolder);
		}

		/**发货人信息：姓名+联系电话+发货地址*/
		String deliverUserName = StringUtil.emptyToString(dataList.get(position).getUser_name(), "");
		String deliverPhone = StringUtil.emptyToString(dataList.get(position).getUser_phone(), "");
		String deliverAddress = StringUtil.emptyToString(dataList.get(position).getDelivery_address(), "");
		// The three parts are joined with three spaces each, so an empty part still leaves its
		// spaces in the text.
		mViewHolder.tv_deliverInfo.setText(deliverUserName + "   " + deliverPhone + "   " + deliverAddress);
		
		/**收货人信息：姓名+联系电话+收货地址*/
		String consigneeUserName = StringUtil.emptyToString(dataList.get(position).getConsignee_name(), "");
		String consigneePhone = StringUtil.emptyToString(dataList.get(position).getConsignee_phone(), "");
		String consigneeAddress = StringUtil.emptyToString(dataList.get(position).getConsignee_area(), "");
		mViewHolder.tv_consigneeInfo.setText(consigneeUserName + "   " + consigneePhone + "   " + consigneeAddress);
		
		/**货物信息：货物名称+货物数量*/
		String cargoName = StringUtil.emptyToString(dataList.get(position).getCargo_name(), "");
		// The 件 suffix is attached before the fallback check, so the count text always ends in 件;
		// for example, 3 gives "3件".
		String cargoCount = StringUtil.emptyToString(dataList.get(position).getCargo_number()+"件", "");
		mViewHolder.tv_cargoInfo.setText(cargoName + "  |  " + cargoCount);

		/**付款信息：代收金额+打卡/现金+垫付*/
		String COD_money = StringUtil.emptyToString(dataList.get(position).getCollection_delivery(), "");
		String COD_payWay = StringUtil.emptyToString(dataList.get(position).getCollection_pay(), "");
		String COD_isAdva = StringUtil.emptyToString(dataList.get(position).getIs_advance(), "");
		
		// The payment line is written only when the collection amount is not "0"; otherwise
		// tv_paymentInfo is cleared. Pay way "0" gives "(现金)" and "1" gives "(打卡)"; advance
		// "1" gives "垫付"; anything else is blank. For example, "200", "1", "1" gives "200  (打卡)
		// 垫付".
		if(!COD_money.equals("0")){
			if (!StringUtil.isEmpty(COD_payWay) && "0".equals(COD_payWay)) {
				COD_payWay = "(现金)";
			}else if (!StringUtil.isEmpty(COD_payWay) && "1".equals(COD_payWay)) {
				COD_payWay = "(打卡)";
			}else{
				COD_payWay = "";
			}
			
			if (!StringUtil.isEmpty(COD_isAdva) && "0".equals(COD_isAdva)) {
				COD_isAdva = "";
			}else if (!StringUtil.isEmpty(COD_isAdva) && "1".equals(COD_isAdva)) {
				COD_isAdva = "垫付";
			}else{
				COD_isAdva = "";
			}
			
			mViewHolder.tv_paymentInfo.setText(COD_money+"  " + COD_payWay + "  " + COD_isAdva);
		} else {
			mViewHolder.tv_paymentInfo.setText("");
		}

		/** 银行信息：开户行 | 账户名 | 银行账号*/
		if (!dataList.get(position).getBank_account().isEmpty()) {
			mViewHolder.tv_bankInfo.setVisibility(View.VISIBLE);
			String COD_bank = StringUtil.emptyToString(dataList.get(position).getBank(), "");
			String COD_bankUserName = StringUtil.emptyToString(dataList.get(position).getAccount_name(), "");
			String COD_bankNumber = StringUtil.emptyToString(dataList.get(position).getBank_account(), "");
			// Parts are separated by " | " in the order bank, account name, account number.
			mViewHolder.tv_bankInfo.setText(COD_bank + " | " + COD_bankUserName + " | " + COD_bankNumber);
		} else {
			mViewHolder.tv_bankInfo.setVisibility(View.GONE);
		}
		
		/**备注信息*/
		String remark = StringUtil.emptyToString(dataList.get(position).getRemark(), "");
		// The remark line is set to GONE when empty, so it takes no space in the row.
		if(!remark.isEmpty()){
			mViewHolder.tv_remark.setVisibility(View.VISIBLE);
			mViewHolder.tv_remark.setText(remark);
		} else {
			mViewHolder.tv_remark.setVisibility(View.GONE);
		}
		
		/*是否取消，是否反馈*/
		mViewHolder.tv_statusInfo.setText("暂时不可用：等待合并接口");

		return convertView;
	}
	
	/**
	 * Looks up the seven text views once, in its constructor, when the row is inflated.
	 */
	static class ViewHolder{
		
		public TextView tv_deliverInfo,tv_consigneeInfo,tv_cargoInfo,tv_paymentInfo,tv_bankInfo,tv_remark,tv_statusInfo;
		
		public ViewHolder(View view){
			tv_deliverInfo=(TextView) view.findViewById(R.id.tv_deliverInfo);
			tv_consigneeInfo=(TextView) view.findViewById(R.id.tv_consigneeInfo);
			tv_cargoInfo=(TextView) view.findViewById(R.id.tv_cargoInfo);
			tv_paymentInfo=(TextView) view.findViewById(R.id.tv_paymentInfo);
			tv_bankInfo=(TextView) view.findViewById(R.id.tv_bankInfo);
			tv_remark=(TextView) view.findViewById(R.id.tv_remark);
			tv_statusInfo=(TextView) view.findViewById(R.id.tv_statusInfo);
		}
	}

}
