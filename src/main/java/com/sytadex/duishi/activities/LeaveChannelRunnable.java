/*
 * Makes the activity's RTC engine leave its channel, so the call can be ended from a posted task.
 */
package com.sytadex.duishi.activities;

class LeaveChannelRunnable implements Runnable {

    final InterviewOnLineActivity activity;

    LeaveChannelRunnable(InterviewOnLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.rtcEngine.leaveChannel();
    }
}
