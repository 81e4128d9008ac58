/*
 * Returns true for every touch event, so the view it is set on consumes all touches and never runs
 * its own touch or click handling.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class JobIntentionTouchListener implements View.OnTouchListener {

    final JobIntentionActivity activity;

    JobIntentionTouchListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
