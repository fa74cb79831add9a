/*
 * Shows one product passed in as JSON, collects the shipper's name, phone and address, and redeems
 * the product for points on the server. onCreate reads the "product" extra and then runs three
 * steps in a fixed order: init finds the views, initData parses the product and fills those views,
 * and initEvent attaches the button. The productModel and goodsCode fields set in initData are
 * later read by the confirm dialog and by saveDatas. saveDatas checks the input, then sends a GET
 * request on an AsyncTask worker thread. On a SUCCESS reply the screen returns result code 1006
 * with the points spent.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.base.BitmapCache;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.ProductModel;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Ui_Exchange extends BaseUi {
    private MyCommonTitle aci_mytitle;
    private ImageView product_iview;
    private TextView productName_tview, productPrice_tview, remain_tview;
    private EditText ShipperName_etext, ShipperPhone_etext, ShipperAddress_etext, ProductCount_etext;
    private Button exchange_btn;
    /**
     * Raw JSON text of the product from the intent extra "product"; parsed once in initData.
     */
    private String modelJsonString;
    ProductModel productModel;
    /**
     * Multiplier for the points cost; stays at 1 in this class, so userPoints equals the product's
     * integral.
     */
    private int countnumber = 1;
    private ImageLoader mImageLoader;
    /**
     * Points spent, computed in saveDatas and handed back to the caller under "userpoints".
     */
    private int userPoints;
    private String goodsCode;
    private RequestQueue mQueue;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_exchange);

        modelJsonString = this.getIntent().getStringExtra("product");
        // init must run first, because initData writes into the views it looks up.
        init();
        initData();
        initEvent();
    }

    private void init(){
        product_iview = (ImageView)findViewById(R.id.product_iview);
        productName_tview = (TextView)findViewById(R.id.productName_tview);
        productPrice_tview = (TextView)findViewById(R.id.productPrice_tview);
        remain_tview  = (TextView)findViewById(R.id.remain_tview);
        ShipperName_etext = (EditText)findViewById(R.id.ShipperName_etext);
        ShipperPhone_etext = (EditText)findViewById(R.id.ShipperPhone_etext);
        ShipperAddress_etext = (EditText)findViewById(R.id.ShipperAddress_etext);
        ProductCount_etext = (EditText)findViewById(R.id.ProductCount_etext);
        exchange_btn = (Button)findViewById(R.id.exchange_btn);
        aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
    }

    private void initEvent(){
        exchange_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is built from productModel, so this listener depends on initData
                // having parsed it; saveDatas runs only when the user confirms in the two-button
                // dialog.
                UiUtil.showTwoBtnDialog(Ui_Exchange.this, "花费"+productModel.getIntegral()+"快币兑换"+productModel.getName()+"？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDatas();
                    }
                }).show();;
            }
        });
    }

    private void initData(){
        aci_mytitle.setTitle("兑换商品");
        productModel = JSON.parseObject(modelJsonString, ProductModel.class);
        // When parsing yields no model, an error toast is shown and the screen closes; the return
        // skips image loading and text binding.
        if(productModel == null){
            UiUtil.makeText(mActivity,getResources().getString(R.string.error_data_tip),Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        goodsCode =productModel.getCode();
        // The queue created here serves only the image load and is stopped in onDestroy; acd_logo
        // is used as both the placeholder and the error image.
        mQueue = Volley.newRequestQueue(this.mActivity);
        mImageLoader = new ImageLoader(mQueue, new BitmapCache());
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(product_iview,R.drawable.acd_logo, R.drawable.acd_logo);
        mImageLoader.get(productModel.getImagePath(), listener);
        productName_tview.setText(productModel.getName());
        // getIntegral returns a String (it is parsed with Integer.parseInt later), so this calls
        // the text overload, not the resource-id one.
        productPrice_tview.setText(productModel.getIntegral());
        remain_tview.setText("剩余:"+productModel.getCount()+"件");
    }

    /**
     * Returns true when the field is empty, after showing message s; callers stop on true.
     */
    private boolean vailddata(EditText textView,String s) {
        boolean flag=false;
        if (StringUtil.isEmpty(textView.getEditableText().toString())) {
            UiUtil.makeText(mActivity,s,Toast.LENGTH_SHORT).show();
            flag=true;
        }
        return flag;
    }

    private void saveDatas(){
        if (!NetUtil.isConnected()) {// check the net
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        } else {
            // The fields are checked in order name, phone, address, and only the first empty one
            // shows its toast.
            if (vailddata(ShipperName_etext,"请输入收货人姓名!")) {
                return;
            }else if(vailddata(ShipperPhone_etext,"请输入收货人手机号!")){
                return;
            }else if(vailddata(ShipperAddress_etext,"请输入收货人地址!")){
                return;
            }
        }
        // Example: integral "200" times countnumber 1 gives userPoints 200; an empty integral
        // leaves userPoints at its previous value, initially 0.
        if(!StringUtil.isEmpty(productModel.getIntegral())){
            userPoints = Integer.parseInt(productModel.getIntegral())*countnumber;
        }
        UiUtil.showProgressBar(this, "");
        new AsyncTask<Integer, Void, String>(){
            @Override
            protected void onPostExecute(String result) {
                // A null result means the request threw in doInBackground; the progress bar is
                // hidden on both branches.
                if(result == null){
                    UiUtil.hideProgressBar();
                    UiUtil.makeText(mActivity,"请检查网络连接",Toast.LENGTH_SHORT).show();
                } else {
                    UiUtil.hideProgressBar();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        // Only a returnCode of "SUCCESS" counts as success; any other code shows
                        // the server's "message". A missing key throws JSONException, which shows
                        // the generic error toast.
                        if(!StringUtil.isEmpty(jsonObject.getString("returnCode")) && "SUCCESS".equals(jsonObject.getString("returnCode"))){
                            UiUtil.makeText(mActivity,"兑换成功！",Toast.LENGTH_SHORT).show();
                            Intent it = new Intent();
                            it.putExtra("userpoints", userPoints);
                            setResult(1006,it);
                            finish();
                        }else {
                            UiUtil.makeText(mActivity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        UiUtil.makeText(mActivity,getResources().getString(R.string.error_data_tip),Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected String doInBackground(Integer... params) {
                // Runs on a worker thread; the user-typed address, name and phone go through
                // encodeParam so spaces, '&' and non-ASCII text cannot break the query, while the
                // other values are appended as they are.
                String result = null;
                AppClient appClient = new AppClient();
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("http://m.logistics.example");//主机名称
                sBuilder.append("/tradeDetail/getMall");//请求的action
                sBuilder.append("?userCode="+BaseApp.UserId);//用户编码
                sBuilder.append("&userType="+"shipments");
                sBuilder.append("&integral="+productModel.getIntegral());
                sBuilder.append("&count="+productModel.getCount());
                sBuilder.append("&address="+encodeParam(ShipperAddress_etext.getEditableText().toString()));
                // Only the name is trimmed before encoding; the address and phone are sent as
                // typed.
                sBuilder.append("&name="+encodeParam(ShipperName_etext.getEditableText().toString().trim())); //姓名
                sBuilder.append("&number="+"1");
                sBuilder.append("&phone="+encodeParam(ShipperPhone_etext.getEditableText().toString()));//电话
                sBuilder.append("&goodsCode="+goodsCode);
                try {
                    // Any exception from the request becomes null, which onPostExecute reports as
                    // a network problem.
                    result = appClient.get(sBuilder.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }
                return result;
            }
        }.execute(1);
    }

    /**
     * URL-encodes s as UTF-8, for example "A & B" becomes "A+%26+B"; UTF-8 is always available in
     * Java, so the fallback that returns s unencoded is not reached in practice.
     */
    private static String encodeParam(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData closed the screen before creating the
        // queue.
        if (mQueue != null) {
            mQueue.stop();
        }
    }
}
