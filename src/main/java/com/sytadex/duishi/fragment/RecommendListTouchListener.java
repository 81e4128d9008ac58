/*
 * For each touch on the view it is set on, re-allows the parent to intercept, and returns false so
 * the event still reaches the view's own handling.
 */
package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class RecommendListTouchListener implements View.OnTouchListener {
    final RecommendFragment fragment;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

    RecommendListTouchListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }
}
