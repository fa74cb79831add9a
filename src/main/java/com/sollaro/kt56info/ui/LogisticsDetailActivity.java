/*
 * Shows one logistics company's profile. onCreate reads the "code" and "commentCount" intent
 * extras, binds the views, wires the click handlers and then calls loadData, which fetches the
 * company record over HTTP with Volley. A successful response has its "info" JSON field parsed
 * into m_model with fastjson and passed to initView, which fills the banner, the text fields and
 * the credit icons. Every click handler reads m_model and does nothing while it is null, so taps
 * before the response arrives are ignored.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BannerView.MyBanner;
import com.sollaro.kt56info.BannerView.MyBannerBean;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.LogisticIntroEntity;
import com.sollaro.kt56info.util.CommonUtils;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情
 */
public class LogisticsDetailActivity extends BaseUi {
    /**
     * Title bar; it starts with a fixed caption and initView replaces that with the company name
     * once the record loads.
     */
    MyCommonTitle custom_mytitle;
    /**
     * Company code from the launching intent, sent as the "code" query parameter of the detail
     * request.
     */
    private String m_code;
    /**
     * Comes from the launching intent, not from the fetched record, and initView shows it as-is in
     * tv_commentCount.
     */
    private String m_commentCount;

    /**
     * Created in onCreate and stopped in onDestroy, so it lives exactly as long as this screen.
     */
    private RequestQueue mQueue;

    MyBanner m_banner;
    /**
     * Stays null until a detail response parses successfully; the click handlers check it, so they
     * stay inert before then.
     */
    private LogisticIntroEntity m_model;

