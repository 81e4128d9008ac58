/*
 * On each touch, lets the parent resume intercepting touch events and leaves the event for the
 * view's own handling.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class ClassifyTouchListener implements View.OnTouchListener {
    final JobShowClassifyActivity activity;

    ClassifyTouchListener(JobShowClassifyActivity activity) {
        this.activity = activity;
    } 

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouch(View v, MotionEvent event) {
    	v.getParent().requestDisallowInterceptTouchEvent(false);
    	// Returning false leaves the event unconsumed, so normal view handling still runs.
    	return false;
    }
    
}
