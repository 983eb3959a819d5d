/*
 * Plain stand-in for the Baidu search SDK: the answer of a POI detail search; error says whether
 * the place with the asked id was found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    PoiDetailResult(PoiInfo poi) {
        error = poi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }
}
