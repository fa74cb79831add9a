/*
 * Launch screen that stores the display size, starts location updates and, when online, logs in
 * with the phone and password saved in the "user" preferences. It then moves on after three
 * seconds. The Volley login callback and a sleeping timer thread share two fields, both checked
 * under a lock on the activity: cl, the screen to open next, and flag, set to 1 once that screen
 * is started. A shipper account keeps cl on HomeActivity and registers push tags and an alias
 * through mHandler. Any other role nulls cl, so the timer does nothing and a blocking notice
 * dialog decides what happens instead.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sollaro.kt56info.BaseApp;
import com.sollaro.kt56info.C;
import com.sollaro.kt56info.CitiesCache;
import com.sollaro.kt56info.Common;
import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.DataUtil;
import com.sollaro.kt56info.util.NetUtil;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class UiSplash extends Activity {
    public static List<String> url_to = new ArrayList<String>();
    public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    protected String TAG = this.getClass().getSimpleName();
    Thread eThread;
    private Handler handler;
    /**
     * 0 until the timer thread opens the next screen, then 1. It is read and written under
     * synchronized(UiSplash.this) so the login callback can tell whether the splash has already
     * moved on.
     */
    private int flag = 0;
    private Handler updateHandler = new Handler();
    private boolean isFirstIn;
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    private String versionName;
    private LocationClient mLocationClient;
    /**
     * Screen the timer opens. It starts as HomeActivity, and null means stay here because a notice
     * dialog is handling navigation. The error paths set it back to HomeActivity.
     */
    Class<?> cl = HomeActivity.class;
    private Dialog noticeDialog;
    private RequestQueue mRequestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//使用FEATURE_NO_TITLE去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ui_splash);
        mRequestQueue = Volley.newRequestQueue(this);
        AppManager.getAppManager().addActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size in pixels is published through the static fields of C for other code to
        // read.
        C.displayWidth = dm.widthPixels;
        C.displayHeight = dm.heightPixels;

        // Return values are discarded; these calls only make sure both instances exist.
        CitiesCache.getInstance();
        Common.getInstance();
        BaseApp app = (BaseApp) this.getApplication();
        // This is the client held statically by BaseApp, so the options set in InitLocation also
        // apply to the requestLocation call in the login callback.
        mLocationClient = BaseApp.mLocationClient;
        InitLocation();
        mLocationClient.start();

        //版本名
        try {
            // Looked up by the hard-coded package name; if the lookup fails, versionName stays
            // null.
            versionName = BaseApp.getContext().getPackageManager().getPackageInfo("com.sollaro.kt56info", 0).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Maps message what 2 to the driver notice and 3 to the site notice, so either dialog can
        // be shown on the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (2 == msg.what) {
                    showDriverNoticeDialog();
                } else if (3 == msg.what) {
                    showSiteNoticeDialog();
                }
            }
        };

        // The saved account is used only with a network connection, with both credentials
        // URL-encoded into the GET query.
        if (NetUtil.isConnected()) {
            SharedPreferences user = getSharedPreferences("user",
                    MODE_PRIVATE);
            final String name = user.getString("name", null);
            final String pass = user.getString("pass", null);
            final String url = "http://m.freight-app.example/bori/shipment/auth/user/login?phone=" + Uri.encode(name)
                    + "&password=" + Uri.encode(pass);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String s) {
                    UiUtil.hideProgressBar();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(s);
                        int key = jsonObject.getInt("key");
                        // key 1 means the login succeeded. Any other key leaves cl at its initial
                        // HomeActivity, so the timer still opens the home screen.
                        if (key == 1) {
                            String infostr = jsonObject.getString("info");
                            JSONObject info = new JSONObject(jsonObject.getString("info"));
                            if (!StringUtil.isEmpty(infostr)) {

                                Set<String> tagSet = new LinkedHashSet<String>();
                                // Shipper accounts stay on the normal path: the credentials are
                                // saved again, BaseApp's user fields are filled, and a fresh
                                // location is requested. Tags and then the alias are queued to
                                // mHandler so the JPush calls run on the main thread.
                                if (info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf857")) {//发货人
                                    BaseApp.roleCode = "shipments";
                                    tagSet.add("shipperTag");
                                    DataUtil.rememberPass(name, pass, UiSplash.this);
                                    //用户信息
                                    BaseApp.UserId = info.getString("code");
                                    BaseApp.UserName = info.getString("name");
                                    BaseApp.UserPhone = info.getString("phone");
                                    BaseApp.UserType = info.getString("userType");
                                    String alias = info.getString("phone");
                                    BaseApp app = BaseApp.getInstance();
                                    BaseApp.mLocationClient.requestLocation();
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
                                    mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
                                } else if (info.getString("roleCode").equals("46edc801ae35484c8b05b0304ebcf855")) {//车主
                                    // Checked under the same lock as the timer. If the home screen
                                    // is already open the callback stops here; otherwise cl is
                                    // nulled so the timer cannot navigate while the dialog is up.
                                    synchronized (UiSplash.this) {
                                        if (flag == 1) return;// 已进入首页
                                        cl = null;
                                    }
                                    BaseApp.roleCode = "owner";
                                    showDriverNoticeDialog();
                                } else {
                                    // Same guard as the driver branch, applied to every role code
                                    // other than the two above.
                                    synchronized (UiSplash.this) {
                                        if (flag == 1) return;// 已进入首页
                                        cl = null;
                                    }
                                    BaseApp.roleCode = "site";
                                    showSiteNoticeDialog();
                                }
                                String logintype = getIntent().getStringExtra("type");
                                if (!StringUtil.isEmpty(logintype) && logintype.equals("nojump")
                                        || cl == null) {

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A malformed reply or a missing field falls back to opening HomeActivity.
                        cl = HomeActivity.class;
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or server errors also fall back to HomeActivity.
                    cl = HomeActivity.class;
                }
            });
            // maxRetries is 0, so the login request is sent only once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0f));
            mRequestQueue.add(stringRequest);
        } else {
            // Offline, no login is attempted and the timer will open HomeActivity.
            cl = HomeActivity.class;
        }


        // After 3000 ms the timer opens cl, but only if nothing has navigated yet (flag 0) and no
        // dialog has claimed the screen (cl not null). Example: an offline start leaves cl as
        // HomeActivity, so after 3 s HomeActivity opens and flag becomes 1. A driver login
        // answered at 1 s nulls cl, and the timer then does nothing.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    synchronized (UiSplash.this) {
                        if (flag == 0 && cl != null) {
                            Intent intent = new Intent(UiSplash.this, cl);
                            startActivity(intent);
                            flag = 1;
                            UiSplash.this.finish();
                        }
                    }

                } catch (InterruptedException ex) {
                    // An interrupted sleep skips both checks and goes straight to HomeActivity.
                    Intent intent = new Intent(UiSplash.this, HomeActivity.class);
                    startActivity(intent);
                    UiSplash.this.finish();
                    ex.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the request queue created in onCreate when the activity goes away.
        mRequestQueue.stop();
    }

    private void InitLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setPriority(LocationClientOption.NetWorkFirst);  //设置定位优先级
        option.setProdName("KT56");  //设置产品线名称
        // 1200000 ms, i.e. 20 minutes between location requests.
        option.setScanSpan(1200000);   //设置定位间隔
        option.setAddrType("all");//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * what codes handled by mHandler; the JPush callbacks re-send them to retry.
     */
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Runs JPush registration on the main thread. The alias and the tags go out in separate calls,
     * each passing null for the other value and using its own callback.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用 JPush 接口来设置别名。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    // 调用 JPush 接口来设置标签。
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            null,
                            (Set<String>) msg.obj,
                            mTagsCallback);
                    break;

                default:
            }
        }
    };

    /**
     * Code 0 is success. On 6002 (timeout) the same alias is re-queued after 1000 * 60 = 60000 ms,
     * but only while the network is connected; other codes are ignored.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {

            switch (code) {
                case 0:
                    break;

                case 6002:
                    // 超时，60秒后重试
                    if (NetUtil.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    }
                    break;

                default:
            }

        }

    };

    /**
     * Mirror of the alias callback for the tag set: on 6002 the same tags are re-queued after 60 s
     * when connected.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    if (NetUtil.isConnected()) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
            }


        }

    };

    /**
     * Shown to driver accounts. The saved login is wiped first so the next launch does not reuse
     * it. Both buttons of the custom dialog close every activity and exit the app; the first opens
     * the download page with ACTION_VIEW before exiting.
     */
    private void showDriverNoticeDialog() {
        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.clear();
        editor.commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提醒");

        builder.setMessage("您是司机用户，请下载并使用司机版。");
        builder.setPositiveButton("去下载", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                //去下载
                Uri myBlogUri = Uri.parse("http://m.freight-app.example/download/app.html");
                Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                startActivity(returnIt);
                AppManager.getAppManager().finishAllActivity();
                AppManager.getAppManager().AppExit(BaseApp.getContext());
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                AppManager.getAppManager().finishAllActivity();
                AppManager.getAppManager().AppExit(BaseApp.getContext());
            }
        });

        noticeDialog = UiUtil.showTwoBtnCusDialog(this, "温馨提醒", "您是司机用户，请下载并使用司机版。",
                "去下载", "以后再说",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //去下载
                        Uri myBlogUri = Uri.parse("http://m.freight-app.example/download/app.html");
                        Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
                        startActivity(returnIt);
                        AppManager.getAppManager().finishAllActivity();
                        AppManager.getAppManager().AppExit(BaseApp.getContext());
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppManager.getAppManager().finishAllActivity();
                        AppManager.getAppManager().AppExit(BaseApp.getContext());
                    }
                });
        // Without this, back would dismiss the dialog and leave the splash with cl null, so
        // nothing would ever navigate.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }

    /**
     * Shown to accounts that are neither shipper nor driver. Saved credentials are cleared, and
     * the single button opens UiRegister and closes the splash.
     */
    private void showSiteNoticeDialog() {
        SharedPreferences user = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.clear();
        editor.commit();
        noticeDialog = UiUtil.showOneBtnCusDialog(this, "温馨提醒", "您是智能物流用户，请重新注册。",
                "去注册",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(UiSplash.this, UiRegister.class);
                        startActivity(intent);
                        finish();
                    }
                });
        // Not cancellable for the same reason as the driver notice: cl is null, so the button is
        // the only way forward.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }
}
