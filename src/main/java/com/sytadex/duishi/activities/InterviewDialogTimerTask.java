/*
 * Timer task that signals the interview dialog each time the timer fires, by sending message 1 to
 * dialogHandler.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import java.util.TimerTask;

class InterviewDialogTimerTask extends TimerTask {
    final InterviewDialogActivity activity;

    @Override
    public void run() {
        // The task only posts a message, so the network call runs on the handler's thread instead
        // of the Timer thread.
        Message message = new Message();
        message.what = 1;
        activity.dialogHandler.sendMessage(message);
    }

    InterviewDialogTimerTask(InterviewDialogActivity activity) {
        this.activity = activity;
    }
}
