/*
 * Touch listener that lets the parent intercept touches again and returns false, so the touched
 * view still handles the event.
 */
package com.sytadex.duishi.activities;

import android.view.MotionEvent;
import android.view.View;

class ReleasedJobTouchListener implements View.OnTouchListener {
	final ReleasedJobActivity owner;

	ReleasedJobTouchListener(ReleasedJobActivity parent) {
		owner = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