    TextView tv_logisticsName;//企业名称
    TextView tv_setUpTime;//注册时间
    TextView tv_registeredCapital;//注册资本
    TextView tv_authStatus;//是否认证
    TextView tv_orderCount;
    TextView tv_clickCount;
    TextView tv_commentCount;
    TextView tv_contactPhone;//联系电话
    TextView tv_localCity;//本地城市
    TextView tv_directCity;//可到达城市
    TextView tv_allCity;//覆盖城市
    TextView tv_companyIntro;//企业介绍
    TextView tv_fansCount;//粉丝
    //credit 信用
    LinearLayout ll_credit;
    //评价
    TextView tv_evaluate;
    //发货到该站
    TextView tv_fahuo;
    TextView tv_contactMan;
    TextView tv_receiveCargoAddress;
    TextView tv_dichargeCargoAddress;
    TextView tv_viewComment;
    TextView tv_website;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_detail_activity);

        custom_mytitle = (MyCommonTitle)findViewById(R.id.custom_mytitle);
        custom_mytitle.setTitle("物流公司信息");

        mQueue = Volley.newRequestQueue(this);

        m_code = getIntent().getStringExtra("code");
        m_commentCount = getIntent().getStringExtra("commentCount");

        //顶部轮播
        m_banner = (MyBanner)findViewById(R.id.banner);

        tv_logisticsName = (TextView)findViewById(R.id.tv_logisticsName);
        tv_setUpTime = (TextView)findViewById(R.id.tv_setUpTime);
        tv_registeredCapital = (TextView)findViewById(R.id.tv_registeredCapital);
        tv_authStatus = (TextView)findViewById(R.id.tv_authStatus);
        tv_orderCount = (TextView)findViewById(R.id.tv_orderCount);
        tv_clickCount = (TextView)findViewById(R.id.tv_clickCount);
        tv_commentCount = (TextView)findViewById(R.id.tv_commentCount);
        tv_contactPhone = (TextView)findViewById(R.id.tv_contactPhone);
        tv_localCity = (TextView)findViewById(R.id.tv_localCity);
        tv_directCity = (TextView)findViewById(R.id.tv_directCity);
        tv_allCity = (TextView)findViewById(R.id.tv_allCity);
        tv_companyIntro = (TextView)findViewById(R.id.tv_companyIntro);

        ll_credit = (LinearLayout)findViewById(R.id.ll_credit);
        //评价和查看评论
        tv_evaluate = (TextView)findViewById(R.id.tv_evaluate);
        // Opens the screen for writing an evaluation of this company, keyed by the code from the
        // fetched record rather than the intent extra.
        tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_model != null){
                    Intent intent = new Intent(LogisticsDetailActivity.this, LogisticsEvaluateCreateActivity.class);
                    intent.putExtra("code",m_model.getCode());
                    startActivity(intent);
                }
            }
        });
        // Tapping the comment count opens the evaluation list for the fetched company code.
        tv_commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_model != null){
                    Intent intent = new Intent(LogisticsDetailActivity.this, LogisticsEvaluateActivity.class);
                    intent.putExtra("code",m_model.getCode());
                    startActivity(intent);
                }
            }
        });
        //发货到该站
        tv_fahuo = (TextView)findViewById(R.id.tv_fahuo);
        tv_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_model != null){
                    // The same company code is passed as both the shipment and the consignee site,
                    // and the company's local city and directly reachable cities fill the start
                    // and destination extras.
                    Intent intent = new Intent(LogisticsDetailActivity.this, UiTrackDelivery.class);
                    intent.putExtra("shipmentSites", m_model.getCode());
                    intent.putExtra("consigneeSites", m_model.getCode());
                    intent.putExtra("logisticName", m_model.getCompanyName());
                    intent.putExtra("startPlace", m_model.getLocalCity());
                    intent.putExtra("destination", m_model.getDirectCity());
                    startActivity(intent);
                }
            }
        });
        //联系人
        tv_contactMan = (TextView)findViewById(R.id.tv_contactMan);
        tv_receiveCargoAddress = (TextView)findViewById(R.id.tv_receiveCargoAddress);
        tv_dichargeCargoAddress = (TextView)findViewById(R.id.tv_dichargeCargoAddress);
        tv_fansCount = (TextView)findViewById(R.id.tv_fansCount);
        tv_website = (TextView)findViewById(R.id.tv_website);
        tv_website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty website string is turned into a URI and handed to ACTION_VIEW,
                // so a missing website makes the tap do nothing.
                if (m_model != null && m_model.getWebSite() != null && !m_model.getWebSite().isEmpty()){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(m_model.getWebSite());
                    intent.setData(content_url);
                    startActivity(intent);
                }
            }
        });
        // Called last so every view field and listener already exists before the response callback
        // uses them.
        loadData();
    }
    private void loadData(){
        // Both the success and the error callbacks hide this progress bar, so it is dismissed
        // whatever the outcome.
        UiUtil.showProgressBar(this,"数据加载中...");
        String sub_url = "?code=" + m_code;
        String url = "http://m.freight-app.example/bori/shipment/site/logistics/detail" + sub_url;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // An empty body, a body without "info" (getString throws, the exception is
                        // caught and info stays null) or a record that does not parse all leave
                        // the views unfilled, but the progress bar is still hidden below.
                        if (!StringUtil.isEmpty(response)) {
                            String info = null;
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                info = jsonObject.getString("info");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!StringUtil.isEmpty(info)) {
                                // fastjson maps the fields of the "info" object onto the entity by
                                // property name.
                                m_model = JSON.parseObject(info, LogisticIntroEntity.class);
                                if (m_model != null) {
                                    initView(m_model);
                                }
                            }
                        }
                        UiUtil.hideProgressBar();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UiUtil.hideProgressBar();
                    }
                });
        this.mQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // stop halts the queue's dispatcher threads when the screen is destroyed.
        if (mQueue != null) {
            mQueue.stop();
        }
        super.onDestroy();
    }

    private void initView(LogisticIntroEntity model){
        custom_mytitle.setTitle(model.getCompanyName());
        String album = model.getAlbum();
        // album holds image URLs separated by commas; an empty or null album leaves the banner
        // untouched.
        if(album != null && !album.isEmpty()){
            String[] urls = album.split(",");
            if(urls != null && urls.length >= 1){
                List<MyBannerBean> view_list = new ArrayList<>();
                // A single image is added twice, so the banner always receives at least two
                // entries. For example, "a.jpg" gives [a.jpg, a.jpg], while "a.jpg,b.jpg" gives
                // one entry per URL.
                if(urls.length == 1){
                    view_list.add(new MyBannerBean("","",0,urls[0],"","",""));
                    view_list.add(new MyBannerBean("","",0,urls[0],"","",""));
                }else {
                    for (int i = 0; i < urls.length; i++) {
                        view_list.add(new MyBannerBean("","",0,urls[i],"","",""));
                    }
                }
                m_banner.reloadImgData(this,view_list);
            }
        }
        tv_logisticsName.setText(model.getCompanyName());
        tv_setUpTime.setText(model.getSetUpTime());
        tv_registeredCapital.setText(model.getRegisteredCapital());
        // Only authStatus 1 counts as verified: the text is cleared and a badge drawable becomes
        // the background. Any other value shows the gray "未认证" label instead.
        if(model.getAuthStatus() == 1){
            tv_authStatus.setText("");
            tv_authStatus.setBackgroundResource(R.drawable.icon_confirmed);
        }else {
            tv_authStatus.setText("未认证");
            tv_authStatus.setTextColor(Color.GRAY);
        }
        // Appending "" passes a String to setText. If the getter returns an int, setText(int)
        // would treat the number as a string resource id.
        tv_orderCount.setText(model.getOrderCount() + "");
        // An empty phone number, like an empty contact name below, is shown as the placeholder
        // "暂无".
        if (StringUtil.isEmpty(model.getContactPhone())){
            tv_contactPhone.setText("暂无");
        }else {
            tv_contactPhone.setText(model.getContactPhone());
        }
        if (StringUtil.isEmpty(model.getContactMan())){
            tv_contactMan.setText("暂无");
        }else{
            tv_contactMan.setText(model.getContactMan());
        }
        tv_commentCount.setText(m_commentCount);
        tv_clickCount.setText(model.getPageView()+ "");
        tv_localCity.setText(model.getLocalCity());
        tv_directCity.setText(model.getDirectCity());
        tv_allCity.setText(model.getAllCity());
        tv_companyIntro.setText(model.getCompanyIntro());
        tv_fansCount.setText(model.getFans() + "");
        String receiveCargoAddress = model.getReceiveCargoAddress();
        // Both full-width and ASCII semicolons become line breaks, so "A；B;C" is shown on three
        // lines. The discharge address below is treated the same way.
        receiveCargoAddress = receiveCargoAddress.replace('；','\n');
        receiveCargoAddress = receiveCargoAddress.replace(';','\n');
        tv_receiveCargoAddress.setText(receiveCargoAddress);
        String dichargeCargoAddress = model.getDichargeCargoAddress();
        dichargeCargoAddress = dichargeCargoAddress.replace('；','\n');
        dichargeCargoAddress = dichargeCargoAddress.replace(';','\n');
        tv_dichargeCargoAddress.setText(dichargeCargoAddress);
        //信用动态显示数量
        int creditPic_num = new Integer(model.getCreditPicNum()).intValue();
        String creditPic = model.getCreditPic();
        // The horse icon is the default, used when creditPic is empty or not one of the four
        // recognised names.
        int rsid = R.drawable.horse;
        if (!StringUtil.isEmpty(creditPic)){
            if ("horse".equals(creditPic)){
                rsid = R.drawable.horse;
            }else if ("diamond".equals(creditPic)){
                rsid = R.drawable.icon_level2;
            }else if ("diadema".equals(creditPic)){
                rsid = R.drawable.icon_level3;
            }else if ("crown".equals(creditPic)){
                rsid = R.drawable.icon_level4;
            }
        }
        // Each icon is a 20dp square converted to pixels with dip2px. Icons are appended to
        // ll_credit without clearing it, and loadData runs once per onCreate.
        for (int k = 1;k <= creditPic_num;k++){
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(this,20.0F),CommonUtils.dip2px(this,20.0F));
            iv.setLayoutParams(mParams);
            iv.setBackgroundResource(rsid);
            ll_credit.addView(iv);
        }

        // m_model is the same object as the model parameter, because initView is only ever called
        // with m_model.
        tv_website.setText(m_model.getWebSite());
    }
}
