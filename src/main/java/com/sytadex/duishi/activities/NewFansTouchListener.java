/*
 * A touch listener that lets the parent intercept touches again on every event, returning false so
 * the view still gets the touch.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class NewFansTouchListener implements View.OnTouchListener {
    final NewFansActivity activity;
    
    NewFansTouchListener(NewFansActivity activity) {
        this.activity=activity;
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
