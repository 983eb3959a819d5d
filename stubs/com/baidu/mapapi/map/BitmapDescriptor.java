/*
 * Plain stand-in for the Baidu map SDK: a marker image, either a bitmap or a resource id. The
 * stand-in map draws nothing; it only keeps the image with the marker.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
