/*
 * Draws one marker for each POI in a search result that has a location, and turns marker taps into
 * POI indexes. setData stores the result, addToMap replaces any earlier markers, zoomToSpan frames
 * them, and onMarkerClick maps a tapped marker back to its position in the result list for
 * onPoiClick. The overlay must also be set as the map's marker click listener, which this class
 * does not do itself.
 */
package com.belvoro.hongcheng.common;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示POI检索结果的图层：每个POI一个标记，点击标记回调onPoiClick(该POI在结果中的序号)
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private BaiduMap mBaiduMap;
    private PoiResult mPoiResult;
    /** 已加到地图上的标记，与mPoiIndex一一对应 */
    private List<Marker> mMarkers = new ArrayList<Marker>();
    /**
     * Runs parallel to mMarkers: entry i is the result-list index of marker i, which differs from
     * i once POIs without a location are skipped.
     */
    private List<Integer> mPoiIndex = new ArrayList<Integer>();

    public PoiOverlay(BaiduMap baiduMap) {
        mBaiduMap = baiduMap;
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    /**
     * 把POI标记加到地图上（先移除本图层之前加的标记）
     */
    public void addToMap() {
        // Clearing first keeps repeated calls from stacking duplicate markers.
        removeFromMap();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(android.R.drawable.ic_dialog_map);
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size(); i++) {
            PoiInfo poi = pois.get(i);
            // A skipped POI gets no marker; e.g. if POI 1 has no location, markers 0 and 1 map to
            // POIs 0 and 2.
            if (poi.location == null) {
                continue;
            }
            mMarkers.add(mBaiduMap.addOverlay(new MarkerOptions().position(poi.location).icon(icon)));
            mPoiIndex.add(i);
        }
    }

    private void removeFromMap() {
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mPoiIndex.clear();
    }

    /**
     * 移动地图使所有标记都在视野内
     */
    public void zoomToSpan() {
        if (mMarkers.isEmpty()) {
            return;
        }
        // The start values are the opposite extremes, so the first marker sets all four bounds.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (Marker marker : mMarkers) {
            LatLng p = marker.getPosition();
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        // The larger of the latitude span and the longitude span decides the zoom.
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        // 地图每放大一级，一屏显示的经纬度范围减半；单个点时用街道级别
        float zoom = span <= 0 ? 18 : (float) Math.floor(Math.log(360 / span) / Math.log(2));
        // Clamped to 3..19; e.g. a span of 0.1 gives floor(log2(3600)) = 11, which is inside the
        // range, while a single marker keeps 18.
        zoom = Math.max(3, Math.min(19, zoom));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
    }

    /**
     * 点击了第index个POI的标记，子类覆盖
     *
     * @return 是否已处理
     */
    public boolean onPoiClick(int index) {
        // By default the tap is reported as not handled.
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers this overlay did not add give -1 and are left unhandled.
        int i = mMarkers.indexOf(marker);
        if (i < 0) {
            return false;
        }
        return onPoiClick(mPoiIndex.get(i));
    }
}
