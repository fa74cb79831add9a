/*
 * Marks a point passed as the string extras "X" (longitude) and "Y" (latitude) on a Baidu map and
 * zooms close to it, or shows a toast when either extra is empty. It also turns on the my-location
 * layer. Whenever the nested listener gets a fix, it updates that layer, and it centers the map on
 * the first fix. The MapView follows the activity's pause, resume and destroy. Destroy clears
 * mapView so that later fixes are ignored.
 */
package com.sollaro.kt56info.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sollaro.kt56info.R;
import com.sollaro.kt56info.util.AppManager;
import com.sollaro.kt56info.util.StringUtil;
import com.sollaro.kt56info.util.UiUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 在地图上标记传入的经纬度位置
 */
public class DingweiActivity extends Activity {
    // 定位相关
    LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;

    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Cleared by the first fix in MyLocationListenner, so the camera moves to the device position
     * only once.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private Intent intent;
    private LatLng point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.ui_dingwei);
        AppManager.getAppManager().addActivity(this);
        mapView = (MapView) findViewById(R.id.ui_dingwei_bmapView);
        baiduMap = mapView.getMap();
        intent= getIntent();
        String x = intent.getStringExtra("X");
        String y = intent.getStringExtra("Y");
        // 开启定位图层
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                mCurrentMode, true, mCurrentMarker));
        baiduMap.setMyLocationEnabled(true);
        // Both coordinates must be non-empty before they are parsed with Double.valueOf. LatLng
        // takes latitude first, so Y is passed before X.
        if (!(StringUtil.isEmpty(x) || StringUtil.isEmpty(y))) {
            Double lo =Double.valueOf(x);
            Double la=Double.valueOf(y);
            LatLng point = new LatLng(la, lo);
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.icon_gcoding);
            OverlayOptions option2 = new MarkerOptions().position(point).icon(
                    bitmap);
            baiduMap.addOverlay(option2);
            // Zooms two levels below the map's maximum, for example to 19 when the maximum is 21.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point,
                    baiduMap.getMaxZoomLevel() - 2);
            baiduMap.animateMapStatus(u);
        }else{
            UiUtil.makeText(this, "当前经纬度为空", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        // Nulling mapView makes onReceiveLocation return early for any fix that arrives after
        // destruction.
        mapView = null;
        super.onDestroy();
    }

    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mapView == null)
                return;

            // The direction is fixed at 100 degrees, while accuracy and position come from the
            // received fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            baiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // 地位平移到屏幕的中心
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                        baiduMap.getMaxZoomLevel() - 2);
                baiduMap.animateMapStatus(u);
            }
        }

        /**
         * Left empty, so POI results are ignored.
         */
        @Override
        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

}
