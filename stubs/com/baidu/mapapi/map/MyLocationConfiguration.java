/*
 * Plain stand-in for the Baidu map SDK: how the "my location" point is shown (mode, whether the
 * heading is shown, the image).
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }

    public enum LocationMode {
        NORMAL
    }
}
