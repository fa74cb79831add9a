// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (com.baidu.mapapi.map, not served by
// Maven Central): makes marker images from drawable resources.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
