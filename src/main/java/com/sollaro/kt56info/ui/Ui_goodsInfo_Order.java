/*
 * Collects the goods details of a delivery order (consignee, cargo name and count, designated
 * logistics site, payment type, bank-card collection, advance and remarks) and posts them to the
 * server. onCreate binds the views, registers listeners, and then fills the form. The form is
 * filled either from an order entity passed in the intent or from the user's first saved address,
 * read from the cache or fetched from the server. Picker screens started with
 * startActivityForResult send their choices back through onActivityResult, which writes them into
 * the views and into the string fields that hold the submission values. release copies the final
 * view texts into those fields and POSTs them. On success it returns the saved entity with result
 * code 10004 and finishes.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.CargoLittleDeliveryEntity;
import com.sollaro.kt56info.ui.model.ShipmentsAddressEntity;
import com.sollaro.kt56info.util.ACache;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one order's goods information. All submission state lives in instance fields that the
 * listeners, onActivityResult and getParams share.
 */
public class Ui_goodsInfo_Order extends BaseUi {
    /**
     * Order passed in under the extra key "CargoLittlePlaceOrderEntity". It is null for a new
     * order; when present, its code is sent as orderCode.
     */
    private CargoLittleDeliveryEntity mCargoLittleDeliveryEntity;
    //地址列表
    private static final String getAddressUrl = "http://m.logistics-service.example/shipments/shipmentsDestinationApi/pager";
    /**
     * Request code for the address list and address edit screens. The returned address is
     * recognised in onActivityResult by result code 10001, not by this value.
     */
    private static final int REQUEST_CODE = 10002;
    //地址布局
    private LinearLayout llt_address;
    //自定义标题类
    private MyCommonTitle title;
    //临时提醒文字
    private TextView consignor_tv_temp;
    //收货人、电话、收货地址布局
    private LinearLayout llt_consignor;
    /**
     * Consignee name, phone and address as shown on screen; release reads the submitted consignee
     * values back from these views.
     */
    private TextView aci_consignor_name_tv, aci_consignor_phone_tv,aci_consignor_address_tv;
    //货物名称布局以及提示语
    private LinearLayout llt_goodsname, llt_logisticsInfo;
    /**
     * Chosen goods name and logistics label; release sends their texts as CARGO_NAME and
     * DESIGNATED_SITE_INFO.
     */
    private TextView tv_goodname, tv_logisticsname;
    //是否使用银行卡支付货款 , 是否需要垫资
    private CheckBox check_useCard, check_isadvance;
    //发布按钮
    private Button aci_release_btn;

    /**
     * Count, collection amount and remark inputs, read only when release runs.
     */
    private EditText edt_goodscount, edt_collection_money, edt_remarks;

    // 选择的收货地点
    private ShipmentsAddressEntity sae;


    /**
     * Row showing the chosen bank account; it is visible only while the use-card checkbox is
     * checked.
     */
    private LinearLayout ll_bankCardNumb;// 使用银行卡布局
    private TextView tv_bankCardNumb;// 显示银行卡号

    //定义的付款方式的单选框组
    private RadioGroup rg_wayOfPayBill;

    //处理联网请求
    private RequestQueue mRequestQueue;

    /**
     * Per-app cache; the saved address list is stored under the user id plus "RecieverAddress".
     */
    private ACache mCache;

    /**
     * True only while initData sets the use-card checkbox from restored data. This keeps the
     * checkbox listener from clearing the bank fields and reopening the bank list.
     */
    private boolean restoringCheck = false;

    //向服务器提交的参数==========================================
    private String CONSIGNEE_NAME = "";
    /**
     * Submission values are kept as strings because getParams sends them as form fields; an empty
     * string means the field was not set.
     */
    private String CONSIGNEE_PHONE = "";
    private String CONSIGNEE_AREA = "";
    private String CARGO_NAME = "";
    private String CARGO_NUMBER = "";
    private String PRICE = "";
    private String BACKPRICE = "";
    private String COLLECTION_DELIVERY = "";
    /**
     * "1" while the use-card checkbox is checked, "0" otherwise; it can also be restored from the
     * order entity.
     */
    private String COLLECTION_PAY = "0";
    /**
     * Set from the payment radio group: getPay "0", cashPay "1", returnPay "2", mutiplePay "3".
     */
    private String PAYMENT_TYPE = "0";
    private String DELIVERY_TYPE = "";
    private String DELIVERY_ADDRESS = "";
    private String WAIT_NOTICE = "";
    private String BANK = "";
    private String BANK_ACCOUNT = "";
    private String ACCOUNT_NAME = "";
    private String IS_CONFIRMED_SITE = "";
    private String DESIGNATED_SITE_INFO = "";
    private String IS_RETURN = "";
    /**
     * "1" or "0" from the advance checkbox, or a value restored from the entity or returned by the
     * bank list.
     */
    private String IS_ADVANCE = "";
    private String DELIVER_FEE = "";
    private String DELIVER_FEE_TYPE = "";
    private String REMARK = "";
    /**
     * Read from the "sitesCode" intent extra in initData and sent unchanged with the order.
     */
    private String sitesCode = "";


