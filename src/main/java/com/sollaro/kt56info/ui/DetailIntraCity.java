/*
 * Shows the detail page of one intra-city logistics route, built entirely from the
 * LogisticIntraCityModel carried in the launching intent. onCreate reads that model. init then
 * fills the leave and arrive site panels, the contact fields, the credit icons, the authentication
 * label and the count badges, and wires the buttons. After that the first page of transaction
 * records is loaded. Two tab buttons switch the single listView1 between transaction records and
 * comments, and each loader empties the other list before attaching its own adapter. Other buttons
 * dial the shown mobile, open DingweiActivity for either site's coordinates, or send a follow
 * request.
 */
package com.sollaro.kt56info.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.adapter.CommonEvaluateAdapter;
import com.sollaro.kt56info.adapter.SiteTransactionAdapter;
import com.sollaro.kt56info.comm.VolleySingleton;
import com.sollaro.kt56info.ui.model.CommonEvaluateModel;
import com.sollaro.kt56info.ui.model.LogisticIntraCityModel;
import com.sollaro.kt56info.ui.model.LogisticOnlineOrder;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class DetailIntraCity extends BaseUi {
    private Button aci_left_btn;
    private TextView textVie_leavebussinessname, textView_leavename, textView_leavemobile, textView_leavephone,
            textView_leaveAddress, textVie_arrivebussinessname, textView_arriveAddress, textView_arrivemobile,
            textView_arrivename, car_driverpho_tview, tv_postation_a, tv_postation_l, startArea, endArea, renzheng_tview;
    private LinearLayout linearLayout_xy,btn_focus;
    private Button btn_call, textVie_guanzhuroad, textview_guanzhucar;
    private ListView listView1;
    /**
     * Backing list of the comments adapter. getSiteTransactionData clears it before switching the
     * list view to transaction records, so it holds rows only while comments are the last loaded
     * tab.
     */
    private List<CommonEvaluateModel> datalist;
    /**
     * Holds the per-request queue created by the latest comment or transaction load. Each loader
     * stops its own queue in both callbacks once its single request finishes.
     */
    private RequestQueue requestQueue = null;
    private CommonEvaluateAdapter adapter;
    private SiteTransactionAdapter siteAdapter;
    /**
     * Backing list of the transaction-record adapter. getEvaluateData empties it before comments
     * replace it in listView1.
     */
    private List<LogisticOnlineOrder> siteList;
    private RelativeLayout rldian;
    /**
     * Starts at the default icon name, but init overwrites it with the model's credit picture name
     * before choosing the drawable.
     */
    private String creditPic = "horse";
    private Context mContext = null;
    private String startAreaStr, endAreaStr;
    /**
     * Coordinate strings copied from the model in init and passed unchanged as the "X" and "Y"
     * extras of DingweiActivity. X holds the longitude and Y the latitude.
     */
    private String levaeSites_longitude, levaeSites_latitude, arriveSites_longitude, arriveSites_latitude;

    /**
     * Route being shown. It is set once in onCreate and read by init, both loaders and focusSite,
     * so it must be assigned before any of them run.
     */
    private LogisticIntraCityModel mLogisticIntraCityModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        setContentView(R.layout.ui_detailintracity);
        AppManager.getAppManager().addActivity(this);
        aci_left_btn = (Button) findViewById(R.id.aci_left_btn);
        aci_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailIntraCity.this.finish();
            }
        });
        linearLayout_xy = (LinearLayout) this.findViewById(R.id.xinyongdu);

        Intent intent = getIntent();
        // The launcher must put a serializable LogisticIntraCityModel under this exact key. It is
        // read before init because init fills every view from it.
        mLogisticIntraCityModel = (LogisticIntraCityModel) intent.getExtras().getSerializable("LogisticIntraCityModel");

        // init has to run first: the transaction callback writes into listView1, which init looks
        // up, and the loader reads the leave site code from the model.
        init();
        getSiteTransactionData();
    }

    /**
     * 获得该站点的评论
     */
    private void getEvaluateData() {
        // The offline check happens before the progress bar is shown, so the early return leaves
        // no spinner to hide.
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(mActivity, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        UiUtil.showProgressBar(mActivity, "正在加载中....");
        String url = "http://m.logistics.example/comment/commentList";
        String tempUrl = "?objectCode=" + mLogisticIntraCityModel.getLeave_sites_code();
        // A fresh queue is created per call, stored in requestQueue and stopped in both callbacks
        // below, so it serves exactly this one request.
        final RequestQueue queue = Volley.newRequestQueue(mActivity);
        requestQueue = queue;
        // Requests only the first page of five comments for the leave site, for example
        // objectCode=<leave site code>&pageNo=1&pageSize=5. No later pages are fetched here.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url + tempUrl+"&pageNo=1&pageSize=5",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        // 解析返回的数据
                        try {
                            // If transaction records were shown before, their list is emptied and
                            // the old adapter notified, so stale rows do not remain in that
                            // adapter once the list view switches to comments.
                            if (siteAdapter != null) {
                                siteList.clear();
                                siteAdapter.notifyDataSetChanged();
                            }
                            // The comment array sits under the "list" key of the top-level object,
                            // and fastjson maps each element to a CommonEvaluateModel.
                            String list = new JSONObject(response)
                                    .getString("list");
                            datalist = JSON.parseArray(list,
                                    CommonEvaluateModel.class);
                            adapter = new CommonEvaluateAdapter(mActivity,
                                    datalist);
                            listView1.setAdapter(adapter);
                            // The list view's height is recomputed after every adapter swap, since
                            // the row count changes between tabs.
                            UiUtil.setListViewHeight(listView1);

                        } catch (JSONException e) {
                            UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                            e.printStackTrace();
                        }
                        // Sits outside the try, so the spinner is hidden after both a successful
                        // parse and a JSONException.
                        UiUtil.hideProgressBar();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                UiUtil.hideProgressBar();
                UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(mStringRequest);
    }

    /**
     * Loads the first five transaction records of the leave site into listView1. It mirrors
     * getEvaluateData with the two lists' roles swapped, but it shows and hides no progress bar.
     */
    private void getSiteTransactionData() {
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(mActivity, "网络连接错误，请稍后再试...", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        String url = "http://m.logistics.example/logistics/tradeRecordApi/tradeRecordPager";
        String tempUrl = "?sitesCode=" + mLogisticIntraCityModel.getLeave_sites_code();
        final RequestQueue queue = Volley.newRequestQueue(mActivity);
        requestQueue = queue;
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, url + tempUrl+"&pageNo=1&pageSize=5",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        queue.stop();
                        // 解析返回的数据
                        try {
                            // "list" is read before the comment list is cleared. A response
                            // without that key therefore throws JSONException and leaves the
                            // currently shown comments untouched.
                            String list = new JSONObject(response)
                                    .getString("list");
                            // datalist is assigned just before adapter in getEvaluateData, so
                            // whenever adapter exists its backing list does too.
                            if (adapter != null) {
                                datalist.clear();
                                adapter.notifyDataSetChanged();
                            }
                            siteList = JSON.parseArray(list,
                                    LogisticOnlineOrder.class);
                            siteAdapter = new SiteTransactionAdapter(mActivity,
                                    siteList);
                            listView1.setAdapter(siteAdapter);
                            UiUtil.setListViewHeight(listView1);

                        } catch (JSONException e) {
                            UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT)
                                    .show();
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path stops the queue just like the success path. No spinner was shown,
                // so none is hidden.
                queue.stop();
                UiUtil.makeText(mActivity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(mStringRequest);
    }

    /**
     * 初始化
     */
    private void init() {

        // Looks up every view, attaches the click handlers and writes the model's fields into the
        // views. It reads mLogisticIntraCityModel throughout, so it only works after onCreate has
        // assigned it.
        renzheng_tview = (TextView) this.findViewById(R.id.renzheng_tview);
        textVie_leavebussinessname = (TextView) this
                .findViewById(R.id.textVie_leavebussinessname);
        textView_leavename = (TextView) this
                .findViewById(R.id.textView_leavename);
        textView_leavemobile = (TextView) this
                .findViewById(R.id.textView_leavemobile);
        textView_leavephone = (TextView) this
                .findViewById(R.id.textView_leavephone);
        textView_leaveAddress = (TextView) this
                .findViewById(R.id.textView_leaveAddress);
        textVie_arrivebussinessname = (TextView) this
                .findViewById(R.id.textVie_arrivebussinessname);
        textView_arriveAddress = (TextView) this
                .findViewById(R.id.textView_arriveAddress);
        textView_arrivemobile = (TextView) this
                .findViewById(R.id.textView_arrivemobile);
        textView_arrivename = (TextView) this
                .findViewById(R.id.textView_arrivename);
        car_driverpho_tview = (TextView) this
                .findViewById(R.id.car_driverpho_tview);
        startArea = (TextView) this.findViewById(R.id.startArea);
        endArea = (TextView) this.findViewById(R.id.endArea);
        // 目的地定位
        tv_postation_a = (TextView) this.findViewById(R.id.tv_postation_a);
        // 始发地定位
        tv_postation_l = (TextView) this.findViewById(R.id.tv_postation_l);
        btn_call = (Button) this.findViewById(R.id.btn_call);
        btn_focus = (LinearLayout) this.findViewById(R.id.btn_focus);
        // Both location labels open the same map screen. This one passes the leave site's
        // coordinates, which are assigned further down in init, before any click can arrive.
        tv_postation_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(DetailIntraCity.this,
                        DingweiActivity.class);
                i.putExtra("X", levaeSites_longitude);
                i.putExtra("Y", levaeSites_latitude);
                startActivity(i);
            }
        });
        tv_postation_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DetailIntraCity.this,
                        DingweiActivity.class);
                i.putExtra("X", arriveSites_longitude);
                i.putExtra("Y", arriveSites_latitude);
                startActivity(i);
            }
        });
        listView1 = (ListView) this.findViewById(R.id.listView1);
        btn_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the text of car_driverpho_tview, which init fills with the model's mobile.
                // ACTION_DIAL only opens the dialer with the number filled in. Empty text shows a
                // toast instead.
                if (!StringUtil.isEmpty(car_driverpho_tview.getText().toString())) {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + car_driverpho_tview.getText().toString()));
                    startActivity(intent);
                } else {
                    UiUtil.makeText(mActivity, "获取手机号失败，请稍后再试...",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusSite();
            }
        });
        textVie_guanzhuroad = (Button) this
                .findViewById(R.id.textVie_guanzhuroad);
        rldian = (RelativeLayout) this.findViewById(R.id.rldian);
        textVie_guanzhuroad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comments tab switches the tab-strip background to the right-hand highlight
                // before loading. The transactions tab below uses the left-hand one.
                rldian.setBackgroundResource(R.drawable.lineae_right);
                getEvaluateData();
            }
        });
        textview_guanzhucar = (Button) this
                .findViewById(R.id.textview_guanzhucar);
        textview_guanzhucar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rldian.setBackgroundResource(R.drawable.lineae_left);
                getSiteTransactionData();
            }
        });
        // Each area is written only when it is non-empty; otherwise the layout's own text stays.
        startAreaStr = mLogisticIntraCityModel.getLeave_area();
        if (!StringUtil.isEmpty(startAreaStr)) {
            startArea.setText(startAreaStr);
        }
        endAreaStr = mLogisticIntraCityModel.getArrive_area();
        if (!StringUtil.isEmpty(endAreaStr)) {
            endArea.setText(endAreaStr);
        }

        // 某物流公司站点名称
        String levaeSites_logistics_name = mLogisticIntraCityModel.getLogistics_name();
        String levaeSites_site_name = mLogisticIntraCityModel.getLeave_sites_name();
        // Both panels use the same logistics company name, with the respective site name in
        // parentheses.
        textVie_leavebussinessname.setText("名称："
                + levaeSites_logistics_name// 名称
                + "(" + levaeSites_site_name + ")");// 站点名称


        // 发货站点地址
        String leaveSitesAddress = mLogisticIntraCityModel.getLeave_address();
        // A literal "null" string is treated like an empty address and replaced by the placeholder
        // text.
        if (!StringUtil.isEmpty(leaveSitesAddress)
                && !leaveSitesAddress.equals("null")) {
            textView_leaveAddress.setText("地址：" + leaveSitesAddress);// 地址
        } else {
            textView_leaveAddress.setText("地址：暂时未提供地址");// 地址
        }

        // 发货站点经纬度
        levaeSites_longitude = mLogisticIntraCityModel.getLeave_sites_X();
        levaeSites_latitude = mLogisticIntraCityModel.getLeave_sites_Y();
        // 到货站点经纬度
        arriveSites_longitude = mLogisticIntraCityModel.getArrive_sites_X();
        arriveSites_latitude = mLogisticIntraCityModel.getArrive_sites_Y();

        // 到货公司
        String arriveSites_logistics_name = mLogisticIntraCityModel.getLogistics_name();
        String arriveSites_site_name = mLogisticIntraCityModel.getArrive_sites_name();
        textVie_arrivebussinessname.setText("名称："
                + arriveSites_logistics_name// 名称
                + "(" + arriveSites_site_name + ")");// 站点名称

        String arriveAddress = mLogisticIntraCityModel.getArrive_address();
        // Same rule as the leave address, with slightly different placeholder wording.
        if (!StringUtil.isEmpty(arriveAddress)
                && !arriveAddress.equals("null")) {
            textView_arriveAddress.setText("地址：" + arriveAddress);// 地址
        } else {
            textView_arriveAddress.setText("地址：暂未提供地址");// 地址
        }

        BadgeView badge1 = new BadgeView(mContext, textview_guanzhucar);
        // The badge on the transactions tab shows the model's deal count, with "0" given to
        // emptyToString as the fallback. The comment badge below works the same way with the
        // comment count.
        String deal_count = StringUtil.emptyToString(mLogisticIntraCityModel.getCounts(), "0");
        badge1.setText(deal_count);
        badge1.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge1.show();

        BadgeView badge2 = new BadgeView(mContext, textVie_guanzhuroad);
        String comment_count = StringUtil.emptyToString(mLogisticIntraCityModel.getComment_count(), "0");
        badge2.setText(comment_count);
        badge2.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        badge2.show();

        // One contact name fills both the leave and the arrive panel.
        String bussinessContact = mLogisticIntraCityModel.getBussinessContact();// 联系人
        textView_arrivename.setText("联系人：" + bussinessContact);
        textView_leavename.setText("联系人：" + bussinessContact);

        // The single mobile number fills both mobile lines, the leave phone line and
        // car_driverpho_tview, which the call button dials.
        String arrivemobile = mLogisticIntraCityModel.getMobile();// 手机
        textView_arrivemobile.setText("手机：" + arrivemobile);
        textView_leavemobile.setText("手机：" + arrivemobile);
        textView_leavephone.setText("电话：" + arrivemobile);
        car_driverpho_tview.setText(arrivemobile);

        // Number of credit icons to draw, converted from the model's value through the Integer
        // constructor.
        int creditPicNum = new Integer(mLogisticIntraCityModel.getCreditPicNum());
        creditPic = mLogisticIntraCityModel.getCreditPic();
        // creditPic picks the drawable: horse, diamond, diadema and crown map to horse,
        // icon_level2, icon_level3 and icon_level4. An empty value or any other name keeps horse.
        int rsid = R.drawable.horse;
        if (!StringUtil.isEmpty(creditPic)) {
            if ("horse".equals(creditPic)) {
                rsid = R.drawable.horse;
            } else if ("diamond".equals(creditPic)) {
                rsid = R.drawable.icon_level2;
            } else if ("diadema".equals(creditPic)) {
                rsid = R.drawable.icon_level3;
            } else if ("crown".equals(creditPic)) {
                rsid = R.drawable.icon_level4;
            }
        }
        // Appends creditPicNum icons, each 20 by 20 dip, to the credit row. For example, "diamond"
        // with a count of 3 gives three icon_level2 images, and a count of zero or less adds none.
        for (int k = 1; k <= creditPicNum; k++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    CommonUtils.dip2px(this, 20), CommonUtils.dip2px(this, 20));
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(rsid);
            linearLayout_xy.addView(iv);
        }

        String isAuentictioned = mLogisticIntraCityModel.getIsAuthentictionCompleted();
        // Only the exact string "yes" counts as authenticated: the text is cleared and the
        // confirmed icon is shown. Any other value, null included, gives the gray text 未认证.
        if (!StringUtil.isEmpty(isAuentictioned) && "yes".equals(isAuentictioned)) {// 认证
            renzheng_tview.setTextColor(Color.GREEN);
            renzheng_tview.setText("");
            renzheng_tview.setBackgroundResource(R.drawable.icon_confirmed);
        } else {
            renzheng_tview.setTextColor(Color.GRAY);
            renzheng_tview.setText("未认证");
        }
    }

    /**
     * 关注该站点
     */
    private void focusSite() {
        // When offline, only a toast is shown and no request is built.
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(mActivity, "网络连接错误，请稍后再试...", Toast.LENGTH_SHORT)
                    .show();
        } else {
            String url = "http://m.logistics.example/attention/attentionCourse";
            // Follows the route's course: consignorCode is the model's course code and
            // attentionCode is the user id held in BaseApp.
            String tempUrl = "?consignorCode="
                    + mLogisticIntraCityModel.getCourseCode();
            String tempUrl1 = "&attentionCode=" + BaseApp.UserId;

            // Unlike the two loaders, this request goes through the VolleySingleton queue, so no
            // queue is created or stopped here.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url
                    + tempUrl + tempUrl1, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // 解析返回信息
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The server's "message" field becomes the toast. A body that is not JSON,
                        // or lacks that key, falls through to the generic error_data_tip string.
                        UiUtil.makeText(mActivity,
                                jsonObject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        UiUtil.makeText(mActivity,
                                getResources().getString(R.string.error_data_tip), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    UiUtil.makeText(mActivity,
                            getResources().getString(R.string.error_data_tip), Toast.LENGTH_SHORT).show();
                }
            });
            VolleySingleton.getInstance(mActivity).addToRequestQueue(
                    stringRequest);
        }
    }
}
