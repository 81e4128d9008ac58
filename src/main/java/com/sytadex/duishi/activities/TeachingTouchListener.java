/*
 * A touch listener that never consumes events: returning false lets the view's own touch and click
 * handling run. The lint check about accessibility clicks is suppressed on the method.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TeachingTouchListener implements View.OnTouchListener {

    final TeachingExperienceActivity activity;

    TeachingTouchListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
