/*
 * Turns touches and programmed scrolls into vertical pixel deltas for a ScrollListener. Finger
 * moves pass straight from onTouchEvent; flings and startScroll runs are animated by the shared
 * Scroller and stepped by ScrollHandler through scrollHandler messages, with lastScrollY holding
 * the previous step. A finished MESSAGE_SCROLL run calls finishScroll, whose settle animation ends
 * in endScroll, and isScrolling makes onScrollStart and onScrollEnd fire once per scroll.
 */
package com.sytadex.duishi.common.wheel.views;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {

	private static final int DEFAULT_DURATION = 400;
	public static final int MSG_SETTLE = 1;

	public interface ScrollListener {
		void onScrollStart();

		void onScroll(int delta);

		void onScrollEnd();

		void onSettle();
	}

	/**
	 * The scroll handler's message codes: a scroll or fling step, and the settling animation.
	 */
	static final int MESSAGE_SCROLL = 0;
	static final int MESSAGE_SETTLE = 1;
	ScrollListener listener;
	private Context context;
	private GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(
			this);
	private GestureDetector gestureDetector;
	Scroller scroller;
	/**
	 * Each animated step reports lastScrollY minus the new position, so signs match touch moves: a
	 * downward fling at 500 px/s starts at -500, the Scroller reaches -30, and onScroll receives
	 * +30.
	 */
	int lastScrollY;
	private float lastTouchY;
	private boolean isScrolling;

	Handler scrollHandler = new ScrollHandler(this);

	public WheelScroller(Context context, ScrollListener listener) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		this.listener = listener;
		this.context = context;
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(context, interpolator);
	}

	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time
				: DEFAULT_DURATION);
		scheduleMessage(MESSAGE_SCROLL);
		beginScroll();
	}

	public void stop() {
		scroller.forceFinished(true);
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Only whole pixels are sent, and lastTouchY moves only when one is, so fractions add
			// up: finger at 100.0, then 100.4 casts to 0 and sends nothing, then 101.1 sends 1.
			int scrollDistance = (int) (event.getY() - lastTouchY);
			if (scrollDistance != 0) {
				beginScroll();
				listener.onScroll(scrollDistance);
				lastTouchY = event.getY();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			scroller.forceFinished(true);
			cancelMessages();
			break;
		}
		// When the detector reports the up event handled, as after onFling returns true, the fling
		// animation settles by itself when it ends; otherwise settling starts here at once.
		if (!gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			finishScroll();
		}
		return true;
	}

	void scheduleMessage(int message) {
		cancelMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	private void cancelMessages() {
		scrollHandler.removeMessages(MESSAGE_SCROLL);
		scrollHandler.removeMessages(MESSAGE_SETTLE);
	}

	/**
	 * onSettle may call startScroll, which schedules MESSAGE_SCROLL. The MESSAGE_SETTLE scheduled here
	 * replaces it, so the justify animation runs under MESSAGE_SETTLE and ends through endScroll.
	 */
	final void finishScroll() {
		listener.onSettle();
		scheduleMessage(MESSAGE_SETTLE);
	}

	private void beginScroll() {
		if (!isScrolling) {
			isScrolling = true;
			listener.onScrollStart();
		}
	}

	void endScroll() {
		if (isScrolling) {
			listener.onScrollEnd();
			isScrolling = false;
		}
	}
}
