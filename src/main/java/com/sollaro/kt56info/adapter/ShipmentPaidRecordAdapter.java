/*
 * Lists paid-fee records, one row per entity, showing the item text, a signed and coloured amount,
 * and the creation time. Rows are reused through a ViewHolder kept in the view tag.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.ShipmentPaidRecordEntity;

import java.util.List;

public class ShipmentPaidRecordAdapter extends BaseAdapter {
    /** 适配器的数据源 */
    private List<ShipmentPaidRecordEntity> m_modelList;
    /** 适配器的控件视图 */
    private LayoutInflater m_inflater;

     /**
      * 构造函数
      */
    public ShipmentPaidRecordAdapter(Context context, List<ShipmentPaidRecordEntity> modelList) {
        // The inflater is fetched once here and reused for every row.
        m_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        m_modelList = modelList;
    }

    @Override
    public int getCount() {
        return m_modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return m_modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null check is made; a recycled view is assumed to come from this adapter and to
        // carry a ViewHolder tag.
        if (convertView == null) {
            convertView = m_inflater.inflate(R.layout.item_moneyrecord, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        ShipmentPaidRecordEntity model = m_modelList.get(position);
        // getPaidFeeType is unboxed, so it must not be null. Type 0 shows a red "+ 50" for amount
        // 50; any other type shows a green "- 50".
        if (model.getPaidFeeType().intValue() == 0) {
            holder.tv_info.setText(model.getPaidItem());
            holder.tv_count.setTextColor(0xffff0000);
            holder.tv_count.setText(String.valueOf("+ " + model.getPaidAmout()));
        } else {
            holder.tv_info.setText(model.getPaidItem());
            holder.tv_count.setTextColor(Color.rgb(0x00, 0x96, 0x00));
            holder.tv_count.setText("- " + model.getPaidAmout());
        }
        holder.tv_time.setText(model.getCreateTime());
        return convertView;
    }

    /** 内部类 */
    private static class ViewHolder {
        public TextView tv_info;
        public TextView tv_count;
        public TextView tv_time;

        public ViewHolder(View convertView) {
            tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        }
    }
}
