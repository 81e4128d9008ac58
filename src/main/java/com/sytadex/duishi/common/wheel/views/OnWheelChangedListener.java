package com.sytadex.duishi.common.wheel.views;

/**
 * Told when the wheel's current item changes, by a scroll or by setCurrentItem.
 */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
