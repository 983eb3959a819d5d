/*
 * Plain stand-in for the Baidu search SDK: what a POI detail search asks for (a place id).
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {

    String poiUid;

    public PoiDetailSearchOption() {
    }

    public PoiDetailSearchOption poiUid(String poiUid) {
        this.poiUid = poiUid;
        return this;
    }
}
