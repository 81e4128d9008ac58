/*
 * Touch listener that, on every event, lets the parent intercept touches again and returns false
 * so the view still handles the event.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class RecvResumeTouchListener implements View.OnTouchListener {
	
	final RecvResumeActivity activity;
	
	RecvResumeTouchListener(RecvResumeActivity activity){
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
