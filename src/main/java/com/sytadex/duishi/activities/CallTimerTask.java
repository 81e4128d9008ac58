/*
 * Timer callback that hands each tick to the UI thread as a CallTimerTickRunnable, because views
 * may only be changed from that thread.
 */
package com.sytadex.duishi.activities;

import java.util.TimerTask;

/** 通话计数器 */
class CallTimerTask extends TimerTask {

    final InterviewOnLineActivity activity;

    CallTimerTask(InterviewOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CallTimerTickRunnable(this));
    }

}
