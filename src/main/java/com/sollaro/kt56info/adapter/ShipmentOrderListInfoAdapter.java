/*
 * Binds a caller-supplied list of shipment orders into list rows, reusing each inflated row
 * through a ViewHolder stored as the view's tag. Each getView call fills the sender, consignee,
 * cargo, cash-on-delivery, bank, site, remark and pickup-status text from the order at that
 * position. It then wires the row buttons: evaluate opens Ui_Evaluation, the ticket link opens
 * ShipmentOrderImageActivity, delete hands the position to the listener given to the constructor,
 * and print builds an OrderEntity for WIFIPrinter. The list is held by reference, so changes the
 * caller makes to it are read on the next getCount or getView call.
 */
package com.sollaro.kt56info.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.printer.OrderEntity;
import com.sollaro.kt56info.printer.WIFIPrinter;
import com.sollaro.kt56info.ui.ShipmentOrderImageActivity;
import com.sollaro.kt56info.ui.Ui_Evaluation;
import com.sollaro.kt56info.ui.model.ShipmentOrderListInfo;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class ShipmentOrderListInfoAdapter extends BaseAdapter {
    /** 数据源 */
    private List<ShipmentOrderListInfo> dataList;
    /** 上下文 */
    private Context mContext;
    /** 删除监听器 */
    private DeleteShipmentOrderListener m_deleteListener = null;

    /**
     * Holds the child views looked up once per inflated row, so a recycled row skips findViewById;
     * any id missing from ui_chirldorderlist_item leaves its field null.
     */
    static class ViewHolder {
        public TextView tv_createdate;
        public TextView tv_deliverInfo;
        public TextView tv_consigneeInfo;
        public TextView tv_cargoInfo;
        public TextView tv_cargoCount;
        public TextView tv_paymentInfo;
        public TextView tv_bankInfo;
        public TextView tv_remark;
        public TextView tv_statusInfo;
        public LinearLayout layout_remark;
        public Button btn_evaluate;
        public TextView tv_order;
        public TextView tv_designatedSiteInfo;
        public Button btn_delete;
        public Button btn_print;
        public ViewHolder(View view) {
            tv_createdate = (TextView) view.findViewById(R.id.tv_createdate);
            tv_deliverInfo = (TextView) view.findViewById(R.id.tv_deliverInfo);
            tv_consigneeInfo = (TextView) view.findViewById(R.id.tv_consigneeInfo);
            tv_cargoInfo = (TextView) view.findViewById(R.id.tv_cargoInfo);
            tv_cargoCount = (TextView) view.findViewById(R.id.tv_cargoCount);
            tv_paymentInfo = (TextView) view.findViewById(R.id.tv_paymentInfo);
            tv_bankInfo = (TextView) view.findViewById(R.id.tv_bankInfo);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            tv_statusInfo = (TextView)view.findViewById(R.id.tv_statusInfo);
            layout_remark = (LinearLayout)view.findViewById(R.id.layout_remark);
            btn_evaluate = (Button) view.findViewById(R.id.btn_evaluate);
            tv_order = (TextView)view.findViewById(R.id.tv_order);
            tv_designatedSiteInfo = (TextView)view.findViewById(R.id.tv_designatedSiteInfo);
            btn_delete = (Button)view.findViewById(R.id.btn_delete);
            btn_print = (Button)view.findViewById(R.id.btn_print);
        }
    }

    /** 构造函数 */
    public ShipmentOrderListInfoAdapter(Context context, List<ShipmentOrderListInfo> orderShipmentsDomainList, DeleteShipmentOrderListener deleteShipmentOrderListener) {
        mContext = context;
        dataList = orderShipmentsDomainList;
        m_deleteListener = deleteShipmentOrderListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes whenever items are inserted or removed
        // before this position.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //Describe: 不要每个ListItem都去布局里加载，这样太消耗资源了
        ViewHolder mViewHolder;
        // A recycled view without a tag is handled like no view at all, so the cast in the else
        // branch only ever meets a ViewHolder set here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.ui_chirldorderlist_item, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // With an empty list nothing is bound, and the freshly inflated or recycled row is
        // returned as it is.
        if (!dataList.isEmpty()) {
            //Describe: 对各个控件进行赋值
            final ShipmentOrderListInfo model = dataList.get(position);
            mViewHolder.tv_createdate.setText(model.getCreateTime());
            
            // The sender part is fixed text: the placeholder name followed by two empty fields, so
            // every row shows the same sender line.
            String deliverUserName = "暂时没有";
            String deliverPhone = "";
            String deliverAddress = "";
            mViewHolder.tv_deliverInfo.setText(deliverUserName + "   "+ deliverPhone + "   "+ deliverAddress);
            
            
            String consigneeUserName = StringUtil.emptyToString(dataList.get(position).getConsigneeName(), "");
            String consigneePhone = StringUtil.emptyToString(dataList.get(position).getConsigneePhone(), "");
            String consigneeAddress = StringUtil.emptyToString(dataList.get(position).getConsigneeArea(), "");
            mViewHolder.tv_consigneeInfo.setText(consigneeUserName + "   "+ consigneePhone + "   "+ consigneeAddress);
            
             mViewHolder.tv_cargoInfo.setText(StringUtil.emptyToString(dataList.get(position).getCargoName(), ""));
            // The count is shown with the 件 unit appended, e.g. 3 becomes "3件".
            mViewHolder.tv_cargoCount.setText(String.valueOf(dataList.get(position).getCargoNumber()) + "件");
            
            
            
            
            String collectionDelivery = StringUtil.emptyToString(String.valueOf(dataList.get(position).getCollectionDelivery()), "");
            String collectionPay = StringUtil.emptyToString(dataList.get(position).getCollectionPay(), "");
            String isAdvance = StringUtil.emptyToString(String.valueOf(dataList.get(position).getIsAdvance()), "");
            // An amount of "0" blanks the payment line; any other amount shows amount, method and
            // advance flag separated by two spaces, e.g. amount 200, pay "1", advance "1" gives
            // "200  (打卡)  垫付".
            if (!collectionDelivery.equals("0")) {
            	 
                // Pay code "0" maps to cash and "1" to card; any other value, including empty,
                // drops the method text.
                if (!StringUtil.isEmpty(collectionPay) && "0".equals(collectionPay)) {
                	collectionPay ="(现金)";
                }else if(!StringUtil.isEmpty(collectionPay) && "1".equals(collectionPay)){
                	collectionPay = "(打卡)";
                }else{
                	collectionPay = "";
                }
                
                // Only "1" produces the advance label; "0" and every other value give empty text.
                if (isAdvance.equals("0")) {
					isAdvance = "";
				}else if(isAdvance.equals("1")){
					isAdvance = "垫付";
				}else{
					isAdvance = "";
				}
                
                 mViewHolder.tv_paymentInfo.setText(collectionDelivery + "  "+ collectionPay + "  "+ isAdvance);
            }else{
            	mViewHolder.tv_paymentInfo.setText("");
            }
           
            
            // getBankAccount must not return null here because isEmpty is called on it directly.
            // Both branches set visibility and text, because a recycled row may still show another
            // order's bank line.
            if (!dataList.get(position).getBankAccount().isEmpty()) {
                mViewHolder.tv_bankInfo.setVisibility(View.VISIBLE);
                String bank = StringUtil.emptyToString(dataList.get(position).getBank(), "");
                String accountName = StringUtil.emptyToString(dataList.get(position).getBandNo(), "");
                String bankAccount = StringUtil.emptyToString(dataList.get(position).getBankAccount(), "");
                
                mViewHolder.tv_bankInfo.setText(bank + " | " + accountName + " | "+ bankAccount);
            } else {
                mViewHolder.tv_bankInfo.setVisibility(View.GONE);
                mViewHolder.tv_bankInfo.setText("");
            }
            String delivery = StringUtil.emptyToString(dataList.get(position).getDesignatedSiteInfo(), "");
            mViewHolder.tv_designatedSiteInfo.setText(delivery);
            
            
            
            String remark = StringUtil.emptyToString(dataList.get(position).getRemark(), "");
            // The whole remark block is hidden when the remark is empty, not just its text.
            if (remark.isEmpty()) {
				mViewHolder.layout_remark.setVisibility(View.GONE);
				mViewHolder.tv_remark.setText("");
			}else{
				mViewHolder.layout_remark.setVisibility(View.VISIBLE);
				 mViewHolder.tv_remark.setText(remark);
			}
           
            
            
            // 1 means the order has been taken; it shows the taker's name in green, and any other
            // value shows the waiting text in red. The same value decides whether the delete
            // button appears further down.
            int isReceive = dataList.get(position).getIsReceive();
            if (1 == isReceive) {
                String userName = StringUtil.emptyToString(dataList.get(position).getUserName(), "");
                mViewHolder.tv_statusInfo.setText("已接单, 接单人:"+userName);
                mViewHolder.tv_statusInfo.setTextColor(Color.rgb(0x00, 0xaa, 0x00));
            }else {
                mViewHolder.tv_statusInfo.setText("等待接单");
                mViewHolder.tv_statusInfo.setTextColor(Color.rgb(0xaa, 0x00, 0x00));
            }
            
            
            // Final copies let the click listeners below keep the order that was bound to this row
            // at bind time.
            final int mTmpPosition = position;
            final ShipmentOrderListInfo mTmpDataInfo = dataList.get(mTmpPosition);
            // getIsComment must be non-null. "n" turns the button into an active evaluate button;
            // any other value greys it and clears its listener so a recycled row does not launch
            // an evaluation for an earlier order.
            if (mTmpDataInfo.getIsComment().equals("n")) {
                mViewHolder.btn_evaluate.setText("评价");
                mViewHolder.btn_evaluate.setBackgroundColor(0xff009933);
                mViewHolder.btn_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, Ui_Evaluation.class);
                        BaseApp.getInstance();
                        // Both receiveCode and objectCode carry the shipment site code, and
                        // position is the row index at bind time.
                        intent.putExtra("sendCode", BaseApp.UserId);
                        intent.putExtra("receiveCode", mTmpDataInfo.getShipmentsSitesCode());
                        intent.putExtra("orderCode", mTmpDataInfo.getCode());
                        intent.putExtra("type", "delivery");
                        intent.putExtra("position", mTmpPosition);
                        intent.putExtra("objectCode", mTmpDataInfo.getShipmentsSitesCode());
                        mContext.startActivity(intent);
                    }
                });
            } else {
                mViewHolder.btn_evaluate.setBackgroundColor(Color.GRAY);
                mViewHolder.btn_evaluate.setText("已评价");
                mViewHolder.btn_evaluate.setOnClickListener(null);
            }
            
            // The ticket link shows only when the order has an image URL, and the URL must be
            // non-null for this check.
            if (mTmpDataInfo.getTicketImageUrl().isEmpty()) {
				mViewHolder.tv_order.setVisibility(View.GONE);
			}else{
				 mViewHolder.tv_order.setVisibility(View.VISIBLE);
				 mViewHolder.tv_order.setOnClickListener(new View.OnClickListener() {
		 				@Override
		 				public void onClick(View v) {
		 					Intent intent = new Intent();
		 					intent.putExtra("ticketImageUrl", mTmpDataInfo.getTicketImageUrl());
		 					intent.setClass(mContext, ShipmentOrderImageActivity.class);
		 					mContext.startActivity(intent);
		 				}
		 			});
			}
           
            
            // Accepted orders hide the delete button. Otherwise a click passes the bind-time
            // position to the listener, which decides what to remove.
            if (1 == isReceive) {
                mViewHolder.btn_delete.setVisibility(View.GONE);
            } else {
            	 mViewHolder.btn_delete.setVisibility(View.VISIBLE);
            	 mViewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         if (null != m_deleteListener) {
                             m_deleteListener.postDeleteShipmentOrder(position);
                         }
                     }
                });
            }
            
            
            // Print is wired on every row regardless of status. It copies six fields from the
            // bound order into an OrderEntity, with the cargo number turned into text, and hands
            // it to WIFIPrinter.printLable on the click thread.
            mViewHolder.btn_print.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OrderEntity order = new OrderEntity();
					order.setOrder_code(model.getCode());
					order.setConsignee_area(model.getConsigneeArea());
					order.setDesignated_site_info(model.getDesignatedSiteInfo());
					order.setCargo_name(model.getCargoName());
					order.setCargo_number(String.valueOf(model.getCargoNumber()));
					order.setConsignee_name(model.getConsigneeName());
					WIFIPrinter.printLable(order);
				}
			});
        }
        return convertView;
    }

    /** 删除监听器接口 */
    public interface DeleteShipmentOrderListener {
        /**
         * Receives the index, in the adapter's list, of the row whose delete button was pressed.
         */
        public void postDeleteShipmentOrder(int positon);
    }
}
