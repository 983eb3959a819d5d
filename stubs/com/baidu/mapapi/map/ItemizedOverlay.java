/*
 * Plain stand-in for the Baidu map SDK: a layer of markers on a MapView. It keeps its items (see
 * getAllItem) and puts one marker per item on the view's map; removeAll takes them off again.
 * With no MapView the items are only kept.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemizedOverlay {

    private final MapView mapView;
    private final List<MarkerOptions> items = new ArrayList<MarkerOptions>();
    private final List<Marker> markers = new ArrayList<Marker>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.mapView = mapView;
    }

    public void addItem(MarkerOptions item) {
        items.add(item);
        if (mapView != null) {
            markers.add(mapView.getMap().addOverlay(item));
        }
    }

    public void removeAll() {
        items.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /** The items of this layer, in the order they were added. */
    public List<MarkerOptions> getAllItem() {
        return Collections.unmodifiableList(new ArrayList<MarkerOptions>(items));
    }
}
