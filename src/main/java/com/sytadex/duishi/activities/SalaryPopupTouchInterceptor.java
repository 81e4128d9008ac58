/*
 * Touch listener that never consumes an event: returning false on every touch lets touches reach
 * their normal handling as if no listener were set.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class SalaryPopupTouchInterceptor implements View.OnTouchListener {
    final JobIntentionActivity activity;

    SalaryPopupTouchInterceptor(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility") @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
