// Stand-in for ShareSDK's ShareSDK (cn.sharesdk.framework, not served by Maven Central): the share
// service needs no set-up here, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
