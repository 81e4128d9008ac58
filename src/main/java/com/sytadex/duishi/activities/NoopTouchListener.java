/*
 * Returns false for every touch, so no event is consumed and the view's own touch handling goes on
 * as usual.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
	
	final BasicInfoActivity activity;
	
	NoopTouchListener(BasicInfoActivity activity){
		this.activity=activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
