// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location, not served by Maven
// Central): the device's positioning. It keeps its listeners and option; start() and
// requestLocation() each report one fix to the listeners on the main thread. The fix comes from
// the system properties stub.location.latitude, stub.location.longitude, stub.location.province,
// stub.location.city, stub.location.district and stub.location.address, read when the fix is made.
// Without a numeric latitude and longitude the device has no fix and reports nothing; a missing
// province, city, district or address is reported as "" (the app concatenates them unchecked).
// The scan span is recorded only: the stand-in's position never moves, so no repeated reports.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        report();
    }

    private void report() {
        final BDLocation location = currentFix();
        if (location == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation currentFix() {
        try {
            double latitude = Double.parseDouble(System.getProperty("stub.location.latitude"));
            double longitude = Double.parseDouble(System.getProperty("stub.location.longitude"));
            return new BDLocation(latitude, longitude,
                    System.getProperty("stub.location.province", ""),
                    System.getProperty("stub.location.city", ""),
                    System.getProperty("stub.location.district", ""),
                    System.getProperty("stub.location.address", ""));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }
}
