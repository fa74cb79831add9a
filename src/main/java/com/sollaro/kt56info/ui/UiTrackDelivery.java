/*
 * Builds the dedicated-line shipping screen on top of the parent order form. It copies the
 * shipping site code into the intent extra the parent form uses, runs the parent's setup, then
 * shows the line panel filled from the carrier name, start and destination extras.
 */
package com.sollaro.kt56info.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollaro.kt56info.R;

/**
 * 我要发货（物流专线）
 * 与UiTrackDelivery_new_1是同一张发货单：专线的发货网点就是下单网点（常用发货地址、货物信息、通知提货都用它），
 * 页面上方显示承运的物流公司和专线的起点、终点；专线的到货网点（consigneeSites）随通知提货一起提交。
 */
public class UiTrackDelivery extends UiTrackDelivery_new_1 {

    private LinearLayout llt_logisticLine;
    private TextView tv_logisticName, tv_startPlace, tv_destination;

    @Override
    protected void initView() {
        //发货网点编码
        getIntent().putExtra("leave_sites_code", getIntent().getStringExtra("shipmentSites"));
        // The extra is written before super.initView() runs, so the parent's setup already sees
        // it.
        super.initView();

        /*物流专线*/
        llt_logisticLine = findViewById(R.id.llt_logisticLine);
        tv_logisticName = findViewById(R.id.tv_logisticName);
        tv_startPlace = findViewById(R.id.tv_startPlace);
        tv_destination = findViewById(R.id.tv_destination);

        llt_logisticLine.setVisibility(View.VISIBLE);
        tv_logisticName.setText(getIntent().getStringExtra("logisticName"));
        tv_startPlace.setText(getIntent().getStringExtra("startPlace"));
        tv_destination.setText(getIntent().getStringExtra("destination"));
    }
}
