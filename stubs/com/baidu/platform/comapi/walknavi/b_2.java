/*
 * Plain stand-in for the Baidu map SDK's walk-navigation internals: the navigation holder. B()
 * gives the holder of the map view the route overlays are drawn on; its a() is the newest
 * MapView made (each MapView registers itself through a(MapView)), null before any.
 */
package com.baidu.platform.comapi.walknavi;

import com.baidu.mapapi.map.MapView;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final G g = new G();

    public static b_2 a() {
        return INSTANCE;
    }

    public G B() {
        return g;
    }

    public static class G {

        private MapView mapView;

        public MapView a() {
            return mapView;
        }

        public void a(MapView mapView) {
            this.mapView = mapView;
        }
    }
}
