/*
 * Plain stand-in for the Baidu map SDK: a layer of markers on a MapView. It puts one marker per
 * item on the view's map; removeAll takes them off again.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay {

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<Marker>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.mapView = mapView;
    }

    public void addItem(MarkerOptions item) {
        if (mapView != null) {
            markers.add(mapView.getMap().addOverlay(item));
        }
    }

    public void removeAll() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
