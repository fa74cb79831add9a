/*
 * Collects a pickup request, made of a sender address and a list of cargo items, and submits it to
 * the shipping server as a single form POST. The sender address is loaded first from the local
 * cache and otherwise from the server, and it can be replaced by results from the address screens.
 * Cargo items are created or edited in other screens and come back through onActivityResult, where
 * they are merged into the shared list by their code. The save button validates the form, asks for
 * confirmation and then calls release, which snapshots the form into fields that the request's
 * getParams reads when Volley builds the body. A successful submit clears the address and the
 * cargo list, and closing the screen while items remain asks the user for confirmation first.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CargoLittleDeliveryAdapter;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.CargoLittleDeliveryEntity;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.ui.view.CustomDialog;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The touch listener on the cargo list returns consumed values without calling performClick, so
 * the accessibility lint warning is suppressed for the whole class.
 */
@SuppressLint("ClickableViewAccessibility")
public class UiTrackDelivery_new_1 extends BaseUi implements CargoLittleDeliveryAdapter.DataControlDelegate {

    /**
     * Used as the request code whenever an address list or address edit screen is started.
     * onActivityResult branches on the result code, and the value 10001 marks a returned address.
     */
    private static final int REQUEST_CODE = 10001;// 请求码

    /**
     * Snapshot of the form taken in release just before the request is queued, and read later by
     * getParams. goodsinfo_name starts with a fixed default cargo name, and release restores that
     * default when the first item has no name.
     */
    private String leave_sites_code, carType, consignor, consignor_address, consignor_phone, goodsinfo_count,
            goodsinfo_name = "配件",
            m_size, m_weight, remarks;
    /**
     * Custom title bar. Its right button opens the order query screen.
     */
    private MyCommonTitle title;

    private ScrollView scrollView1;
    /**
     * consignor_tv_temp is the placeholder shown when there is no sender address. The three
     * aci_consignor_* views show the chosen address and are the source of the validation and
     * submit values.
     */
    private TextView consignor_tv_temp, aci_consignor_name_tv, aci_consignor_phone_tv, aci_consignor_address_tv;
    /**
     * llt_consignor holds the address views and is shown or hidden in opposition to
     * consignor_tv_temp. llt_address is the tap target whose listener is swapped between the
     * address list screen and the address edit screen.
     */
    private LinearLayout llt_address, llt_consignor;
    private EditText et_weight, et_size, edt_remarks;
    private Spinner spn_cartype;
    private ACache mCache;
    private Button aci_goodslist_btn, btn_saveOrders;
    private ArrayAdapter<String> adapter_selectVehicleTypes;

    /**
     * Cargo list embedded inside scrollView1. Its touch listener decides which of the two views
     * gets the scroll.
     */
    private ListView ltv_orderImte;// 寄货物列表
    private CargoLittleDeliveryAdapter mAdapter;// ListView适配器
    /**
     * Single list instance shared with mAdapter. Every add, set, remove or clear must be followed
     * by notifyDataSetChanged so the ListView stays in step.
     */
    private List<CargoLittleDeliveryEntity> dataPlaceOrderEntities;// 订单实体类
    /**
     * Last cargo entity returned from a goods screen, kept only while onActivityResult merges it.
     */
    private CargoLittleDeliveryEntity mCargoLittleDeliveryEntity;
    /**
     * Currently selected sender address. It is null when no address is chosen, and its location
     * type is sent as LOCATION_TYPE on submit.
     */
    private ShipmentsAddressEntity sae;
    /**
     * Paged endpoint for the user's saved addresses. getAddressList requests only the first page
     * with one entry.
     */
    private static final String getAddressUrl = "http://m.shipping.example/delivery/shipmentsAddressApi/pager";

