package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay options (com.baidu.mapapi, a renderer that cannot be had here). */
public abstract class OverlayOptions {
}
