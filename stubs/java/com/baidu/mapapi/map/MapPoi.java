// Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map, not served by Maven Central):
// a point of interest on the map, as OnMapClickListener.onMapPoiClick receives it. The stand-in
// map shows no points of interest, so none is ever made; the app only names the type.
package com.baidu.mapapi.map;

public class MapPoi {
}
