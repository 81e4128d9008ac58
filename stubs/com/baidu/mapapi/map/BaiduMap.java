package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map (com.baidu.mapapi, a renderer that cannot be had here). It
 * keeps the map's centre and zoom; status updates apply at once. It starts centred on Beijing at
 * zoom 12. It draws nothing, so the location layer and the overlays are not kept.
 */
public class BaiduMap {

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final MapView view;
    LatLng target = new LatLng(39.915119, 116.403963);
    float zoom = 12f;
    OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void clear() {
    }

    public void addOverlay(OverlayOptions options) {
    }
}
