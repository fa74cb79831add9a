// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode, not served by
// Maven Central): the remote point-to-address service. It answers a reverse-geocode request on the
// main thread through its listener, with the point asked about and an address made from the
// system properties the device stand-in uses: the device's own point (stub.location.latitude /
// stub.location.longitude) gets stub.location.address (or, if that is empty, province + city +
// district); any other point gets the device's area, stub.location.province + stub.location.city +
// stub.location.district (the service knows no streets). Missing properties count as "".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

public class GeoCoder {

    /** How close, in degrees, a point must be to the device's point to be the same place. */
    private static final double SAME_PLACE = 1e-6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(
                            new ReverseGeoCodeResult(location, addressOf(location)));
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static String addressOf(LatLng location) {
        String area = System.getProperty("stub.location.province", "")
                + System.getProperty("stub.location.city", "")
                + System.getProperty("stub.location.district", "");
        String address = System.getProperty("stub.location.address", "");
        if (location != null && !address.isEmpty() && isDevicePoint(location)) {
            return address;
        }
        return area;
    }

    private static boolean isDevicePoint(LatLng location) {
        try {
            double latitude = Double.parseDouble(System.getProperty("stub.location.latitude"));
            double longitude = Double.parseDouble(System.getProperty("stub.location.longitude"));
            return Math.abs(location.latitude - latitude) < SAME_PLACE
                    && Math.abs(location.longitude - longitude) < SAME_PLACE;
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
    }
}
