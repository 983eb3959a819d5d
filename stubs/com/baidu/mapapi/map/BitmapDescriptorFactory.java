/*
 * Plain stand-in for the Baidu map SDK: makes marker images. A null bitmap or a 0 resource id
 * gives no image (null).
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return resourceId == 0 ? null : new BitmapDescriptor(null, resourceId);
    }
}
