package com.baidu.mapapi.search.geocode;

/** Stand-in for the Baidu search SDK's geocoder listener (com.baidu.mapapi, cannot be had here). */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
