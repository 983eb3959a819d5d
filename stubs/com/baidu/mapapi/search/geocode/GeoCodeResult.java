/*
 * Plain stand-in for the Baidu search SDK: the answer of a forward geocoding (not asked for by
 * the app, so never made).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
