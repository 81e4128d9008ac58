/*
 * A touch listener that lets the parent intercept touches again on each event, returning false so
 * the view still receives the touch.
 */
package com.sytadex.duishi.activities;

import android.view.MotionEvent;
import android.view.View;

class MineDeliveryRecordTouchListener implements View.OnTouchListener {
    final MineDeliveryRecordActivity activity;
    
    MineDeliveryRecordTouchListener(MineDeliveryRecordActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
