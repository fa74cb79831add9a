/*
 * Complaint form. The intent supplies the order, the accused party and which kind of party that
 * is, and the kind picks which complaint-type list to download. getTypes fetches that list on a
 * background thread into two parallel lists of names and codes, then posts message 0 so the
 * spinner adapter is set on the main thread. Submitting sends the chosen type code and the typed
 * reason in a GET on another thread. The reply's returnCode selects message 1 or 2, and both show
 * a toast and close the screen.
 */
package com.sollaro.kt56info.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.BaseUi;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发货人投诉
 */

public class UiTousu extends BaseUi {
    private String orderCode = "";
    private Spinner tousuType;
    private TextView tousuText;
    private Button tousu_OK;
    /**
     * Created inside the getTypes thread and reused by the submit thread.
     */
    private AppClient appClient;

    /**
     * Read once, when the activity object is built, from the static user id that the splash login
     * fills in.
     */
    private String userCode = BaseApp.getInstance().UserId;
    private String accusedCode = "";
    private String who = "";
    private String typeUrl = "";

    @Override
    protected void initView() {
        setContentView(R.layout.ui_tousu);
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        accusedCode = intent.getStringExtra("accusedCode");
        who = intent.getStringExtra("who");

        // Any value of who outside the three shown leaves typeUrl empty.
        if ("发货人".equals(who)) {
            typeUrl = "http://m.freight-app.example/paramConfig/shiComplaintType";
        } else if ("车主".equals(who)) {
            typeUrl = "http://m.freight-app.example/paramConfig/ownerComplaintType";

        } else if ("物流".equals(who)) {
            typeUrl = "http://m.freight-app.example/paramConfig/locComplaintType";
        }
        tousuType = (Spinner) findViewById(R.id.tousuType);
        tousuText = (TextView) findViewById(R.id.tousuText);
        tousu_OK = (Button) findViewById(R.id.tousu_OK);
        getTypes();

    }

    /**
     * Parallel lists: index i in types is a display name and index i in typeCodes is its code.
     */
    List<String> types = new ArrayList<String>();
    List<String> typeCodes = new ArrayList<String>();
    /**
     * Message 0 installs the adapter once the type lists are filled; 1 and 2 report the submit
     * result and finish the screen either way.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tousuType.setAdapter(new mAdapter1());
                    break;
                case 1:
                    UiUtil.makeText(UiTousu.this, "投诉成功!", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                    break;
                case 2:
                    UiUtil.makeText(UiTousu.this, "投诉失败!", Toast.LENGTH_SHORT).show();
                    finish();
                    break;

            }
        }
    };

    @Override
    protected void initListener() {
        tousu_OK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int i = tousuType.getSelectedItemPosition();
                final String touType = i < 0 ? "" : typeCodes.get(i);// 类型列表为空时不带类型
                final String touText = tousuText.getText().toString();
                // Only the reason text is URL-encoded; the ids and the type code are appended as
                // they are.
                final String url = "http://203.0.113.10:8080/kt56-api/api/complaint/complaint?userCode="
                        + userCode
                        + "&accusedCode="
                        + accusedCode
                        + "&orderCode="
                        + orderCode
                        + "&complainReason="
                        + Uri.encode(touText)
                        + "&type="
                        + touType
                        + "&verifyCode=YOUR_VERIFY_CODE";

                new Thread(new Runnable() {
                    public void run() {
                        Message msg = Message.obtain();
                        try {
                            String jsonString = appClient.get(url);
                            // Any returnCode other than SUCCESS, and any exception while fetching
                            // or parsing, counts as failure.
                            String strin = new JSONObject(jsonString).getString("returnCode");
                            if ("SUCCESS".equals(strin)) {
                                msg.what = 1;
                            } else {
                                msg.what = 2;
                            }
                        } catch (Exception e) {
                            msg.what = 2;
                            e.printStackTrace();
                        }
                        mHandler.sendMessage(msg);
                    }
                }).start();
            }
        });
    }

    private void getTypes() {
        new Thread(new Runnable() {
            public void run() {
                appClient = new AppClient();
                try {
                    String res = appClient.get(typeUrl);
                    JSONObject json = new JSONObject(res);
                    JSONArray jArray = json.getJSONArray("list");
                    // Example: a list of two objects adds two names and two codes at indexes 0 and
                    // 1. A missing name or code throws, no message is posted, and the spinner gets
                    // no adapter.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jo = jArray.getJSONObject(i);
                        String string = jo.getString("name");
                        types.add(string);
                        String stringCode = jo.getString("code");
                        typeCodes.add(stringCode);
                    }
                    Message msg = Message.obtain();
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Spinner adapter over types; a spinner position maps directly to the same index in typeCodes.
     */
    private class mAdapter1 extends BaseAdapter {

        @Override
        public int getCount() {

            return types.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built on every call; convertView is not reused.
            TextView tvTextView = new TextView(UiTousu.this);
            String textString = types.get(position);
            tvTextView.setText(textString);
            return tvTextView;
        }

    }

}
