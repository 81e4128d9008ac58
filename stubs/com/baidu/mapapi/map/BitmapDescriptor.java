package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's marker image (com.baidu.mapapi, a renderer that cannot be had here). */
public class BitmapDescriptor {
}
