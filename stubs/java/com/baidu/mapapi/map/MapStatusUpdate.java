// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map, not served by Maven
// Central): a change of the map's centre and, if given, zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    final LatLng target;
    /** NaN when the update keeps the zoom level. */
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
