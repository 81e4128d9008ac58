package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's geocode result (com.baidu.mapapi, cannot be had here). */
public class GeoCodeResult extends SearchResult {
}
