package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's projection (com.baidu.mapapi, a renderer that cannot be had
 * here): a point on the MapView to coordinates, around the centre at 2^(18 - zoom) metres a pixel.
 */
public class Projection {
    private final MapStatus status;

    Projection(MapStatus status) {
        this.status = status;
    }

    public LatLng fromScreenLocation(Point point) {
        double metresPerPixel = Math.pow(2, 18 - status.zoom);
        double east = (point.x - status.targetScreen.x) * metresPerPixel;
        double north = (status.targetScreen.y - point.y) * metresPerPixel;
        double latitude = status.target.latitude + north / 111320.0;
        double longitude = status.target.longitude
                + east / (111320.0 * Math.cos(Math.toRadians(status.target.latitude)));
        return new LatLng(latitude, longitude);
    }
}
