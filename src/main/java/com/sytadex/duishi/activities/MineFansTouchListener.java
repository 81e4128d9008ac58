/*
 * A touch listener that lets the parent intercept touches again on every event, returning false so
 * the view still handles the touch itself.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class MineFansTouchListener implements View.OnTouchListener {
    final MineFansActivity activity;
    
    MineFansTouchListener(MineFansActivity activity) {
        this.activity=activity;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
