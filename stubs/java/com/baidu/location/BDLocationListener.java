// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location, not served by Maven
// Central): what a LocationClient reports its fixes to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
