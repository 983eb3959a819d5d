/*
 * Plain stand-in for the Baidu map SDK: the map engine's own point type, latitude then longitude.
 */
package com.baidu.mapapi.model.inner;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
