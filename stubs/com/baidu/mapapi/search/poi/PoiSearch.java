/*
 * Plain stand-in for the Baidu search SDK: the POI search service. There is no map data: the one
 * place the stand-in knows is the point of the location setting (com.baidu.location.
 * LocationSetting). searchInCity answers the places named after the keyword around that point,
 * in the given city (one page, page 0); with no keyword, no city or no point set it answers
 * RESULT_NOT_FOUND. searchPoiDetail finds a place this search has answered, by its uid. Answers
 * reach the listener on the main thread after the caller returns.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.NearbyPlaces;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, PoiInfo> answered = new HashMap<String, PoiInfo>();
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        final List<PoiInfo> found = find(option);
        if (found != null) {
            for (PoiInfo poi : found) {
                answered.put(poi.uid, poi);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(new PoiResult(found));
                }
            }
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiInfo poi = option == null || option.poiUid == null ? null : answered.get(option.poiUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(new PoiDetailResult(poi));
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        answered.clear();
    }

    private static List<PoiInfo> find(PoiCitySearchOption option) {
        if (option == null || isEmpty(option.keyword) || isEmpty(option.city) || option.pageNum != 0
                || !LocationSetting.hasFix()) {
            return null;
        }
        LatLng centre = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
        String keyword = option.keyword.trim();
        return NearbyPlaces.around(keyword, centre, option.city + keyword, option.city);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
