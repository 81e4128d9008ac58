/*
 * Adds one to the activity's callSeconds on each tick and redraws timeText from the new total.
 */
package com.sytadex.duishi.activities;

class CallTimerTickRunnable implements Runnable {

    final CallTimerTask task;

    CallTimerTickRunnable(CallTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        InterviewOnLineActivity activity = task.activity;
        activity.callSeconds++;

        /** 时间 */
        if (task.activity.callSeconds >= 3600) {
            // From one hour on the format is h:mm:ss, e.g. 3725 s gives 1:02:05.
            task.activity.timeText.setText(String.format("%d:%02d:%02d", new Object[]{Integer.valueOf(task.activity.callSeconds / 3600), Integer.valueOf(task.activity.callSeconds % 3600 / 60), Integer.valueOf(task.activity.callSeconds % 60)}));
        } else {
            // Under an hour the format is mm:ss, e.g. 125 s gives 02:05.
            task.activity.timeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(task.activity.callSeconds % 3600 / 60), Integer.valueOf(task.activity.callSeconds % 60)}));
        }
    }
}
