/*
 * Applies WheelScroller events to a WheelView through its package fields. After doScroll,
 * scrollingOffset is held within plus or minus getHeight() and the animation is stopped, e.g.
 * height 200 and offset 230 become 200. onSettle animates back offsets over 1 pixel, and
 * onScrollEnd zeroes the offset and redraws, notifying only if onScrollStart marked scrolling.
 */
package com.sytadex.duishi.common.wheel.views;

class WheelViewScrollListener implements WheelScroller.ScrollListener {
	final WheelView wheelView;

	WheelViewScrollListener(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void onScrollStart() {
		wheelView.scrollingPerformed = true;
		wheelView.notifyScrollingStarted();
	}

	@Override
	public void onScroll(int distance) {
		wheelView.doScroll(distance);
		int height = wheelView.getHeight();
		if (wheelView.scrollingOffset > height) {
			wheelView.scrollingOffset = height;
			wheelView.scroller.stop();
		} else if (wheelView.scrollingOffset < -height) {
			wheelView.scrollingOffset = -height;
			wheelView.scroller.stop();
		}
	}

	@Override
	public void onScrollEnd() {
		if (wheelView.scrollingPerformed) {
			wheelView.notifyScrollingFinished();
			wheelView.scrollingPerformed = false;
		}
		wheelView.scrollingOffset = 0;
		wheelView.invalidate();
	}

	@Override
	public void onSettle() {
		if (Math.abs(wheelView.scrollingOffset) > 1) {
			wheelView.scroller.startScroll(wheelView.scrollingOffset, 0);
		}
	}
}
