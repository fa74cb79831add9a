// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map, not served by Maven Central):
// a plain view holding one BaiduMap. It draws no map tiles; an InfoWindow's view is shown in it.
// A click on the view is a tap in its middle, which falls on the map's centre.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setBackgroundColor(0xFFE8E4D8);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (map.getCenter() != null) {
            map.performMapClick(map.getCenter());
            return true;
        }
        return handled;
    }
}
