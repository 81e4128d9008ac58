package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's image factory (com.baidu.mapapi, a renderer that cannot be had here). */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
