/*
 * On every touch, allows the parent to intercept touch events again, and returns false so the
 * touched view still receives the event itself.
 */
package com.sytadex.duishi.activities;

import android.view.MotionEvent;
import android.view.View;

class SystemMsgTouchListener implements View.OnTouchListener {

    final SystemMsgActivity activity;

    SystemMsgTouchListener(SystemMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }

}
