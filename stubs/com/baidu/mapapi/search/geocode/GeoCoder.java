/*
 * Plain stand-in for the Baidu search SDK: the geocoding service. reverseGeoCode answers, on the
 * main thread after the caller returns, the listener set at that time: the places near the given
 * point, named after the address of the location setting (else its city; see
 * com.baidu.location.LocationSetting) and carrying that address and city. With no point, or a
 * setting with neither address nor city, it answers RESULT_NOT_FOUND with no places.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.NearbyPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option == null ? null : option.location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(placesNear(point)));
                }
            }
        });
        return true;
    }

    private static List<PoiInfo> placesNear(LatLng point) {
        String address = LocationSetting.address();
        String city = LocationSetting.city();
        String name = address != null ? address : city;
        if (point == null || name == null) {
            return null;
        }
        return NearbyPlaces.around(name, point, address, city);
    }
}