    /**
     * One queue serves both the address lookup and the order submit, and onDestroy stops it.
     */
    private RequestQueue mRequestQueue;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_trackdelivery_new_1);
        mCache = ACache.get(this);
        ltv_orderImte = findViewById(R.id.ltv_orderImte);
        // Site code passed in by the caller. It forms part of the address cache key, filters the
        // address lookup, is forwarded to every child screen and is sent as sitesCode.
        leave_sites_code = getIntent().getStringExtra("leave_sites_code");

        /*titlebar*/
        title = findViewById(R.id.aci_mytitle);
        title.setTitle("我要发货");
        title.setRightBtnText("查询订单");
        title.setRightBtnVisible(true);

        aci_goodslist_btn = findViewById(R.id.aci_goodslist_btn);

        consignor_tv_temp = findViewById(R.id.consignor_tv_temp);

        aci_consignor_name_tv = findViewById(R.id.aci_consignor_name_tv);
        aci_consignor_phone_tv = findViewById(R.id.aci_consignor_phone_tv);
        aci_consignor_address_tv = findViewById(R.id.aci_consignor_address_tv);
        edt_remarks = findViewById(R.id.edt_remarks);

        llt_consignor = findViewById(R.id.llt_consignor);
        llt_address = findViewById(R.id.llt_address);


        // Spinner choices come from the shared vehicle type list. The selected item's text is sent
        // unchanged as VEHICLE_TYPE.
        adapter_selectVehicleTypes = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Common.getInstance().getVehicleTypes());
        adapter_selectVehicleTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn_cartype = findViewById(R.id.spn_cartype);
        spn_cartype.setAdapter(adapter_selectVehicleTypes);

        ltv_orderImte = findViewById(R.id.ltv_orderImte);
        btn_saveOrders = findViewById(R.id.btn_saveOrders);
        scrollView1 = findViewById(R.id.scrollView1);

        // Built here so it exists before getAddressList may queue a request at the end of
        // initView.
        mRequestQueue = Volley.newRequestQueue(UiTrackDelivery_new_1.this);

        dataPlaceOrderEntities = new ArrayList<>();
        // The adapter gets this activity as its DataControlDelegate, so row deletions come back
        // through removeItem.
        mAdapter = new CargoLittleDeliveryAdapter(mActivity, dataPlaceOrderEntities);
        ltv_orderImte.setAdapter(mAdapter);
        mAdapter.setDataControlDelegate(this);

        et_weight = findViewById(R.id.et_weight);
        et_size = findViewById(R.id.et_size);

        // Shares vertical drags between the outer ScrollView and this inner ListView. m_lastY and
        // m_currY keep the previous and current touch Y across events, so their comparison gives
        // the drag direction.
        ltv_orderImte.setOnTouchListener(new View.OnTouchListener() {
            float m_lastY = 0;
            float m_currY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;

                m_lastY = m_currY;
                m_currY = event.getY();

                // True once the ScrollView has scrolled to the end of its content, that is,
                // scrollY is at least the child's height minus the viewport height. Example: a
                // child 2000 px tall in a 1200 px viewport gives true from scrollY 800.
                boolean top = scrollView1.getScrollY() >= scrollView1.getChildAt(0).getHeight() - scrollView1.getHeight() ? true : false;
                // True when the list's approximate scroll offset is zero or less, meaning its
                // first row is fully at the top.
                boolean bottom = getListViewScrollY(ltv_orderImte) <= 0 ? true : false;

                // A finger moving up while the outer view can still scroll, or a finger moving
                // down while the list is at its top, lets the ScrollView intercept the drag. In
                // every other case the ScrollView is told not to intercept, so the list scrolls
                // itself.
                if ((m_currY < m_lastY && !top) || (m_currY > m_lastY && bottom)) {
                    scrollView1.requestDisallowInterceptTouchEvent(false);
                    consumed = true;
                } else
                    scrollView1.requestDisallowInterceptTouchEvent(true);
                // Returns true only when the outer view is allowed to take the gesture, which
                // stops the ListView from handling this event.
                return consumed;
            }
        });

        /**加载常用地址**/
        getAddressList();
    }

    /**
     * Estimates how far the list has scrolled, assuming every row has the first visible child's
     * height. Example: rows 100 px tall, firstVisiblePosition 3 and child top -40 give 40 + 300 =
     * 340. An empty list has no child and returns 0.
     */
    public int getListViewScrollY(ListView listView) {
        int scrollY = 0;
        View child = listView.getChildAt(0);
        if (child != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            scrollY = -child.getTop() + (child.getHeight() * firstVisiblePosition);
        }

        return scrollY;
    }

    @Override
    protected void initListener() {

        // Checks the sender name and that at least one cargo item exists before showing the
        // confirmation dialog. release repeats the same checks before submitting.
        btn_saveOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consignor = aci_consignor_name_tv.getText().toString().trim();
                if (StringUtil.isEmpty(consignor)) {
                    UiUtil.makeText(UiTrackDelivery_new_1.this, "请添加发货地址", Toast.LENGTH_LONG).show();
                } else if (dataPlaceOrderEntities.size() < 1) {
                    UiUtil.makeText(UiTrackDelivery_new_1.this, "请点击填写详细订单！", Toast.LENGTH_LONG).show();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(UiTrackDelivery_new_1.this);
                    builder.setMessage("您确定要通知提货吗");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button submits. release shows a progress bar and
                            // queues the request asynchronously, so the dialog is dismissed right
                            // away without waiting for the result.
                            release();

                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            }
        });

        // Opens the order query screen on the same page index that the success dialog's
        // view-orders button uses.
        title.setRightBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inent = new Intent();
                inent.setClass(UiTrackDelivery_new_1.this, UiLogistics_Order.class);
                inent.putExtra("PageCount", "3");
                startActivity(inent);
            }
        });

        // Starts a goods screen for a new item with request code 10004. The entity it returns is
        // handled in onActivityResult under result code 10004.
        aci_goodslist_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(UiTrackDelivery_new_1.this, Ui_goodsInfo_Order.class);
                intent.putExtra("sitesCode", leave_sites_code);
                startActivityForResult(intent, 10004);
            }
        });

        // Sends the tapped entity to the details screen as a serializable extra. When it comes
        // back under 10004 with the same code, onActivityResult replaces the list entry in place
        // instead of appending it.
        ltv_orderImte.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                CargoLittleDeliveryEntity cargoLittleDeliveryEntity = dataPlaceOrderEntities.get(arg2);
                Intent intent = new Intent();
                intent.setClass(UiTrackDelivery_new_1.this, Ui_GoodsDetails_Order.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("CargoLittlePlaceOrderEntity", cargoLittleDeliveryEntity);

                intent.putExtra("sitesCode", leave_sites_code);
                intent.putExtras(bundle);
                startActivityForResult(intent, 10004);
            }
        });

    }

    /**
     * Intercepts every close of this screen, including back. While cargo items remain, the user
     * must confirm before they are discarded.
     */
    @Override
    public void finish() {
        if (!dataPlaceOrderEntities.isEmpty()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage("没有通知提货 !\n您确定要放弃发货吗 ?");
            builder.setTitle("提示");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list is cleared before finishing. Calling the superclass finish directly
                    // then closes the screen without passing through this override's dialog again.
                    dataPlaceOrderEntities.clear();
                    mAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                    UiTrackDelivery_new_1.super.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            super.finish();
        }
    }

    /**
     * Runs only from the confirmation dialog. It re-validates the form, copies every input into
     * the snapshot fields and posts them as form parameters.
     */
    private void release() {
        consignor = aci_consignor_name_tv.getText().toString().trim();

        if (StringUtil.isEmpty(consignor)) {
            UiUtil.makeText(UiTrackDelivery_new_1.this, "请添加发货地址！", Toast.LENGTH_LONG).show();
        } else if (dataPlaceOrderEntities.size() < 1) {
            UiUtil.makeText(UiTrackDelivery_new_1.this, "请点击填写详细订单！", Toast.LENGTH_LONG).show();
        } else {
            consignor_phone = aci_consignor_phone_tv.getText().toString().trim();
            consignor_address = aci_consignor_address_tv.getText().toString().trim();
            // Only the first item's name is sent as the cargo name. The count sent is the sum over
            // all items, taken from countCargoAmount.
            goodsinfo_name = dataPlaceOrderEntities.get(0).getCargoName();
            if(StringUtil.isEmpty(goodsinfo_name))
                goodsinfo_name="配件";
            goodsinfo_count = String.valueOf(countCargoAmount());
            m_size = et_size.getText().toString().trim();
            m_weight = et_weight.getText().toString().trim();

            // getSelectedItem is called without a null check, so this expects the vehicle type
            // list to be non-empty.
            carType = spn_cartype.getSelectedItem().toString();
            remarks = edt_remarks.getText().toString().trim();

            UiUtil.showProgressBar(UiTrackDelivery_new_1.this, "");
            String URL = "http://m.shipping.example/bori/shipment/um/order/savePlaceOrder";
            StringRequest jr_submit = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    UiUtil.hideProgressBar();

                    // Success means the returnCode string equals SUCCESS. Any other code, and any
                    // body that cannot be parsed as JSON, shows the same generic network message.
                    try {
                        JSONObject mJsonObject = new JSONObject(response);
                        String returnCode = mJsonObject.getString("returnCode");
                        //如果返回code不成功,则提示相关信息,若成功则提示成功添加
                        if (!"SUCCESS".equals(returnCode)) {
                            UiUtil.makeText(UiTrackDelivery_new_1.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                        } else {

                            //清空数据
                            sae = null;
                            llt_consignor.setVisibility(View.GONE);
                            consignor_tv_temp.setVisibility(View.VISIBLE);
                            aci_consignor_name_tv.setText("");
                            aci_consignor_phone_tv.setText("");
                            aci_consignor_address_tv.setText("");

                            dataPlaceOrderEntities.clear();
                            mAdapter.notifyDataSetChanged();

                            CustomDialog.Builder builder = new CustomDialog.Builder(UiTrackDelivery_new_1.this);
                            builder.setMessage("通知提货成功，请留意通知提示");
                            builder.setTitle("提示");
                            builder.setPositiveButton("继续下单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("查看订单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent inent = new Intent();
                                    inent.setClass(UiTrackDelivery_new_1.this, UiLogistics_Order.class);
                                    inent.putExtra("PageCount", "3");
                                    startActivity(inent);

                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        UiUtil.makeText(UiTrackDelivery_new_1.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    UiUtil.hideProgressBar();
                    UiUtil.makeText(UiTrackDelivery_new_1.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                }

            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return super.getHeaders();
                }

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley calls this when it builds the request body, so the values come from
                    // the snapshot fields set in release. The sender name is the only value read
                    // from its view at this point.
                    Map<String, String> params = new HashMap<>();
                    params.put("LOCATION", consignor_address);
                    params.put("CARGO_NAME", goodsinfo_name);
                    params.put("CARGO_NUMBER", goodsinfo_count);
                    params.put("PHONE_NUMBER", consignor_phone);
                    params.put("VEHICLE_TYPE", carType);
                    params.put("LOCATION_TYPE", sae.getLocation_type());
                    params.put("REMARK", remarks);
                    params.put("userCode", BaseApp.UserId);
                    params.put("sitesCode", leave_sites_code);
                    // consigneeSites is forwarded only when the starting intent supplied it, so
                    // the key is omitted otherwise.
                    if (getIntent().getStringExtra("consigneeSites") != null)
                        params.put("consigneeSites", getIntent().getStringExtra("consigneeSites"));

                    params.put("WEIGHT", m_weight);
                    params.put("VOLUME", m_size);

                    params.put("LINK_MAN", aci_consignor_name_tv.getText().toString().trim().toString());
                    if (dataPlaceOrderEntities != null && dataPlaceOrderEntities.size() >= 1) {
                        // Joins every item code with a trailing comma. Example: codes A1 and B2
                        // give "A1,B2,". An empty list sends an empty string.
                        String codeListString = "";
                        for (CargoLittleDeliveryEntity mOrderEntity : dataPlaceOrderEntities) {
                            codeListString = codeListString + mOrderEntity.getCode() + ",";
                        }
                        params.put("codeList", codeListString);
                    } else
                        params.put("codeList", "");
                    return params;
                }
            };
            // A zero timeout, zero retries and zero backoff multiplier mean a failed submit is
            // never resent automatically, so one confirmation never creates duplicate orders.
            jr_submit.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
            mRequestQueue.add(jr_submit);
        }
    }

    /**
     * Shows the default sender address, taking the first saved address. A cached JSON array under
     * the key of user id, site code and the word address is used when present; otherwise the
     * server is asked for a single address.
     */
    private void getAddressList() {
        String AddressString = mCache.getAsString(BaseApp.UserId + leave_sites_code + "address");

        if (AddressString != null) {
            List<ShipmentsAddressEntity> tempList = JSON.parseArray(AddressString, ShipmentsAddressEntity.class);
            if (tempList != null && !tempList.isEmpty()) {
                // When an address exists, tapping the address area opens the list of saved
                // addresses to choose another one.
                llt_consignor.setVisibility(View.VISIBLE);
                consignor_tv_temp.setVisibility(View.GONE);
                sae = tempList.get(0);
                aci_consignor_name_tv.setText(sae.getLink_man());
                aci_consignor_phone_tv.setText(sae.getPhone_number());
                aci_consignor_address_tv.setText(sae.getAddress());

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressList.class);
                        intent.putExtra("sitesCode", leave_sites_code);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            } else {
                // With a cached but empty list there is nothing to choose from, so tapping opens
                // the edit screen to create an address.
                llt_consignor.setVisibility(View.GONE);
                consignor_tv_temp.setVisibility(View.VISIBLE);
                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressEdit.class);
                        intent.putExtra("sitesCode", leave_sites_code);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }

        } else {
            UiUtil.showProgressBar(UiTrackDelivery_new_1.this, "");
            // Requests only page 1 with page size 1, because only the first address is shown as
            // the default.
            String url = getAddressUrl + "?pageNo=1&pageSize=1&userCode=" + BaseApp.UserId + "&siteCode=" + leave_sites_code;
            JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    UiUtil.hideProgressBar();

                    if (response != null) {
                        try {
                            String returnCode = response.getString("returnCode");
                            String messageString = response.getString("message");
                            // A missing or non-SUCCESS code shows the server's own message text.
                            if (StringUtil.isEmpty(returnCode) || !"SUCCESS".equals(returnCode)) {
                                UiUtil.makeText(UiTrackDelivery_new_1.this, messageString, Toast.LENGTH_LONG).show();
                            } else {
                                // The list field is read as a string and parsed by fastjson into
                                // address entities, and the same show-or-create logic as the
                                // cached path follows.
                                String listStr = response.getString("list");

                                List<ShipmentsAddressEntity> tempList = JSON.parseArray(listStr, ShipmentsAddressEntity.class);

                                if (tempList != null && !tempList.isEmpty()) {
                                    llt_consignor.setVisibility(View.VISIBLE);
                                    consignor_tv_temp.setVisibility(View.GONE);
                                    sae = tempList.get(0);
                                    aci_consignor_name_tv.setText(sae.getLink_man());
                                    aci_consignor_phone_tv.setText(sae.getPhone_number());
                                    aci_consignor_address_tv.setText(sae.getAddress());

                                    llt_address.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressList.class);
                                            intent.putExtra("sitesCode", leave_sites_code);
                                            startActivityForResult(intent, REQUEST_CODE);
                                        }
                                    });
                                } else {
                                    llt_consignor.setVisibility(View.GONE);
                                    consignor_tv_temp.setVisibility(View.VISIBLE);
                                    llt_address.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressEdit.class);
                                            intent.putExtra("sitesCode", leave_sites_code);
                                            startActivityForResult(intent, REQUEST_CODE);
                                        }
                                    });
                                }
                            }

                        } catch (JSONException e) {
                            // A JSON error here is only logged. The progress bar is already hidden
                            // and the placeholder state set in the layout remains.
                            e.printStackTrace();
                        }
                    } else
                        UiUtil.makeText(UiTrackDelivery_new_1.this, "获取数据失败，请稍后再试！", Toast.LENGTH_LONG).show();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    UiUtil.makeText(UiTrackDelivery_new_1.this, "网络不给力，请稍后再试！", Toast.LENGTH_LONG).show();
                    UiUtil.hideProgressBar();
                }

            });
            // Same no-retry policy as the submit, so a failed lookup shows its message once.
            jr_loadVehicleTypes.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
            mRequestQueue.add(jr_loadVehicleTypes);
        }

    }

    /**
     * Dispatches on resultCode rather than requestCode. 10001 carries a chosen address, 10003
     * means the address was cleared, and 10004 carries a created or edited cargo item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10001) {
            if (data == null) {
                return;
            }
            // A missing addressinfo extra resets the address views the same way 10003 does. The
            // difference is that sae ends up null here through the cast of a null extra.
            sae = (ShipmentsAddressEntity) data.getSerializableExtra("addressinfo");
            if (sae != null) {
                llt_consignor.setVisibility(View.VISIBLE);
                consignor_tv_temp.setVisibility(View.GONE);
                aci_consignor_name_tv.setText(sae.getLink_man());
                aci_consignor_phone_tv.setText(sae.getPhone_number());
                aci_consignor_address_tv.setText(sae.getAddress());

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressList.class);
                        intent.putExtra("sitesCode", leave_sites_code);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            } else {
                llt_consignor.setVisibility(View.GONE);
                consignor_tv_temp.setVisibility(View.VISIBLE);
                aci_consignor_name_tv.setText("");
                aci_consignor_phone_tv.setText("");
                aci_consignor_address_tv.setText("");

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressEdit.class);
                        intent.putExtra("sitesCode", leave_sites_code);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }

        } else if (resultCode == 10003) {
            // Clears the address, so tapping the area leads to creating a new one.
            sae = null;
            llt_consignor.setVisibility(View.GONE);
            consignor_tv_temp.setVisibility(View.VISIBLE);
            aci_consignor_name_tv.setText("");
            aci_consignor_phone_tv.setText("");
            aci_consignor_address_tv.setText("");

            llt_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UiTrackDelivery_new_1.this, CommonAddressEdit.class);
                    intent.putExtra("sitesCode", leave_sites_code);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }
        if (resultCode == 10004) {
            // Reads the returned entity from the intent, and a missing entity is ignored.
            mCargoLittleDeliveryEntity = (CargoLittleDeliveryEntity) data.getSerializableExtra("CargoLittlePlaceOrderEntity");
            if (mCargoLittleDeliveryEntity != null) {
                // An entity whose code already exists replaces the old entry at its index.
                // Example: codes [A, B] with B returned gives index 1, which is overwritten. A new
                // code is appended, the points tip is shown and the button label changes to invite
                // another order.
                if (isExit(mCargoLittleDeliveryEntity.getCode())) {
                    if (getItem(mCargoLittleDeliveryEntity.getCode()) >= 0) {
                        dataPlaceOrderEntities.set(getItem(mCargoLittleDeliveryEntity.getCode()), mCargoLittleDeliveryEntity);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    tip("集货成功后积分+1");
                    aci_goodslist_btn.setText("继续填写其他订单");
                    dataPlaceOrderEntities.add(mCargoLittleDeliveryEntity);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so requests still waiting are not sent
        // after the screen is gone.
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Callback from CargoLittleDeliveryAdapter when a row is deleted. The position indexes the
     * same list the adapter displays.
     */
    @Override
    public void removeItem(int position) {
        dataPlaceOrderEntities.remove(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 在屏幕顶端显示一条自定义提示
     *
     * @param tipString 提示内容
     */
    private void tip(String tipString) {

        // Inflates the one-line message layout, sets its height to 40 pixels and shows it as a
        // short toast placed 50 pixels below the top edge.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.ui_onemsg_toast, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                40);
        view.setLayoutParams(layoutParams);
        TextView msgTV = (TextView) view.findViewById(R.id.aci_message_tv);
        msgTV.setText(tipString);

        Toast imageToast = new Toast(this);
        imageToast.setView(view);
        imageToast.setDuration(Toast.LENGTH_SHORT);
        imageToast.setGravity(Gravity.TOP, 0, 50); // 顶端显示
        imageToast.setView(view);
        imageToast.show();
    }

    /**
     * Linear search that is true when any item has exactly this code. An empty or null key, or an
     * empty list, always gives false.
     */
    private boolean isExit(String key) {
        boolean isExit = false;
        if (dataPlaceOrderEntities != null && dataPlaceOrderEntities.size() >= 1 && !StringUtil.isEmpty(key)) {
            for (CargoLittleDeliveryEntity mEntity : dataPlaceOrderEntities) {
                if (key.equals((mEntity.getCode()))) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }

    /**
     * Index of the first item whose code equals the key, or -1 under the same empty-key and
     * empty-list rules as isExit. onActivityResult calls it only after isExit is true.
     */
    private int getItem(String key) {
        if (dataPlaceOrderEntities != null && dataPlaceOrderEntities.size() >= 1 && !StringUtil.isEmpty(key)) {
            for (int i = 0; i < dataPlaceOrderEntities.size(); i++) {
                CargoLittleDeliveryEntity mEntity = dataPlaceOrderEntities.get(i);
                String mEntityCodeString = mEntity.getCode();
                if (key.equals(mEntityCodeString)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Sums getCargoNumber over all items. Example: items with 2 and 3 pieces give 5, which release
     * sends as "5". An empty list gives 0.
     */
    private int countCargoAmount() {
        int cargoAmout = 0;

        for (CargoLittleDeliveryEntity cargo : dataPlaceOrderEntities) {
            cargoAmout += cargo.getCargoNumber();
        }

        return cargoAmout;
    }
}
