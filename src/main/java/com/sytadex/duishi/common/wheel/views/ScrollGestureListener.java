/*
 * Feeds flings from a GestureDetector into the shared WheelScroller: onFling resets lastScrollY,
 * starts an unbounded Scroller fling at the negated vertical velocity and posts MESSAGE_SCROLL for
 * ScrollHandler to step. onScroll only reports the event handled; drag deltas come from
 * WheelScroller.onTouchEvent.
 */
package com.sytadex.duishi.common.wheel.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final WheelScroller wheelScroller;

	ScrollGestureListener(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		return true;
	}

	// Scrolling by sliding our finger
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		wheelScroller.lastScrollY = 0;
		wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0,
				(int) -velocityY, 0, 0,
				-Integer.MAX_VALUE, Integer.MAX_VALUE);
		wheelScroller.scheduleMessage(WheelScroller.MESSAGE_SCROLL);
		return true;
	}
}
