/*
 * Touch listener for a view on the hot job list screen that hands touch control back to the
 * parent.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class HotJobTouchListener implements View.OnTouchListener {
    final HotJobShowListActivity activity;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        // Passing false allows the parent to intercept touches again, in case a child had blocked
        // interception. Returning false leaves the event for the view's own handling.
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    HotJobTouchListener(HotJobShowListActivity activity) {
        this.activity = activity;
    }
}
