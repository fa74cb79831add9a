// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served by Maven
// Central): the image a marker is drawn with, kept as the drawable resource it came from.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** Holds no bitmap of its own: nothing to free. */
    public void recycle() {
    }
}
