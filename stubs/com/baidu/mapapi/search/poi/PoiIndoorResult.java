/*
 * Plain stand-in for the Baidu search SDK: the answer of an indoor POI search (not asked for by
 * the app, so never made).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
