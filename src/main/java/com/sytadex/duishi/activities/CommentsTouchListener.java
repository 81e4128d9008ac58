/*
 * Touch listener that, on each event, lets the touched view's parent intercept touches again, and
 * returns false so the event still reaches the view's own handling.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class CommentsTouchListener implements View.OnTouchListener {
	final CommentsActivity activity;

	CommentsTouchListener(CommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent event) {
		view.getParent().requestDisallowInterceptTouchEvent(
				false);
		return false;
	}
}
