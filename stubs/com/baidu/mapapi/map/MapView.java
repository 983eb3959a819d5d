/*
 * Plain stand-in for the Baidu map SDK: the map view. A plain FrameLayout that draws no map; it
 * hands out its BaiduMap, which keeps the status, markers and location data it is given. The
 * newest MapView is also the one the walk-navigation overlays use (b_2.a().B().a()).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.walknavi.b_2;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        super(context);
        b_2.a().B().a(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b_2.a().B().a(this);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The map is gone: its markers go with it. */
    public void onDestroy() {
        map.clear();
    }
}
