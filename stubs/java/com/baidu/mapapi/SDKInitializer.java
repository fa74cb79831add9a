// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi, not served by Maven Central):
// the stand-in map needs no set-up, so initialize does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
