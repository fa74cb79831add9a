// Stand-in for the Baidu search SDK's GeoCodeResult (com.baidu.mapapi.search.geocode, not served
// by Maven Central): the answer to an address-to-point search. The app sends no such search and
// only names the type in its listener.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
