package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the Baidu map SDK's map view (com.baidu.mapapi, a GL renderer that cannot be had
 * here): a plain View that draws no tiles. Dragging it pans its BaiduMap, and every touch goes to
 * the map's touch listener.
 */
public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private float lastX;
    private float lastY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The new centre is the point that now lies where the centre was before the move.
            Point centre = map.getMapStatus().targetScreen;
            map.target = map.getProjection().fromScreenLocation(new Point(
                    centre.x - Math.round(event.getX() - lastX), centre.y - Math.round(event.getY() - lastY)));
        }
        lastX = event.getX();
        lastY = event.getY();
        if (map.touchListener != null) {
            map.touchListener.onTouch(event);
        }
        return true;
    }
}
