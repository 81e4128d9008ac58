/*
 * Pins a marker image on the map's target point. A new ImageView is stored in pinView and added to
 * the map view's parent, which must be a ViewGroup, after the map view's other siblings. Each run
 * adds another view.
 */
package com.sytadex.duishi.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sytadex.duishi.R;

class MapMarkerPlacer implements Runnable {

	final SelectAddressActivity activity;

	MapMarkerPlacer(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 获取地图中心点屏幕中的坐标值
		activity.touchPoint = activity.baiduMap.getMapStatus().targetScreen;
		// 坐标点x轴
		int x = activity.touchPoint.x;
		// 坐标点y轴
		int y = activity.touchPoint.y;
		activity.pinView = new ImageView(activity.getApplicationContext());
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_location_chatbox);
		activity.pinView.setImageBitmap(bitmap);
		// These offsets put the bitmap's bottom-center on the point. For example, a 40x60 bitmap
		// at target (300, 500) is placed at (280, 440).
		activity.pinView.setX(x - (bitmap.getWidth() / 2));
		activity.pinView.setY(y - bitmap.getHeight());
		((ViewGroup) activity.mapView.getParent()).addView(activity.pinView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
	}

}
