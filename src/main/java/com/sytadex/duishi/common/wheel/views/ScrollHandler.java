package com.sytadex.duishi.common.wheel.views;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the WheelScroller animation one frame per message and reposts until the scroller finishes.
 */
class ScrollHandler extends Handler {
	final WheelScroller wheelScroller;

	ScrollHandler(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelScroller.scroller.computeScrollOffset();
		int currY = wheelScroller.scroller.getCurrY();
		// Example: lastScrollY 0 and currY -12 give a delta of +12.
		int delta = wheelScroller.lastScrollY - currY;
		wheelScroller.lastScrollY = currY;
		if (delta != 0) {
			wheelScroller.listener.onScroll(delta);
		}
		
		int finalY = wheelScroller.scroller.getFinalY();
		// Landing within a pixel of the final position counts as done, so the animation does not
		// keep posting for a sub-pixel remainder.
		if (Math.abs(currY - finalY) < 1) {
			currY = wheelScroller.scroller.getFinalY();
			wheelScroller.scroller.forceFinished(true);
		}
		// What happens at the end depends on the message kind: a finished scroll message leads to
		// settling, and a finished settle message ends the scroll.
		if (!wheelScroller.scroller.isFinished()) {
			// One step per 10 ms: the animation's clock must move between steps, which a
			// looper whose time stands still (a test host) does only for delayed messages.
			wheelScroller.scrollHandler.sendEmptyMessageDelayed(msg.what, 10);
		} else if (msg.what == WheelScroller.MESSAGE_SCROLL) {
			// scroll message finished: settle the wheel
			wheelScroller.finishScroll();
		} else {
			wheelScroller.endScroll();
		}
	}
}
