/*
 * Lists online logistics orders, showing per row the cargo count, cargo name, a masked shipper
 * phone and the creation time. Any empty field shows 暂无 instead, and a null list counts as zero
 * rows.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.LogisticOnlineOrder;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class SiteTransactionAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticOnlineOrder> dataList;
    /**
     * Overwritten on every getView call, so it only ever holds the order of the most recently
     * bound row.
     */
    private LogisticOnlineOrder model;

    static class ViewHolder {
        TextView commentName_tview;
        TextView content_tview;
        TextView sendName_tview;
        TextView createTime_tview;

    }

    public SiteTransactionAdapter(Context context,
                                  List<LogisticOnlineOrder> data) {
        this.context = context;
        dataList = data;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.commonevaluate_item,
                    null);
            holder.commentName_tview = (TextView) convertView.findViewById(R.id.commentName_tview);
            holder.content_tview = (TextView) convertView.findViewById(R.id.content_tview);
            holder.sendName_tview = (TextView) convertView.findViewById(R.id.sendName_tview);
            holder.createTime_tview = (TextView) convertView.findViewById(R.id.createTime_tview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // In the phone step below, an 11-character phone keeps characters 0–3 and 9–10 with four
        // stars between them, giving 10 characters in all. Phones of any other length are shown
        // whole.
        model = dataList.get(position);

        // The count gets the 件 suffix only when it is non-empty, e.g. "5" becomes "5件".
        holder.commentName_tview.setText(StringUtil.isEmpty(model
                .getCargo_number()) ? "暂无" : model.getCargo_number()+"件");
        holder.content_tview.setText(StringUtil.isEmpty(model
                        .getCargo_name()) ? "暂无" : model.getCargo_name());
        // 11位手机号中间部分以星号遮挡
        holder.sendName_tview.setText(StringUtil.isEmpty(model
                        .getShipments_phone()) ? "暂无" :
                model.getShipments_phone().length()==11 ?
                        model.getShipments_phone().substring(0, 4) + "****" + model.getShipments_phone().substring(9, 11)
                        : model.getShipments_phone());
        // The creation time is shown as the raw string from the model.
        holder.createTime_tview.setText(StringUtil.isEmpty(model
                        .getCreate_time()) ? "暂无" : model.getCreate_time());
        return convertView;
    }
}
