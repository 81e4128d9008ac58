/*
 * Touch listener that consumes nothing. Returning false for every event lets the view and its
 * parents handle the touch as if no listener were set.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class EditCompanyBasicTouchListener implements View.OnTouchListener {
	
	final EditCompanyBasicActivity activity;
	
	EditCompanyBasicTouchListener(EditCompanyBasicActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
}
