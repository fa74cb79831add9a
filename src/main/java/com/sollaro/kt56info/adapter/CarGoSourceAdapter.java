/*
 * Adapts a list of VehicleGoodsInfo records into rows of the ui_mycargosource_item layout for an
 * AdapterView. getCount, getItem and getView all index the list passed to the constructor, so its
 * size must not change between the count check and row binding. For each row, getView builds a
 * ViewHold of seven text views and stores it as the view tag. It then fills those views from the
 * record at that position, showing a negotiable-price label when the load price is empty or zero.
 */
package com.sollaro.kt56info.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.model.VehicleGoodsInfo;
import com.sollaro.kt56info.util.StringUtil;

import java.util.List;

public class CarGoSourceAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept by reference, not copied. A null list yields zero rows through the getCount guard, so
     * getView is never asked to bind a row.
     */
    private List<VehicleGoodsInfo> dataList;
    /**
     * Overwritten by every getView call, so it only holds the record bound most recently.
     */
    private VehicleGoodsInfo mGoodsInfo;

    public CarGoSourceAdapter(Context context, List<VehicleGoodsInfo> data) {
        this.dataList = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHold hodler = null;

        // A new row view is inflated every time; recycled views are not reused
        if (true) {
            hodler = new ViewHold();

            view = View.inflate(mContext, R.layout.ui_mycargosource_item, null);
            hodler.cargo_type_tview = (TextView) view.findViewById(R.id.cargo_type_tview);
            hodler.startoff_tview = (TextView) view.findViewById(R.id.startoff_tview);
            hodler.endoff_tview = (TextView) view.findViewById(R.id.endoff_tview);
            hodler.price_tview = (TextView) view.findViewById(R.id.price_tview);
            hodler.cargo_configure_tview = (TextView) view.findViewById(R.id.cargo_configure_tview);
            hodler.carnumber_tview = (TextView) view.findViewById(R.id.carnumber_tview);
            hodler.car_time_tivew = (TextView) view.findViewById(R.id.car_time_tivew);
            view.setTag(hodler);
        } else {
            hodler = (ViewHold) view.getTag();
        }

        mGoodsInfo = dataList.get(position);

        hodler.cargo_type_tview.setText(mGoodsInfo.getSendTime());
        hodler.startoff_tview.setText(mGoodsInfo.getStartOff());
        hodler.endoff_tview.setText(mGoodsInfo.getArrive());
        // Empty, "0" and "0.00" all count as no price and show the negotiable label. Any other
        // text, for example "350", gets the yuan suffix as "350元", so "0.0" would show as "0.0元".
        if (StringUtil.isEmpty(mGoodsInfo.getLoadPrice()) || mGoodsInfo.getLoadPrice().equals("0") || mGoodsInfo.getLoadPrice().equals("0.00"))
            hodler.price_tview.setText("面议");
        else
            hodler.price_tview.setText(mGoodsInfo.getLoadPrice() + "元");
        hodler.cargo_configure_tview.setText(mGoodsInfo.getConfigure());
        hodler.carnumber_tview.setText(mGoodsInfo.getLicenseNumber());
        hodler.car_time_tivew.setText(mGoodsInfo.getCreateTime());
        return view;
    }

    /**
     * Caches a row's text views so binding needs no repeated findViewById lookups.
     */
    static class ViewHold {
        TextView cargo_type_tview;
        TextView startoff_tview;
        TextView endoff_tview;
        TextView price_tview;
        TextView cargo_configure_tview;
        TextView car_time_tivew;
        TextView carnumber_tview;
    }
}