    /**
     * Set from the logistics picker result, together with ParkName.
     */
    private String SiteName = "";
    private String ParkName = "";
    //向服务器提交的参数==========================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews looks up the views. The cache must exist before
        // initData, because getAddressList reads from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_goodsinfo_order);
        mCache = ACache.get(this);
        // Listeners are registered before initData, so restoring the checkbox states in initData
        // already runs through them; restoringCheck keeps the use-card listener quiet during that
        // step.
        initViews();
        initEvent();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue is created in initData, so it is null-checked; stopping it keeps pending
        // callbacks from touching a destroyed screen.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    private void initViews() {
        title = (MyCommonTitle) findViewById(R.id.aci_mytitle);
        consignor_tv_temp = (TextView) findViewById(R.id.consignor_tv_temp);
        llt_address = (LinearLayout) findViewById(R.id.llt_address);
        llt_consignor = (LinearLayout) findViewById(R.id.llt_consignor);
        aci_consignor_name_tv = (TextView) findViewById(R.id.aci_consignor_name_tv);
        aci_consignor_phone_tv = (TextView) findViewById(R.id.aci_consignor_phone_tv);
        aci_consignor_address_tv = (TextView) findViewById(R.id.aci_consignor_address_tv);
        llt_goodsname = (LinearLayout) findViewById(R.id.llt_goodsname);
        llt_logisticsInfo = (LinearLayout) findViewById(R.id.llt_logisticsInfo);
        tv_goodname = (TextView) findViewById(R.id.tv_goodname);
        tv_logisticsname = (TextView) findViewById(R.id.tv_logisticsname);
        check_useCard = (CheckBox) findViewById(R.id.check_useCard);
        check_isadvance = (CheckBox) findViewById(R.id.check_isadvance);
        aci_release_btn = (Button) findViewById(R.id.aci_release_btn);
        edt_goodscount = (EditText) findViewById(R.id.edt_goodscount);
        edt_remarks = (EditText) findViewById(R.id.edt_remarks);
        edt_collection_money = (EditText) findViewById(R.id.edt_collection_money);
        ll_bankCardNumb = (LinearLayout) findViewById(R.id.ll_bankCardNumb);
        // Hidden until a bank card is chosen or restored.
        ll_bankCardNumb.setVisibility(View.GONE);
        tv_bankCardNumb = (TextView) findViewById(R.id.tv_bankCardNumb);

