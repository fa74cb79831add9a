/*
 * Base activity that registers each screen with BaseApp and AppManager, hides the soft keyboard,
 * and then calls the initView and initListener hooks that subclasses override. It offers
 * navigation helpers that either stack a new screen (overlay) or replace the current one
 * (forward), layout-inflation shortcuts, and a network check that updates the shared hasNetWork
 * flag and reports it through the isNetWorkOK hook. Touches hide the keyboard, and Enter and D-pad
 * center keys are swallowed for every subclass.
 */
package com.sollaro.kt56info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.sollaro.kt56info.ui.custom.MyCommonTitle;
import com.sollaro.kt56info.ui.custom.MyProgressDialog;
import com.sollaro.kt56info.ui.custom.MyTwoTabTitle;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.HttpUtil;
import com.sollaro.kt56info.util.SDUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BaseUi extends Activity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();
    protected boolean showLoadBar = false;// 是否显示请求数据的loadding框
    protected boolean showDebugMsg = false;
    /*****
     * 
     * 网络请求状态
     * 
     */
    public static boolean hasNetWork = false;// 是否有网络
    protected Activity mActivity;
    protected MyCommonTitle mMyTitleLayout;
    protected MyTwoTabTitle mMyTwoTabLayout;
    protected String mSDRoot;
    protected BaseApp app;
    protected BaseMessage mMessage;
    protected MyProgressDialog mMyProgressDialog;
    protected WifiManager mWifiManager;
    protected WifiInfo mWifiInfo = null;
    /**
     * Stays at -100 unless a subclass updates it; nothing in this class changes it.
     */
    protected int mWifiLevel = -100;
    public Handler mHandler = null;

    private static Toast mToast = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化加载图片 ImageLoader
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Runs on every activity creation, not just the first, with the library's default
        // configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        mActivity = this;
        // Registered in both trackers, but onDestroy removes it only from BaseApp's list.
        BaseApp.getInstance().addActivity(this);
        AppManager.getAppManager().addActivity(this);
        mSDRoot = SDUtil.getSDPath();

        /**
         * 程序启动的时候关闭默认的键盘
         */
        UiUtil.hideSoftInput(mActivity);
        /**
         * debug
         */
        debugMemory("onCreate");

        /** 获取App的实例 **/
        app = (BaseApp) getApplicationContext();
        mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // The hooks run last, so subclass code in them can rely on app, mSDRoot and mWifiManager
        // already being set.
        initView();
        initListener();
    }

    protected void initView() {
    };

    protected void initListener() {
    }

    /**
     * Stores msg.obj as the current BaseMessage; obj must be a BaseMessage or null, since any
     * other type makes the cast throw. Both branches return false, so a subclass that handles
     * messages must override this.
     */
    public boolean handleMessageImpl(Message msg) {

        mMessage = (BaseMessage) msg.obj;
        if (null == mMessage) {
            return false;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        debugMemory("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        debugMemory("onPause");
    }

    @Override
    public void onStart() {
        super.onStart();
        debugMemory("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        debugMemory("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApp.getInstance().removeActivity(this);
    }

    /**
     * 直接进入新的Activity
     * 
     * @param classObj
     */
    public void overlay(Class<?> classObj) {
        // Keeps the current activity on the stack; the flag lets the system drop the new one when
        // the task is reset from the launcher.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setClass(this, classObj);
        startActivity(intent);
    }

    /**
     * 直接进入新的Activity
     * 
     * @param classObj
     */
    public void overlay(Class<?> classObj, Bundle params) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.setClass(this, classObj);
        intent.putExtras(params);
        startActivity(intent);
    }

    /**
     * 进入新的Activity后会打开新的Activity，并且销毁旧的Activity
     * 
     * @param classObj
     */
    public void forward(Class<?> classObj) {
        Intent intent = new Intent();
        intent.setClass(this, classObj);
        // CLEAR_TOP closes any activities above an existing instance of the target so it comes to
        // the top, and finish then removes this one as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 进入新的Activity后会打开新的Activity，并且销毁旧的Activity
     * 
     * @param classObj
     */
    public void forward(Class<?> classObj, Bundle params) {
        Intent intent = new Intent();
        intent.setClass(this, classObj);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(params);
        startActivity(intent);
        finish();
    }

    /**
     * 返回上下文Context
     * 
     * @return
     */
    public Context getContext() {
        return this;
    }

    /**
     * 返回LayoutInflat
     * 
     * @return LayoutInflate
     */
    public LayoutInflater getLayout() {
        return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 返回View
     * 
     * @param layoutId 要解析的布局Id
     * @return
     */
    public View getLayout(int layoutId) {
        // Inflated without a parent, so the root element's layout parameters are not applied until
        // the view is attached somewhere.
        return getLayout().inflate(layoutId, null);
    }

    /**
     * 根据View中某个子View的Id返回要解析的View
     * 
     * @param layoutId 要解析的布局Id
     * @param itemId 要返回的布局中item的Id
     * @return
     */
    public View getLayout(int layoutId, int itemId) {
        // Inflates a fresh copy of the whole layout on each call and returns the child with
        // itemId, or null if the layout has no such id.
        return getLayout(layoutId).findViewById(itemId);
    }

    protected void initImageLoader() {
    }

    /*****
     * 
     * 检测网路状态是否可用
     * 
     */
    protected void checkNetwork() {
        // Any network type other than NONET_INT counts as connected; the result goes into the
        // static flag shared by every activity before the hook runs.
        hasNetWork = (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) ? false
                : true;
        isNetWorkOK(hasNetWork);
    }

    /**
     * 
     * @param hasNetWork
     */
    protected void isNetWorkOK(boolean hasNetWork) {

    }

    public class BitmapViewBinder implements SimpleAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Object data, String textRepresentation) {

            // Only an ImageView paired with a Bitmap is bound here; returning false lets
            // SimpleAdapter bind the view in its default way.
            if (view instanceof ImageView & data instanceof Bitmap) {
                ImageView iv = (ImageView) view;
                Bitmap bm = (Bitmap) data;
                iv.setImageBitmap(bm);
                return true;
            } else {
                return false;
            }

        }

    }

    protected void refresh() {
        // Same check and hook call as checkNetwork.
        hasNetWork = (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT) ? false
                : true;
        isNetWorkOK(hasNetWork);
    }

    /**
     * 打开WiFi设置界面
     */
    protected void goSetNetwork() {
        Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(wifiSettingsIntent);
    }

    /**
     * 统一的退出
     */
    public void doFinish() {
        BaseUi.this.finish();
    }

    /**
     * 网络失败回调函数
     */
    public void onNetworkError(int taskId) {
        // Every failure, whatever its taskId, is reported to the hook as no network; hasNetWork
        // itself is left unchanged.
        isNetWorkOK(false);
    }

    public void debugMemory(String tag) {
    }

    // 触摸屏幕隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_DOWN and only when a focused view has a window token, and still
        // passes the event on afterwards.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mActivity.getCurrentFocus() != null) {
                if (mActivity.getCurrentFocus().getWindowToken() != null) {
                    UiUtil.hideSoftInput(getContext());
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /*****
     * 
     * 屏蔽回车键和方向确认键
     * 
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning true consumes both the down and up events of these keys, so no view in a
        // subclass receives Enter or D-pad center.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                return true;
            default:
                return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
