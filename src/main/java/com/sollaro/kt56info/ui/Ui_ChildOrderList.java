/*
 * Shows the child orders of one placed order as a list. onCreate binds the views, then initData
 * sets the title, creates the screen's single request queue, reads the "placeOrderCode" extra and
 * fires one GET. On a "SUCCESS" reply, fastjson parses the "list" field into ChildOrderEntity
 * objects, which go to a new adapter. Any other code, a parse failure or a network error shows the
 * same toast. onDestroy stops the queue's dispatchers when the screen goes away.
 */
package com.sollaro.kt56info.ui;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.ChildOrderAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ChildOrderEntity;
import com.sollaro.kt56info.util.UiUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ui_ChildOrderList extends BaseUi {

    private MyCommonTitle aci_mytitle;
    private ListView ltv_orderImte;
    /**
     * Stays null until the first successful reply, which replaces it with a freshly parsed list.
     */
    private List<ChildOrderEntity> dataList;
    private RequestQueue mRequestQueue;
    private String placeOrderCode;
    private ChildOrderAdapter madapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_chirldorderlist);

        initViews();
        initEvent();
        initData();
    }

    private void initViews() {
        aci_mytitle = (MyCommonTitle) this.findViewById(R.id.aci_mytitle);
        ltv_orderImte = (ListView) this.findViewById(R.id.ltv_orderImte);
    }

    private void initEvent() {
    }


    private void initData() {
        aci_mytitle.setTitle("订单列表");
        // Kept in a field so that onDestroy can stop the same queue this request was added to.
        mRequestQueue = Volley.newRequestQueue(this);

        // Must be read before getNetWorkData, because the URL is built from this value.
        placeOrderCode = this.getIntent().getStringExtra("placeOrderCode");
        getNetWorkData();
    }

    private void getNetWorkData() {
        // Only the first page, of at most 99 rows, is requested, so an order with 120 child orders
        // would show just 99 of them.
        String netUrlString = "http://m.freight.example/delivery/cargoLittleDeliveryAPI/pagerByOrderCode?search_cargoLittleDelivery_placeOrderCode="
                + placeOrderCode + "&pageNo=1&pageSize=99";
        UiUtil.showProgressBar(mActivity, "");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, netUrlString, null,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The progress bar is hidden before parsing, so it clears even when the parse
                // below throws.
                UiUtil.hideProgressBar();
                try {
                    String returnCode = response.getString("returnCode");
                    if ("SUCCESS".equals(returnCode)) {
                        // A reply without a "list" key makes getString throw, which falls into the
                        // catch and shows the toast.
                        dataList = JSON.parseArray(response.getString("list"), ChildOrderEntity.class);
                        madapter = new ChildOrderAdapter(Ui_ChildOrderList.this, dataList);
                        ltv_orderImte.setAdapter(madapter);
                    } else {
                        UiUtil.makeText(Ui_ChildOrderList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    UiUtil.makeText(Ui_ChildOrderList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UiUtil.hideProgressBar();
                UiUtil.makeText(Ui_ChildOrderList.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
            }
        });
        mRequestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy from failing if the screen is destroyed before initData has
        // assigned the queue.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }
}