        rg_wayOfPayBill = (RadioGroup) findViewById(R.id.rg_wayOfPayBill);
        // Only changes PAYMENT_TYPE; an id outside the four cases leaves the previous value, which
        // defaults to "0".
        rg_wayOfPayBill
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.getPay: {
                                PAYMENT_TYPE = "0";
                            }
                            break;
                            case R.id.cashPay: {
                                PAYMENT_TYPE = "1";
                            }
                            break;
                            case R.id.returnPay: {
                                PAYMENT_TYPE = "2";
                            }
                            break;
                            // Last case, so no break is needed.
                            case R.id.mutiplePay: {
                                PAYMENT_TYPE = "3";
                            }
                        }
                    }
                });

    }

    private void initEvent() {
        // Opens the goods name list; the chosen name comes back in onActivityResult under result
        // code 10003.
        llt_goodsname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Ui_goodsInfo_Order.this, Ui_GoodNameList.class);
                startActivityForResult(intent, 10003);
            }
        });

        // Opens the logistics site list; the choice comes back under result code 10006.
        llt_logisticsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(Ui_goodsInfo_Order.this,
                        Ui_SortedAppoinLogistics.class);
                startActivityForResult(intent, 10006);
            }
        });

        // Checking clears any old card, marks collection pay, and opens the bank list with request
        // code 5566. If the user returns no data, onActivityResult unchecks the box again, which
        // runs the else branch.
        check_useCard
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Skip while initData restores the state, so the restored BANK_ACCOUNT
                        // survives.
                        if (restoringCheck) {
                            return;
                        }
                        if (isChecked) {
                            COLLECTION_PAY = "1";
                            BANK_ACCOUNT = "";
                            BANK = "";
                            Intent intent = new Intent(Ui_goodsInfo_Order.this, BankListActivity.class);
                            startActivityForResult(intent, 5566);
                            ll_bankCardNumb.setVisibility(View.VISIBLE);
                        } else {
                            COLLECTION_PAY = "0";
                            BANK_ACCOUNT = "";
                            BANK = "";
                            ll_bankCardNumb.setVisibility(View.GONE);
                            tv_bankCardNumb.setText("");
                        }
                    }

                });
        // Tapping the card row reopens the bank list to pick a different card, without changing
        // COLLECTION_PAY.
        ll_bankCardNumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Ui_goodsInfo_Order.this, BankListActivity.class);
                startActivityForResult(intent, 5566);
                ll_bankCardNumb.setVisibility(View.VISIBLE);

            }
        });

        // Maps the advance checkbox straight to "1" or "0".
        check_isadvance
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            IS_ADVANCE = "1";
                        } else {
                            IS_ADVANCE = "0";
                        }
                    }

                });
        // Submits the form; release reads every input at click time.
        aci_release_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                release();
            }
        });

    }

    private void initData() {
        // The request queue is created here, before getAddressList can add a request to it.
        title.setTitle("货物信息");

         // The same key is used when release sends the saved entity back, so a returned order can
         // be opened again here.
         mCargoLittleDeliveryEntity = (CargoLittleDeliveryEntity) getIntent().getSerializableExtra("CargoLittlePlaceOrderEntity");
        mRequestQueue = Volley.newRequestQueue(this);
        // With no entity, or an entity without a consignee name, a default address is loaded;
        // otherwise the entity's consignee is shown.
        if (mCargoLittleDeliveryEntity==null){
            getAddressList();
        }else{
            if (StringUtil.isEmpty(mCargoLittleDeliveryEntity.getConsigneeName())){
                getAddressList();
            }else{
                // 动态改变组件的可见与不可见性
                llt_consignor.setVisibility(View.VISIBLE);
                consignor_tv_temp.setVisibility(View.GONE);

                //赋值界面
                aci_consignor_name_tv.setText(mCargoLittleDeliveryEntity.getConsigneeName());//收货人姓名
                aci_consignor_phone_tv.setText(mCargoLittleDeliveryEntity.getConsigneePhone());//收货人电话
                aci_consignor_address_tv.setText(mCargoLittleDeliveryEntity.getConsigneeArea());//收货人地址
                //地址布局点击事件

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_SortedDeliveryAddressList.class);
                        //requestCode是用来区分是从哪里返回
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }

            // The cargo and bank fields are restored only when an entity was passed in, whether or
            // not it had a consignee.
            tv_goodname.setText(StringUtil.isEmpty(mCargoLittleDeliveryEntity.getCargoName())?"":mCargoLittleDeliveryEntity.getCargoName() );//货物名称
            edt_goodscount.setText(StringUtil.isEmpty(String.valueOf(mCargoLittleDeliveryEntity.getCargoNumber()))?"":String.valueOf(mCargoLittleDeliveryEntity.getCargoNumber()) );//件数
            tv_logisticsname.setText(mCargoLittleDeliveryEntity.getDesignatedSiteInfo());//物流公司名称
            edt_remarks.setText(mCargoLittleDeliveryEntity.getRemark());//备注信息

            // Empty values from the entity become "", which overrides the "0" default of
            // COLLECTION_PAY.
            COLLECTION_PAY = StringUtil.isEmpty(mCargoLittleDeliveryEntity.getCollectionPay())?"":mCargoLittleDeliveryEntity.getCollectionPay();//是否使用银行卡1为是,0为否
            ACCOUNT_NAME = StringUtil.isEmpty(mCargoLittleDeliveryEntity.getAccountName())?"":mCargoLittleDeliveryEntity.getAccountName();//开户人名称
            BANK_ACCOUNT = StringUtil.isEmpty(mCargoLittleDeliveryEntity.getBankAccount())?"":mCargoLittleDeliveryEntity.getBankAccount();//银行账号
            BANK = StringUtil.isEmpty(mCargoLittleDeliveryEntity.getBank())?"":mCargoLittleDeliveryEntity.getBank();//开户银行信息
            COLLECTION_DELIVERY = StringUtil.isEmpty(mCargoLittleDeliveryEntity.getCollectionDelivery())?"":mCargoLittleDeliveryEntity.getCollectionDelivery();//代收货款金额
            // The restored collection amount is shown; release reads it back from this input.
            edt_collection_money.setText(COLLECTION_DELIVERY);
            IS_ADVANCE = StringUtil.isEmpty(String.valueOf(mCargoLittleDeliveryEntity.getIsAdvance()))?"":String.valueOf(mCargoLittleDeliveryEntity.getIsAdvance());//是否需要垫资


            // The test passes only when COLLECTION_PAY is non-empty and not "0". For example, "1"
            // checks the box and shows the restored account, while "2" calls setChecked(false) and
            // leaves the row hidden.
            if ((StringUtil.isEmpty(COLLECTION_PAY)||!"0".equals(COLLECTION_PAY)) && !StringUtil.isEmpty(COLLECTION_PAY)) {
                // Setting the flag around setChecked keeps the listener from resetting the bank
                // fields and launching the bank list.
                restoringCheck = true;
                check_useCard.setChecked("1".equals(COLLECTION_PAY));
                restoringCheck = false;
                if (check_useCard.isChecked()) {
                    ll_bankCardNumb.setVisibility(View.VISIBLE);
                    tv_bankCardNumb.setText(BANK_ACCOUNT);
                }
            }

            // Same test for IS_ADVANCE. No guard is needed here, because the advance listener only
            // writes the matching "1" or "0".
            if ((StringUtil.isEmpty(IS_ADVANCE)||!"0".equals(IS_ADVANCE)) && !StringUtil.isEmpty(IS_ADVANCE)) {
                check_isadvance.setChecked("1".equals(IS_ADVANCE));
            }

        }

        // Read in every case; it can be null if the extra is absent.
        sitesCode = getIntent().getStringExtra("sitesCode");

    }


    /**
     * startActivityForResult预留的回调方法，是反向传值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are told apart by result code: 10003 goods name, 10006 logistics, 10001
        // address. The bank list is matched separately by request code 5566, so it is checked even
        // after one of the branches above has run.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10003) {
            // A non-empty name replaces the shown one; an empty one keeps it.
            if (!StringUtil.isEmpty(data.getStringExtra("goodName"))) {
                tv_goodname.setText(data.getStringExtra("goodName"));
            }
        } else if (resultCode == 10006) {
            if (!StringUtil.isEmpty(data.getStringExtra("LogisticsName"))) {
                tv_logisticsname.setText(data.getStringExtra("LogisticsName"));
                // Stored only when a logistics name came back.
                ParkName = data.getStringExtra("ParkName");
                SiteName = data.getStringExtra("SiteName");
            }
        }else if (resultCode == 10001 && data != null) {
            //是地址列表回传过来的数据
            sae = (ShipmentsAddressEntity) data.getSerializableExtra("addressinfo");
            // 动态改变组件的可见与不可见性
            llt_consignor.setVisibility(View.VISIBLE);
            consignor_tv_temp.setVisibility(View.GONE);
            //赋值界面
            aci_consignor_name_tv.setText(sae.getLink_man());//收货人姓名
            aci_consignor_phone_tv.setText(sae.getPhone_number());//收货人电话
            aci_consignor_address_tv.setText(sae.getDestination());//收货人地址


            // The label is set only when both parts exist. For example, park "A" and site "B" give
            // "A-B"; otherwise the old label stays.
            if (!StringUtil.isEmpty(sae.getPark_name())&&!StringUtil.isEmpty(sae.getSite_name())){
                tv_logisticsname.setText(sae.getPark_name()+"-"+sae.getSite_name());
            }
            //地址布局点击事件

            llt_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_SortedDeliveryAddressList.class);
                    //requestCode是用来区分是从哪里返回
                    startActivityForResult(intent, REQUEST_CODE);
                }
            });
        }
        // Result of the bank list, started from the checkbox or from the card row.
        if (5566== requestCode){
            //银行卡列表回传过来的数据
            if (data==null){
                //若为空表示没有选择银行卡，取消勾选
                check_useCard.setChecked(false);
            }else {
                // Each extra that is missing or empty becomes "".
                ACCOUNT_NAME = StringUtil.isEmpty(data.getStringExtra("accountname"))?"":data.getStringExtra("accountname");//开户人名称
                BANK_ACCOUNT =  StringUtil.isEmpty(data.getStringExtra("accountnumber"))?"":data.getStringExtra("accountnumber");//银行账号
                BANK = StringUtil.isEmpty(data.getStringExtra("bank"))?"":data.getStringExtra("bank");//开户银行信息
                // The amount input is overwritten only when the bank list returned an amount.
                COLLECTION_DELIVERY = StringUtil.isEmpty(data.getStringExtra("collection_money_amount"))?"":data.getStringExtra("collection_money_amount");//代收货款金额
                if (!StringUtil.isEmpty(COLLECTION_DELIVERY)) {
                    edt_collection_money.setText(COLLECTION_DELIVERY);
                }
                // Unlike the other extras, an empty "isadvance" keeps the current IS_ADVANCE
                // value.
                IS_ADVANCE = StringUtil.isEmpty(data.getStringExtra("isadvance"))?IS_ADVANCE:data.getStringExtra("isadvance");//是否需要垫资

                if ((StringUtil.isEmpty(COLLECTION_PAY)||!"0".equals(COLLECTION_PAY)) && !StringUtil.isEmpty(COLLECTION_PAY)) {
                    "1".equals(COLLECTION_PAY);
                }

                if ((StringUtil.isEmpty(IS_ADVANCE)||!"0".equals(IS_ADVANCE)) && !StringUtil.isEmpty(IS_ADVANCE)) {
                    "1".equals(IS_ADVANCE);
                }

                // Shows the chosen account number; it is empty if none came back.
                tv_bankCardNumb.setText(BANK_ACCOUNT);

            }
        }
    }




    /**
     * Finds a default consignee: the cached address list is used first, and only when nothing is
     * cached is the server asked.
     */
    private void getAddressList() {
        //取地址
        String AddressString = mCache.getAsString(BaseApp.UserId + "RecieverAddress");
        // A cached string, even one that parses to an empty list, means the server is not asked.
        if (AddressString != null) {
            //说明已经有配置好的地址,或者获取过了

            List<ShipmentsAddressEntity> tempList = JSON.parseArray(AddressString, ShipmentsAddressEntity.class);
            // No saved address: the hint is shown, and tapping opens the address edit screen
            // instead of the list.
            if (tempList == null || tempList.isEmpty()) {
                //说明没有配置好的地址
                llt_consignor.setVisibility(View.GONE);
                consignor_tv_temp.setVisibility(View.VISIBLE);
                //地址布局点击事件

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_DeliveryAddressEdit.class);
                        //requestCode是用来区分是从哪里返回
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });

            } else {
                // 动态改变组件的可见与不可见性
                llt_consignor.setVisibility(View.VISIBLE);
                consignor_tv_temp.setVisibility(View.GONE);
                // The first saved address becomes the default consignee.
                sae = tempList.get(0);
                //赋值界面
                aci_consignor_name_tv.setText(sae.getLink_man());//收货人姓名
                aci_consignor_phone_tv.setText(sae.getPhone_number());//收货人电话
                aci_consignor_address_tv.setText(sae.getDestination());//收货人地址

                //不为空，则赋值界面
                if (!StringUtil.isEmpty(sae.getPark_name())&&!StringUtil.isEmpty(sae.getSite_name())){
                    tv_logisticsname.setText(sae.getPark_name()+"-"+sae.getSite_name());
                }
                //地址布局点击事件

                llt_address.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_SortedDeliveryAddressList.class);
                        //requestCode是用来区分是从哪里返回
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                });
            }
        } else {
            //读服务器的本地地址判断是否有数据，有的话取其中的一条
            // 显示进度条和提示语
            UiUtil.showProgressBar(this, "");
            // 网络连接部分
            String url = getAddressUrl + "?pageNo=1&pageSize=1&userCode=" + BaseApp.UserId;
            // pageNo=1 and pageSize=1 ask the server for at most one address, the one used as the
            // default.
            JsonObjectRequest jr_loadVehicleTypes = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The progress bar is hidden before parsing, so it also goes away when
                            // the parsing below fails.
                            UiUtil.hideProgressBar();
                            if (response != null) {
                                // 联网成功则解析数据
                                try {
                                    // getString throws JSONException if the key is missing, which
                                    // lands in the catch and shows a toast.
                                    String returnCode = response.getString("returnCode");
                                    if (!StringUtil.isEmpty(returnCode) && "SUCCESS".equals(returnCode)) {
                                        // 成功
                                        String listStr = response.getString("list");
                                        // The "list" value is parsed with fastjson into address
                                        // entities.
                                        List<ShipmentsAddressEntity> tempList = JSON.parseArray(listStr, ShipmentsAddressEntity.class);
                                        if (tempList == null || tempList.isEmpty()) {
                                            //说明没有配置好的地址
                                            llt_consignor.setVisibility(View.GONE);
                                            consignor_tv_temp.setVisibility(View.VISIBLE);
                                            //地址布局点击事件

                                            llt_address.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_DeliveryAddressEdit.class);
                                                    //requestCode是用来区分是从哪里返回
                                                    startActivityForResult(intent, REQUEST_CODE);
                                                }
                                            });

                                        } else {
                                            // 动态改变组件的可见与不可见性
                                            llt_consignor.setVisibility(View.VISIBLE);
                                            consignor_tv_temp.setVisibility(View.GONE);
                                            // The first returned address is used as the default
                                            // consignee.
                                            sae = tempList.get(0);

                                            //赋值界面
                                            aci_consignor_name_tv.setText(sae.getLink_man());//收货人姓名
                                            aci_consignor_phone_tv.setText(sae.getPhone_number());//收货人电话
                                            aci_consignor_address_tv.setText(sae.getDestination());//收货人地址
                                            //不为空，则赋值界面
                                            if (!StringUtil.isEmpty(sae.getPark_name()) && !StringUtil.isEmpty(sae.getSite_name())) {
                                                tv_logisticsname.setText(sae.getPark_name() + "-" + sae.getSite_name());
                                            }
                                            //地址布局点击事件

                                            llt_address.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(Ui_goodsInfo_Order.this, Ui_SortedDeliveryAddressList.class);
                                                    //requestCode是用来区分是从哪里返回
                                                    startActivityForResult(intent, REQUEST_CODE);
                                                }
                                            });
                                        }

                                    } else {
                                        // A returnCode other than SUCCESS closes the screen, but a
                                        // parse failure only shows the toast and keeps it open.
                                        UiUtil.makeText(Ui_goodsInfo_Order.this,
                                                "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                                .show();
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    UiUtil.makeText(Ui_goodsInfo_Order.this,
                                            "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                UiUtil.makeText(Ui_goodsInfo_Order.this,
                                        "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                        .show();
                                // A null response also closes the screen.
                                finish();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only shows a toast; the screen stays open without a default
                    // address.
                    UiUtil.makeText(Ui_goodsInfo_Order.this,
                            "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                            .show();
                    UiUtil.hideProgressBar();
                }
            });
            // The request runs asynchronously; its callbacks run on the main thread, so they can
            // update views directly.
            mRequestQueue.add(jr_loadVehicleTypes);
        }
    }

    /**
     * Called after a successful submit, before the result is sent back.
     */
    private void saveNameWithLogisticToCache() {
    }

    /**
     * Copies the current view texts into the submission fields and POSTs the order. Values
     * returned from the pickers but not shown in a view (bank, account, payment type, advance)
     * come from the fields.
     */
    private void release() {
        //赋值

        CONSIGNEE_NAME = aci_consignor_name_tv.getText().toString();
        CONSIGNEE_PHONE = aci_consignor_phone_tv.getText().toString();
        CONSIGNEE_AREA = aci_consignor_address_tv.getText().toString();
        CARGO_NAME = tv_goodname.getText().toString();
        CARGO_NUMBER = edt_goodscount.getText().toString();
        DESIGNATED_SITE_INFO = tv_logisticsname.getText().toString();
        REMARK = edt_remarks.getText().toString();
        // The typed amount wins over any amount the bank list returned earlier.
        COLLECTION_DELIVERY = edt_collection_money.getText().toString();
        // 显示进度条和提示语
        UiUtil.showProgressBar(Ui_goodsInfo_Order.this, "");
        String URL = "http://m.logistics-service.example/bori/shipment/um/order/saveDelivery";
        // A StringRequest sends the map from getParams as a form body.
        StringRequest jr_submit = new StringRequest(
                Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        UiUtil.hideProgressBar();
                        JSONObject j;
                        try {
                            j = new JSONObject(response);
                            // A missing returnCode throws JSONException, so the catch shows the
                            // toast and the screen stays open.
                            String returnCode = j.getString("returnCode");
                            if (!"SUCCESS".equals(returnCode)) {
                                UiUtil.makeText(Ui_goodsInfo_Order.this,
                                        "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                // This local variable holds the order parsed from "info" and is
                                // the one sent back to the caller.
                                CargoLittleDeliveryEntity mCargoLittleDeliveryEntity = JSON.parseObject(j.getString("info"), CargoLittleDeliveryEntity.class);
                                saveNameWithLogisticToCache();

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CargoLittlePlaceOrderEntity", mCargoLittleDeliveryEntity);
                                intent.putExtras(bundle);
                                // Result code 10004 returns the saved order under the same extra
                                // key that initData reads.
                                setResult(10004, intent);
                                finish();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            UiUtil.makeText(Ui_goodsInfo_Order.this,
                                    "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                                    .show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are logged with the activity's TAG before the toast is shown.
                Log.i(TAG, error.toString());
                UiUtil.hideProgressBar();
                UiUtil.makeText(Ui_goodsInfo_Order.this,
                        "网络不给力，请稍后再试！", Toast.LENGTH_LONG)
                        .show();
            }
        }) {

            // Adds no headers of its own; the request uses Volley's default headers.
            @Override
            public Map<String, String> getHeaders()
                    throws AuthFailureError {
                return super.getHeaders();
            }

            // Volley calls this when it builds the body after the request is queued, so it reads
            // the field values as they are at that moment.
            @Override
            protected Map<String, String> getParams()
                    throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("CONSIGNEE_NAME", CONSIGNEE_NAME);
                params.put("CONSIGNEE_PHONE", CONSIGNEE_PHONE);
                params.put("CONSIGNEE_AREA", CONSIGNEE_AREA);
                params.put("CARGO_NAME", CARGO_NAME);
                params.put("CARGO_NUMBER", CARGO_NUMBER);
                params.put("PRICE", PRICE);
                params.put("BACKPRICE", BACKPRICE);
                params.put("COLLECTION_DELIVERY", COLLECTION_DELIVERY);
                params.put("COLLECTION_PAY", COLLECTION_PAY);
                params.put("PAYMENT_TYPE", PAYMENT_TYPE);
                params.put("DELIVERY_TYPE", DELIVERY_TYPE);
                params.put("DELIVERY_ADDRESS", DELIVERY_ADDRESS);
                params.put("WAIT_NOTICE", WAIT_NOTICE);
                params.put("BANK", BANK);
                params.put("BANK_ACCOUNT", BANK_ACCOUNT);
                params.put("ACCOUNT_NAME", ACCOUNT_NAME);
                params.put("IS_CONFIRMED_SITE", IS_CONFIRMED_SITE);
                params.put("DESIGNATED_SITE_INFO", DESIGNATED_SITE_INFO);
                params.put("ParkName", "");
                params.put("SiteName", "");
                params.put("IS_RETURN", IS_RETURN);
                params.put("IS_ADVANCE", IS_ADVANCE);
                params.put("DELIVER_FEE", DELIVER_FEE);
                params.put("DELIVER_FEE_TYPE", DELIVER_FEE_TYPE);
                params.put("REMARK", REMARK);
                // The current user id is sent as userCode, as in the address request.
                params.put("userCode", BaseApp.UserId);
                params.put("sitesCode", sitesCode);
                // addressCode is sent only when an address entity was chosen or loaded; an
                // entity-restored consignee alone does not set it.
                if (sae==null){
                    //说明没有收货地址

                }else{
                    params.put("addressCode", sae.getCode());
                }
                // orderCode is sent only when an existing order was passed in.
                if (mCargoLittleDeliveryEntity==null){

                }else{
                    params.put("orderCode",mCargoLittleDeliveryEntity.getCode());
                }


                return params;
            }

        };
        // Zero retries means a slow or failed POST is never sent a second time; the error listener
        // then reports the failure.
        jr_submit.setRetryPolicy(new DefaultRetryPolicy(0, 0,
                0.0f));

        // Queued on the same queue that onDestroy stops.
        mRequestQueue.add(jr_submit);
    }

}
