/*
 * Shows the user's red-packet cash balance and cash-exchange history, and starts a withdrawal when
 * the balance allows it. The balance first comes from the "kb" intent extra and is shown in
 * fastMoney_tview as the number followed by " 元". It is fetched again from the server on every
 * resume, and the withdraw handler later reads the number back out of that text. The history is
 * fetched once into keList, which the inner adapter reads directly. A withdrawal first checks the
 * 200 threshold, then looks up the bound bank card and either opens CashMoneyWindow or offers to
 * go to the card-binding screen.
 */
package com.sollaro.kt56info.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.comm.model.BankCard;
import com.sollaro.kt56info.ui.custom.CashMoneyWindow;
import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.model.KtCashExchangeInfo;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UiMineFastMoney extends BaseUi {
    /**
     * Stored as the row view's tag, so a recycled row reuses these four views without repeating
     * the findViewById lookups.
     */
    public static class ViewHolder { // 直接用于listview的缓存
        TextView tv_type;
        TextView tv_amount;
        TextView tv_datetime;
        TextView tv_status;
    }

    private MyCommonTitle aci_mytitle;
    private TextView fastMoney_tview;
    private Button Cash_Btn;
    private CashMoneyWindow cashMoneyWindow;
    /**
     * Current balance in yuan. It starts from the "kb" extra (0 when absent) and is replaced
     * whenever getKB gets a parsable value.
     */
    private float KB;
    /**
     * Exchange records. loadDatas fills them on a background thread and mAdapter reads them; they
     * are replaced with an empty list when nothing was loaded, so the adapter never sees null.
     */
    private List<KtCashExchangeInfo> keList;
    private ListView Exchange_Lview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uiminefastmoney);
        AppManager.getAppManager().addActivity(mActivity);
        KB = getIntent().getFloatExtra("kb", 0);
        // init also starts the history download, so the request is already running before the
        // click listener and the title are set.
        init();
        initEvent();
        initData();
    }

    private void init() {
        aci_mytitle = (MyCommonTitle) findViewById(R.id.aci_mytitle);
        fastMoney_tview = (TextView) findViewById(R.id.fastMoney_tview);
        // onClick cuts the number at the first space, so this text format and that parse must
        // change together.
        fastMoney_tview.setText(KB + " 元");
        Exchange_Lview = (ListView) findViewById(R.id.Exchange_Lview);

        // The placeholder is inflated from its own layout, detached from the LinearLayout it was
        // inflated into, and added beside the list. A view can have only one parent, and
        // setEmptyView only toggles the visibility of a view that is already in the hierarchy.
        ViewGroup parentView = (ViewGroup) Exchange_Lview.getParent();
        LinearLayout emptyLayout = (LinearLayout) ((LayoutInflater) BaseApp
                .getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.xlistview_empty, null);
        View emptyView = emptyLayout.findViewById(R.id.empty);
        emptyLayout.removeView(emptyView);
        parentView.addView(emptyView);
        Exchange_Lview.setEmptyView(emptyView);

        Cash_Btn = (Button) findViewById(R.id.Cash_Btn);
        loadDatas();
    }

    private void initEvent() {
        Cash_Btn.setOnClickListener(this);
    }

    private void initData() {
        aci_mytitle.setTitle("我的红包");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Cash_Btn:
                // The balance is taken from the displayed text rather than from KB. For example,
                // "250.5 元" is cut at the first space to "250.5" and parsed as 250.5, which passes
                // the threshold.
                if (!StringUtil.isEmpty(fastMoney_tview.getText().toString())) {
                    float ke = Float.parseFloat(fastMoney_tview.getText()
                            .toString().substring(
                                    0,
                                    fastMoney_tview.getText().toString()
                                            .indexOf(" ")));
                    // Below 200, the toast is shown and break skips the base handler. At 200 or
                    // more, the bank-card check starts and the switch then falls through into
                    // default.
                    if (ke < 200) {
                        UiUtil.makeText(UiMineFastMoney.this, "您的红包不足200元，还要继续努力哦！",
                                Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        initCard(v);
                    }
                }
                // continues into the base handler
            default:
                super.onClick(v);
                break;
        }
    }

    // 加载兑换记录数据
    private void loadDatas() {
        // Without a connection the method returns before the progress bar is shown, leaving keList
        // null and no adapter set.
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(UiMineFastMoney.this, "请检查网络连接",
                    Toast.LENGTH_LONG).show();
            return;
        }
        UiUtil.showProgressBar(UiMineFastMoney.this, "正在加载，请稍等");
        // The BankCard result type is not used: doInBackground always returns null and passes the
        // records through the keList field instead.
        new AsyncTask<Integer, Void, BankCard>() {

            @Override
            protected BankCard doInBackground(Integer... params) {

                final String url = "http://m.freight.example/ktCashExchange/pager?userCode="
                        + BaseApp.UserId + "&page=1&page.size=999";
                try {
                    AppClient appClient = new AppClient();
                    String result = appClient.get(url);
                    if (!StringUtil.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String zStr = json.getString("list");
                        if (!StringUtil.isEmpty(zStr)) {
                            keList = JSON.parseArray(zStr,
                                    KtCashExchangeInfo.class);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including a JSON error, marks the load as failed. An empty
                    // reply or an empty "list" only leaves keList as it was.
                    failed = true;
                }

                return null;
            }

            // Written in doInBackground and read in onPostExecute, which AsyncTask runs on the UI
            // thread after the background step has finished.
            private boolean failed;

            @Override
            protected void onPostExecute(BankCard result) {
                if (failed)
                    UiUtil.makeText(UiMineFastMoney.this, "加载失败，请稍后重试",
                            Toast.LENGTH_LONG).show();
                // Falling back to an empty list lets the adapter report zero rows, so the ListView
                // shows the empty view attached in init.
                if (keList == null)
                    keList = new ArrayList<KtCashExchangeInfo>();

                mAdapter adapter = new mAdapter();
                Exchange_Lview.setAdapter(adapter);

                UiUtil.hideProgressBar();
            }
        }.execute(1);

    }

    /**
     * Public entry point that fetches the balance again by delegating to getKB.
     */
    public void refreshKB() {
        getKB();
    }

    /**
     * Fetches the balance as the "object" string of the reply, then stores and shows it on the UI
     * thread. Network or JSON errors return null, and non-numeric text is caught, so in both cases
     * the old balance stays on screen with no message.
     */
    private void getKB() {
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(UiMineFastMoney.this,
                    "请检查网络连接", Toast.LENGTH_LONG).show();
            return;
        }
        new AsyncTask<Integer, Void, String>() {
            @Override
            protected String doInBackground(Integer... params) {
                final String url = "http://m.freight.example/ktCashExchange/getKtCashBalance?userCode=" + BaseApp.UserId
                        + "&userType=shipments";
                try {
                    AppClient appClient = new AppClient();
                    String result = appClient.get(url);// 网络获取收益
                    if (!StringUtil.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        return json.getString("object");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                if (!StringUtil.isEmpty(result)) {
                    try {
                        KB = Float.parseFloat(result);
                        fastMoney_tview.setText(KB + " 元");
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute(1);
    }

    @Override
    protected void onResume() {
        // The check limits the fetch to after init has bound the text view. Because onResume
        // follows onCreate, the balance from the intent is fetched again on first display as well
        // as on every return to the screen.
        if (fastMoney_tview != null) {
            getKB();
        }
        super.onResume();
    }

    /**
     * Reads keList on every call instead of keeping its own copy, so it may only be created once
     * keList is non-null, which onPostExecute ensures.
     */
    private class mAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return keList.size();
        }

        @Override
        public Object getItem(int position) {
            return keList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row view is inflated and its holder tagged only when the list offers no view to
            // recycle; otherwise the holder comes from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(UiMineFastMoney.this,
                        R.layout.item_kbcaselist, null);
                viewHolder.tv_type = (TextView) convertView
                        .findViewById(R.id.tv_type);
                viewHolder.tv_amount = (TextView) convertView
                        .findViewById(R.id.tv_amount);
                viewHolder.tv_datetime = (TextView) convertView
                        .findViewById(R.id.tv_datetime);
                viewHolder.tv_status = (TextView) convertView
                        .findViewById(R.id.tv_status);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Null entries skip the text updates, so the row keeps whatever texts its view already
            // had.
            if (keList.get(position) != null) {
                // 暂无 is passed as the fallback for the date and status; the amount uses "0".
                String tip = "暂无";
                viewHolder.tv_type.setText("红包提现");
                viewHolder
                        .tv_amount.setText("数量："
                                + StringUtil.toString(
                                        keList.get(position).getAmount(),
                                        "0"));
                viewHolder.tv_datetime.setText(StringUtil.toString(keList
                        .get(position).getDateTime(), tip));

                viewHolder.tv_status.setText(StringUtil
                        .toString(getStatusStr(keList.get(position)
                                .getExchangeStatus()), tip));
            }

            return convertView;
        }

        /**
         * Maps the server's exchange status codes to labels: "1" is success and "2" is failure.
         * "0", null and any other value all show as in progress.
         */
        private String getStatusStr(String status) {
            return "0".equals(status) ? "兑换中" : "1".equals(status) ? "兑换成功"
                    : "2".equals(status) ? "兑换失败" : "兑换中";
        }
    }

    // 确认是否绑定银行卡
    private void initCard(final View v) {
        // Without a connection only a toast is shown and no withdrawal flow starts.
        if (!NetUtil.isConnected()) {
            UiUtil.makeText(UiMineFastMoney.this, "请检查网络连接",
                    Toast.LENGTH_LONG).show();
            return;
        }
        UiUtil.showProgressBar(UiMineFastMoney.this, "正在加载，请稍等");
        new AsyncTask<Integer, Void, BankCard>() {

            @Override
            protected BankCard doInBackground(Integer... params) {

                final String url = "http://m.freight.example/bankAccountApi/accountPager?userCode="
                        + BaseApp.UserId;
                try {
                    AppClient appClient = new AppClient();
                    String result = appClient.get(url);
                    if (!StringUtil.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        String zStr = json.getString("object");
                        if (!StringUtil.isEmpty(zStr)) {
                            // A reply whose "object" is present and non-empty is parsed as the
                            // user's bank card; anything else returns null below.
                            return JSON.parseObject(zStr, BankCard.class);
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    loadFailed = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }

            private boolean loadFailed;

            @Override
            protected void onPostExecute(BankCard result) {
                // The bar is hidden first so it is gone whichever of the three outcomes follows.
                UiUtil.hideProgressBar();
                if (loadFailed) {
                    UiUtil.makeText(UiMineFastMoney.this, "加载银行卡信息失败，请稍后再试",
                            Toast.LENGTH_LONG).show();
                } else if (result != null
                        && !StringUtil.isEmpty(result.getBankAccount())) {
                    cashMoneyWindow = new CashMoneyWindow(mActivity,
                            UiMineFastMoney.this);
                    cashMoneyWindow.showPopupWindow(v);
                } else {
                    // With no usable card, confirming the dialog opens the bank-card screen and
                    // finishes this activity.
                    UiUtil.showTwoBtnDialog(UiMineFastMoney.this,
                            "您还没有绑定银行卡，点击确定按钮，进入绑定页面。",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(
                                            UiMineFastMoney.this,
                                            UiMyBankCard.class));
                                    finish();
                                }
                            }).show();
                }
            }
        }.execute(1);

    }

}
