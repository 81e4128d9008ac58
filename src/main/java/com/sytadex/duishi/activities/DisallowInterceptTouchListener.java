/*
 * On each touch, lets the touched view's parent intercept touch events again, and returns false so
 * the event is not consumed here.
 */
package com.sytadex.duishi.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * 允许父布局拦截触摸事件
 * 
 */
class DisallowInterceptTouchListener implements View.OnTouchListener {

	final SearchResultActivvity activity;

	DisallowInterceptTouchListener(SearchResultActivvity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}

}
