/*
 * Application subclass that holds process-wide state and services: static session fields (user,
 * role, site, location text) that other screens read and write, a list of open activities used to
 * close them all at once, and a location client whose listener records each fix and, for roles
 * other than shipments and site, posts it to a track-upload endpoint on a background thread.
 * onCreate fills the context, instance, location and vibrator fields, so they are unset before it
 * runs; it also installs the crash handler and starts the push service. loadImageFromUrl is a
 * separate blocking helper that fetches a drawable over HTTP.
 */
package com.sollaro.kt56info;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sollaro.kt56info.ui.custom.CooperativeSite;
import com.sollaro.kt56info.ui.model.VehicleEntity;
import com.sollaro.kt56info.util.AppClient;
import com.sollaro.kt56info.util.StringUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

public class BaseApp extends Application {
    private static final String TAG = "BaseApp";
    /**
     * Activities are added by addActivity from BaseUi.onCreate and removed in onDestroy; exit()
     * walks this list to finish them.
     */
    private List<Activity> mList = new LinkedList();
    private static Context context;
    private static BaseApp instance;
    public StringBuffer address;
    /**
     * The location listener gives these a fresh buffer on each fix; they stay null until the first
     * fix arrives.
     */
    public static StringBuffer lat, lng;
    public static String pro;
    public static String sitesCode = "";
    public static String UserId = "";
    public static String UserType = "";
    public static String UserName = "";
    public static String UserPhone = "";
    public static String Role = "";
    public static String insuredRate = "";

    public String Identification = "";
    public static String imgName = "";
    public static String sitesPhone = "";
    public static String sitesAddress = "";
    public static String logisticsName = "";
    public static String roleCode = "";
    public static HashMap<String, String> resultMap = new HashMap<String, String>();

    public static List<CooperativeSite> cooperativeSiteList = new ArrayList<CooperativeSite>();// 合作网点列表
    public static String content = "";

    public static List<String> ad_urls = new ArrayList<String>();
    public static List<Drawable> ad_dras = new ArrayList<Drawable>();
    /**
     * 定位
     */
    public static LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    public TextView trigger, exit;
    public TextView mLocationResult, logMsg;
    /**
     * Province, city and district joined without separators; a missing part appears as the text
     * null, since string concatenation turns null into that text.
     */
    public static String addres = null;
    public static VehicleEntity vehicle;

    public static Activity mainAc;

    public static String city = null;

    /**
     * Returns the instance stored in onCreate; it constructs one itself only if called before
     * onCreate has stored this application.
     */
    public static synchronized BaseApp getInstance() {
        if (null == instance) {
            instance = new BaseApp();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        // Context and instance are stored before super.onCreate so the static accessors already
        // return this application while the rest of startup runs.
        context = getApplicationContext();
        instance = this;
        super.onCreate();
        /**
         * crash handler
         */
        Thread.setDefaultUncaughtExceptionHandler(AppException
                .getAppExceptionHandler());

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // Registering the listener alone does not request fixes; this method never starts the
        // client.
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        mVibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);

    }

    public static Context getContext() {
        return context;
    }

    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    /**
     * Sends the latest coordinates and address as query parameters of a GET on a new thread, so
     * the listener callback is not blocked; nothing is sent while UserId is empty, and any failure
     * is only printed.
     */
    private void uploadAddress() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                AppClient appClient = new AppClient();
                try {
                    if (!StringUtil.isEmpty(UserId)) {
                        String urlStr = "http://m.logistics.example/vehicle/uploadTrack?userCode="
                                + UserId
                                + "&userPhone="
                                + UserPhone
                                + "&longitude="
                                + lng.toString()
                                + "&latitude="
                                + lat.toString()
                                + "&address="
                                + address.toString();
                        appClient.get(urlStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * System.exit in finally runs whether or not finishing an activity throws, so the process
     * always ends here; on failure the exit in catch is reached first.
     */
    public void exit() {
        try {
            for (Activity activity : mList) {
                if (null != activity)
                    activity.finish();
            }
        } catch (Exception e) {
            System.exit(0);
        } finally {
            System.exit(0);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 定位监听
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            StringBuffer sb = new StringBuffer(256);
            // Each fix replaces the shared buffers with new ones rather than clearing them, so a
            // reader holding an old buffer keeps the previous values.
            address = new StringBuffer(256);
            lat = new StringBuffer(256);
            lng = new StringBuffer(256);
            address.append(location.getAddrStr());
            lat.append(location.getLatitude());
            lng.append(location.getLongitude());
            sb.append(location.getLongitude());
            pro = location.getProvince();
            city = location.getCity();
            addres = location.getProvince() + location.getCity()
                    + location.getDistrict();

            // 网点与物流角色不上传定位
            if (!"shipments".equals(roleCode) && !"site".equals(roleCode)) {
                uploadAddress();
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * 加载图片
     * 
     * @param url
     * @return
     */
    public Drawable loadImageFromUrl(String url) {

        // Blocks the calling thread for the whole request; the 15000 ms limit applies only to
        // connecting. Returns null for any status other than 200, or when the request throws a
        // protocol or I/O error.
        Drawable d = null;

        try {

            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
            HttpGet get = new HttpGet(url);
            HttpResponse response = httpClient.execute(get);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                HttpEntity entity = response.getEntity();

                d = Drawable.createFromStream(entity.getContent(), "src");
            }

        } catch (ClientProtocolException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }

        return d;

    }

    public static void logout() {
    }

    /**
     * Obtained from the vibrator system service in onCreate and null before that.
     */
    public Vibrator mVibrator;
}
