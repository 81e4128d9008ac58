/*
 * Touch listener that, on each event, lets the parent intercept touches again and then returns
 * false, so the view's own touch handling still runs.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class DesInterviewTouchListener  implements View.OnTouchListener {
	
	final DesInterviewActivity activity;
	
	DesInterviewTouchListener(DesInterviewActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
	
}
