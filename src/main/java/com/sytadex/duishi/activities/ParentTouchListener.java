/*
 * Touch listener that, on every event, lets the view's parent intercept touches again and returns
 * false so the view still handles the event.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener {
	
	final OtherhHomepPageActivity activity;

	ParentTouchListener(OtherhHomepPageActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
