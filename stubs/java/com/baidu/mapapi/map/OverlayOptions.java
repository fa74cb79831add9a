// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map, not served by Maven
// Central): the description of something to put on a BaiduMap (here only markers).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay this description stands for, when BaiduMap.addOverlay is given it. */
    abstract Marker createOverlay();
}
