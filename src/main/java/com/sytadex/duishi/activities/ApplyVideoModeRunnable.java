/*
 * Calls the activity's updateRemoteVideoViews with 256, so that refresh can be queued as a
 * Runnable.
 */
package com.sytadex.duishi.activities;

class ApplyVideoModeRunnable implements Runnable {

    final InterviewOnLineActivity activity;

    ApplyVideoModeRunnable(InterviewOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateRemoteVideoViews(256);
    }
}
