/*
 * Lets the parent intercept touches again and returns false so the view still handles the event;
 * the annotation silences the lint check on touch handling without performClick.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class SearchJobShowTouchListener implements View.OnTouchListener {
	final SearchJobShowActivity owner;

	SearchJobShowTouchListener(SearchJobShowActivity parent) {
		owner = parent;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.getParent().requestDisallowInterceptTouchEvent(false);
		return false;
	}
}
